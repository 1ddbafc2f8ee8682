/*
 * Opens an attendee's details from the attendee list, with printing sent to a temporary folder.
 * The tests check the details, the check-in confirmation and its result dialog, badge printing and
 * editing the badge name. @Before points the printer properties at the TemporaryFolder before
 * signing in and choosing a printer. Attendees.badges then counts the badge files written there,
 * and @After clears both properties.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.attendee.ticketinfo.TicketInfoActivity;

/** J12: a ticket's details, check-in from there, reprint, and the badge text edited. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // badges are drawn for real, so an edit shows in them
public class TicketInfoTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public TemporaryFolder printed = new TemporaryFolder();
    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void openAttendeesWithAPrinter() {
        // The properties are set before the app is driven, so the printer list and output folder
        // are in place when the printer is chosen.
        System.setProperty("brother.printers", Attendees.PRINTER);
        System.setProperty("brother.print.dir", printed.getRoot().getPath());
        app.login("organiser1@example.com", "harbor123");
        Attendees.choosePrinter(app, 3); // name, ticket type and notes
        Attendees.openAttendees(app);
    }

    @After
    public void clearPrinters() {
        System.clearProperty("brother.printers");
        System.clearProperty("brother.print.dir");
    }

    @Test
    public void anUncheckedTicketIsCheckedInAfterAConfirmAndItsBadgePrintedOnce() throws Exception {
        View info = open("carol");
        // The notes text is matched with a line break between every word, as the details screen
        // hands it back.
        assertTrue(Screens.texts(info).containsAll(Arrays.asList("Carol Lin", "carol@example.com", "0912000003",
                "VIP", "100000003", "2000", "Wheelchair\naccess\nSeat\nnear\nthe\nexit")));
        ImageView qr = Screens.views(info, ImageView.class).get(0);
        // The details screen's first image is a QR code holding the ticket id.
        assertEquals("100000003", Screens.qrCode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        button(info).performClick();
        // An unchecked ticket asks for a confirmation before it is checked in.
        assertEquals(app.front().getString(R.string.ticket_checkin_alert), AppDriver.dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // The result dialog shows the first valid_result label, the OK icon, the attendee's name
        // and the notes.
        AttendeeListTest.assertResult(app.front().getResources().getStringArray(R.array.valid_result)[0],
                R.drawable.status_ok, "Carol Lin", "\n驗票通知\nWheelchair\naccess\nSeat\nnear\nthe\nexit");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming the result goes back to the event home, and the check-in has printed exactly
        // one badge.
        assertTrue(app.settle() instanceof HomeActivity);
        assertEquals(1, Attendees.badges(printed.getRoot(), "100000003", 1));
    }

    @Test
    public void aCheckedTicketPrintsOneMoreBadgeWithTheEditedName() throws Exception {
        Attendees.filter(app, 1);
        View info = open("ivy");
        // For a ticket already checked in, the action button reads as print and prints at once,
        // with no confirmation.
        assertEquals(app.front().getString(R.string.button_print), button(info).getText().toString());
        button(info).performClick();
        assertEquals(1, Attendees.badges(printed.getRoot(), "100000010", 1));

        app.click(R.id.custom_action_right_button); // Edit
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit dialog's first EditText holds the badge name.
        Screens.views(edit.getWindow().getDecorView(), EditText.class).get(0).setText("Ivy T.");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        List<String> texts = Screens.texts(info);
        assertTrue(texts.contains("Ivy T."));
        assertFalse(texts.contains("Ivy Tsai"));
        button(info).performClick();
        assertEquals(2, Attendees.badges(printed.getRoot(), "100000010", 2));
        File[] badges = printed.getRoot().listFiles();
        // The two badge files must differ, since only the second carries the edited name.
        assertFalse(Arrays.equals(Files.readAllBytes(badges[0].toPath()), Files.readAllBytes(badges[1].toPath())));
    }

    @Test
    public void theCheckInResultStaysWhenTheScreenTurns() {
        button(open("carol")).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        app.front().recreate(); // the phone is turned
        app.settle();
        // After recreation the same result dialog is shown again with the same content.
        AttendeeListTest.assertResult(app.front().getResources().getStringArray(R.array.valid_result)[0],
                R.drawable.status_ok, "Carol Lin", "\n驗票通知\nWheelchair\naccess\nSeat\nnear\nthe\nexit");
    }

    /** Taps the row of the attendee found; returns the details screen's content. */
    private View open(String query) {
        // The search narrows the list so row 0 is the wanted attendee; the first Button of the
        // returned layout is the check-in or print action.
        Attendees.search(app, query);
        Screens.row(Attendees.rows(app), 0).performClick();
        assertTrue(app.settle() instanceof TicketInfoActivity);
        return app.front().findViewById(R.id.all_layout);
    }

    private static Button button(View info) {
        return Screens.views(info, Button.class).get(0);
    }
}
