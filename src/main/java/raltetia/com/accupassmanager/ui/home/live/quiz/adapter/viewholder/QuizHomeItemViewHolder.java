/*
 * Binds one quiz into a swipeable list row showing its title, creator, vote count and up/down
 * icons, plus a delete button revealed by swiping. setData replaces every click listener on each
 * bind, so the quiz each listener captures is the one the recycled row currently shows. Taps on
 * the row, the title and delete go to the QuizHomeClickListener, which the adapter passes in
 * before setData. The vote up and down targets only write a debug log.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.adapter.viewholder;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.quiz.Quiz;
import raltetia.com.accupassmanager.ui.OnOneOffClickListener;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.ixrebex.JKLog;

public class QuizHomeItemViewHolder extends BaseViewHolder<Quiz> {
     /**
      * Clicks on the row, title or delete call this without a null check, so it must be set before
      * the user can tap.
      */
     QuizHomeClickListener listener;
     TextView quizContent ;
     TextView quizUser ;
     SwipeLayout layout;
     View downIcon;
     TextView quizCount;
     View upIcon;
     View quizVoteUpClick;
     View quizVoteDownClick;
     TextView del;
     View contentLayout;

    public QuizHomeItemViewHolder(View itemView) {
        super(itemView);
        layout = itemView.findViewById(R.id.swipe_layout);
        contentLayout = itemView.findViewById(R.id.content_layout);
        del = itemView.findViewById(R.id.quiz_del);
        upIcon = itemView.findViewById(R.id.quiz_vote_up);
        downIcon = itemView.findViewById(R.id.quiz_vote_down);
        quizCount = itemView.findViewById(R.id.quiz_count);
        quizVoteUpClick = itemView.findViewById(R.id.quiz_vote_up_click);
        quizVoteDownClick = itemView.findViewById(R.id.quiz_vote_down_click);
        quizContent = itemView.findViewById(R.id.quiz_content);
        quizUser = itemView.findViewById(R.id.quiz_user);
    }
    public void setListener(QuizHomeClickListener listener){
        this.listener = listener;
    }
    @Override
    public void setData(final Quiz quiz){
        // The whole row and the title text both report an item click with the bound quiz.
        itemView.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSClick(View view) {
                listener.onItemClick(quiz);
            }
        });
        quizContent.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSClick(View view) {
                listener.onItemClick(quiz);
            }
        });
        del.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSClick(View view) {
                listener.onDelete(quiz);

            }
        });
        quizContent.setText(quiz.getTitle());
        // The creator is shown with a leading dash and trailing space, e.g. "abc" becomes "- abc
        // ".
        quizUser.setText("- " +quiz.getCreator() + " " );
        // A count above zero highlights the up icon in blue; zero or below highlights the down
        // icon in grey. The other icon is reset, as a recycled row may have it highlighted.
        if(quiz.getVoteCount() > 0){
            upIcon.setBackgroundResource(R.drawable.quiz_up_click);
            downIcon.setBackgroundResource(R.drawable.quiz_down);
            quizCount.setTextColor(getContext().getResources().getColor(R.color.jonney_blue_light));

        }
        else{
            downIcon.setBackgroundResource(R.drawable.quiz_down_click);
            upIcon.setBackgroundResource(R.drawable.quiz_up);
            quizCount.setTextColor(getContext().getResources().getColor(R.color.jonney_b2));

        }

        quizVoteUpClick.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSClick(View view) {
                JKLog.d("","quizVoteUpClick");
            }
        });
        quizVoteDownClick.setOnClickListener(new OnOneOffClickListener() {
            @Override
            public void onSClick(View view) {
                JKLog.d("","quizVoteDownClick");
            }
        });
        // Concatenating with an empty string turns the count into text, e.g. 5 gives "5". An int
        // passed alone to setText would be read as a string resource id.
        quizCount.setText(""+quiz.getVoteCount());
        // LayDown keeps the revealed delete view still beneath while the content slides over it.
        layout.setShowMode(SwipeLayout.ShowMode.LayDown);


    }
    /**
     * Callbacks for a tapped row and a tapped delete button; each receives the quiz bound to that
     * row.
     */
    public interface  QuizHomeClickListener{
        public void onItemClick(Quiz quiz);
        public void onDelete(Quiz quiz);
    }

}
