/*
 * Shows the voters of one quiz in a list with sticky headers, sharing the view model that
 * QuizHomeActivity keeps in a static field. initCustomViewModel subscribes this screen to the
 * event bus and requests the quiz detail. The result arrives at getQuizInfo through the
 * COMMAND_GET_QUIZ_DETAIL tag and becomes an adapter over the positive and negative users.
 * onCreate only inflates, binds and sets the layout manager, and the isRecived flag stops a
 * repeated result from rebuilding the list.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz.quizinfo;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.quiz.Quiz;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.live.quiz.QuizHomeActivity;
import raltetia.com.accupassmanager.ui.home.live.quiz.QuizHomeViewModel;
import raltetia.com.accupassmanager.ui.home.live.quiz.adapter.QuizInfoAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.simple.eventbus.Subscriber;

public class QuizInfoActivity extends BaseActivity{

    @BindView(R.id.quiz_vote_list)
    RecyclerView voteList;

    QuizHomeViewModel viewModel;
    QuizInfoAdapter adapter;
    boolean isRecived = false;

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        // Reuses the instance QuizHomeActivity stores, so that screen must have created it first
        // or the next line throws a NullPointerException.
        viewModel = QuizHomeActivity.viewModel;
        viewModel.registerEventBus(this);
        viewModel.getQuizDetail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quiz_info);
        ButterKnife.bind(this);
        actionBar.setActionBarTitle(R.string.quiz_title);
        initViews();
        // In fake-data mode the detail is requested a second time; that second result also reaches
        // getQuizInfo and is dropped by the isRecived check.
        if (QuizHomeViewModel.IS_FAKE_DATA){
            viewModel.getQuizDetail();
        }
    }

    private void initViews() {
        voteList.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Subscriber(tag = "COMMAND_GET_QUIZ_DETAIL")
    public void getQuizInfo(Quiz quiz) {
        // Only the first detail result builds the list
        if (isRecived) return;
        isRecived = true;
        adapter = new QuizInfoAdapter(this, quiz, quiz.getPositiveUsers(), quiz.getNegativeUsers());
        voteList.setAdapter(adapter);
        // The header decoration caches header views, so the observer below clears that cache
        // whenever the adapter reports a full change; without it, stale headers would keep
        // drawing.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        voteList.addItemDecoration(headersDecor);
        voteList.addItemDecoration(new DividerDecoration(this));
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
    }

}
