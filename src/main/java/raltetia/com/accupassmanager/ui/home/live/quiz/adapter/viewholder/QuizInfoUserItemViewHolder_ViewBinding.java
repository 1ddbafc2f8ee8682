/*
 * Binds the two view fields of a user row holder from a source view, and fails if either view is
 * missing or of the wrong type. unbind clears both fields again.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.adapter.viewholder;

import raltetia.com.accupassmanager.R;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuizInfoUserItemViewHolder_ViewBinding implements Unbinder {
  private QuizInfoUserItemViewHolder target;

  public QuizInfoUserItemViewHolder_ViewBinding(QuizInfoUserItemViewHolder target, View source) {
    this.target = target;

    target.userIcon = Utils.findRequiredViewAsType(source, R.id.quiz_user_icon, "field 'userIcon'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.quiz_user_name, "field 'userName'", TextView.class);
  }

  @Override
  public void unbind() {
    QuizInfoUserItemViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.userName = null;
  }
}
