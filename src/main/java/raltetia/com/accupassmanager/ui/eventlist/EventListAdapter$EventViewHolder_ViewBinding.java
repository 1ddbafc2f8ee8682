/*
 * Binds the six views of one event row by id from the given source view into an
 * EventListAdapter.EventViewHolder, and clears those fields again in unbind. unbind may run only
 * once: a second call throws IllegalStateException, because the target reference has already been
 * cleared.
 */
package raltetia.com.accupassmanager.ui.eventlist;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventListAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private EventListAdapter.EventViewHolder target;

  public EventListAdapter$EventViewHolder_ViewBinding(EventListAdapter.EventViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row layout or if the view has a
    // different type.
    target.vEventTitle = Utils.findRequiredViewAsType(source, R.id.event_title, "field 'vEventTitle'", TextView.class);
    target.vHeading_icon = Utils.findRequiredViewAsType(source, R.id.heading_icon, "field 'vHeading_icon'", TextView.class);
    target.vHeading = Utils.findRequiredViewAsType(source, R.id.heading, "field 'vHeading'", TextView.class);
    target.vSubheading_icon = Utils.findRequiredViewAsType(source, R.id.subheading_icon, "field 'vSubheading_icon'", TextView.class);
    target.vSubheading = Utils.findRequiredViewAsType(source, R.id.subheading, "field 'vSubheading'", TextView.class);
    target.vNeedUpload = Utils.findRequiredView(source, R.id.vNeedUpload, "field 'vNeedUpload'");
  }

  @Override
  public void unbind() {
    EventListAdapter.EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vEventTitle = null;
    target.vHeading_icon = null;
    target.vHeading = null;
    target.vSubheading_icon = null;
    target.vSubheading = null;
    target.vNeedUpload = null;
  }
}
