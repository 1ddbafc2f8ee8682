/*
 * Shows the quizzes of one event and lets the user open, refresh, inspect and delete them through
 * a QuizHomeViewModel kept in a static field. The view model starts loading when it is built and
 * posts results on the event bus under command tags. The @Subscriber methods here react by
 * switching between an empty-state panel and the RecyclerView list. A false load result shows a
 * prompt whose button asks the view model to open a quiz, and success on that reloads. A teaching
 * dialog, remembered in spInfo, comes before the first non-empty list.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.model.quiz.Quiz;
import raltetia.com.accupassmanager.ui.OnOneOffClickListener;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.live.quiz.adapter.QuizHomeAdapter;
import raltetia.com.accupassmanager.ui.home.live.quiz.adapter.viewholder.QuizHomeItemViewHolder;
import raltetia.com.accupassmanager.ui.home.live.quiz.quizinfo.QuizInfoActivity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.simple.eventbus.Subscriber;

public class QuizHomeActivity extends BaseActivity implements QuizHomeItemViewHolder.QuizHomeClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so the instance is reachable from other classes and outlives this activity object;
     * it is replaced each time initCustomViewModel runs.
     */
    public static QuizHomeViewModel viewModel;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.quiz_home_list)
    RecyclerView quizList;
    @BindView(R.id.quiz_count)
    TextView quizCount;

    @BindView(R.id.list_empty)
    View emptyView;
    @BindView(R.id.empty_icon)
    View emptyIcon;
    @BindView(R.id.empty_word)
    TextView emptyWord;
    @BindView(R.id.empty_btn)
    Button emptyBtn;

    QuizHomeAdapter adapter;
    /**
     * Set when a pull-to-refresh starts and cleared when its delayed reload runs, so at most one
     * delayed reload is pending at a time.
     */
    boolean mIsReSearch = false;

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        viewModel = new QuizHomeViewModel(this);
        // Passes this activity so that the tagged posts reach the @Subscriber methods below.
        viewModel.registerEventBus(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_quiz_home);
        ButterKnife.bind(this);
        initActionBar();
        // The prompt with its open button is shown until the first load result arrives.
        setEmptyView(true);
        initList();

        // In fake-data mode the load finishes at once, so its result is applied here directly,
        // after the views are bound.
        if (QuizHomeViewModel.IS_FAKE_DATA) {
            getQuiz(true);
        }
    }


    private void initActionBar() {
        actionBar.setActionBarTitle(R.string.quiz_title);
        actionBar.setActionBarRightItem("\ua01b", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.getQuizs();
            }
        });


    }

    private void initList() {
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        quizList.setLayoutManager(llm);
    }

    @Subscriber(tag = "COMMAND_GET_QUIZS")
    public void getQuiz(boolean isFinish) {
        if (isFinish) {
            if (viewModel.getmQuizs().size() == 0) {
                setEmptyView(false);
            } else {
                // Defaults to false, so the first non-empty load shows the dialog until its button
                // has been pressed once.
                boolean delIsTaught = spInfo.getBoolean("QUIZ_DEL_TEACH", false);
                if (!delIsTaught)
                    showTeachView();
                else
                    showList();
            }

        } else {
            setEmptyView(true);
        }
    }

    private void showTeachView() {
        // Not cancelable, so the dialog closes only through its button, which both saves the flag
        // and shows the list.
        new AlertDialog.Builder(QuizHomeActivity.this)
                .setView(LayoutInflater.from(QuizHomeActivity.this).inflate(R.layout.dialog_quiz_teach, null, false))
                .setCancelable(false)
                .setNegativeButton(R.string.quiz_delete_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        spInfo.putBoolean("QUIZ_DEL_TEACH", true);
                        showList();
                    }
                })
                .show();
    }

    /**
     * Each call builds a new adapter over the view model's current list. Pull-to-refresh is
     * connected only here, so it works only after a list has been shown.
     */
    private void showList() {
        emptyView.setVisibility(View.GONE);
        swipeLayout.setOnRefreshListener(this);
        // For example, three loaded quizzes put 3 into the quiz_total_quiz format string.
        quizCount.setText(String.format(getString(R.string.quiz_total_quiz), viewModel.getmQuizs().size()));

        adapter = new QuizHomeAdapter(QuizHomeActivity.this, viewModel.getmQuizs());
        adapter.setListener(this);
        quizList.setAdapter(adapter);
    }

    @Subscriber(tag = "COMMAND_DEL_QUIZ")
    public void delQuiz(boolean result) {
        if (result) {
            adapter.remove(viewModel.selectQuiz);
        }
    }


    /**
     * Both cases first set the default texts. The false case then replaces the wording, hides the
     * button and shows the no-quiz icon.
     */
    private void setEmptyView(boolean isAsk) {
        emptyView.setVisibility(View.VISIBLE);
        emptyWord.setText(getString(R.string.quiz_empty_word));
        emptyBtn.setText(getString(R.string.quiz_empty_btn));

        if (isAsk) {
            emptyBtn.setVisibility(View.VISIBLE);
            emptyBtn.setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onSClick(View v) {
                    viewModel.openQuiz();
                }
            });
            emptyIcon.setBackgroundResource(R.drawable.quiz_ask_icon);
        } else {
            emptyWord.setText(getString(R.string.quiz_is_zero_word));
            emptyBtn.setVisibility(View.GONE);
            emptyIcon.setBackgroundResource(R.drawable.quiz_no_quiz);
        }

    }

    // Once the Q&A is opened, its (empty) question list is fetched.
    @Subscriber(tag = "COMMAND_CREATE_OPEN")
    public void getOpen(boolean result) {
        if (result)
            viewModel.getQuizs();
    }

    @Subscriber(tag = "COMMAND_DEL_QUIZ")
    public void getDel(boolean result) {
        if (result)
            viewModel.getQuizs();
    }

    @Override
    public void onDelete(Quiz quiz) {
        viewModel.delQuiz(quiz);
    }

    @Override
    public void onItemClick(Quiz quiz) {
        // getQuizDetail later reads this field to request this quiz.
        viewModel.selectQuiz = quiz;
        new GoAction(this, QuizInfoActivity.class).execute();
    }

    @Override
    public void onRefresh() {
        // Pulls are ignored while a delayed reload is still pending.
        if (mIsReSearch)
            return;

        mIsReSearch = true;
        // After 1000 ms the task clears the flag and empties the adapter. Because the flag is now
        // false, setRefreshing stops the spinner before the list is reloaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsReSearch = false;
                adapter.clear();
                swipeLayout.setRefreshing(mIsReSearch);
                viewModel.getQuizs();
            }
        }, 1000);
    }
}
