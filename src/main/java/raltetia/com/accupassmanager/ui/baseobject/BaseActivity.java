/*
 * Common base for the app's screens: action bar, shared preferences helper, view model hookup,
 * progress dialogs and logout. onCreate builds these in order and then asks the subclass for its
 * view model. onResume registers with the EventBus, so bus events such as a progress toggle, an
 * import percentage or a logout reach this screen only while it is in the foreground. onPause
 * unregisters and stops the view model's work. The RaltetiaApplication.needRestart flag is checked
 * on every resume and after logout; when set, it sends the user back to the splash screen.
 */
package raltetia.com.accupassmanager.ui.baseobject;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.SplashActivity;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.ui.home.HomeViewModel;
import raltetia.com.accupassmanager.ui.widget.CustomActionBar;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrebex.FileTool;
import com.ixrebex.JKLog;
import com.ixrebex.SpInfo;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public abstract class BaseActivity extends AppCompatActivity {
    public static final int REQUEST_LOGIN_OUT = 10001;
    public static final int RESUILT_LOGOUT_DONE = 1001;
    public static final int RESUILT_LOGIN_DONE = 1002;
    /**
     * Ids passed to onCreateDialog; the PROCESS_ constants are not read by the code here.
     */
    private static final int DIALOG_PROGRESS_ID = 0;
    private static final int DIALOG_PERCENTAGE_ID = 1;
    private static final int PROCESS_SHOW = 0;
    private static final int PROCESS_DISMISS = 1;
    public AppCompatActivity mActivity;
    public CustomActionBar actionBar;
    /*SP Manager*/
    protected SpInfo spInfo;
    /**
     * Tracks whether a spinner was requested, separately from the dialog's own state, so repeated
     * show events do not restart the timeout.
     */
    boolean isShowing = false;
    Handler mHandlerTime = new Handler();
    /**
     * Prevents a second auto-close timer from being posted while one is pending.
     */
    boolean isAutoCloseRunning = false;

    private ProgressDialog mDialog;
    private ProgressDialog mPrecentageDialog;

    public String getLogDisplayClassName() {
        String className = this.getClass().getSimpleName();
        return className + " ";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JKLog.d("LOG_LIFT_CYCLE", getLogDisplayClassName() + "onCreate");

        actionBar = new CustomActionBar(this);
        mActivity = this;
        spInfo = new SpInfo(this);
        // The subclass sets up its view model after actionBar and spInfo exist, so it can use
        // them.
        initCustomViewModel();

        // onCreateDialog is called directly only to build and store both dialogs in fields; the
        // framework's managed dialog mechanism is not used.
        onCreateDialog(DIALOG_PROGRESS_ID);
        onCreateDialog(DIALOG_PERCENTAGE_ID);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_PROGRESS_ID:
                mDialog = new ProgressDialog(this);
                mDialog.setMessage("Loading...");
                mDialog.setCancelable(true);
                return mDialog;
            case DIALOG_PERCENTAGE_ID:
                mPrecentageDialog = new ProgressDialog(this);
                mPrecentageDialog.setMessage("Loading...");
                mPrecentageDialog.setCancelable(false);
                mPrecentageDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                return mPrecentageDialog;
            default:
                return null;
        }
    }

    public abstract void initCustomViewModel();

    /**
     * A show request is ignored while one is already active. A hide request cancels the timeout
     * and dismisses the dialog. A hide request before mDialog exists does nothing.
     */
    @Subscriber(tag = "procress")
    public void showProgressing(Boolean isShow) {
        if (isShow && !isShowing) {
            isShowing = true;
            autoCloseProgressBar();
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        } else if (!isShow && mDialog != null) {
            isShowing = false;
            isAutoCloseRunning = false;
            mHandlerTime.removeCallbacks(timerRun);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    public void autoCloseProgressBar() {
        if (isShowing && !isAutoCloseRunning) {
            isAutoCloseRunning = true;
            // 2 * 60 * 1000 = 120000 ms, so a spinner left open dismisses itself after two
            // minutes.
            mHandlerTime.postDelayed(timerRun, 2 * 60 * 1000);
        }
    }

    /**
     * Clears both flags so a later show request starts a new timeout.
     */
    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
            isAutoCloseRunning = false;
            isShowing = false;
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    };


    /**
     * Hides the spinner and then chooses by rounded value. With the dialog open, 42.6 rounds to 43
     * and updates the bar. With it closed, 42.6 shows it without setting progress. A value of 98.6
     * rounds to 99 and dismisses it, as does a negative value.
     */
    @Subscriber(tag = "BUS_TICKET_IN_DB_PROGRESS_COUNT")
    public void showPercentageDialog(Float showProgress) {
        showProgressing(false);
        if (mPrecentageDialog != null && mPrecentageDialog.isShowing()
                && Math.round((float) showProgress) < 99) {
            mPrecentageDialog.setProgress(Math.round((float) showProgress));
        } else if (showProgress >= 0 && Math.round((float) showProgress) < 99) {
            mPrecentageDialog.show();
        } else {
            mPrecentageDialog.dismiss();
        }
    }


    public abstract BaseViewModel getBaseViewModel();

    public void sendGAEvent(String category, String action, String label) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        JKLog.d("LOG_LIFT_CYCLE", getLogDisplayClassName() + "onResume");
        checkNeedRestart();

        // Registration is paired with the unregister in onPause, so bus events reach only the
        // foreground screen.
        EventBus.getDefault().register(this);
        getBaseViewModel().registerEventBusViewModel();
        // Home screens rebroadcast their offline-mode flag on every resume, so subscribers pick up
        // the current value.
        if (getBaseViewModel() instanceof HomeViewModel) {
            EventBus.getDefault().post(((HomeViewModel) getBaseViewModel()).isOfflineMode(), "BUS_OFFILE_MODE_CHANGE");
        }
    }

    /**
     * When the flag is set, starts the splash screen with CLEAR_TOP and NEW_TASK, returns
     * RESUILT_LOGOUT_DONE to the caller and finishes this activity.
     */
    private void checkNeedRestart() {
        if (RaltetiaApplication.needRestart) {
            new GoAction(this, SplashActivity.class).setFlag(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                    .execute();
            setResult(RESUILT_LOGOUT_DONE);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending API work and Rx subscriptions are stopped while the screen is in the background.
        getBaseViewModel().clearAPI();
        EventBus.getDefault().unregister(this);
        if (mDialog != null) {
            // Forces the spinner closed and cancels its timeout so neither outlives the pause.
            showProgressing(false);
        }

        // Drops any queued Crouton messages so they do not appear over the next screen.
        Crouton.cancelAllCroutons();

        if (getBaseViewModel()!=null) {
            getBaseViewModel().rxUnSubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPrecentageDialog != null) {
            mPrecentageDialog.dismiss();
        }
        unbindDrawables(getWindow().getDecorView().findViewById(android.R.id.content));
    }

    /**
     * Walks the view tree depth first, detaching background drawable callbacks and removing
     * children so the views can be collected.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // AdapterView does not support removeAllViews
            if (!(view instanceof AdapterView)) {
                try {
                    ((ViewGroup) view).removeAllViews();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A false value does nothing. On true, clears the access token, cookies and stored files, then
     * forces a restart. The restart also happens when cleanup throws, since the exception is only
     * logged.
     */
    @Subscriber(tag = "BUS_DO_LOGOUT")
    public void doLogout(Boolean isOK) {
        if (isOK) {
            try {
                Context c = RaltetiaApplication.getInstance();
                new SpInfo(c).removeSP("SPINFO_ACCESS_TOKEN");
                CookieSyncManager.createInstance(c);
                CookieManager cm = CookieManager.getInstance();
                cm.removeAllCookie();
                cm.setAcceptCookie(false);
                FileTool.clearFile(c);
                RaltetiaApplication.getInstance().showMessage(getString(R.string.logout_done));
            } catch (Exception e) {
                JKLog.d("", "Logout fail " + e.getMessage());
            }
            RaltetiaApplication.needRestart = true;
            checkNeedRestart();
            return;
        }
    }

    /**
     * Returning false keeps the options menu from being shown on every screen.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

}
