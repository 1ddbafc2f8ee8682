/*
 * Drives the app from login through an event's home screen into the ticket-check tab, then opens
 * the attendee list from the scanner's search bar. It checks in one attendee there and walks back
 * to the home screen to see the check-in count rise. The Backend rule supplies the seeded server
 * and the AppDriver rule the app session. The test relies on the seed data starting the event at 2
 * of 11 tickets checked in.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import androidx.fragment.app.FragmentTabHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.attendee.AttendeeListActivity;
import raltetia.com.accupassmanager.ui.home.qrcamera.TicketCheckActivity;

/** J11: the attendee list on its own screen, opened from the scanner's search bar. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeListActivityTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void theScannersSearchOpensTheListWhoseCheckInsAreCounted() {
        // Gives Robolectric's camera shadow one back-facing camera at index 0 before the check tab
        // opens, so the scanner screen has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        app.login("organiser1@example.com", "harbor123");
        // Index 1 is the second row of the current-events list, the same event that
        // Attendees.openAttendees opens.
        Screens.eventRows(app, EventListFragment.NOW_EVENT).get(1).performClick();
        FragmentTabHost tabs = app.settle().findViewById(R.id.tabhost);
        assertEquals("2 / 11", Attendees.text(app.front().findViewById(R.id.eTickets))); // checked in / sold
        // Tab index 2 is the check tab, and it brings a TicketCheckActivity to the front rather
        // than swapping a fragment.
        tabs.getTabWidget().getChildAt(2).performClick();
        assertTrue(app.settle() instanceof TicketCheckActivity);
        assertTrue(app.click(R.id.search_layout) instanceof AttendeeListActivity);

        Attendees.checkIn(app, "0912000004");
        AttendeeListTest.assertResult(app.front().getResources().getStringArray(R.array.valid_result)[0],
                R.drawable.status_ok, "David Wu", "");
        // The dialog is confirmed first so that the back presses below act on the activities, not
        // on the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The first back press leaves the attendee list for the check screen, and the second
        // returns to the event home.
        app.back();
        assertTrue(app.back() instanceof HomeActivity);
        // Checked in goes from 2 to 3 while sold stays 11, so the home screen picks up a check-in
        // made on another screen.
        assertEquals("3 / 11", Attendees.text(app.front().findViewById(R.id.eTickets)));
    }
}
