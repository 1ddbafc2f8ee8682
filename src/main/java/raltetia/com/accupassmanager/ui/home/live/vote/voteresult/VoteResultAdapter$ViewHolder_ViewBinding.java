/*
 * Connects a VoteResultAdapter.ViewHolder to its row layout. The constructor looks up four views
 * by id in the given row and stores them in the holder's fields. unbind clears those fields again.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.voteresult;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.widget.CircleView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VoteResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoteResultAdapter.ViewHolder target;

  public VoteResultAdapter$ViewHolder_ViewBinding(VoteResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required. A missing view, or one of another type, makes the constructor throw
    // with the quoted field description.
    target.vImage = Utils.findRequiredViewAsType(source, R.id.choice_icon, "field 'vImage'", CircleView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", TextView.class);
    target.vEventTitle = Utils.findRequiredViewAsType(source, R.id.choice_text, "field 'vEventTitle'", TextView.class);
    target.rateTitle = Utils.findRequiredViewAsType(source, R.id.choice_rate, "field 'rateTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteResultAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vImage = null;
    target.check = null;
    target.vEventTitle = null;
    target.rateTitle = null;
  }
}
