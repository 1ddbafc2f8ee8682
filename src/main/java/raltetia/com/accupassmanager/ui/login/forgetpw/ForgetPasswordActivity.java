/*
 * Collects an account name, asks the view model to reset its password, and reacts to the outcome
 * posted on the event bus. A success shows a confirmation dialog whose button closes the screen. A
 * failure shows an invalid-account dialog and leaves the screen open for another try. The view
 * model is created and registered in initCustomViewModel, and its Boolean event is what drives the
 * dialogs here.
 */
package raltetia.com.accupassmanager.ui.login.forgetpw;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrebex.IxrebexTools;

import org.simple.eventbus.Subscriber;

public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	ForgetPasswordViewModel viewModel;
    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        viewModel = new ForgetPasswordViewModel(this);
        viewModel.registerEventBus();
    }

	private static final String TAG = "ForgetPasswordActivity";

	private EditText etAccount;
	private Button btnResetPassword;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_forget_password);
        setTitle(R.string.button_forget_password);
        etAccount = findViewById(R.id.account);
		btnResetPassword = findViewById(R.id.btn_reset_password);
		btnResetPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The text is trimmed first, so input made only of spaces counts as empty.
		String txtAccount = etAccount.getText().toString().trim();
		switch (view.getId()) {
		case R.id.btn_reset_password:
			Boolean mFromOk = true;
			// An empty account marks the field with a required-field error and sends no request.
			mFromOk = mFromOk && txtAccount.length() > 0;
			if (txtAccount.length() == 0)
				etAccount.setError(getString(R.string.valid_required));
			if (mFromOk)
			    viewModel.resetPassword(txtAccount);
			break;
		}
	}

	/**
	 * The tag is shared with the view model's handler; the Boolean parameter type is what
	 * separates this subscriber from the one taking ApiCallResponse.
	 */
	@Subscriber(tag = "COMMAND_V2_RESET_PASSWORD")
	public void onReciver(Boolean success){
		if(success){
		    // The account shown is read again from the field at this moment, so it reflects any
		    // edit made after the request was sent.
		    String text = getString(R.string.reset_password_msg) + System.getProperty("line.separator")  + etAccount.getText().toString().trim();
			IxrebexTools.showOneButtonDialog(
					ForgetPasswordActivity.this,
					getString(R.string.confirm),
                    text,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
		}else{
			// The failure dialog passes no listener, so the screen stays open.
			IxrebexTools.showOneButtonDialog(
					ForgetPasswordActivity.this,
					getString(R.string.oops),
					getString(R.string.error_invalid_account),
					null);
		}
	}

}
