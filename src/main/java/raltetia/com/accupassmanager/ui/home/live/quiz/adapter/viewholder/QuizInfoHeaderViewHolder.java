/*
 * Fills the header row at the top of the quiz details list with the quiz title, creator and vote
 * count. A positive count highlights the up icon and colours the count blue. A count of zero or
 * below highlights the down icon and colours the count grey. The vote click targets are looked up
 * but get no listeners.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.adapter.viewholder;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.quiz.Quiz;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

public class QuizInfoHeaderViewHolder extends BaseViewHolder<Quiz>{
    View downIcon;
    TextView quizCount;
    View upIcon;
    View quizVoteUpClick;
    View quizVoteDownClick;
    TextView quizContent ;
    TextView quizUser ;

    public QuizInfoHeaderViewHolder(View itemView) {
        super(itemView);
        upIcon = itemView.findViewById(R.id.quiz_vote_up);
        downIcon = itemView.findViewById(R.id.quiz_vote_down);
        quizCount = itemView.findViewById(R.id.quiz_count);
        quizVoteUpClick = itemView.findViewById(R.id.quiz_vote_up_click);
        quizVoteDownClick = itemView.findViewById(R.id.quiz_vote_down_click);
        quizContent = itemView.findViewById(R.id.quiz_content);
        quizUser = itemView.findViewById(R.id.quiz_user);
    }


    @Override
    public void setData(final Quiz quiz) {
        quizContent.setText(quiz.getTitle());
        // Uses the same "- creator " form as the quiz list row.
        quizUser.setText("- " +quiz.getCreator() + " " );
        if(quiz.getVoteCount() > 0){
            upIcon.setBackgroundResource(R.drawable.quiz_up_click);
            quizCount.setTextColor(getContext().getResources().getColor(R.color.jonney_blue_light));

        }
        else{
            downIcon.setBackgroundResource(R.drawable.quiz_down_click);
            quizCount.setTextColor(getContext().getResources().getColor(R.color.jonney_b2));

        }

        // The empty-string concatenation makes the count text; an int alone would be taken as a
        // resource id.
        quizCount.setText(""+quiz.getVoteCount());
    }
}
