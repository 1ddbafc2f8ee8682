/*
 * @Before sets up a helper's phone. The organiser signs in and its access token is read, then a
 * second driver signs in by scanning an authorise code built from that token for EV1001A and must
 * land on the event home. The single test then checks that the settings tab embeds the app
 * settings list, runs one offline check-in through to upload, and ends on the exit prompt.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltetia.com.accupassmanager.ui.eventlist.SettingFragment;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.setting.QRSettingFragment;

/** J14: the settings tab of a helper signed in by an organiser's QR code. */
@RunWith(RobolectricTestRunner.class)
public class HelperSettingsTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public AppDriver helper = new AppDriver();

    @Before
    public void helperSignsIn() throws Exception {
        helper.login("organiser1@example.com", "harbor123");
        // The token has to be read while the organiser's session is current, before the driver
        // switches to another phone.
        String token = RaltetiaApplication.getInstance().getAccess_token();
        // The rule field is reassigned, so the test body works on the helper's phone rather than
        // the organiser's.
        helper = helper.anotherPhone();
        helper.launchToLogin();
        helper.click(R.id.login_by_qr);
        assertTrue(helper.scan(AppDriver.authoriseCode(token, "EV1001A")) instanceof HomeActivity);
    }

    @Test
    public void offlineSwitchUploadAndTheAppSettings() throws Exception {
        helper.tab(2);
        Fragment settings = null;
        // The settings list is a child fragment, tagged "first", of QRSettingFragment, so every
        // fragment of the front activity is searched for that page.
        for (Fragment page : ((FragmentActivity) helper.front()).getSupportFragmentManager().getFragments()) {
            if (page instanceof QRSettingFragment) {
                settings = page.getChildFragmentManager().findFragmentByTag("first");
            }
        }
        assertTrue(settings instanceof SettingFragment);
        // The settings fragment's view must sit directly inside the vSetting container.
        assertEquals(helper.front().findViewById(R.id.vSetting), settings.getView().getParent());
        assertTrue(((SettingFragment) settings).getListView().getChildCount() > 0);

        helper.front().findViewById(R.id.swOffline).performClick();
        helper.tab(1);
        // The helper scans from tab 1 while offline mode is on, so the scan stays pending until
        // the upload.
        helper.scan("100000001");
        helper.back();
        assertEquals("1 check-ins not uploaded yet", ((TextView) helper.front().findViewById(R.id.tvNeedSyncCount)).getText().toString());
        helper.front().findViewById(R.id.swOffline).performClick();
        helper.settle();
        helper.click(R.id.vOfflineUpload);
        // The single stored scan uploads as one accepted check-in, and the upload control then
        // hides.
        assertEquals("Check-in OK(10)：1\n", AppDriver.dialogMessage());
        assertEquals(View.GONE, helper.front().findViewById(R.id.vOfflineUpload).getVisibility());

        helper.back();
        assertEquals(helper.front().getString(R.string.alert_exit_message), AppDriver.dialogMessage());
    }
}
