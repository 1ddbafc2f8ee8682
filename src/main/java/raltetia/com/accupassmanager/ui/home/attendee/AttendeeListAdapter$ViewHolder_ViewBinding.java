/*
 * Connects an AttendeeListAdapter.ViewHolder's five view fields to the views with matching ids
 * inside the row's source view, and clears those fields again on unbind.
 */
package raltetia.com.accupassmanager.ui.home.attendee;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AttendeeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendeeListAdapter.ViewHolder target;

  public AttendeeListAdapter$ViewHolder_ViewBinding(AttendeeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the row layout, and the AsType variants
    // also check the view's class, so a layout change must keep these ids and widget types.
    target.vRow = Utils.findRequiredView(source, R.id.myticket_row, "field 'vRow'");
    target.vHeading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'vHeading'", TextView.class);
    target.vSubheading = Utils.findRequiredViewAsType(source, R.id.subheading, "field 'vSubheading'", TextView.class);
    target.vStatus = Utils.findRequiredViewAsType(source, R.id.ticket_status, "field 'vStatus'", ImageView.class);
    target.vCreatDate = Utils.findRequiredViewAsType(source, R.id.tcreatedate, "field 'vCreatDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AttendeeListAdapter.ViewHolder target = this.target;
    // Unbinding works only once: the target reference is dropped first, so a second call reaches
    // this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRow = null;
    target.vHeading = null;
    target.vSubheading = null;
    target.vStatus = null;
    target.vCreatDate = null;
  }
}
