/*
 * Robolectric tests check the settings screen that the event list's action bar button opens: the
 * rows it shows, the intents it sends out of the app, what it stores through SpInfo, and what
 * logout, export and clearing do to the session, files and ticket database. Every test starts
 * logged in with the settings in front, set up by openSettings. Most rows are found by a key that
 * is the text of a string resource, and tap clicks one and lets the app settle. Intents that leave
 * the app are read from app.outside, newest last.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.ixrebex.SpInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import raltetia.com.accupassmanager.model.db.EventTicket_V2_Data;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.eventlist.EventListActivity;
import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;
import raltetia.com.accupassmanager.ui.eventlist.SettingActivity;
import raltetia.com.accupassmanager.ui.eventlist.SettingFragment;
import raltetia.com.accupassmanager.ui.login.LoginActivity;

/** J15: the settings screen opened from the event list's action bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void openSettings() {
        app.login("organiser1@example.com", "harbor123");
        openFromEventList();
    }

    @Test
    public void showsTheSignedInUserAndTheAppVersion() {
        assertEquals("Harbor Live", row(R.string.setting_user).getTitle().toString());
        assertEquals("Version 1.3.8", row(R.string.setting_version).getTitle().toString());
    }

    @Test
    public void helpOpensTheHelpDesk() {
        tap(R.string.setting_help);
        // The newest entry of app.outside is the intent the tap sent, and it must view a page on
        // the help host.
        Intent help = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("help.raltetia.example", help.getData().getHost());
    }

    @Test
    public void permissionsRowAsksForThemAndShowsTheirState() {
        assertTrue(settings().findPreference("permission").getSummary().toString().contains("No CAMERA Permission"));
        settings().findPreference("permission").performClick();
        // The click must request the camera permission; the test then grants it together with the
        // two storage permissions.
        assertTrue(Arrays.asList(shadowOf(app.front()).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Going back and reopening rebuilds the settings, so the permission row's title is worked
        // out again with the permissions granted.
        app.back();
        openFromEventList();
        assertEquals("Permission is OK!", settings().findPreference("permission").getTitle().toString());
    }

    @Test
    public void updateAndTermsOpenTheStoreAndTheBrowser() {
        tap(R.string.setting_update_check_title);
        assertEquals(Uri.parse("market://details?id=raltetia.com.accupassmanager"), app.outside.get(app.outside.size() - 1).getData());
        tap(R.string.setting_terms_service);
        Uri terms = app.outside.get(app.outside.size() - 1).getData();
        // Only the scheme and path are checked, so the terms page's host is free to change.
        assertEquals("http", terms.getScheme());
        assertEquals("/terms", terms.getPath());
    }

    @Test
    public void logoutClearsTheSessionAndANewStartAsksForLogin() {
        File offline = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline");
        // The event list has written cached files by now, which lets the check below show that
        // logout emptied the folder.
        assertTrue(offline.list().length > 0); // the event list's cache
        tap(R.string.setting_logout);
        assertEquals(app.front().getString(R.string.logout_done), ShadowToast.getTextOfLatestToast());
        assertTrue(app.front() instanceof LoginActivity);
        assertEquals("", RaltetiaApplication.getInstance().getAccess_token());
        assertEquals(0, offline.list().length);
        // A fresh driver launching the app must land on login, so the cleared session outlasts the
        // running activities.
        assertTrue(new AppDriver().launch() instanceof LoginActivity);
    }

    @Test
    public void playBeepIsStoredUnderItsTitle() {
        CheckBoxPreference beep = (CheckBoxPreference) row(R.string.setting_play_beep);
        // The box starts checked; because getBoolean below is given true as its default, a false
        // result can only come from a stored value.
        assertTrue(beep.isChecked());
        tap(R.string.setting_play_beep);
        assertFalse(new SpInfo(app.front()).getBoolean(app.front().getString(R.string.setting_play_beep), true));
    }

    @Test
    public void exportSharesTheTicketsAsCsvAndOnlyWhenThereAreAny() throws Exception {
        int started = app.outside.size();
        tap(R.string.setting_export_db);
        // With no tickets downloaded yet, the export row sends nothing out of the app.
        assertEquals(started, app.outside.size());
        downloadEventTickets();
        tap(R.string.setting_export_db);
        // The newest outside intent wraps the real share in EXTRA_INTENT, so the ACTION_SEND is
        // read from inside it.
        Intent share = app.outside.get(app.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri csv = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("raltetia.com.accupassmanager.fileProvider", csv.getAuthority());
        assertEquals("/export/all.csv", csv.getPath()); // files/export, as res/xml/file_paths shares it
        // The URI path is joined to the app's files directory, so the file read is
        // files/export/all.csv; every field is quoted, as the expected line shows.
        String text = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), csv.getPath()).toPath()), "UTF-8");
        assertTrue(text.contains("\"100000003\",\"Carol Lin\",\"carol@example.com\""));
    }

    @Test
    public void clearDeletesOnlyTheUploadedTickets() {
        downloadEventTickets();
        EventTicket_V2_Data tickets = new EventTicket_V2_Data(RuntimeEnvironment.getApplication(), EventTicket_V2.class);
        tickets.select("where Id='100000001'");
        EventTicket_V2 checkIn = (EventTicket_V2) tickets.getResult();
        // Marking ticket 100000001 as needing sync makes it the one ticket not yet uploaded, so
        // after clearing it must be the single row left.
        checkIn.setNeedSync(true);
        tickets.update(checkIn);
        tap(R.string.setting_clear_db);
        assertEquals(1, tickets.count(""));
        assertEquals(1, tickets.count("where needSync=1"));
    }

    @Test
    public void printerCentreAddressIsStoredAsTyped() {
        // The second pass types nothing, so the stored value must change to the empty text rather
        // than keep the earlier address.
        for (String address : new String[] {"127.0.0.1", ""}) {
            tap(R.string.setting_printer_center_ip);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(address);
            // The dialog's custom view holds the EditText as its first child; the positive button
            // stores what was typed there.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.settle();
            assertEquals(address, new SpInfo(app.front()).getString(app.front().getString(R.string.setting_printer_center_ip)));
        }
    }

    private void openFromEventList() {
        // Asserting the event list first catches a back step that did not return there.
        assertTrue(app.front() instanceof EventListActivity);
        assertTrue(app.click(R.id.custom_action_right_button) instanceof SettingActivity);
    }

    /** Opens the first event, which downloads its tickets, and comes back to the settings. */
    private void downloadEventTickets() {
        app.back();
        // Opening an event row on the current events tab downloads its tickets into the database
        // that export and clear work on.
        Screens.eventRows(app, EventListFragment.NOW_EVENT).get(1).performClick();
        app.settle();
        app.back();
        openFromEventList();
    }

    private SettingFragment settings() {
        // The settings fragment is registered under the tag first, so a different tag would make
        // this return null.
        return (SettingFragment) ((AppCompatActivity) app.front()).getSupportFragmentManager().findFragmentByTag("first");
    }

    private Preference row(int key) {
        return settings().findPreference(app.front().getString(key));
    }

    private void tap(int key) {
        row(key).performClick();
        app.settle();
    }
}
