/*
 * Login screen that accepts an email and password, a Facebook login or a jump to the QR login
 * screen, and then sends a signed-in user to the right next page. Network work goes through the
 * static loginViewModel, and results come back as event-bus posts to the @Subscriber methods
 * below. When BUS_DO_LOGIN reports success, the stored user's type decides the route: type 1 opens
 * the event list, and type 2 asks eventListViewModel for events and waits for BUS_NOW_EVENTLIST or
 * BUS_END_EVENTLIST. Click handlers and onResume use both view models, which exist only after
 * initCustomViewModel has run.
 */
package raltetia.com.accupassmanager.ui.login;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.AppSetting;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.eventlist.EventListActivity;
import raltetia.com.accupassmanager.ui.eventlist.EventListViewModel;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.login.byqr.LoginByQRActivity;
import raltetia.com.accupassmanager.ui.login.forgetpw.ForgetPasswordActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.ixrebex.IxrebexTools;
import com.ixrebex.RequestUserPermission;
import com.ixrebex.fb.FacebookListener;
import com.ixrebex.fb.FacebookTool;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

/**
 * A login screen that offers login via email/password, via Facebook and via QR code.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Static, so every instance shares one view model, and each initCustomViewModel call replaces
     * it. getBaseViewModel hands this same object to BaseActivity.
     */
    public static LoginViewModel loginViewModel;

    /**
     * View fields are package-private so that LoginActivity_ViewBinding can assign them when
     * onCreate calls ButterKnife.bind and clear them on unbind.
     */
    @BindView(R.id.username)
    EditText usernameEditText;
    @BindView(R.id.password)
    EditText passwordEditText;
    @BindView(R.id.facebook_login)
    LoginButton authButton;
    /**
     * llButton and pbLogin always switch together: the button row is hidden and the progress view
     * shown while a login request is pending. LoginFail swaps them back.
     */
    @BindView(R.id.llButton)
    View llButton;
    @BindView(R.id.pbLogin)
    View pbLogin;
    @BindView(R.id.imgLogin)
    View imgLogin;
    /**
     * Used only for QR (type 2) users. Its results come back through handleGetNowEventList and
     * handleGetEndEventList.
     */
    public EventListViewModel eventListViewModel;


    @OnClick(R.id.login_button)
    public void idLogin() {
        // The analytics event is sent before validation, so taps with empty fields are counted
        // too.
        sendGAEvent("\u767b\u5165", "touch", "email");
        // Only the raw text lengths are checked. If either field is empty, the error dialog is
        // shown and no request is sent.
        if (usernameEditText.getText().length() == 0 || passwordEditText.getText().length() == 0)
            IxrebexTools.showOneButtonDialog(mActivity, getString(R.string.oops), getString(R.string.login_error), null);
        else {
            // The progress view stays until LoginFail restores the buttons or a successful login
            // finishes this page.
            pbLogin.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.GONE);
            // Returns at once. The outcome arrives later as a BUS_DO_LOGIN or BUS_DO_LOGIN_FAIL
            // post from the view model's response handlers.
            loginViewModel.doIDLogin(usernameEditText.getText().toString().trim(), passwordEditText.getText().toString().trim());
        }
    }

    @OnClick(R.id.forget_password)
    public void forgetPassword() {
        new GoAction(mActivity, ForgetPasswordActivity.class).execute();
    }

    @OnClick(R.id.login_by_qr)
    public void toLoginByQR() {
        sendGAEvent("\u767b\u5165", "touch", "qrcode");
        LoginByQRActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        // The keyboard starts hidden, and the window pans instead of resizing when the keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getSupportActionBar().hide();
        setAuthButton();
        setTestUser();
        new RequestUserPermission(this).verifyStoragePermissions();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so authButton is already bound. The icon is scaled by 1.45, for
        // example a 20 by 20 intrinsic icon gets bounds of 29 by 29.
        Drawable drawable = getResources().getDrawable(R.drawable.com_facebook_button_icon);
        float proportion = 1.45f;
        int margin = 0;
        drawable.setBounds(margin, margin, (int) (drawable.getIntrinsicWidth() * proportion), (int) (drawable.getIntrinsicHeight() * proportion));
        authButton.setCompoundDrawables(drawable, null, null, null);
        authButton.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.fb_margin_override_textpadding));
        // The right padding is the zero margin, and the other sides come from dimension resources.
        authButton.setPadding(getResources().getDimensionPixelSize(R.dimen.fb_margin_override_lr),
                getResources().getDimensionPixelSize(R.dimen.fb_margin_override_top),
                margin,
                getResources().getDimensionPixelSize(R.dimen.fb_margin_override_bottom));
    }

    public void setAuthButton() {
        FacebookTool.getInstance().login(authButton, new FacebookListener() {
            @Override
            public void onDone(LoginResult loginResult) {
                // Only the Facebook user id and access token are forwarded, and the view model
                // builds the server login request from them. Errors are ignored, so the screen
                // stays unchanged.
                loginViewModel.onFacebookComplete(loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
            }

            @Override
            public void error(String error) {
            }
        });
    }

    int clickCount = 0;

    public void setTestUser() {
        imgLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
            }
        });
        // Test builds prefill both fields.
        if (AppSetting.SystemFlag.isTest) {
            usernameEditText.setText("tester@mail.example");
            passwordEditText.setText("<password>");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code except REQUEST_LOGIN_OUT is handed to FacebookTool. Only
        // REQUEST_LOGIN_OUT together with RESUILT_LOGIN_DONE triggers the post-login routing.
        if (requestCode != REQUEST_LOGIN_OUT)
            FacebookTool.getInstance().onActivityResult(requestCode, resultCode, data);
        else {
            if (resultCode == RESUILT_LOGIN_DONE)
                userLoginThenFinishThisPage(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a user who is already logged in is routed away at once. When
        // isLogin is false nothing happens and the form stays.
        userLoginThenFinishThisPage(RaltetiaApplication.getInstance().isLogin());
        eventListViewModel.registerEventBusViewModel();
    }

    /**
     * Called directly from onResume and onActivityResult, and also by BUS_DO_LOGIN posts with true
     * from LoginViewModel after user info arrives or after a QR login.
     */
    @Subscriber(tag = "BUS_DO_LOGIN")
    private void userLoginThenFinishThisPage(Boolean isLogin) {
        if (isLogin) {
            // LoginViewModel sets type 1 for email and Facebook logins and type 2 for QR logins.
            // Any other type leaves the user on this screen.
            switch (RaltetiaApplication.getInstance().getBaseUser().getUserType()) {
                case 1: {
                    new GoAction(mActivity, EventListActivity.class).execute();
                    finish();
                    break;
                }
                case 2: {
                    // This page does not finish here. The next step depends on which event-list
                    // result contains the user's event.
                    eventListViewModel.getEventList_No22();
                    break;
                }
            }
        }
    }

    @Subscriber(tag = "BUS_DO_LOGIN_FAIL")
    private void LoginFail(Boolean result) {
        // Only a false value acts, restoring the button row hidden by idLogin.
        if (!result) {
            IxrebexTools.showOneButtonDialog(mActivity, getString(R.string.oops), getString(R.string.login_error), null);
            pbLogin.setVisibility(View.GONE);
            llButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber(tag = "BUS_DO_LOGIN_FAIL_FB")
    public void showFBLoginFail(Boolean result) {
        if (!result)
            IxrebexTools.showOneButtonDialog(mActivity, getString(R.string.oops), getString(R.string.error_raltetia_account_for_FB), null);
    }

    @Subscriber(tag = "BUS_END_EVENTLIST")
    public void handleGetEndEventList(ArrayList<EventSummary_V2> eventSummaryArrayList) {

        // Matches the QR user's event id against the ended events. At the first match a dialog is
        // shown whose button logs the user out, and the loop stops so only one dialog appears.
        for (final EventSummary_V2 event : eventSummaryArrayList) {
            if (event.getId().equals(RaltetiaApplication.getInstance().getBaseUser().getEventId())) {

                IxrebexTools.showOneButtonDialog(mActivity, getString(R.string.oops), getString(R.string.qr_event_is_end), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doLogout(true);
                    }
                });

                break;
            }
        }

    }

    @Subscriber(tag = "BUS_NOW_EVENTLIST")
    public void handleGetNowEventList(ArrayList<EventSummary_V2> eventSummaryArrayList) {

        // If the user's event is among the current events, it opens HomeActivity with that event
        // in a new task with the top cleared, and this page finishes.
        for (EventSummary_V2 event : eventSummaryArrayList) {
            if (event.getId().equals(RaltetiaApplication.getInstance().getBaseUser().getEventId())) {
                new GoAction(mActivity, HomeActivity.class, event).setFlag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).execute();
                finish();
                break;
            }
        }

    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return loginViewModel;
    }

    @Override
    public void initCustomViewModel() {
        // Creates both view models and passes this activity to each registerEventBus call. Every
        // other use of loginViewModel and eventListViewModel in this class depends on this having
        // run.
        loginViewModel = new LoginViewModel(this);
        loginViewModel.registerEventBus(this);
        eventListViewModel = new EventListViewModel(this);
        eventListViewModel.registerEventBus(this);
    }

}
