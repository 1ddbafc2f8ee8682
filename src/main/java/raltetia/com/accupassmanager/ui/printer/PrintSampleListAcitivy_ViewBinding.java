/*
 * Binds PrintSampleListAcitivy's contentLayout by resource id and clears it again in unbind.
 * findRequiredViewAsType throws if the view is missing or is not a LinearLayout.
 */
package raltetia.com.accupassmanager.ui.printer;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrintSampleListAcitivy_ViewBinding implements Unbinder {
  private PrintSampleListAcitivy target;

  public PrintSampleListAcitivy_ViewBinding(PrintSampleListAcitivy target) {
    // This constructor binds against the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public PrintSampleListAcitivy_ViewBinding(PrintSampleListAcitivy target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.print_sample_list_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PrintSampleListAcitivy target = this.target;
    // A second unbind throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
  }
}
