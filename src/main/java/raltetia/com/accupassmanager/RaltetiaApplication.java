/*
 * Application subclass that other code reaches through a static instance set in its constructor.
 * onCreate builds the SpInfo store, starts the Facebook SDK, loads Remote Config defaults and
 * starts a fetch, then checks the network operator. That check can scale the shared API timeout.
 * The user and access token are kept in SpInfo, and the user is also held in a static field for
 * quick reads. A single reused Toast and Crouton banners carry user-facing messages.
 */
package raltetia.com.accupassmanager;

import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.user.User;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.ixrebex.CrashlyticsTools;
import com.ixrebex.JKLog;
import com.ixrebex.SpInfo;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class RaltetiaApplication extends Application {

    /**
     * Starts true and is set to false by SplashActivity.onCreate; nothing in this class reads it.
     */
    public static boolean needRestart = true;
    /**
     * Filled only by setBaseUser; getBaseUser reads stored JSON when this is null but does not
     * write the parsed result back here.
     */
    public static User user;
    /**
     * Set in the constructor, so getInstance works before onCreate, but spInfo is still null until
     * onCreate runs.
     */
    private static RaltetiaApplication instance;
    SpInfo spInfo;


    /**
     * One Toast is kept and its text replaced, so a new message takes over the visible toast
     * instead of queueing behind it.
     */
    private Toast toast;

    public RaltetiaApplication() {
        instance = this;
    }

    public static RaltetiaApplication getInstance() {

        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Must come before anything that reads preferences, including the token log below.
        spInfo = new SpInfo(this);
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config);
        // Fetched values are not activated here; they only become readable after activateFetched,
        // which SplashViewModel.getLastVersion calls. Until then reads return the XML defaults or
        // earlier activated values.
        mFirebaseRemoteConfig.fetch();

        JKLog.d("", "token " + (getAccess_token().isEmpty() ? "none" : "set"));
        // The return value is ignored; the call runs for its side effect on
        // Constants.API_TIME_OUT.
        isT_START();

    }

    /**
     * Returns true only when the operator code is one of the two matched values. A null operator
     * name or an empty operator code is logged as "Maybe Wifi" and returns false.
     */
    public boolean isT_START() {
        TelephonyManager telephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = null;
        String MCCMNC = "";
        if (telephonyMgr.getNetworkOperatorName() != null) {
            MCCMNC = telephonyMgr.getNetworkOperator();
            if (TextUtils.isEmpty(MCCMNC)) {
                CrashlyticsTools.recordSometing("NetworkOperatorName", "Maybe Wifi");
                return false;
            }
            carrierName = telephonyMgr.getNetworkOperatorName() + " " + telephonyMgr.getNetworkOperator();
            CrashlyticsTools.recordSometing("NetworkOperatorName", carrierName);
            if (MCCMNC.equals("46690") || MCCMNC.equals("46689")) {
                // API_TIME_OUT is a shared static, so the tripling holds for the rest of the
                // process; a value of 10 becomes 30, and each extra call multiplies it again.
                Constants.API_TIME_OUT *= 3;
                return true;
            }
            return false;

        } else {
            CrashlyticsTools.recordSometing("NetworkOperatorName", "Maybe Wifi");
            return false;
        }

    }


    public User getBaseUser() {
        // Gson returns null for a null JSON string, so with no cached or stored user this yields
        // null, which isLogin treats as logged out.
        return RaltetiaApplication.user != null ? RaltetiaApplication.user : new Gson().fromJson(spInfo.getString("SPINFO_USER"), User.class);
    }

    public void setBaseUser(User user) {
        RaltetiaApplication.user = user;
        // Gson writes a null user as "null", which parses back to null, so clearing works through
        // this setter.
        spInfo.putString("SPINFO_USER", new Gson().toJson(user));
    }


    public String getAccess_token() {
        return spInfo.getString("SPINFO_ACCESS_TOKEN", "");
    }

    public void setAccess_token(String access_token) {
        spInfo.putString("SPINFO_ACCESS_TOKEN", access_token);
    }


    public Boolean isLogin() {
        // Both a non-empty token and a user, cached or stored, are required.
        return !TextUtils.isEmpty(getAccess_token()) && getBaseUser() != null;
    }



    public boolean isOffline() {
        // Reads false when the flag was never stored.
        return spInfo.getBoolean("SPINFO_IS_OFFLINE", false);
    }

    public void showMessage(String msg) {


        // Null or empty text falls back to the generic error string.
        if (TextUtils.isEmpty(msg))
            msg = getInstance().getResources().getString((R.string.error_2));

        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }

        // The toast is created with LENGTH_LONG but always shown with LENGTH_SHORT.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

        toast.show();
    }

    public void showMessage(int id) {
        String msg = "";

        // An id of 0 is not a valid resource id, so it is used to select the generic error string.
        if (id == 0)
            msg = getResources().getString((R.string.error_2));
        else
            msg = getResources().getString(id);

        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        } else {
            toast.setText(msg);
        }

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();

    }


    public void showCrouton(AppCompatActivity context, String msg, int kind) {
        // Clears any banner that is showing so only the newest message is on screen.
        Crouton.cancelAllCroutons();
        int color;

        // Colors are ARGB with alpha 0x66, so the banner is partly transparent. Values of kind other
        // than 1 or 2 use the default color.
        switch (kind) {
            case Constants.Crouton.CROUTON_WARNING:
                color = 0x6699CC00;
                break;
            case Constants.Crouton.CROUTON_INFO:
                color = 0x6633B5E5;
                break;
            default:
                color = 0x66333333;
                break;

        }

        Crouton.cancelAllCroutons();
        Style style = new Style.Builder()
                .setPaddingInPixels(20)
                .setBackgroundColorValue(color)
                .build();
        Configuration configuration = new Configuration.Builder()
                .setDuration(Constants.Crouton.CROUTON_DEFAULT_DURATION)
                .build();
        // The banner is attached to the given activity's window, so that activity must be alive.
        Crouton.makeText(context, msg, style).setConfiguration(configuration).show();
    }

    public static Typeface getfont() {
        // Loads a new Typeface from assets on every call and needs the Application instance to
        // exist.
        return Typeface.createFromAsset(getInstance().getAssets(), "ixrebex_fontello.ttf");
    }

    public static Typeface getJonneyFont() {
        return Typeface.createFromAsset(getInstance().getAssets(), "raltetia.ttf");
    }

}
