/*
 * Connects TicketCheckActivity's search bar, result panel and offline banner fields to their
 * views, after the base class binds its own fields. unbind clears those three fields and then the
 * base bindings.
 */
package raltetia.com.accupassmanager.ui.home.qrcamera;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.BaseQRcodeActivity_ViewBinding;

import android.view.View;

import butterknife.internal.Utils;

public class TicketCheckActivity_ViewBinding extends BaseQRcodeActivity_ViewBinding {
  private TicketCheckActivity target;

  public TicketCheckActivity_ViewBinding(TicketCheckActivity target) {
    // With no root view given, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public TicketCheckActivity_ViewBinding(TicketCheckActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredView throws if the id is not in the layout, and names the field in the message.
    target.searchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
    target.validLayout = Utils.findRequiredView(source, R.id.check_valid_result_layout, "field 'validLayout'");
    target.tvOfflineMode = Utils.findRequiredView(source, R.id.tvOfflineMode, "field 'tvOfflineMode'");
  }

  @Override
  public void unbind() {
    TicketCheckActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.validLayout = null;
    target.tvOfflineMode = null;

    super.unbind();
  }
}
