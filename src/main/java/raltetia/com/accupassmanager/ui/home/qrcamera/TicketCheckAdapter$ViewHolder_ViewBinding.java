/*
 * Fills the five view fields of a TicketCheckAdapter row holder from its inflated row and clears
 * them on unbind. The row itself is looked up as a plain View, and the other four views are looked
 * up with a type check for TextView or ImageView.
 */
package raltetia.com.accupassmanager.ui.home.qrcamera;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TicketCheckAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketCheckAdapter.ViewHolder target;

  public TicketCheckAdapter$ViewHolder_ViewBinding(TicketCheckAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vRow = Utils.findRequiredView(source, R.id.myticket_row, "field 'vRow'");
    // findRequiredViewAsType throws if the view is missing or is not the stated class, and names
    // the field in the message.
    target.vHeading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'vHeading'", TextView.class);
    target.vSubheading = Utils.findRequiredViewAsType(source, R.id.subheading, "field 'vSubheading'", TextView.class);
    target.vStatus = Utils.findRequiredViewAsType(source, R.id.ticket_status, "field 'vStatus'", ImageView.class);
    target.vCreatDate = Utils.findRequiredViewAsType(source, R.id.tcreatedate, "field 'vCreatDate'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketCheckAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRow = null;
    target.vHeading = null;
    target.vSubheading = null;
    target.vStatus = null;
    target.vCreatDate = null;
  }
}
