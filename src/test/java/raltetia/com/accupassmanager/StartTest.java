/*
 * Launches the app as the launcher does and checks where start-up lands: the walkthrough on a
 * first start, login afterwards, the update dialog and the out-of-service overlay. Served
 * remote-config values come from an XML file that serverConfig writes and names in a system
 * property. The @After hook clears that property so no later test inherits the values.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import raltetia.com.accupassmanager.ui.guide.GuideActivity;
import raltetia.com.accupassmanager.ui.login.LoginActivity;

/**
 * J1/J2: the start from the launcher, the walkthrough, the remote-config version gate and the
 * out-of-service overlay.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @After
    public void clearRemoteConfig() {
        System.clearProperty("firebase.remoteconfig.file");
    }

    @Test
    public void firstStartShowsTheWalkthroughAndSkipGoesToLogin() {
        // A fresh app state has not seen the walkthrough, so the first screen is GuideActivity;
        // skipping moves on to login.
        assertTrue(app.launch() instanceof GuideActivity);
        assertTrue(app.click(R.id.btn_skip) instanceof LoginActivity);
    }

    @Test
    public void laterStartGoesStraightToLogin() {
        // After launchToLogin, the test expects the next launch to land on LoginActivity.
        app.launchToLogin();
        assertTrue(app.launch() instanceof LoginActivity);
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // With this served value, the splash screen stays in front and shows the update dialog
        // instead of moving on.
        serverConfig("android_manager_last_ver", "62");
        assertTrue(app.launch() instanceof SplashActivity);
        assertEquals(app.front().getString(R.string.new_version_releases), AppDriver.dialogMessage());
    }

    @Test
    public void outOfServiceOverlayThatCannotBeCancelledKeepsTheApp() throws Exception {
        serverConfig("managerShowDialog", "true", "managerDialogCancellable", "false");
        app.launch(); // fetches and activates the server values, which apply from the next start
        // The overlay view is kept so the later check looks at the same view after the tap.
        View overlay = app.launch().findViewById(R.id.rlOutOfService);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Tapping an overlay that cannot be cancelled leaves SplashActivity in front and the
        // overlay still shown.
        assertTrue(app.click(R.id.rlOutOfService) instanceof SplashActivity);
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void cancellableOutOfServiceOverlayLetsStartUpGoOn() throws Exception {
        // The served title replaces the overlay's title text; tapping a cancellable overlay lets
        // start-up go on to the walkthrough.
        serverConfig("managerShowDialog", "true", "managerDialogCancellable", "true", "managerTitle", "Closed");
        app.launch();
        assertEquals(View.VISIBLE, app.launch().findViewById(R.id.rlOutOfService).getVisibility());
        assertEquals("Closed", ((TextView) app.front().findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(app.click(R.id.rlOutOfService) instanceof GuideActivity);
    }

    /** Writes the values the remote-config server hands out and points the stand-in at them. */
    private static void serverConfig(String... keyValues) throws Exception {
        // Arguments are key, value pairs: ("managerShowDialog", "true") becomes
        // <entry><key>managerShowDialog</key><value>true</value></entry> inside <defaultsMap>. An
        // odd count makes keyValues[i + 1] throw, and values go in as they are.
        StringBuilder xml = new StringBuilder("<defaultsMap>");
        for (int i = 0; i < keyValues.length; i += 2) {
            xml.append("<entry><key>").append(keyValues[i]).append("</key><value>")
                    .append(keyValues[i + 1]).append("</value></entry>");
        }
        File file = File.createTempFile("remote_config", ".xml");
        // The temp file is removed when the JVM exits; the property stays set until the @After
        // hook clears it.
        file.deleteOnExit();
        Files.write(file.toPath(), xml.append("</defaultsMap>").toString().getBytes("UTF-8"));
        System.setProperty("firebase.remoteconfig.file", file.getPath());
    }
}
