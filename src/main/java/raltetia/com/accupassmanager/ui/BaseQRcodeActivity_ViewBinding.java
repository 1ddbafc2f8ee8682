/*
 * Wires the BaseQRcodeActivity fields to views in its layout and routes flash button clicks to
 * openFlash. unbind reverses this and can run only once per binding.
 */
package raltetia.com.accupassmanager.ui;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrebex.camera.common.CameraSourcePreview;
import com.ixrebex.camera.common.GraphicOverlay;

public class BaseQRcodeActivity_ViewBinding implements Unbinder {
  private BaseQRcodeActivity target;

  private View btnFlashView;

  public BaseQRcodeActivity_ViewBinding(BaseQRcodeActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BaseQRcodeActivity_ViewBinding(final BaseQRcodeActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout, so a layout without one of
    // these views fails at bind time.
    target.viewFilter = Utils.findRequiredView(source, R.id.view_filter, "field 'viewFilter'");
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.firePreview, "field 'mScannerView'", CameraSourcePreview.class);
    target.graphicOverlay = Utils.findRequiredViewAsType(source, R.id.fireFaceOverlay, "field 'graphicOverlay'", GraphicOverlay.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_flash, "field 'btnFlash' and method 'openFlash'");
    target.btnFlash = Utils.castView(view, R.id.btn_flash, "field 'btnFlash'", ImageView.class);
    btnFlashView = view;
    // Debounced listener, so rapid repeated taps do not toggle the flash several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFlash();
      }
    });
  }

  @Override
  public void unbind() {
    BaseQRcodeActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFilter = null;
    target.mScannerView = null;
    target.graphicOverlay = null;
    target.btnFlash = null;

    // Detaching the listener drops its reference to the activity.
    btnFlashView.setOnClickListener(null);
    btnFlashView = null;
  }
}
