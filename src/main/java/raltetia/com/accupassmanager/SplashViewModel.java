/*
 * Splash-screen logic built on Firebase Remote Config. getLastVersion fetches with a one-hour
 * cache, activates a successful fetch, and passes the remote latest version code to
 * onCheckNewVersion. If the remote code is higher than the installed one, a dialog offers the
 * store page or exits the process. Otherwise, after one second, the user goes to the guide on
 * first run or to login, and the splash activity is finished. Command errors follow the same
 * navigation path, and the other getters expose the out-of-service overlay settings.
 */
package raltetia.com.accupassmanager;

import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.guide.GuideActivity;
import raltetia.com.accupassmanager.ui.login.LoginActivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixrebex.SpInfo;

public class SplashViewModel extends BaseViewModel {
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;

    public SplashViewModel(AppCompatActivity act) {
        super(act);
        // spInfo is created per view model from the hosting activity.
        initSharePrefernces();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }


    private void initSharePrefernces() {
        spInfo = new SpInfo(act);
    }


    public void getLastVersion() {
        // In seconds: one hour; a fetch within that window is served from cached values without a
        // network request.
        long cacheExpiration = 3600L;
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // Only a successful fetch is activated; on failure the read below sees defaults or
                // earlier activated values.
                mFirebaseRemoteConfig.activateFetched();
            }
            // The remote value must be an integer string. It is parsed here, and the parsing runs
            // whether or not the fetch succeeded.
            onCheckNewVersion(Integer.valueOf(mFirebaseRemoteConfig.getString("android_manager_last_ver")));
        });

    }


    /**
     * Example: remote 62 against installed 61 shows the update dialog, while remote 61 or lower
     * navigates on. Any exception while reading package info also navigates on.
     */
    public void onCheckNewVersion(int versionCode) {

        int lastversionCode = versionCode;
        try {
            int newName = act.getPackageManager().getPackageInfo(act.getPackageName(),
                    0).versionCode;
            if (lastversionCode > newName) {
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle(android.R.string.dialog_alert_title);
                builder.setMessage(act.getString(R.string.new_version_releases));
                // Opens the store app through a market URI and falls back to the web store page
                // when no app handles it.
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String appPackageName = act
                                        .getPackageName();
                                try {
                                    act.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse("market://details?id="
                                                    + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    act.startActivity(new Intent(
                                            Intent.ACTION_VIEW, Uri
                                            .parse("http://play.google.com/store/apps/details?id="
                                                    + appPackageName)));
                                }
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining the update ends the whole process rather than
                                // continuing into the app.
                                android.os.Process.killProcess(android.os.Process
                                        .myPid());
                                System.gc();
                                System.exit(0);
                            }
                        });
                Dialog dialog = builder.create();
                // 顯示對話框
                dialog.show();
            } else {
                toLoginOrHome();
            }

        } catch (Exception e) {
            e.printStackTrace();
            toLoginOrHome();
        }
    }


    private void checkVerToLogout(int versionCode) {


        if (versionCode < 1) {
            spInfo.clearSP();

        }
    }

    public void toLoginOrHome() {

        // new Handler() binds to the calling thread's Looper; the Remote Config listener that
        // reaches here runs on the main thread. The one-second delay keeps the splash visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToLogin();
            }
        }, 1000);
    }

    public void jumpToLogin() {


        // The flag defaults to true, so the guide appears until some other code stores false; this
        // class never writes it.
        if (spInfo.getBoolean("FIRST_SHOW_01", true)) {
            new GoAction(act, GuideActivity.class).execute();
        } else {
            Intent intent = new Intent(act, LoginActivity.class);
            act.startActivity(intent);
        }
        // Finishing the splash keeps Back from returning to it.
        act.finish();

    }

    @Override
    public void handleCommandError(String command, Bundle bundle) {
        // A failed command still moves the user past the splash.
        toLoginOrHome();
    }


    @Override
    public void handleCommandFinish(String command, Bundle data) {

    }


    /**
     * These four getters return values as of the last activation, not the latest fetch.
     */
    public Boolean isShowOutOfServiceDialog() {
        return mFirebaseRemoteConfig.getBoolean("managerShowDialog");
    }


    public Boolean isOutOfServiceDialogCancellable() {
        return mFirebaseRemoteConfig.getBoolean("managerDialogCancellable");
    }


    public String outOfServiceDialogTitle() {
        return mFirebaseRemoteConfig.getString("managerTitle");
    }


    public String outOfServiceDialogMessage() {
        return mFirebaseRemoteConfig.getString("managerMessage");
    }


}
