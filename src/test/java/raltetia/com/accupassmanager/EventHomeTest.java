/*
 * Tests an organiser's event home: its tab titles, and the download of an event's tickets into the
 * local database with a progress dialog and a stored sync time. It also covers page-by-page
 * download of a large event and reading the database on later opens. Further tests show that the
 * reload button syncs again, even after a failed reload, while a download is running or when an
 * event has no tickets, and that an unreachable network opens the event offline.
 * checkInAtAnotherDoor changes the server directly over HTTP, so the app sees that change only
 * after a sync. Some tests repoint the app's system properties or restart the server, which the
 * Backend rule cleans up afterwards.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrebex.SpInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import raltetia.com.accupassmanager.model.db.EventTicket_V2_Data;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.eventlist.EventListActivity;
import raltetia.com.accupassmanager.ui.home.HomeActivity;

/** J7: an organiser's event home: its tabs, the ticket sync into the local database, offline mode. */
@RunWith(RobolectricTestRunner.class)
public class EventHomeTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void login() {
        app.login("organiser1@example.com", "harbor123");
    }

    @Test
    public void firstOpenDownloadsTheEventIntoTheLocalDatabase() {
        // Taken before the open, so the stored sync time can be checked to be no earlier than it.
        long before = System.currentTimeMillis();
        assertTrue(app.openEvent("Harbor Music Night") instanceof HomeActivity);
        // The tab labels must equal the my_event_home_title array, in the same order.
        assertEquals(Arrays.asList(app.front().getResources().getStringArray(R.array.my_event_home_title)), tabTitles());
        assertEquals(12, ticketsInDb("EV1001A"));
        ProgressDialog percentage = null;
        // Walks every dialog shown so far and keeps the last ProgressDialog among them.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            percentage = dialog instanceof ProgressDialog ? (ProgressDialog) dialog : percentage;
        }
        // A progress above zero that is no longer showing means the download reported progress and
        // then closed its dialog.
        assertTrue(percentage.getProgress() > 0);
        assertFalse(percentage.isShowing());
        // The sync time is stored under a key built from the event id.
        assertTrue(new SpInfo(app.front()).getLong("last_sync_time_EV1001A") >= before);
        assertEquals("2 / 11", text(R.id.eTickets));
    }

    @Test
    public void aLargeEventIsDownloadedPageByPage() {
        app.openEvent("Harbor Tech Expo");
        // An empty eTickets text means the counts are not filled in yet, so the test waits until
        // it is set.
        app.settleUntil(() -> !text(R.id.eTickets).isEmpty()); // 2502 rows take a while to store
        assertEquals(2502, ticketsInDb("EV1002B"));
        // 2502 rows is more than the 2000 rows that the reload test below treats as one page, so
        // this event needs two pages.
        assertEquals("1 / 2502", text(R.id.eTickets));
    }

    @Test
    public void aLaterOpenReadsTheLocalDatabaseAndReloadSyncsAgain() throws Exception {
        app.openEvent("Harbor Music Night");
        assertTrue(app.back() instanceof EventListActivity);
        checkInAtAnotherDoor("100000004");
        app.openEvent("Harbor Music Night");
        // The second open reads the local database, so the check-in made on the server in between
        // does not show yet.
        assertEquals("2 / 11", text(R.id.eTickets));
        // Opening the check tab and pressing back leaves the home's first tab in front, where the
        // reload button is.
        app.tab(2); // the check tab leaves the first tab, with its reload button, in front
        app.back();
        app.click(R.id.custom_action_right_button);
        // The reload syncs from the server and picks up the other door's check-in.
        assertEquals("3 / 11", text(R.id.eTickets));
    }

    @Test
    public void aReloadThatFailsLeavesTheNextOneWorking() throws Exception {
        app.openEvent("Harbor Music Night");
        String host = System.getProperty("raltetia.api.host");
        // Binding a free port and closing it gives an API host that refuses connections, so the
        // reload's ticket requests fail.
        try (ServerSocket closed = new ServerSocket(0)) { // the ticket pages can't be reached
            System.setProperty("raltetia.api.host", "http://127.0.0.1:" + closed.getLocalPort());
        }
        app.click(R.id.custom_action_right_button);
        // After the failed reload the content area is still visible.
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.llContent).getVisibility());
        // The real host is restored so the next reload can reach the server.
        System.setProperty("raltetia.api.host", host);
        checkInAtAnotherDoor("100000004");
        app.click(R.id.custom_action_right_button);
        assertEquals("3 / 11", text(R.id.eTickets));
    }

    @Test
    public void aReloadTappedWhileTheTicketPagesDownloadWaitsForThem() throws Exception {
        app.openEvent("Harbor Tech Expo");
        app.settleUntil(() -> !text(R.id.eTickets).isEmpty());
        View reload = app.front().findViewById(R.id.custom_action_right_button);
        // This tap starts a second download of the large event.
        reload.performClick();
        // Runs the main looper 100 ms at a time, at most 300 rounds, until the view model holds
        // 2000 tickets, the first of the two pages.
        for (int i = 0; i < 300 && HomeActivity.viewModel.getAllTicketInDB().size() != 2000; i++) { // page 1 of 2 is in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Lets 600 ms pass on SystemClock before tapping reload again while the second page is
        // still pending.
        SystemClock.sleep(600);
        reload.performClick();
        app.settleUntil(() -> ticketsInDb("EV1002B") == 2502);
        // Exactly 2502 means the overlapping reload neither lost nor duplicated rows.
        assertEquals(2502, ticketsInDb("EV1002B"));
    }

    @Test
    public void anEventWithoutTicketsSyncsOnEveryReload() throws Exception {
        // Rewrites a copy of the seed so the second event has an empty ticket list and no generate
        // entry. The server restarts from that copy and the app is repointed at its new port.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject expo = seed.getAsJsonArray("events").get(1).getAsJsonObject(); // Harbor Tech Expo
        expo.add("tickets", new JsonArray());
        expo.remove("generate");
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        backend.server.stop();
        backend.server = BackendServer.start(file);
        Backend.pointAppAt(backend.server);
        // A separate AppDriver from anotherPhone logs in and opens the empty event on its own.
        AppDriver phone = app.anotherPhone();
        phone.login("organiser1@example.com", "harbor123");
        phone.openEvent("Harbor Tech Expo");
        long firstSync = new SpInfo(phone.front()).getLong("last_sync_time_EV1002B");
        // The 10 ms pause lets the clock move on, so a new sync time compares strictly greater.
        Thread.sleep(10);
        phone.click(R.id.custom_action_right_button);
        assertTrue(new SpInfo(phone.front()).getLong("last_sync_time_EV1002B") > firstSync);
        // The temporary seed is deleted only if the test reaches this line.
        Files.delete(file);
    }

    @Test
    public void unreachedNetworkOpensTheEventOfflineWithoutDownloading() throws Exception {
        // A closed port as the reachability target makes the open fail the network check.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("raltetia.ping.target", "127.0.0.1:" + closed.getLocalPort());
        }
        app.openEvent("Harbor Music Night");
        // The open turned the offline switch on and downloaded no tickets.
        assertTrue(((Switch) app.front().findViewById(R.id.swOffline)).isChecked());
        assertEquals(0, ticketsInDb("EV1001A"));

        Backend.pointAppAt(backend.server); // the network is back, offline mode is switched off
        // pointAppAt also resets the reachability target; tapping the switch turns offline mode
        // off so that the reload downloads.
        app.front().findViewById(R.id.swOffline).performClick();
        app.click(R.id.custom_action_right_button);
        assertEquals(12, ticketsInDb("EV1001A"));
    }

    private List<String> tabTitles() {
        TabWidget tabs = ((TabHost) app.front().findViewById(R.id.tabhost)).getTabWidget();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tab_textview)).getText().toString());
        }
        return titles;
    }

    private String text(int id) {
        return ((TextView) app.front().findViewById(id)).getText().toString();
    }

    static int ticketsInDb(String eventId) {
        // The filter is a WHERE clause built by joining in the event id.
        return new EventTicket_V2_Data(RuntimeEnvironment.getApplication(), EventTicket_V2.class).count("where eventId='" + eventId + "'");
    }

    /** A ticket checked in at the backend by another door phone of the organiser. */
    private void checkInAtAnotherDoor(String ticketId) throws Exception {
        // Sends a PUT to the server's verify endpoint using the access token from the app's own
        // login. The JSON body names the event and the ticket, and the test requires a 200
        // response.
        HttpURLConnection put = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.server.port() + "/v3/organizer/verify").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", "oauthToken=\"" + RaltetiaApplication.getInstance().getAccess_token() + "\"");
        try (OutputStream body = put.getOutputStream()) {
            body.write(("{\"event_id\":\"EV1001A\",\"ticket_id\":\"" + ticketId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, put.getResponseCode());
    }
}
