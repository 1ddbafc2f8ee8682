/*
 * Covers a helper signing in by QR. The first test takes the bitmap the organiser's event home
 * shows after tvCreateQR and feeds it to a second phone's camera; the helper must land on the
 * event home as user type 2 for EV1001A, with one tab per title in my_event_qr_home_title. The
 * second test shows that a ticket code is refused with a banner while the scanner stays open, and
 * that an authorise code for the ended event EV1003C ends on the login screen, signed out.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.login.LoginActivity;
import raltetia.com.accupassmanager.ui.login.byqr.LoginByQRActivity;

/** J5: a helper signs in by scanning the authorise QR an organiser shows on his phone. */
@RunWith(RobolectricTestRunner.class)
public class LoginByQrTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver organiser = new AppDriver();

    @Test
    public void theOrganisersAuthoriseQrOpensTheEventForTheHelper() throws Exception {
        organiser.login("organiser1@example.com", "harbor123");
        organiser.openEvent("Harbor Music Night");
        organiser.tab(3);
        organiser.click(R.id.tvCreateQR);
        // The helper is given the exact image on the organiser's screen rather than a code the
        // test builds itself.
        Bitmap shown = ((BitmapDrawable) ((ImageView) organiser.front().findViewById(R.id.support_qr)).getDrawable()).getBitmap();

        AppDriver helper = organiser.anotherPhone();
        helper.launchToLogin();
        assertTrue(helper.click(R.id.login_by_qr) instanceof LoginByQRActivity);
        helper.showToCamera(shown);
        // settle must end on the event home once the scanned image has been handled.
        assertTrue(helper.settle() instanceof HomeActivity);
        assertEquals(2, RaltetiaApplication.getInstance().getBaseUser().getUserType());
        assertEquals("EV1001A", RaltetiaApplication.getInstance().getBaseUser().getEventId());
        TabHost tabs = helper.front().findViewById(R.id.tabhost);
        String[] titles = helper.front().getResources().getStringArray(R.array.my_event_qr_home_title);
        // The tab count must equal the title count, so a missing or extra tab fails before the
        // per-tab text loop.
        assertEquals(titles.length, tabs.getTabWidget().getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.tab_textview)).getText().toString());
        }
    }

    @Test
    public void otherCodesAndEndedEventsKeepTheHelperOut() throws Exception {
        organiser.login("organiser1@example.com", "harbor123");
        String token = RaltetiaApplication.getInstance().getAccess_token();
        AppDriver helper = organiser.anotherPhone();
        helper.launchToLogin();
        helper.click(R.id.login_by_qr);

        // A ticket number is a readable QR code but not an authorise code.
        helper.showToCamera(AppDriver.qrCode("100000001"));
        // Only the tasks already queued are run, so the banner can be read while it is still on
        // screen, before settle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fail auth QRcode", Screens.crouton(helper.front()));
        assertTrue(helper.settle() instanceof LoginByQRActivity);

        assertTrue(helper.scan(AppDriver.authoriseCode(token, "EV1003C")) instanceof LoginActivity);
        assertEquals(helper.front().getString(R.string.qr_event_is_end), AppDriver.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the ended-event dialog must leave the helper on login with no session.
        assertTrue(helper.settle() instanceof LoginActivity);
        assertFalse(RaltetiaApplication.getInstance().isLogin());
    }
}
