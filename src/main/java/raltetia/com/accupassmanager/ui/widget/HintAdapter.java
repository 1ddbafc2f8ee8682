package raltetia.com.accupassmanager.ui.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter whose last item is a hint: it is left out of the drop-down, but the spinner can
 * still show it as the selection.
 */
public class HintAdapter extends ArrayAdapter<CharSequence> {

    public HintAdapter(Context context, int resource, List<CharSequence> objects) {
        super(context, resource, objects);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : count;
    }
}
