/*
 * Binds the fragment's view fields by ButterKnife: the constructor finds each view by id in the
 * inflated layout and assigns it to the fragment, failing when a required view is missing or has
 * the wrong type. unbind nulls the same fields.
 */
package raltetia.com.accupassmanager.ui.home.attendee;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AttendeeListFragment_ViewBinding implements Unbinder {
  private AttendeeListFragment target;

  public AttendeeListFragment_ViewBinding(AttendeeListFragment target, View source) {
    this.target = target;

    target.pb = Utils.findRequiredView(source, R.id.pb, "field 'pb'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'recyclerView'", RecyclerView.class);
    target.tvOfflineMode = Utils.findRequiredView(source, R.id.tvOfflineMode, "field 'tvOfflineMode'");
    target.spFilter = Utils.findRequiredViewAsType(source, R.id.spFilter, "field 'spFilter'", Spinner.class);
  }

  @Override
  public void unbind() {
    AttendeeListFragment target = this.target;
    // A second call to unbind throws because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pb = null;
    target.searchView = null;
    target.recyclerView = null;
    target.tvOfflineMode = null;
    target.spFilter = null;
  }
}
