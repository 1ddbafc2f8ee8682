/*
 * Carries out the three login paths. Email and Facebook logins call the API, and QR content is
 * decoded locally. Server results reach the @Subscriber handlers: a granted email or Facebook
 * login stores the access token and requests user info, and handleGetUserInfo stores the user as
 * type 1 and posts BUS_DO_LOGIN. A QR login stores a type 2 user and posts BUS_DO_LOGIN directly.
 * Refused logins post BUS_DO_LOGIN_FAIL or BUS_DO_LOGIN_FAIL_FB, which LoginActivity handles.
 */
package raltetia.com.accupassmanager.ui.login;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.user.LoginByEmail;
import raltetia.com.accupassmanager.model.user.User;
import raltetia.com.accupassmanager.network.request.PostLoginByEmailRequest;
import raltetia.com.accupassmanager.network.request.PostLoginByFbRequest;
import raltetia.com.accupassmanager.network.response.FacebookAccountResponse;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.ixrebex.CrashlyticsTools;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class LoginViewModel extends BaseViewModel {
    User baseUser;
    private static final boolean IS_USERID = false;
    private static final boolean IS_FACEBOOK = true;

    public LoginViewModel(BaseActivity act) {
        super(act);
    }

    public void doIDLogin(String email, String password) {
        PostLoginByEmailRequest postLoginByEmailRequest = new PostLoginByEmailRequest()
                .setAccount(email)
                .setPassword(password);
        Toast.makeText(act, "do ID Login", Toast.LENGTH_SHORT).show();
        callAPI(apiModule.postLoginByEmail_V3No10(postLoginByEmailRequest));
    }

    public void onFacebookComplete(String userId, String oauthToken) {
        // Only the token and user id carry data, and the signed request and expiry are sent as
        // empty strings.
        PostLoginByFbRequest request = new PostLoginByFbRequest().setAccesstoken(oauthToken).setUserid(userId).setSignedrequest("").setExpiresin("");
        Toast.makeText(act, "call Login By FB api", Toast.LENGTH_SHORT).show();
        callAPI(apiModule.postLoginByFb_V3No10(request));
    }

    public void doQRCodeLogin(String content) {
        String decrypt = Constants.QRCodeDecrypt;
        String encrypt = Constants.QRCodeEncrypt;
        // A null string, or one without the "&=" separator, returns silently with nothing stored
        // or posted. For example, "ab&=cd" gives the token part "ab" and the event part "cd", and
        // anything after a second separator is ignored.
        if (content == null)
            return;
        String[] accesstokenAndEventId = content.split("&=");
        if (accesstokenAndEventId.length < 2)
            return;

        StringBuilder theOriginalString = new StringBuilder();
        // Each character is replaced by the decrypt character at the position where it appears in
        // encrypt; a character at index 3 of encrypt becomes decrypt.charAt(3). A character
        // missing from encrypt, or past decrypt's length, aborts the whole login before anything
        // is stored.
        for (char c : accesstokenAndEventId[0].toCharArray()) {
            int index = encrypt.indexOf(c);
            if (index < 0 || index >= decrypt.length())
                return;
            theOriginalString.append(decrypt.charAt(index));
        }
        StringBuilder theEventsId = new StringBuilder();
        for (char c : accesstokenAndEventId[1].toCharArray()) {
            int index = encrypt.indexOf(c);
            if (index < 0 || index >= decrypt.length())
                return;
            theEventsId.append(decrypt.charAt(index));
        }
        // Token and user are stored before the post, because the BUS_DO_LOGIN handler reads
        // getBaseUser().getUserType() straight away.
        RaltetiaApplication.getInstance().setAccess_token(theOriginalString.toString());
        User user = new User();
        // Type 2 makes LoginActivity fetch event lists instead of opening the event list screen.
        user.setUserType(2);
        user.setUsername("Supporter");
        user.setEventId(theEventsId.toString());
        RaltetiaApplication.getInstance().setBaseUser(user);
        EventBus.getDefault().post(true, "BUS_DO_LOGIN");
    }

    @Override
    public void handleCommandFinish(String commandId, Bundle extras) {

    }

    @Override
    public void handleCommandError(String commandId, Bundle extras) {

    }

    @Subscriber(tag = "COMMAND_V2_NO2_LOGIN_FB")
    public void handleLoginFB(FacebookAccountResponse response) {
        Toast.makeText(act, response.getMsg(), Toast.LENGTH_SHORT).show();
        // A granted response stores the token and then requests user info, which completes the
        // login in handleGetUserInfo.
        if (response.getGranted()) {
            RaltetiaApplication.getInstance().setAccess_token(response.getOauthToken());
            callAPI(apiModule.getUserInfo_V2No1_1());
        } else {
            // A failure is reported only when neither phone nor email exists and the message lacks
            // that phrase. Otherwise only the toast is shown and the Facebook session is kept.
            if (!response.getPhoneExist() && !response.getEmailExist() && !response.getMsg().contains("Looks like this ")) {
                EventBus.getDefault().post(false, "BUS_DO_LOGIN_FAIL_FB");
                LoginManager.getInstance().logOut();
            }
        }
    }

    @Subscriber(tag = "COMMAND_V2_NO2_LOGIN")
    private void handleLogin(LoginByEmail response) {
        // A refusal posts false, so LoginActivity shows the error and restores its buttons.
        if (!response.granted) {
            EventBus.getDefault().post(false, "BUS_DO_LOGIN_FAIL");
        } else {

            RaltetiaApplication.getInstance().setAccess_token(response.oauth_token);
            Toast.makeText(act, "get User Info", Toast.LENGTH_SHORT).show();
            callAPI(apiModule.getUserInfo_V2No1_1());
            // The Facebook session is cleared on the email path too.
            LoginManager.getInstance().logOut();
        }
    }

    @Subscriber(tag = "COMMAND_V2_NO4_GET_ME_INFO")
    private void handleGetUserInfo(User baseUser) {
        Toast.makeText(act, "get User Info success", Toast.LENGTH_SHORT).show();
        // Every user-info response becomes type 1, so email and Facebook logins route the same
        // way.
        baseUser.setUserType(1);
        // Username, password and the crash-reporting ids are set only when the baseUser field is
        // non-null. Otherwise the fetched user is stored as it came.
        if (this.baseUser != null) {
            baseUser.setUsername(this.baseUser.getUsername());
            baseUser.setPassword(this.baseUser.getPassword());
            CrashlyticsTools.setUserId(baseUser.getUserId());
            CrashlyticsTools.setUserName(baseUser.getName().trim());
        }
        // The user is stored before the post, because the BUS_DO_LOGIN handler reads its type at
        // once.
        RaltetiaApplication.getInstance().setBaseUser(baseUser);
        LoginManager.getInstance().logOut();
        EventBus.getDefault().post(true, "BUS_DO_LOGIN");
    }

}
