/*
 * Exercises the door scanner reached from the event's check tab. Codes are fed to the camera
 * through the driver, and each test reads the result panel, the filter colour, the beep player,
 * the torch or the locally stored ticket. Every test starts from the same @Before path: login, the
 * event, then tab 2. The Backend rule's server answers the checks until a test stops it to force
 * decisions on the device. panel() joins the panel's three texts with spaces, and stored() reads a
 * ticket back from the local ticket table by id.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import raltetia.com.accupassmanager.model.db.EventTicket_V2_Data;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.attendee.AttendeeListActivity;
import raltetia.com.accupassmanager.ui.home.attendee.ticketinfo.TicketInfoActivity;
import raltetia.com.accupassmanager.ui.home.qrcamera.TicketCheckActivity;
import raltetia.com.accupassmanager.ui.widget.animation.Rotate3dAnimation;

/** J10: the door scanner, opened by the check tab of the event home. */
@RunWith(RobolectricTestRunner.class)
public class TicketCheckTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void openScanner() {
        app.login("organiser1@example.com", "harbor123");
        app.openEvent("Harbor Music Night");
        assertTrue(app.tab(2) instanceof TicketCheckActivity);
    }

    @Test
    public void aScannedTicketIsCheckedInWithBeepFlashAndTorch() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is collected, so the test can check the beep's
        // playback state and that a later scan makes no second player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        app.scan("100000001");
        assertEquals("Check-in OK Early bird Alice Wang", panel());
        // A successful check tints the camera filter with the green colour resource.
        assertEquals(color(R.color.filter_jonney_green), ((ColorDrawable) app.front().findViewById(R.id.view_filter).getBackground()).getColor());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(players.get(0)).getState());
        EventTicket_V2 stored = stored("100000001");
        assertEquals(1, stored.getStatus());
        assertFalse(stored.isNeedSync()); // the backend took it

        Camera camera = app.camera();
        // The shadow camera reports only the flash modes it is told about; torch and off are
        // declared so the flash button has modes to switch between.
        shadowOf(camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF);
        app.click(R.id.btn_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // The button's icon is identified by the drawable resource it was created from.
        assertEquals(R.drawable.check_flash_on, shadowOf(((ImageView) app.front().findViewById(R.id.btn_flash)).getDrawable()).getCreatedFromResId());
        app.click(R.id.btn_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

        app.scan("100000004");
        assertEquals(1, players.size()); // one beep serves every scan

        // Leaving the scanner returns to the event home on its first tab, and the beep player ends
        // up released (state END).
        assertTrue(app.back() instanceof HomeActivity);
        assertEquals(0, ((TabHost) app.front().findViewById(R.id.tabhost)).getCurrentTab());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void aCheckAnsweredWhileTheScreenIsAwayLeavesScanningOpen() throws Exception {
        // showToCamera plus one main-looper task hands the code over and sends its check without
        // waiting for the answer, so the answer can arrive while the activity is paused.
        app.showToCamera(AppDriver.qrCode("100000001"));
        shadowOf(Looper.getMainLooper()).runOneTask(); // the code is taken, its check is sent
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(app.front()); // the user switches to another app
        // The wait gives the check's answer time to come back while the screen is paused; settle
        // then runs whatever it queued.
        Thread.sleep(500);
        app.settle();
        device.callActivityOnResume(app.front()); // and comes back
        // After resuming, a new scan is still taken and answered, which shows scanning was left
        // open.
        app.scan("100000002");
        assertEquals("Already checked in Regular Bob Chen", panel());
    }

    @Test
    public void onlyNewAllDigitCodesAreCheckedAndEachResultFlipsInItsLabel() throws Exception {
        // A code that is not all digits is ignored, and the result panel stays hidden.
        app.scan("EV1001A");
        assertEquals(View.GONE, app.front().findViewById(R.id.check_valid_result_layout).getVisibility());
        app.scan("100000004");
        assertEquals("Check-in OK Regular David Wu", panel());
        // The same code scanned again leaves the panel showing its first answer, not an
        // already-checked-in result.
        app.scan("100000004");
        assertEquals("Check-in OK Regular David Wu", panel());
        app.showToCamera(AppDriver.qrCode("999999999"));
        shadowOf(Looper.getMainLooper()).runOneTask(); // the code's result: the panel starts to turn
        assertTrue(app.front().findViewById(R.id.check_valid_result_layout).getAnimation() instanceof Rotate3dAnimation);
        app.settle();
        // An unknown code has an empty ticket class, so panel() gives "Not recognised" + " " + ""
        // + " " + "999999999", with two spaces in the middle.
        assertEquals("Not recognised  999999999", panel());
        assertEquals(color(R.color.filter_jonney_o1), ((ColorDrawable) app.front().findViewById(R.id.view_filter).getBackground()).getColor());
        // 100000002 is answered as already checked in, and 100000007 as not valid yet, each with
        // its own label.
        app.scan("100000002");
        assertEquals("Already checked in Regular Bob Chen", panel());
        app.scan("100000007");
        assertEquals("Not valid yet Regular Frank Lee", panel());
    }

    @Test
    public void whenTheBackendFailsTheScannerGoesOfflineAndTheDeviceDecides() throws Exception {
        assertEquals(View.GONE, app.front().findViewById(R.id.tvOfflineMode).getVisibility());
        backend.server.stop();
        app.scan("100000001");
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.tvOfflineMode).getVisibility());
        assertEquals("Check-in OK Early bird Alice Wang", panel());
        // A check decided on the device is stored with the need-sync flag set.
        assertTrue(stored("100000001").isNeedSync());
        app.scan("100000002");
        // Offline, the device still knows that 100000002 was checked in.
        assertEquals("Already checked in Regular Bob Chen", panel());
    }

    @Test
    public void attentionNotesPopAfterACheckAndThePanelAndSearchOpenAttendees() throws Exception {
        app.scan("100000001");
        // Checking a ticket that carries attention notes opens a dialog after the check, with the
        // notes one per line in its message.
        app.scan("100000003");
        assertEquals(app.front().getString(R.string.ticket_valid_notification),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Wheelchair access\nSeat near the exit", AppDriver.dialogMessage());
        // The dialog is dismissed so the next click reaches the scanner screen.
        ShadowDialog.getLatestDialog().dismiss();

        assertTrue(app.click(R.id.check_info) instanceof TicketInfoActivity);
        // The details screen receives the last scanned ticket under EVENT_OBJECT.
        assertEquals("100000003", ((EventTicket_V2) app.front().getIntent().getSerializableExtra("EVENT_OBJECT")).getId());
        app.back();
        assertTrue(app.click(R.id.search_layout) instanceof AttendeeListActivity);
    }

    /** The result panel: label, ticket class and name. */
    private String panel() {
        View panel = app.front().findViewById(R.id.check_valid_result_layout);
        // Asserting visibility first makes a hidden panel fail here instead of returning stale
        // text.
        assertEquals(View.VISIBLE, panel.getVisibility());
        return text(panel, R.id.check_valided) + " " + text(panel, R.id.check_ticket_name) + " " + text(panel, R.id.check_user_name);
    }

    private static String text(View panel, int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return app.front().getResources().getColor(id);
    }

    private static EventTicket_V2 stored(String ticketId) {
        EventTicket_V2_Data db = new EventTicket_V2_Data(RuntimeEnvironment.getApplication(), EventTicket_V2.class);
        // select returns false when no row matches, which fails the assertion before getResult is
        // read.
        assertTrue(db.select("where Id='" + ticketId + "'"));
        return (EventTicket_V2) db.getResult();
    }
}
