/*
 * Covers sign-in by email and password against the Backend, the login error for a wrong or empty
 * password, a relaunch that skips the form, a short error text that must still map to its banner,
 * and Facebook sign-in. For Facebook, the callback is read out of the FacebookTool singleton by
 * reflection and handed a built LoginResult, so the app's handling runs without the real login
 * flow.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.ixrebex.fb.FacebookTool;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.eventlist.EventListActivity;
import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;
import raltetia.com.accupassmanager.ui.login.LoginActivity;

/** J3: sign-in by email and by Facebook, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void emailLoginOpensTheOrganisersEvents() {
        assertTrue(app.login("organiser1@example.com", "harbor123") instanceof EventListActivity);
        assertEquals(Arrays.asList("Harbor Tech Expo", "Harbor Music Night"), Screens.eventTitles(app, EventListFragment.NOW_EVENT));
    }

    @Test
    public void wrongPasswordShowsTheLoginError() {
        // A wrong password keeps the login screen, shows the error dialog, and brings the button
        // bar back.
        assertTrue(app.login("organiser1@example.com", "harbor") instanceof LoginActivity);
        assertEquals(app.front().getString(R.string.login_error), AppDriver.dialogMessage());
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.llButton).getVisibility());
    }

    @Test
    public void emptyFieldSendsNoRequest() {
        app.login("organiser1@example.com", "");
        assertEquals(app.front().getString(R.string.login_error), AppDriver.dialogMessage());
        // The same error appears, but the progress bar stays hidden, which shows that no request
        // went out.
        assertEquals(View.GONE, app.front().findViewById(R.id.pbLogin).getVisibility());
    }

    @Test
    public void laterStartGoesOnWithoutTheLoginForm() {
        app.login("organiser2@example.com", "riverside456");
        // The log is cleared first, so only what the restart and relaunch write is searched for
        // the token.
        ShadowLog.clear();
        RaltetiaApplication.getInstance().onCreate(); // the process starts again, signed in
        assertTrue(new AppDriver().launch() instanceof EventListActivity);
        String token = RaltetiaApplication.getInstance().getAccess_token();
        // No log line written after the restart may contain the access token.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token)));
    }

    @Test
    public void anErrorWithAShortTextStillShowsTheErrorBanner() {
        BaseActivity login = (BaseActivity) app.launchToLogin();
        Bundle error = new Bundle();
        // Error code 2 with a two-character text: the banner must still come from the error_2
        // resource.
        error.putString(Intent.EXTRA_TEXT, "ab");
        login.getBaseViewModel().onReceive(2, error);
        // The banner is posted to the main looper, so the looper is idled before the banner is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.error_2), Screens.crouton(login));
    }

    @Test
    public void facebookLoginOfALinkedAccountOpensItsEvents() throws Exception {
        app.launchToLogin();
        // This Facebook id is linked to an account; 100000000000999 in the next test has none.
        facebookCallback().onSuccess(facebookLogin("100000000000202"));
        assertTrue(app.settle() instanceof EventListActivity);
        assertEquals(Collections.singletonList("Riverside Poetry Evening"), Screens.eventTitles(app, EventListFragment.NOW_EVENT));
        // the toast shows the server's message, not the whole answer with its token
        assertTrue(ShadowToast.showedToast("ok"));
    }

    @Test
    public void facebookLoginWithoutAnAccountShowsTheError() throws Exception {
        app.launchToLogin();
        facebookCallback().onSuccess(facebookLogin("100000000000999"));
        assertTrue(app.settle() instanceof LoginActivity);
        assertEquals(app.front().getString(R.string.error_raltetia_account_for_FB), AppDriver.dialogMessage());
    }

    /** Facebook's service can't be reached: the test stands in for its answer to the login button. */
    @SuppressWarnings("unchecked")
    private static FacebookCallback<LoginResult> facebookCallback() throws Exception {
        // The callback is a private field of the FacebookTool singleton; renaming that field
        // breaks this lookup at runtime, not at compile time.
        Field field = FacebookTool.class.getDeclaredField("facebookCallback");
        field.setAccessible(true);
        return (FacebookCallback<LoginResult>) field.get(FacebookTool.getInstance());
    }

    private static LoginResult facebookLogin(String facebookId) {
        // The token string embeds the Facebook id, and the optional AccessToken fields are left
        // null.
        AccessToken token = new AccessToken("FBTOKEN" + facebookId, "0000000000000000", facebookId,
                null, null, null, null, null, null, null);
        return new LoginResult(token, Collections.emptySet(), Collections.emptySet());
    }
}
