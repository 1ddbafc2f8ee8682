/*
 * Exercises the forgotten-password screen reached from login. A known account gets a dialog that
 * confirms the reset and repeats the account, an unknown account gets the invalid-account dialog,
 * and a blank entry is stopped on the field with no dialog.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import raltetia.com.accupassmanager.ui.login.forgetpw.ForgetPasswordActivity;

/** J4: the forgotten-password request from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Before
    public void openFromLogin() {
        app.launchToLogin();
        assertTrue(app.click(R.id.forget_password) instanceof ForgetPasswordActivity);
    }

    @Test
    public void knownAccountGetsTheResetMessage() {
        app.type(R.id.account, "organiser1@example.com");
        app.click(R.id.btn_reset_password);
        // The app joins the message and the account with the platform line separator, so the
        // expected text is built the same way rather than with a fixed "\n".
        assertEquals(app.front().getString(R.string.reset_password_msg) + System.getProperty("line.separator")
                + "organiser1@example.com", AppDriver.dialogMessage());
    }

    @Test
    public void unknownAccountIsRefused() {
        app.type(R.id.account, "nobody@example.com");
        app.click(R.id.btn_reset_password);
        assertEquals(app.front().getString(R.string.error_invalid_account), AppDriver.dialogMessage());
    }

    @Test
    public void emptyAccountIsRequired() {
        // A single space counts as empty: the field must carry the required error, and
        // dialogMessage returning null shows that no request dialog opened.
        app.type(R.id.account, " ");
        app.click(R.id.btn_reset_password);
        assertEquals(app.front().getString(R.string.valid_required),
                ((EditText) app.front().findViewById(R.id.account)).getError().toString());
        assertNull(AppDriver.dialogMessage());
    }
}
