/*
 * Binds the result header's views into the activity's annotated fields by id and clears them on
 * unbind. ButterKnife.bind(this, headLayout) uses the two-argument constructor with the header as
 * its source. Each lookup is required, so a missing id fails at bind time.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.voteresult;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VoteQuestionResultActivity_ViewBinding implements Unbinder {
  private VoteQuestionResultActivity target;

  public VoteQuestionResultActivity_ViewBinding(VoteQuestionResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoteQuestionResultActivity_ViewBinding(VoteQuestionResultActivity target, View source) {
    this.target = target;

    // All five views are looked up under the same source, so they must all be in that layout.
    target.voteChat = Utils.findRequiredViewAsType(source, R.id.vote_chat, "field 'voteChat'", WebView.class);
    target.voteChatEmpty = Utils.findRequiredView(source, R.id.vote_chat_empty, "field 'voteChatEmpty'");
    target.voteQuestionText = Utils.findRequiredViewAsType(source, R.id.vote_question, "field 'voteQuestionText'", TextView.class);
    target.belowBg = Utils.findRequiredView(source, R.id.below_bg, "field 'belowBg'");
    target.title = Utils.findRequiredView(source, R.id.vote_title, "field 'title'");
  }

  @Override
  public void unbind() {
    VoteQuestionResultActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voteChat = null;
    target.voteChatEmpty = null;
    target.voteQuestionText = null;
    target.belowBg = null;
    target.title = null;
  }
}
