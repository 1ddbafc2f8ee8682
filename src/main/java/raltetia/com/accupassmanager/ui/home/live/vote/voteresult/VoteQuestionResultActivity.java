/*
 * Shows a vote question's results and lets the user toggle the question's result visibility and
 * active state, or open the editor. Each COMMAND_MATT_GET_QUESTION_DETAIL event rebuilds the page:
 * a new header and footer are inflated, and the result HTML loads into a WebView in the header.
 * Once the HTML is loaded, or at once when there is none, a new ListView of choices goes into a
 * new SwipeRefreshLayout, which is set as the content view. Each switch flips the shared question,
 * sends a patch, and undoes the flip if its reply event reports failure. Pull to refresh, the
 * action bar button and returning to the page all request the result again.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.voteresult;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.live.vote.votecreate.VoteCreateEditActivity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.simple.eventbus.Subscriber;

public class VoteQuestionResultActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    //  ===--------------------------------------------
    //  ===  Parameter
    //  ===--------------------------------------------

    public static VoteQuestionResultViewModel viewModel;
    
    /**
     * Recreated on each result event, so it only ever holds the current list.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    
	RelativeLayout headLayout;
	
	LinearLayout footLayout;
	ListView mListView;

    @BindView(R.id.vote_chat) WebView voteChat;
    @BindView(R.id.vote_chat_empty) View voteChatEmpty;

    @BindView(R.id.vote_question) TextView voteQuestionText;
    @BindView(R.id.below_bg) View belowBg;    
    @BindView(R.id.vote_title) View title;

    Switch showResultBox;
    Switch doActiveBox;

    View voteEditItem;

    /**
     * True during the one-second wait after a pull, so further pulls in that time are ignored.
     */
    boolean mIsReSearch = false;

    //  ===--------------------------------------------
    //  ===  Override method
    //  ===--------------------------------------------

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        viewModel = new VoteQuestionResultViewModel(this);
        viewModel.registerEventBus();
    }

    @Override
    public void onRefresh() {
        // Example: a second pull half a second after the first finds the flag set and does
        // nothing; after one second the spinner stops and one request is sent.
        if (!mIsReSearch) {
            mIsReSearch = true;
            final Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIsReSearch = false;
                    swipeRefreshLayout.setRefreshing(mIsReSearch);
                    //重新把數據取回
                    viewModel.callGetQuestionResultApi();
                }
            }, 1000);
        }
    }

    /** Back from the editor, the page is rebuilt from the server's question. */
    @Override
    protected void onRestart() {
        super.onRestart();
        viewModel.callGetQuestionResultApi();
    }

    private void initFootAndHeader() {

        // A new SwipeRefreshLayout each time, since the old one already holds the previous
        // ListView.
        swipeRefreshLayout = new SwipeRefreshLayout(this);
        swipeRefreshLayout.setOnRefreshListener(this);

        initHeader();
        initFoot();
    }

    private void initHeader() {

        // Inflated with no parent so the ListView sets its layout params when the header is added;
        // the bind then fills the annotated fields from this header.
        headLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.act_vote_result_header, null);
        ButterKnife.bind(this, headLayout);
    }


    private void initFoot() {
        footLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.act_vote_result_foot, null);
        TextView settingIcon = footLayout.findViewById(R.id.setting_icon);
        settingIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        settingIcon.setText("\ua027");

        TextView editArrow = footLayout.findViewById(R.id.vote_edit_arrow);
        editArrow.setTypeface(RaltetiaApplication.getJonneyFont());
        editArrow.setText("\ua002");

        showResultBox = footLayout.findViewById(R.id.vote_show_result_checkbox);
        doActiveBox = footLayout.findViewById(R.id.vote_is_active_checkbox);

        // The switches start from the model's values. A Switch toggles itself on click before the
        // listener runs, so the listeners below change the model to match.
        showResultBox.setChecked(viewModel.getVoteQuestion().isShowResult());
        doActiveBox.setChecked(viewModel.getVoteQuestion().isActivate());    

        doActiveBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is flipped first so the reply handler can undo it if the patch fails.
                viewModel.getVoteQuestion().setActivate(!viewModel.getVoteQuestion().isActivate());
                viewModel.callPatchEditQuestionApiForEditDoAciteve();
            }
        });

        showResultBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.getVoteQuestion().setShowResult(!viewModel.getVoteQuestion().isShowResult());
                viewModel.callPatchEditQuestionApiForEditShowResult();
            }
        });
    }

    @Subscriber(tag = "COMMAND_MATT_EDIT_QUESTION_FOR_SHOW_RESULT")
    public void getQuestionEditDone(Boolean isSuccess) {

        // On failure the earlier flip is undone; in both cases the switch is set from the model,
        // so it shows the last confirmed value.
        if (!isSuccess) viewModel.getVoteQuestion().setShowResult(!viewModel.getVoteQuestion().isShowResult());
        showResultBox.setChecked(viewModel.getVoteQuestion().isShowResult());
    }

    @Subscriber(tag = "COMMAND_MATT_EDIT_QUESTION_FOR_DO_ACTIVE")
    public void getDoActivityDone(Boolean isSuccess) {

        if (!isSuccess) viewModel.getVoteQuestion().setActivate(!viewModel.getVoteQuestion().isActivate());
        doActiveBox.setChecked(viewModel.getVoteQuestion().isActivate());
    }

    @Subscriber(tag = "COMMAND_MATT_GET_QUESTION_DETAIL")
    public void getVoteResult(String html) {

        // The header and footer are rebuilt on each reply, so the bound header fields point at the
        // new views.
        initFootAndHeader();
        voteChat = headLayout.findViewById(R.id.vote_chat);

        // With no HTML, the list is built at once and the empty view is shown; with HTML, the list
        // waits for onPageFinished.
        if (TextUtils.isEmpty(html)) {

            initLayout();
            voteChat.setVisibility(View.GONE);
            voteChatEmpty.setVisibility(View.VISIBLE);
        }
        else {

            voteChat.setVisibility(View.VISIBLE);
            voteChatEmpty.setVisibility(View.GONE);
            voteChat.setBackgroundColor(Color.TRANSPARENT);
            voteChat.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Given as it is, not as a data: URL, so the '#' of colour codes and any '%' stay.
            voteChat.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            voteChat.setWebChromeClient(new WebChromeClient());
            voteChat.getSettings().setJavaScriptEnabled(true);
            voteChat.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The progress indicator runs from page start until the list is built in
                    // onPageFinished.
                    showProgressing(true);

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    initLayout();
                    showProgressing(false);
                }
            });
        }
    }

    private void initLayout() {
        // A new ListView each time. initResultChart adds the header and footer before
        // initVoteChoice sets the adapter, which older Android versions require.
        mListView = new ListView(this);
        mListView.setBackgroundColor(Color.WHITE);
        initResultChart();
        hideEditItem();
        initVoteChoice();
        swipeRefreshLayout.addView(mListView);
        setContentView(swipeRefreshLayout);
        actionBar.setActionBarTitle(getString(R.string.vote_result));
        // The right action bar item requests the result again, and that reply rebuilds this whole
        // layout.
        actionBar.setActionBarRightItem("\ua01b", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.callGetQuestionResultApi();
            }
        });
    }

    private void initResultChart(){
        voteQuestionText.setText(viewModel.getVoteQuestion().getTitle());
        belowBg.setVisibility(View.GONE);
        title.setBackgroundColor(Color.TRANSPARENT);
        mListView.addHeaderView(headLayout);

        // Once the event is over, the footer with the switches and the edit entry is left out;
        // otherwise it is added as a selectable row.
        if (!viewModel.isEventOverTime)
            mListView.addFooterView(footLayout, null, true);
    }

    private void hideEditItem() {

        voteEditItem = footLayout.findViewById(R.id.vote_edit_item);

        // Editing is offered only while the vote total is zero; with any votes the entry is
        // hidden.
        if (viewModel.getVoteQuestion().getVoteTotal() > 0) {
            voteEditItem.setVisibility(View.GONE);
        } else {
            voteEditItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The editor gets the question but no EVENT_OBJECT, so it starts in edit mode
                    // with no event summary.
                    bundle.putSerializable("VOTE_OBJECT", viewModel.getVoteQuestion());
                    new GoAction(mActivity, VoteCreateEditActivity.class, bundle).execute();
                }
            });
        }
    }

    private void initVoteChoice(){

        // The adapter receives the choices together with the question's vote total.
        mListView.setAdapter(new VoteResultAdapter(VoteQuestionResultActivity.this,
                viewModel.getVoteQuestion().getChoices(),
                viewModel.getVoteQuestion().getVoteTotal()
        ));
    }

    //  ===--------------------------------------------
    //  ===  EventBus method
    //  ===--------------------------------------------

    
    @Subscriber(tag = "BUS_VOTE_QUESTION_EDIT_DONE")
    public void onPostVoteQuestionCallback(Boolean isSuccess){
        
        // Closes the page on any done event, whether the flag is true or false.
        finish();
    }
}
