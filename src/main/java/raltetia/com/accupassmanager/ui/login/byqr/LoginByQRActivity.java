/*
 * Scans a QR code through the base scanning screen, checks that the text has the expected two-part
 * form, and passes it to the login view model shared from LoginActivity. A successful login event
 * on the bus closes this screen with a login-done result for the caller that started it through
 * start(). initCustomViewModel reads LoginActivity.loginViewModel, so it relies on that static
 * field being set before this screen is created.
 */
package raltetia.com.accupassmanager.ui.login.byqr;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.ui.BaseQRcodeActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.login.LoginActivity;
import raltetia.com.accupassmanager.ui.login.LoginViewModel;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrebex.IxrebexTools;

import org.simple.eventbus.Subscriber;

public class LoginByQRActivity extends BaseQRcodeActivity{

    LoginViewModel viewModel;

    public static void start(AppCompatActivity context){
        Intent intent = new Intent();
        intent.setClass(context, LoginByQRActivity.class);
        // The result comes back under REQUEST_LOGIN_OUT, so the calling activity can tell this
        // screen apart in onActivityResult.
        context.startActivityForResult(intent, REQUEST_LOGIN_OUT);
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBar.setActionBarTitle(getString(R.string.login_by_qr_title));
    }

    @Subscriber(tag = "BUS_DO_LOGIN")
    private void loginDone(Boolean success) {
        if(success){
            setResult(RESUILT_LOGIN_DONE);
            finish();
        }
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        // This is the same view model instance LoginActivity uses, so login results posted by it
        // reach this screen once it is registered.
        viewModel = LoginActivity.loginViewModel;
        viewModel.registerEventBus(this);
    }

    @Override
    public void handleScannedResult(String result) {
        // Codes that fail the shape check never reach the server; the user sees an error crouton
        // instead.
        if (checkQR(result))
            viewModel.doQRCodeLogin(result);
        else
            IxrebexTools.showCrouton(this, "Fail auth QRcode", Constants.Crouton.CROUTON_ERROR);
    }

    /**
     * For example, "a&=b" splits into two parts and passes, "a&=b&=c" splits into three and fails,
     * and "a&=" fails because String.split drops trailing empty strings and leaves one part.
     */
    private boolean checkQR(String QR) {
        if (!QR.contains("&="))
            return false;
        if (TextUtils.isEmpty(QR))
            return false;
        if (QR.contains("&="))
            if (QR.split("&=").length != 2)
                return false;
        return true;
    }
}
