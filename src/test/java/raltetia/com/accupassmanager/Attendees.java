package raltetia.com.accupassmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;
import raltetia.com.accupassmanager.ui.home.attendee.AttendeeListFragment;

/** Steps of the attendee jobs, as a user takes them. */
final class Attendees {
    /** The printer the Brother stand-in finds on the network. */
    static final String PRINTER = "QL-720NW|E2Z000001|127.0.0.1|00:80:77:00:00:01";

    /** From the event list: settings → badge printer → the printer found → badge style → template. */
    static void choosePrinter(AppDriver app, int template) {
        app.click(R.id.custom_action_right_button);
        settingRow(app, R.string.setting_badge_open_print).performClick();
        ListView printers = app.settle().findViewById(R.id.print_list);
        printers.performItemClick(printers.getChildAt(0), 0, 0);
        app.settle();
        settingRow(app, R.string.setting_badge_style).performClick();
        ViewGroup samples = app.settle().findViewById(R.id.print_sample_list_layout);
        samples.getChildAt(2 * template - 1).performClick(); // a spacer comes before each template
        app.settle();
        app.back();
    }

    private static View settingRow(AppDriver app, int title) {
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) ((FragmentActivity) app.front())
                .getSupportFragmentManager().findFragmentByTag("first");
        return Screens.row(settings.getListView(), app.front().getString(title));
    }

    /** From the event list: opens Harbor Music Night and its attendee tab. */
    static void openAttendees(AppDriver app) {
        Screens.eventRows(app, EventListFragment.NOW_EVENT).get(1).performClick();
        FragmentTabHost tabs = app.settle().findViewById(R.id.tabhost);
        tabs.getTabWidget().getChildAt(1).performClick();
        app.settle();
    }

    /** The attendee list on the screen in front. */
    static View list(AppDriver app) {
        for (Fragment fragment : ((FragmentActivity) app.front()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AttendeeListFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("No attendee list in front");
    }

    static RecyclerView rows(AppDriver app) {
        return list(app).findViewById(R.id.listView);
    }

    static void search(AppDriver app, String query) {
        ((SearchView) list(app).findViewById(R.id.search_view)).setQuery(query, false);
    }

    static List<String> names(AppDriver app) {
        return Screens.rowTexts(rows(app), R.id.heading);
    }

    /** Searches for one attendee and taps the status of the row found. */
    static void checkIn(AppDriver app, String query) {
        search(app, query);
        Screens.row(rows(app), 0).findViewById(R.id.ticket_status).performClick();
        app.settle();
    }

    /** Picks an entry of the ticket_filter spinner. */
    static void filter(AppDriver app, int position) {
        ((Spinner) list(app).findViewById(R.id.spFilter)).setSelection(position);
        app.settle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** How many badges of the ticket were printed, waiting up to five seconds for the expected count. */
    static int badges(File printed, String ticketId, int expected) throws InterruptedException {
        int count = 0;
        for (int wait = 0; wait < 50; wait++) {
            count = printed.list((dir, name) -> name.endsWith("badge-" + ticketId + ".png")).length;
            if (count >= expected) {
                break;
            }
            Thread.sleep(100);
        }
        return count;
    }
}
