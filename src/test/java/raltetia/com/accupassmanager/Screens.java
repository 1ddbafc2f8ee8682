package raltetia.com.accupassmanager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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

    /** The first fragment of that class in the front activity (pager pages included). */
    public static <T extends Fragment> T fragment(AppDriver app, Class<T> type) {
        for (Fragment fragment : ((FragmentActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** The text of the view with that id in each row a list shows, top to bottom. */
    public static List<String> rowTexts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The first view of that class in a view tree (depth first), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
