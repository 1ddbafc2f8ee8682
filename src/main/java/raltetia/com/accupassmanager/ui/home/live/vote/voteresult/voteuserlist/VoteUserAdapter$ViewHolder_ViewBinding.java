/*
 * Connects a VoteUserAdapter.ViewHolder to its row by looking up the single required text view by
 * id. unbind clears that field again.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.voteresult.voteuserlist;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VoteUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoteUserAdapter.ViewHolder target;

  public VoteUserAdapter$ViewHolder_ViewBinding(VoteUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookup: a missing view, or one that is not a TextView, makes binding throw with the
    // quoted field description.
    target.voter = Utils.findRequiredViewAsType(source, R.id.user_data, "field 'voter'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteUserAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voter = null;
  }
}
