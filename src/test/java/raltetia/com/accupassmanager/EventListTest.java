/*
 * Drives the organiser's event list under Robolectric, with a fresh Backend rule and AppDriver
 * rule per test and a @Before sign-in, so every test starts on the list screen. The tests cover
 * how events split between the running and ended tabs, a relaunch after the backend's server is
 * stopped, the marker on a row whose event has check-ins waiting to sync, a row tap that starts
 * the event home with its event attached, and the back key.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import raltetia.com.accupassmanager.model.db.EventTicket_V2_Data;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.eventlist.EventListActivity;
import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;
import raltetia.com.accupassmanager.ui.home.HomeActivity;

/** J6: the organiser's event list. */
@RunWith(RobolectricTestRunner.class)
public class EventListTest {
    /**
     * JUnit builds a new test instance for each test, so each one gets its own Backend and a
     * stopped server does not carry into the next test.
     */
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void login() {
        // If the sign-in does not land on the event list, every test fails here rather than at a
        // later, less telling assertion.
        assertTrue(app.login("organiser1@example.com", "harbor123") instanceof EventListActivity);
    }

    @Test
    public void runningAndEndedEventsGoToTheirTabsNewestEndFirst() {
        // The order is part of the check: the running tab must list its two events exactly in this
        // sequence, and the ended tab only its single event.
        assertEquals(Arrays.asList("Harbor Tech Expo", "Harbor Music Night"), Screens.eventTitles(app, EventListFragment.NOW_EVENT));
        assertEquals(Collections.singletonList("Harbor Spring Fair"), Screens.eventTitles(app, EventListFragment.END_EVENT));
    }

    @Test
    public void withoutTheServerTheCachedListIsShown() {
        // The server stops after the @Before login, so the second driver's launch can only show
        // what the first session left on the device.
        backend.server.stop();
        AppDriver laterStart = new AppDriver();
        assertTrue(laterStart.launch() instanceof EventListActivity);
        assertEquals(Arrays.asList("Harbor Tech Expo", "Harbor Music Night"), Screens.eventTitles(laterStart, EventListFragment.NOW_EVENT));
    }

    @Test
    public void anEventWithCheckInsNotUploadedIsMarked() {
        EventTicket_V2 checkIn = new EventTicket_V2();
        checkIn.setId("100000001");
        checkIn.setEventId("EV1001A");
        checkIn.setEmail("alice@example.com");
        checkIn.setNeedSync(true);
        // Writes a check-in for EV1001A, flagged as needing sync, straight into the local database
        // after the list has already been drawn.
        new EventTicket_V2_Data(RuntimeEnvironment.getApplication(), EventTicket_V2.class).insert(checkIn);
        // The row markers are read only after leaving the list and coming back, not right after
        // the insert.
        app.front().findViewById(R.id.custom_action_right_button).performClick(); // settings, then back
        app.settle();
        app.back();
        // Row 1 is EV1001A, the second running event, as the row-tap test shows, so only that row
        // carries the upload marker.
        List<View> rows = Screens.eventRows(app, EventListFragment.NOW_EVENT);
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.vNeedUpload).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.vNeedUpload).getVisibility());
    }

    @Test
    public void tappingAnEventOpensItsHome() {
        Screens.eventRows(app, EventListFragment.NOW_EVENT).get(1).performClick();
        // peekNextStartedActivity reads the started intent without taking it off Robolectric's
        // queue.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("EV1001A", ((EventSummary_V2) home.getSerializableExtra("EVENT_OBJECT")).getId());
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back on the list does not leave the app: the list stays in front and the exit
        // confirmation dialog is showing.
        app.back();
        assertTrue(app.front() instanceof EventListActivity);
        assertEquals(app.front().getString(R.string.alert_exit_message), AppDriver.dialogMessage());
    }
}
