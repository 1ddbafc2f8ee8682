/*
 * Shows a swipeable list of quizzes, one row per item in the list given to the constructor. The
 * adapter keeps that list and changes it in place rather than copying it. Each bind hands the row
 * holder the shared click listener first, then the quiz and its position, so the listener must be
 * set before rows appear if taps are to reach it.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.adapter;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.quiz.Quiz;
import raltetia.com.accupassmanager.ui.home.live.quiz.adapter.viewholder.QuizHomeItemViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

public class QuizHomeAdapter  extends RecyclerSwipeAdapter<QuizHomeItemViewHolder>{
    ArrayList<Quiz> quizItems ;
    Context context;
    QuizHomeItemViewHolder.QuizHomeClickListener listener;
    /**
     * The caller's list reference itself is kept, so clear and remove also change the caller's
     * list.
     */
    public QuizHomeAdapter(Context context, ArrayList<Quiz> quizItems) {
        this.quizItems = quizItems;
        this.context = context;

    }
    public void setListener( QuizHomeItemViewHolder.QuizHomeClickListener listener){
        this.listener = listener;
    }
    public  void clear(){
        quizItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public QuizHomeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(parent
                .getContext()).inflate(R.layout.adapter_quiz_home_list_item, parent, false);
        return new QuizHomeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuizHomeItemViewHolder holder, final int position) {
        if(position != quizItems.size()){
            holder.setListener(listener);
            holder.setData(quizItems.get(position));
            holder.setPosition(position);
        }
    }
    @Override
    public int getItemCount() {
        return quizItems.size();
    }

    /**
     * Counts forward to the first quiz whose id matches the argument's, removes that index, then
     * redraws every row rather than animating the one removal.
     */
    public void remove(Quiz quiz) {
        int position = 0;
        for (Quiz itemQuiz : quizItems) {

            if (itemQuiz.getQuizId() == quiz.getQuizId())
                break;
            position ++;
        }
        quizItems.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

}
