/*
 * Finds the QR image view and the create text by id in the inflated layout and stores them in
 * ShowQRFragment's fields. unbind sets both fields to null, and a second call throws because the
 * first call clears target.
 */
package raltetia.com.accupassmanager.ui.home.showqr;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowQRFragment_ViewBinding implements Unbinder {
  private ShowQRFragment target;

  public ShowQRFragment_ViewBinding(ShowQRFragment target, View source) {
    this.target = target;

    target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.support_qr, "field 'qrcodeView'", ImageView.class);
    target.tvCreateQR = Utils.findRequiredViewAsType(source, R.id.tvCreateQR, "field 'tvCreateQR'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowQRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcodeView = null;
    target.tvCreateQR = null;
  }
}
