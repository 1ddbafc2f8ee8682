/*
 * Checks one event's statistics tab after @Before signs in and opens the event: the check-in and
 * sales figures, the ticket-status and ticket-class breakdowns, and the offline flow where scans
 * are kept on the device, counted as pending, and uploaded later. The rows helper flattens each
 * child of a layout into one string by walking its views depth-first through shown, so a whole
 * breakdown compares as a list of strings. Before tapping upload, the upload tests switch offline
 * mode back off and settle, because the upload is refused while offline.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J8: the statistics tab: check-ins, sales, ticket classes, offline mode and the upload. */
@RunWith(RobolectricTestRunner.class)
public class EventStatisticsTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void openEvent() {
        app.login("organiser1@example.com", "harbor123");
        app.openEvent("Harbor Music Night");
    }

    @Test
    public void showsCheckInsSalesAndTicketClasses() {
        assertEquals("18", text(R.id.textProgress));
        // Checked-in count over total, as "a / b"; after the offline upload the same field is
        // expected to read "3 / 10".
        assertEquals("2 / 11", text(R.id.eTickets));
        assertEquals("170", text(R.id.sale_textProgress));
        // Each status share is its count over 170, the figure in the sales field; for example, 159
        // / 170 = 0.93529, shown as 93.53%.
        assertEquals(Arrays.asList("Not sold 159張 93.53%", "Paid 6張 3.53%", "Other 1張 0.59%", "Unpaid 1張 0.59%",
                "Unverified 1張 0.59%", "Checked in 2張 1.18%", "Cancelled 1張 0.59%"), rows(R.id.child_layout));
        // An empty string is a child that shows no text and no bar. A class row reads name, Sold,
        // percent, sold/limit, both bars' progress in brackets, then the checked-in percent and
        // count. Regular gives 5/100 = 5 and 1 of 5 = 20; VIP gives 2/20 = 10 and 1 of 2 = 50.
        assertEquals(Arrays.asList("", "Early bird Sold 8 % 4/50 [8] [0] Checked in 0 % 0", "",
                "Regular Sold 5 % 5/100 [5] [20] Checked in 20 % 1", "", "VIP Sold 10 % 2/20 [10] [50] Checked in 50 % 1"),
                rows(R.id.chart_layout));
        // Only the first 13 characters are compared, which hold the label and its full-width
        // colon, so the time itself, which differs each run, is left out.
        assertEquals(app.front().getString(R.string.my_event_last_update_time) + "：", text(R.id.last_update_time).substring(0, 13));
    }

    @Test
    public void offlineCheckInsAreUploadedAndTheirResultsCounted() throws Exception {
        // Offline mode goes on before scanning, so the two scans are stored on the device and
        // later show up as not uploaded.
        app.front().findViewById(R.id.swOffline).performClick();
        app.tab(2);
        app.scan("100000001");
        app.scan("100000007"); // valid from tomorrow: the device can't tell
        app.back();
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.vOfflineUpload).getVisibility());
        assertEquals("2 check-ins not uploaded yet", text(R.id.tvNeedSyncCount));
        // The upload tap is made while still offline, so it must be refused with a toast rather
        // than sent.
        app.click(R.id.vOfflineUpload);
        assertEquals(app.front().getString(R.string.using_offline_can_not_upload), ShadowToast.getTextOfLatestToast());

        app.front().findViewById(R.id.swOffline).performClick();
        app.settle();
        app.click(R.id.vOfflineUpload);
        // The upload summary counts results per code: one accepted under 10 and one not yet valid
        // under 11.
        assertEquals("Check-in OK(10)：1\nNot valid yet(11)：1\n", AppDriver.dialogMessage());
        assertEquals(View.GONE, app.front().findViewById(R.id.vOfflineUpload).getVisibility());
        // Both sides of the figure change after the upload, from 2 / 11 to 3 / 10.
        assertEquals("3 / 10", text(R.id.eTickets));
    }

    @Test
    public void aSecondUploadTapBeforeTheAnswerChangesNothing() throws Exception {
        app.front().findViewById(R.id.swOffline).performClick();
        app.tab(2);
        app.scan("100000001");
        app.back();
        app.front().findViewById(R.id.swOffline).performClick();
        app.settle();
        View upload = app.front().findViewById(R.id.vOfflineUpload);
        upload.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the next frame, before the answer
        // A second tap while the first upload still waits; afterwards the figures must match a
        // single upload of the one scan, with the count up by one to 3 / 11.
        upload.performClick();
        app.settle();
        assertEquals(View.GONE, upload.getVisibility());
        assertEquals("3 / 11", text(R.id.eTickets));
    }

    private String text(int id) {
        return ((TextView) app.front().findViewById(id)).getText().toString();
    }

    /** What each child of the layout shows: its texts and the progress of its bars, in order. */
    private List<String> rows(int layout) {
        List<String> rows = new ArrayList<>();
        ViewGroup group = app.front().findViewById(layout);
        for (int i = 0; i < group.getChildCount(); i++) {
            // trim drops the leading space that every piece from shown starts with; a child that
            // shows nothing becomes an empty string.
            rows.add(shown(group.getChildAt(i)).trim());
        }
        return rows;
    }

    /**
     * A TextView or ProgressBar is a leaf and is returned without looking inside it; any other
     * ViewGroup recurses over its children in order, and a plain View yields an empty string.
     */
    private static String shown(View view) {
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText().toString().trim();
        }
        if (view instanceof ProgressBar) {
            return " [" + ((ProgressBar) view).getProgress() + "]";
        }
        StringBuilder text = new StringBuilder();
        // The instanceof check sits in the loop condition, so a view that is not a group ends the
        // loop at once without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
