/*
 * Sets EventListActivity's pager and tabs fields by id lookup under a root view, and unbind sets
 * them back to null; the binding holds the activity only until unbind, which can run once.
 */
package raltetia.com.accupassmanager.ui.eventlist;

import raltetia.com.accupassmanager.R;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.astuetz.PagerSlidingTabStrip;

/**
 * Binds the event list's pager and its tab strip from the decor view. Both are required.
 */
public class EventListActivity_ViewBinding implements Unbinder {
  private EventListActivity target;

  public EventListActivity_ViewBinding(EventListActivity target) {
    // Searching the decor view needs the activity's content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public EventListActivity_ViewBinding(EventListActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    EventListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind throw above.
    this.target = null;

    target.pager = null;
    target.tabs = null;
  }
}
