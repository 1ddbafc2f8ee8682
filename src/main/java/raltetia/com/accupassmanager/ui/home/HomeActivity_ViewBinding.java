/*
 * Looks up HomeActivity's tab host and pager by id when constructed and nulls both on unbind. The
 * one-argument constructor uses the window's decor view as the search root.
 */
package raltetia.com.accupassmanager.ui.home;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.widget.NonSwipeableViewPager;

import android.view.View;

import androidx.fragment.app.FragmentTabHost;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the view is missing or of another type, so a
    // layout change shows up at bind time.
    target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'mTabHost'", FragmentTabHost.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", NonSwipeableViewPager.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabHost = null;
    target.pager = null;
  }
}
