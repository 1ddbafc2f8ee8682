/*
 * ButterKnife binding for LoginActivity: it finds the required views by id, assigns them to the
 * activity's fields and wires three click handlers, and unbind undoes all of it. The one-argument
 * constructor uses the window's decor view as the search root. Each lookup through
 * Utils.findRequiredView throws if the id is missing from the layout. The click listeners are
 * DebouncingOnClickListener instances, so taps in quick succession are collapsed into one call.
 */
package raltetia.com.accupassmanager.ui.login;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields, and set to null there to mark the binding
   * as released.
   */
  private LoginActivity target;
  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewLoginButton;
  private View viewForgetPassword;
  private View viewLoginByQr;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.imgLogin = Utils.findRequiredView(source, R.id.imgLogin, "field 'imgLogin'");
    target.pbLogin = Utils.findRequiredView(source, R.id.pbLogin, "field 'pbLogin'");
    target.llButton = Utils.findRequiredView(source, R.id.llButton, "field 'llButton'");
    target.authButton = Utils.findRequiredViewAsType(source, R.id.facebook_login, "field 'authButton'", LoginButton.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_button, "method 'idLogin'");
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.idLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_qr, "method 'toLoginByQR'");
    viewLoginByQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toLoginByQR();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogin = null;
    target.pbLogin = null;
    target.llButton = null;
    target.authButton = null;
    target.usernameEditText = null;
    target.passwordEditText = null;

    // Removing the listeners drops their references to the activity.
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewLoginByQr.setOnClickListener(null);
    viewLoginByQr = null;
  }
}
