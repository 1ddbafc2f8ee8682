/*
 * Binds the progress bar, the empty icon and the RecyclerView of EventListFragment by id from its
 * root view, and clears those fields in unbind. A second unbind throws IllegalStateException,
 * because the target reference has already been cleared.
 */
package raltetia.com.accupassmanager.ui.eventlist;

import raltetia.com.accupassmanager.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  public EventListFragment_ViewBinding(EventListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the fragment layout.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.emptyIcon = Utils.findRequiredView(source, R.id.event_list_empty, "field 'emptyIcon'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.event_list, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.emptyIcon = null;
    target.listView = null;
  }
}
