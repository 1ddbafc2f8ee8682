/*
 * Finds the RecyclerView with id add_awards_list in a given view and assigns it to the activity's
 * field, failing with an error that names the field if the view is absent or of another type. The
 * one-argument constructor searches the window's decor view. unbind clears the field and its
 * reference to the activity.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.createawards;

import raltetia.com.accupassmanager.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CreateAwardsListActivity_ViewBinding implements Unbinder {
  private CreateAwardsListActivity target;

  public CreateAwardsListActivity_ViewBinding(CreateAwardsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateAwardsListActivity_ViewBinding(CreateAwardsListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_awards_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateAwardsListActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
