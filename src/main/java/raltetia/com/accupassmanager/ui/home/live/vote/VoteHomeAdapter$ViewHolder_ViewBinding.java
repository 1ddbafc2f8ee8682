/*
 * Fills the three text views of a VoteHomeAdapter row holder from the row view by id, and nulls
 * them on unbind. The lookups are required and typed, so a missing id, or a view that is not a
 * TextView, fails when the holder is built.
 */
package raltetia.com.accupassmanager.ui.home.live.vote;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VoteHomeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VoteHomeAdapter.ViewHolder target;

  public VoteHomeAdapter$ViewHolder_ViewBinding(VoteHomeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.question = Utils.findRequiredViewAsType(source, R.id.vote_question, "field 'question'", TextView.class);
    target.isVotedText = Utils.findRequiredViewAsType(source, R.id.is_voted, "field 'isVotedText'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteHomeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question = null;
    target.isVotedText = null;
    target.arrow = null;
  }
}
