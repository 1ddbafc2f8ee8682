/*
 * Wires QRSettingFragment's views. The constructor finds each required view by id in the inflated
 * layout, stores it in the fragment's fields and attaches a debounced click listener that calls
 * onOfflineSyncClicked. unbind later clears those fields and removes that listener.
 */
package raltetia.com.accupassmanager.ui.home.setting;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QRSettingFragment_ViewBinding implements Unbinder {
  private QRSettingFragment target;

  private View view7f0901f4;

  public QRSettingFragment_ViewBinding(final QRSettingFragment target, View source) {
    this.target = target;

    target.swOffline = Utils.findRequiredViewAsType(source, R.id.swOffline, "field 'swOffline'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.vOfflineUpload, "field 'vOfflineUpload' and method 'onOfflineSyncClicked'");
    target.vOfflineUpload = view;
    // Kept here so that unbind can detach the click listener after the fragment's own field has
    // been cleared.
    view7f0901f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOfflineSyncClicked();
      }
    });
    target.tvNeedSyncCount = Utils.findRequiredViewAsType(source, R.id.tvNeedSyncCount, "field 'tvNeedSyncCount'", TextView.class);
  }

  @Override
  public void unbind() {
    QRSettingFragment target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swOffline = null;
    target.vOfflineUpload = null;
    target.tvNeedSyncCount = null;

    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
  }
}
