/*
 * Robolectric tests drive the settings screen to pick a badge printer and a badge template, then
 * check what is listed, what the row shows as its summary and what is stored through SpInfo. Each
 * test logs in and opens the settings in @Before, then taps a preference row through tap, which
 * returns the activity in front once the app settles. The printers a search finds come from the
 * brother.printers system property: entries are split by ';' and their fields by '|' as model,
 * serial, IP address and MAC address, as the stored values in the first test show.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;

import com.ixrebex.SpInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import raltetia.com.accupassmanager.ui.eventlist.SettingActivity;
import raltetia.com.accupassmanager.ui.eventlist.SettingFragment;
import raltetia.com.accupassmanager.ui.printer.NetPrinterListActivity;
import raltetia.com.accupassmanager.ui.printer.PrintSampleListAcitivy;

/** J16/J17: choosing the badge printer and the badge template from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PrinterChoiceTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void openSettings() {
        app.login("organiser1@example.com", "harbor123");
        assertTrue(app.click(R.id.custom_action_right_button) instanceof SettingActivity);
    }

    @After
    public void noPrinters() {
        // System properties live for the whole JVM, so a list set by one test would still be found
        // by the next; noPrinterFoundSaysSoAndCloses relies on the property being absent.
        System.clearProperty("brother.printers");
    }

    @Test
    public void foundPrintersAreListedAndTheTappedOneIsStored() {
        System.setProperty("brother.printers",
                "QL-720NW|K4Z852599|127.0.0.11|00:80:77:00:00:01;QL-810W|E9Z123456|127.0.0.12|00:80:77:00:00:02");
        assertTrue(tap(R.string.setting_badge_printer_name) instanceof NetPrinterListActivity);
        ListView printers = app.front().findViewById(R.id.print_list);
        assertEquals(2, printers.getAdapter().getCount());
        // A known serial gets its friendly name; others show the serial from its sixth character.
        assertNotEquals("52599", text(printers.getChildAt(0), android.R.id.text1));
        assertTrue(text(printers.getChildAt(0), android.R.id.text1).endsWith(" 1號"));
        assertEquals("3456", text(printers.getChildAt(1), android.R.id.text1));
        assertEquals("127.0.0.12", text(printers.getChildAt(1), android.R.id.text2));

        // Position 1 with id 1 picks the second entry, QL-810W, so every stored field below must
        // match that entry's fields.
        printers.performItemClick(printers.getChildAt(1), 1, 1);
        assertTrue(app.settle() instanceof SettingActivity);
        assertEquals("3456", row(R.string.setting_badge_printer_name).getSummary().toString());
        SpInfo stored = new SpInfo(app.front());
        assertEquals("3456", stored.getString("printer"));
        assertEquals("QL-810W", stored.getString("printerModel"));
        assertEquals("127.0.0.12", stored.getString("ipAddress"));
        assertEquals("00:80:77:00:00:02", stored.getString("macAddress"));
    }

    @Test
    public void aNewSearchKeepsTheShownListUntilItsResultShows() throws Exception {
        System.setProperty("brother.printers", "QL-720NW|K4Z852599|127.0.0.11|00:80:77:00:00:01;QL-810W|E9Z123456|127.0.0.12|00:80:77:00:00:02");
        tap(R.string.setting_badge_printer_name);
        ListView printers = app.front().findViewById(R.id.print_list);
        System.setProperty("brother.printers", "QL-810W|E9Z123456|127.0.0.12|00:80:77:00:00:02");
        app.front().findViewById(R.id.custom_action_right_button).performClick();
        // The search runs on a Thread held in the private field searchPrinter, read by reflection
        // after the search button has restarted it with a one-entry property.
        Field search = NetPrinterListActivity.class.getDeclaredField("searchPrinter");
        search.setAccessible(true);
        ((Thread) search.get(app.front())).join();
        assertEquals(2, printers.getAdapter().getCount());
        app.settle();
        assertEquals(1, printers.getAdapter().getCount());
    }

    @Test
    public void noPrinterFoundSaysSoAndCloses() {
        // With no property set the search finds nothing, so the list screen closes at once and the
        // settings are in front again.
        assertTrue(tap(R.string.setting_badge_printer_name) instanceof SettingActivity);
        assertEquals("找不到任何裝置", ShadowToast.getTextOfLatestToast());
        assertEquals(null, row(R.string.setting_badge_printer_name).getSummary());
    }

    @Test
    public void tappedTemplateIsStoredAndShown() {
        assertTrue(tap(R.string.setting_badge_style) instanceof PrintSampleListAcitivy);
        ViewGroup samples = (ViewGroup) app.front().findViewById(R.id.print_sample_list_layout);
        assertEquals(13, samples.getChildCount()); // six images between seven spacers
        // Children alternate spacer and image, so child 5 is the third image (0 spacer, 1 image, 2
        // spacer, 3 image, 4 spacer, 5 image), hence Badge 3 and the stored 3.
        samples.getChildAt(5).performClick();
        assertTrue(app.settle() instanceof SettingActivity);
        assertEquals("Badge 3", row(R.string.setting_badge_style).getSummary().toString());
        assertEquals(3, new SpInfo(app.front()).getInt("PINTER_SAMPLE", 0));
    }

    private Preference row(int key) {
        // A preference's key is the text of its string resource, not the resource id.
        SettingFragment settings = (SettingFragment) ((AppCompatActivity) app.front()).getSupportFragmentManager().findFragmentByTag("first");
        return settings.findPreference(app.front().getString(key));
    }

    private android.app.Activity tap(int key) {
        // Returning the front activity lets callers check which screen the tap opened or went back
        // to.
        row(key).performClick();
        return app.settle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
