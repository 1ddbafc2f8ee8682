/*
 * Looks up the three views of VoteHomeActivity by id, stores them in its fields, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view. Each lookup is
 * required, so a layout lacking one of the ids fails at bind time.
 */
package raltetia.com.accupassmanager.ui.home.live.vote;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VoteHomeActivity_ViewBinding implements Unbinder {
  private VoteHomeActivity target;

  public VoteHomeActivity_ViewBinding(VoteHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoteHomeActivity_ViewBinding(VoteHomeActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.event_list, "field 'listView'", RecyclerView.class);
    target.emptyIcon = Utils.findRequiredView(source, R.id.event_list_empty, "field 'emptyIcon'");
    target.emptyWord = Utils.findRequiredViewAsType(source, R.id.event_list_empty_word, "field 'emptyWord'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteHomeActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyIcon = null;
    target.emptyWord = null;
  }
}
