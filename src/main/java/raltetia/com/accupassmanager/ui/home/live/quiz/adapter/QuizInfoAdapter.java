/*
 * Lists the users who voted on one quiz, below a header row for the quiz itself, grouped under
 * sticky section headers for positive and negative voters. Row 0 holds a blank QuizUser whose slot
 * is bound to the quiz instead. Positive voters follow, then negative voters, and an empty group
 * is replaced by one placeholder row carrying a message. dividPostion marks the first negative
 * row, and getHeaderId uses it to assign each row to a section.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.adapter;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.quiz.Quiz;
import raltetia.com.accupassmanager.model.quiz.QuizUser;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewHolder;
import raltetia.com.accupassmanager.ui.home.attendee.BaseRecyclerArrayAdapter;
import raltetia.com.accupassmanager.ui.home.live.quiz.adapter.viewholder.QuizInfoHeaderViewHolder;
import raltetia.com.accupassmanager.ui.home.live.quiz.adapter.viewholder.QuizInfoUserItemViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class QuizInfoAdapter extends BaseRecyclerArrayAdapter<QuizUser, BaseViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Index of the first negative row; it starts at 1 to count the quiz row. With 3 positive users
     * it becomes 1 + 3 = 4, so rows 1 to 3 are positive and rows 4 onward are negative; with no
     * positive users it becomes 2.
     */
    int dividPostion = 1;

    Quiz quiz;
    Context context;

    public QuizInfoAdapter(Context context, Quiz quiz, ArrayList<QuizUser> positvieUsers , ArrayList<QuizUser> negativeUsers) {
        // Reserves position 0 for the quiz header, so it must be added before any users.
        add(new QuizUser());
        this.quiz = quiz;
        // context must be set before handleUserCount, which reads the placeholder strings through
        // it.
        this.context = context;
        handleUserCount(positvieUsers, negativeUsers);
        // an empty positive list still takes one row for its placeholder
        dividPostion += positvieUsers.size() == 0 ? 1 : positvieUsers.size();
    }

    /**
     * Appends the positive group, then the negative group; an empty group gets a single QuizUser
     * that has only its name set.
     */
    private void handleUserCount(ArrayList<QuizUser> positvieUsers, ArrayList<QuizUser> negativeUsers) {

        if (positvieUsers.size() == 0) {
            QuizUser quizUser = new QuizUser();
            quizUser.setName(context.getResources().getString(R.string.quiz_no_any_positive));
            add(quizUser);
        } else
            addAll(positvieUsers);


        if (negativeUsers.size() == 0) {
            QuizUser quizUser = new QuizUser();
            quizUser.setName(context.getResources().getString(R.string.quiz_no_any_negative));
            add(quizUser);
        } else
            addAll(negativeUsers);


    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // viewType is the layout resource id returned by getItemViewType, so it is inflated
        // directly and also chooses the holder class.
        view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.adapter_quiz_info_header) {
            return new QuizInfoHeaderViewHolder(view);
        } else {
            return new QuizInfoUserItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position != getItemCount()) {
            if (position == 0) {
                // Position 0 is bound to the quiz, not to the blank QuizUser stored there.
                holder.setData(quiz);
                holder.setPosition(position);
            } else {
                holder.setData(getItem(position));
                holder.setPosition(position);
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // With dividPostion 4, positions 1 to 3 return 1 (positive section) and positions 4 and up
        // return 0 (negative section). Position 0, the quiz row, returns -1, which differs from
        // both sections.
        if (position < dividPostion && position >= 1) {
            return 1;
        } else if (position >= dividPostion) {
            return 0;
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_quiz_info_user_header, parent, false);
        return new QuizInfoUserItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView headText = holder.itemView.findViewById(R.id.quiz_info_title);
        View voteIcon = holder.itemView.findViewById(R.id.quiz_vote);
        // Any header id other than 1 takes the negative branch.
        if(getHeaderId(position) == 1){
            holder.itemView.setVisibility(View.VISIBLE);
            headText.setText(context.getString(R.string.quiz_positive));
            voteIcon.setBackgroundResource(R.drawable.quiz_up);
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            headText.setText(context.getString(R.string.quiz_negative));
            voteIcon.setBackgroundResource(R.drawable.quiz_down);
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return R.layout.adapter_quiz_info_header;
        else
            return R.layout.adapter_quiz_info_user_item;

    }
}
