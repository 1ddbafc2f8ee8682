/*
 * Sends the password-reset request through callAPI. It turns the ApiCallResponse received under
 * the reset tag into a plain success flag, which it posts under the same tag for
 * ForgetPasswordActivity. The error and finish hooks are empty, so no other reaction to these
 * commands happens here.
 */
package raltetia.com.accupassmanager.ui.login.forgetpw;

import raltetia.com.accupassmanager.network.response.ApiCallResponse;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ForgetPasswordViewModel extends BaseViewModel {

    public ForgetPasswordViewModel(BaseActivity mActivity) {
        super(mActivity);
    }

    public void resetPassword(String account) {
        callAPI(apiModule.postRestPassword_V3No40_5(account));
    }

    @Subscriber(tag = "COMMAND_V2_RESET_PASSWORD")
    public void handleResetPasswordCallback(ApiCallResponse response){
        // Reposting only the Boolean keeps the response object out of the activity, which
        // subscribes to this tag with a Boolean parameter.
        EventBus.getDefault().post(response.isSuccessful(), "COMMAND_V2_RESET_PASSWORD");
    }

    @Override
    public void handleCommandError(String event, Bundle response) {

    }

    @Override
    public void handleCommandFinish(String event, Bundle response) {

    }

}
