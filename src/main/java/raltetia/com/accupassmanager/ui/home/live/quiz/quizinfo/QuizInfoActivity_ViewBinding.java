/*
 * Looks up the vote list RecyclerView by id and assigns it to the activity; unbind clears that
 * field and the stored target.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.quizinfo;

import raltetia.com.accupassmanager.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class QuizInfoActivity_ViewBinding implements Unbinder {
  private QuizInfoActivity target;

  public QuizInfoActivity_ViewBinding(QuizInfoActivity target) {
    // With no view given, the search runs over the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuizInfoActivity_ViewBinding(QuizInfoActivity target, View source) {
    this.target = target;

    target.voteList = Utils.findRequiredViewAsType(source, R.id.quiz_vote_list, "field 'voteList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuizInfoActivity target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voteList = null;
  }
}
