/*
 * Exercises the attendee tab of an event home: matching search text against name, email, phone or
 * ticket id within the chosen filter, and checking in by tapping a row's status. It also covers
 * the result dialog, badge printing when a printer is chosen, and falling back to offline mode.
 * Before each test, system properties make printer discovery find the single Attendees.PRINTER
 * entry and send printed badges into a temporary folder, and the organiser logs in. After each
 * test those properties are cleared. assertResult is static so that AttendeeListActivityTest can
 * reuse it.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import raltetia.com.accupassmanager.ui.eventlist.EventListActivity;

/** J9: the attendee tab: search and filter, check-in online and offline, result dialog, badge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // badges are drawn for real, so their QR code can be read
public class AttendeeListTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public TemporaryFolder printed = new TemporaryFolder();
    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * The valid_result strings; index 0 is the title expected for an accepted check-in, index 1
     * for a refused one.
     */
    private String[] results;

    @Before
    public void login() {
        System.setProperty("brother.printers", Attendees.PRINTER);
        System.setProperty("brother.print.dir", printed.getRoot().getPath());
        assertTrue(app.login("organiser1@example.com", "harbor123") instanceof EventListActivity);
        // Read after login, so the resources come from the activity actually in front.
        results = app.front().getResources().getStringArray(R.array.valid_result);
    }

    @After
    public void clearPrinters() {
        System.clearProperty("brother.printers");
        System.clearProperty("brother.print.dir");
    }

    @Test
    public void searchMatchesNameEmailPhoneOrIdWithinTheFilter() {
        Attendees.openAttendees(app);
        // With the default filter and an empty query, one name appears twice because two tickets
        // carry it.
        assertEquals(Arrays.asList("Alice Wang", "Carol Lin", "David Wu", "Alice Wang", "Frank Lee", "Grace Ho",
                "Henry Kao", "Jack Liu", "Kelly Chang"), Attendees.names(app)); // not checked in yet
        // A query written with the country code still matches both tickets that share the number.
        Attendees.search(app, "886912000001"); // +886 0912000001
        assertEquals(Arrays.asList("Alice Wang", "Alice Wang"), Attendees.names(app));
        // An upper-case fragment of the email still matches, so the email match ignores case.
        Attendees.search(app, "CAROL@");
        assertEquals(Collections.singletonList("Carol Lin"), Attendees.names(app));
        Attendees.search(app, "100000004");
        assertEquals(Collections.singletonList("David Wu"), Attendees.names(app));
        // The query is cleared first so that the filter alone decides the next list; at 125–126
        // the query is set before the filter and stays in force after it.
        Attendees.search(app, "");
        Attendees.filter(app, 1);
        assertEquals(Arrays.asList("Bob Chen", "Ivy Tsai"), Attendees.names(app));
        Attendees.filter(app, 2);
        assertEquals(Collections.singletonList("Eve Huang"), Attendees.names(app));
        Attendees.search(app, "wu");
        Attendees.filter(app, 3);
        assertEquals(Collections.singletonList("David Wu"), Attendees.names(app));
    }

    @Test
    public void aCheckInShowsItsResultAndASuccessPrintsTheBadge() throws Exception {
        // Attendees.choosePrinter taps child 2 × 4 − 1 = 7 of the sample list, skipping the spacer
        // in front of each template.
        Attendees.choosePrinter(app, 4); // the ticket's QR code and the name
        Attendees.openAttendees(app);
        Attendees.checkIn(app, "carol");
        // The custom-field notes are compared exactly, line breaks included.
        assertResult(results[0], R.drawable.status_ok, "Carol Lin", "\n驗票通知\nWheelchair\naccess\nSeat\nnear\nthe\nexit");
        // Polls the folder every 100 ms for up to 50 rounds and stops as soon as one file ending
        // in this ticket's badge name appears.
        assertEquals(1, Attendees.badges(printed.getRoot(), "100000003", 1));
        // Taking the first file is sound only because the count above proved exactly one file.
        try (InputStream badge = new FileInputStream(printed.getRoot().listFiles()[0])) {
            // Reading the QR code back needs the NATIVE graphics mode set on the class.
            assertEquals("100000003", Screens.qrCode(BitmapFactory.decodeStream(badge)));
        }
        // The query still holds, and the default filter no longer lists the attendee now checked
        // in.
        assertEquals(Collections.emptyList(), Attendees.names(app)); // checked in now

        // The old dialog is dismissed so that getLatestDialog returns the next result.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Attendees.checkIn(app, "frank"); // valid from tomorrow
        assertResult(results[1], R.drawable.status_failed, "Frank Lee", "");
        // With an expected count of 0, badges returns on its first poll, so this checks only that
        // no badge exists at that moment.
        assertEquals(0, Attendees.badges(printed.getRoot(), "100000007", 0));
        Attendees.filter(app, 2);
        // The refused ticket now shows under filter 2 rather than among the unchecked tickets.
        assertEquals(Collections.singletonList("Frank Lee"), Attendees.names(app)); // under "other" now
    }

    @Test
    public void offlineACheckInIsKeptOnThePhone() throws Exception {
        // The first open is online and stores the event's tickets locally; the back press then
        // returns to the event list.
        Attendees.openAttendees(app); // the tickets are synced
        app.back();
        // Binds a free port and closes it at once, leaving a port nothing listens on, so the
        // reachability check fails. Backend.after clears this property.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("raltetia.ping.target", "127.0.0.1:" + closed.getLocalPort());
        }
        Attendees.openAttendees(app);
        assertEquals(View.VISIBLE, Attendees.list(app).findViewById(R.id.tvOfflineMode).getVisibility());
        Attendees.checkIn(app, "david");
        assertResult(results[0], R.drawable.status_ok, "David Wu", "");
        // The check-in is kept locally and its row shows it was not uploaded.
        assertEquals("is offline", uploadLabel());
        assertEquals(0, printed.getRoot().list().length); // no printer chosen
    }

    @Test
    public void aFailedRequestSwitchesToOffline() {
        Attendees.openAttendees(app);
        assertEquals(View.GONE, Attendees.list(app).findViewById(R.id.tvOfflineMode).getVisibility());
        // The server stops only after the list has loaded online, so it is the check-in request
        // itself that fails.
        backend.server.stop();
        Attendees.checkIn(app, "david");
        // The failed request turns on the offline banner while the check-in still succeeds
        // locally.
        assertEquals(View.VISIBLE, Attendees.list(app).findViewById(R.id.tvOfflineMode).getVisibility());
        assertResult(results[0], R.drawable.status_ok, "David Wu", "");
        assertEquals("is offline", uploadLabel());
    }

    /** The upload label of the attendee found, among those checked in. */
    private String uploadLabel() {
        // Dismisses the result dialog, then switches to filter 1, the checked-in tickets. The
        // search text stays in force, so row 0 is the attendee just checked in.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Attendees.filter(app, 1);
        return Attendees.text(Screens.row(Attendees.rows(app), 0).findViewById(R.id.tcreatedate));
    }

    /**
     * Checks the most recent dialog: it is showing with a visible title and the expected title
     * text. The status image must come from the expected drawable resource, and the name and notes
     * fields must match.
     */
    static void assertResult(String title, int image, String name, String notes) {
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertTrue(result.findViewById(android.R.id.title).isShown());
        assertEquals(title, Attendees.text(result.findViewById(android.R.id.title)));
        assertEquals(image, shadowOf(((ImageView) result.findViewById(R.id.valid_result)).getDrawable()).getCreatedFromResId());
        assertEquals(name, Attendees.text(result.findViewById(R.id.tv_ticket_name)));
        assertEquals(notes, Attendees.text(result.findViewById(R.id.tv_ticket_custom_field)));
    }
}
