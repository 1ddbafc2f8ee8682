/*
 * Shows one voter in the quiz details list as a round avatar and a name. A row without a user id
 * shows centred text only. The adapter also uses this holder for the sticky section headers.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.adapter.viewholder;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.quiz.QuizUser;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewHolder;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.GlideHelp;

import de.hdodenhof.circleimageview.CircleImageView;

public class QuizInfoUserItemViewHolder extends BaseViewHolder<QuizUser> {
    @BindView(R.id.quiz_user_icon)
    CircleImageView userIcon;

    @BindView(R.id.quiz_user_name)
    TextView userName;

    public QuizInfoUserItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(itemView);
        // The fields are assigned here by looking them up in the row view.
        userIcon = itemView.findViewById(R.id.quiz_user_icon);
        userName = itemView.findViewById(R.id.quiz_user_name);
    }

    @Override
    public void setData(final QuizUser quizUser) {


        // TextUtils.isEmpty treats both null and "" as empty. Gravity is set in both branches
        // because a recycled view keeps its earlier value.
        if (TextUtils.isEmpty(quizUser.getUserId())) {
            userIcon.setVisibility(View.GONE);
            userName.setGravity(Gravity.CENTER);
            userName.setText(quizUser.getName());
        } else {
            userIcon.setVisibility(View.VISIBLE);
            // The default profile drawable shows while the photo loads and replaces it if loading
            // fails.
            GlideHelp.getGlide(itemView.getContext(), quizUser.getPhotoUrl())
                    .error(R.drawable.user_profile_post_default)
                    .placeholder(R.drawable.user_profile_post_default)
                    .fitCenter()
                    .into(userIcon);

            userName.setText(quizUser.getName());
            userName.setGravity(Gravity.LEFT);
        }

    }
}
