/*
 * Performs the view lookups for ValidResultDialog's bound fields. When ButterKnife.bind creates
 * it, the constructor finds each view by id in the inflated layout, checks its type, assigns it to
 * the dialog, and throws if a required view is missing. unbind sets those fields to null and drops
 * the target.
 */
package raltetia.com.accupassmanager.ui.widget;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ValidResultDialog_ViewBinding implements Unbinder {
  private ValidResultDialog target;

  public ValidResultDialog_ViewBinding(ValidResultDialog target, View source) {
    this.target = target;

    target.validResultImg = Utils.findRequiredViewAsType(source, R.id.valid_result, "field 'validResultImg'", ImageView.class);
    target.ticketUserName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'ticketUserName'", TextView.class);
    target.ticketTitle = Utils.findRequiredViewAsType(source, R.id.tv_ticket_title, "field 'ticketTitle'", TextView.class);
    target.ticketCustomField = Utils.findRequiredViewAsType(source, R.id.tv_ticket_custom_field, "field 'ticketCustomField'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ValidResultDialog target = this.target;
    // Clearing target first makes unbind work only once, so a second call fails at once rather
    // than writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.validResultImg = null;
    target.ticketUserName = null;
    target.ticketTitle = null;
    target.ticketCustomField = null;
    target.confirmBtn = null;
  }
}
