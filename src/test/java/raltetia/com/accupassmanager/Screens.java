package raltetia.com.accupassmanager;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;

/** Reads what the app's screens show. */
public final class Screens {
    /** The event titles one tab of the event list shows, top to bottom. */
    public static List<String> eventTitles(AppDriver app, int tab) {
        List<String> titles = new ArrayList<>();
        for (View row : eventRows(app, tab)) {
            titles.add(((TextView) row.findViewById(R.id.event_title)).getText().toString());
        }
        return titles;
    }

    public static List<View> eventRows(AppDriver app, int tab) {
        List<View> rows = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EventListFragment && ((EventListFragment) fragment).eventListType == tab) {
                RecyclerView list = fragment.getView().findViewById(R.id.event_list);
                for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
                    rows.add(list.getChildAt(i));
                }
            }
        }
        return rows;
    }

    /** The text of the crouton banner that the screen shows, or null. */
    public static String crouton(Activity screen) {
        TextView text = screen.getWindow().getDecorView().findViewById(0x101); // Crouton's text view id
        return text == null ? null : text.getText().toString();
    }
}
