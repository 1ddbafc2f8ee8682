/*
 * Binds the activity's allLayout and pb fields to views with matching ids, and nulls them again on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * already be set.
 */
package raltetia.com.accupassmanager.ui.home.attendee.ticketinfo;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TicketInfoActivity_ViewBinding implements Unbinder {
  private TicketInfoActivity target;

  public TicketInfoActivity_ViewBinding(TicketInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketInfoActivity_ViewBinding(TicketInfoActivity target, View source) {
    this.target = target;

    target.allLayout = Utils.findRequiredViewAsType(source, R.id.all_layout, "field 'allLayout'", LinearLayout.class);
    target.pb = Utils.findRequiredView(source, R.id.pb, "field 'pb'");
  }

  @Override
  public void unbind() {
    TicketInfoActivity target = this.target;
    // Each binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allLayout = null;
    target.pb = null;
  }
}
