/*
 * Connects VoteUserListActivity's fields to views in its window. The one-argument constructor uses
 * the window's decor view as the root for the lookup. The two-argument constructor looks up each
 * required view by id and assigns it. unbind sets all six fields back to null.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.voteresult.voteuserlist;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.widget.CircleView;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VoteUserListActivity_ViewBinding implements Unbinder {
  private VoteUserListActivity target;

  public VoteUserListActivity_ViewBinding(VoteUserListActivity target) {
    // The whole window is searched, so views anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public VoteUserListActivity_ViewBinding(VoteUserListActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, makes binding throw with
    // the quoted field description.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.vote_option_layout, "field 'titleLayout'", RelativeLayout.class);
    target.vImage = Utils.findRequiredViewAsType(source, R.id.choice_icon, "field 'vImage'", CircleView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", TextView.class);
    target.vEventTitle = Utils.findRequiredViewAsType(source, R.id.choice_text, "field 'vEventTitle'", TextView.class);
    target.rateTitle = Utils.findRequiredViewAsType(source, R.id.choice_rate, "field 'rateTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteUserListActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleLayout = null;
    target.vImage = null;
    target.check = null;
    target.vEventTitle = null;
    target.rateTitle = null;
  }
}
