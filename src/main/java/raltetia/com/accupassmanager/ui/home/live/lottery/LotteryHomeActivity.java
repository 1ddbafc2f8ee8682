/*
 * Shows an event's lottery awards as a horizontal, snapping card carousel and drives drawing,
 * winner listing, winner detail and redeeming from it. Every server request goes through the
 * static LotteryHomeViewModel. Its bus handlers store each result and then repost a boolean under
 * the same tag, which the @Subscriber methods here receive to update the screen. The award list
 * feeds the carousel, page label and total, and the winner list feeds a dialog view kept in
 * winnerListView. Request code 10012 brings the user back from the award editor and triggers a
 * reload.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.HomeAwordsListAdapter;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder.HomeCardViewHolder;
import raltetia.com.accupassmanager.ui.home.live.lottery.createawards.CreateAwardsListActivity;
import raltetia.com.accupassmanager.ui.home.live.lottery.winnerlist.LotteryWinnerListView;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.JKLog;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class LotteryHomeActivity extends BaseActivity implements HomeCardViewHolder.OnHomeCardClick {
    /**
     * Static, so it holds the instance from the latest initCustomViewModel call and is reachable
     * without a reference to this activity.
     */
    public static LotteryHomeViewModel viewModel;
    @BindView(R.id.pb)
    View pb;
    @BindView(R.id.llContent)
    View llContent;
    @BindView(R.id.lottery_total_awards)
    TextView totalAwards;
    @BindView(R.id.lottery_home_list)
    RecyclerView recyclerView;
    @BindView(R.id.lottery_home_index)
    TextView homeIndex;
    @BindView(R.id.list_empty)
    LinearLayout emptyLayout;
    @BindView(R.id.empty_btn)
    Button emptyBtn;
    @BindView(R.id.empty_word)
    TextView emptyWord;
    @BindView(R.id.empty_icon)
    View emptyIcon;
    /**
     * Overlay shown while a draw runs; doGetWinner shows it and the handler below hides it.
     */
    @BindView(R.id.lottery_excute_view)
    View excuteView;
    HomeAwordsListAdapter adapter;
    LotteryWinnerListView winnerListView;
    /**
     * Created while the activity is constructed on the main thread, so messages sent from the
     * sleeper thread in hideExcuteView are handled where views may be changed. Message 0 hides the
     * draw overlay; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    excuteView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        // The view model's constructor already requests the award list, so the first load starts
        // here.
        viewModel = new LotteryHomeViewModel(this);
        // The view model and this activity both hold @Subscriber handlers on the same tags: the
        // view model's take the raw API results and this activity's take the boolean reposts.
        viewModel.registerEventBus();
        viewModel.registerEventBus(LotteryHomeActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lottery_home);
        // Binding must come before any use of the @BindView fields below; it fills them from the
        // layout just set.
        ButterKnife.bind(LotteryHomeActivity.this);
        // The horizontal layout plus LinearSnapHelper makes each fling settle with one card
        // centred, which the scroll listener then reads as the current page.
        recyclerView.setLayoutManager(new LinearLayoutManager(LotteryHomeActivity.this, LinearLayoutManager.HORIZONTAL, false));
        SnapHelper snapHelper = new LinearSnapHelper();
        // The adapter starts empty and gets items in getLotteryAwards or checkHasData once the
        // award request returns. This activity is also the card click callback, which supplies
        // doGetWinner and doShowWinerList.
        adapter = new HomeAwordsListAdapter(LotteryHomeActivity.this, new ArrayList<Award>(), this);
        recyclerView.setAdapter(adapter);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setOnFlingListener(snapHelper);
        actionBar.setActionBarTitle(R.string.lottery_home_title);
        actionBar.setActionBarRightItem(R.string.lottery_edit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 10012 is matched in onActivityResult, which reloads awards when the
                // editor returns RESULT_OK.
                new GoAction(mActivity, CreateAwardsListActivity.class, viewModel.getmEventSummary()).executeForResult(10012);
            }
        });
        setRecyclerViewListen();
    }

    /**
     * Fills the empty-state layout with the lottery icon and text, and a button that opens the
     * award editor with the same request code as the action-bar item.
     */
    private void setEmpty() {
        emptyIcon.setBackgroundResource(R.drawable.lottery_icon);
        emptyBtn.setText(getString(R.string.lottery_add));
        emptyWord.setText(getString(R.string.lottery_empty_word));
        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GoAction(mActivity, CreateAwardsListActivity.class, viewModel.getmEventSummary()).executeForResult(10012);
            }
        });
    }

    private void setRecyclerViewListen() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // With no awards there is no page to show, and nothing to divide by.
                        if (viewModel.getAwards().size() == 0) break;
                        // Maps the adapter position onto an award index by taking it modulo the
                        // award count, then shows it 1-based. With three awards and position 2999,
                        // 2999 % 3 = 2, so the label reads 3/3.
                        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                        int mPosition = first % (viewModel.getAwards().size());
                        mPosition++;
                        homeIndex.setText(mPosition + "/" + viewModel.getAwards().size());
                        break;
                }
            }
        });
    }

    @Subscriber(tag = "COMMAND_V3_NO23_1_GET_LOTTERY_AWARDS_BY_EID")
    public void getLotteryAwards(boolean result) {
        // checkHasData runs first and stops here when the list is empty, after it has already
        // shown the empty state.
        if (checkHasData() == false) return;
        if (result) {
            adapter.setItems(viewModel.getAwards());
            int count, mPosition;
            // The start position is the award count times 1000, less one at the scroll call. For
            // three awards that is index 2999, which the page label's modulo rule maps to the
            // third award.
            count = viewModel.getAwards().size() * 1000;
            if (count == 0) {
                mPosition = 1;
            } else {
                mPosition = count;
            }
            recyclerView.scrollToPosition(mPosition - 1);
            // With a single award, every touch is consumed so the lone card cannot be swiped onto
            // its repeats. With more, the carousel takes touches again.
            if (viewModel.getAwards().size() == 1) {
                recyclerView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
            } else {
                recyclerView.setOnTouchListener(null);
            }
            totalAwards.setText(getString(R.string.lottery_total_1) + viewModel.getAwards().size() + getString(R.string.lottery_total_2));
        }
    }

    @Subscriber(tag = "COMMAND_V3_NO23_6_GET_WINNERS_BYAID")
    public void getWinnerList(boolean result) {
        if (result == false) return;
        // The dialog is not cancelable, so only the list view's close callback dismisses it.
        // winnerListView is kept in a field because the detail and redeem handlers below update
        // this same view, so they expect this dialog to have been built first.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        winnerListView = new LotteryWinnerListView(LotteryHomeActivity.this, viewModel.getWinners());
        builder.setView(winnerListView).setCancelable(false);
        final AlertDialog dialog = builder.show();
        winnerListView.setCallback(new LotteryWinnerListView.OnLotteryWinnerListCallback() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }

            @Override
            public void toGetWinnerDetail(AwardWinner winner) {
                // The progress indicator stays on until getWinnerDetailList turns it off after the
                // detail response.
                winnerListView.setPB(true);
                viewModel.callV3_No23_7_GetWinnerDetail(winner);
            }

            @Override
            public void onRedeem(final AwardWinner winner) {
                JKLog.d("", winner.getAwardId() + " " + winner.getTicketId());
                // The view model marks the winner redeemed when the server answers, and
                // getRedeemDone then redraws the list.
                viewModel.callV3_No23_8_Redeem(winner);
            }
        });
    }

    @Subscriber(tag = "COMMAND_V3_NO23_7_GET_WINNER_DETAIL")
    public void getWinnerDetailList(boolean result) {
        if (result == false) return;
        winnerListView.setPB(false);
        // selectWinner is the winner last passed to callV3_No23_7_GetWinnerDetail; the view model
        // has already copied email and phone into the matching winners.
        winnerListView.setWinnerDetailView(viewModel.getWinners(), viewModel.selectWinner);
    }

    @Subscriber(tag = "COMMAND_V3_NO23_8_REDEEM")
    public void getRedeemDone(boolean result) {
        if (result == false) return;
        winnerListView.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // awards stays null until the first list response arrives, so the first resume does not
        // repeat the constructor's request; later resumes reload the list.
        if (adapter != null && viewModel.getAwards() != null)
            viewModel.callV3_No23_1_GetAllLotteryAwards();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10012:
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.callV3_No23_1_GetAllLotteryAwards();
                }
                break;
        }
    }


    /**
     * Returns false and shows the empty state, with no cards left behind it, when there are no
     * awards. Otherwise it hides the empty state and refreshes the total text.
     */
    private boolean checkHasData() {
        if (viewModel.getAwards().size() == 0) {
            adapter.setItems(viewModel.getAwards());
            emptyLayout.setVisibility(View.VISIBLE);
            setEmpty();
            return false;
        } else {
            emptyLayout.setVisibility(View.GONE);
            totalAwards.setText(getString(R.string.lottery_total_1) + viewModel.getAwards().size() + getString(R.string.lottery_total_2));
            return true;
        }
    }

    @Override
    public void doGetWinner(Award award) {
        viewModel.callV3_No23_5_ExecuteLottery(award);
        // The overlay stays until the view model's draw handler posts false on
        // LOTTERY_EXCUTE_VIEW, after which hideExcuteView hides it two seconds later.
        excuteView.setVisibility(View.VISIBLE);

    }

    @Override
    public void doShowWinerList(Award award) {
        // The winners response reaches getWinnerList, which opens the winner dialog.
        viewModel.callV3_No23_6_GetWinners(award);
    }

    @Subscriber(tag = "LOTTERY_EXCUTE_VIEW")
    public void hideExcuteView(boolean isHide) {
        // true shows the overlay. false means the draw finished: the cards are redrawn after the
        // view model set the award's finished flag, and the overlay stays up for two seconds
        // before the handler hides it.
        if (isHide) {
            excuteView.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
            // The wait runs on its own thread so the main thread is not blocked; the overlay is
            // then hidden through handler, since only the main thread may change views.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.currentThread().sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(0);
                }
            }).start();
        }
    }

    @Override
    @Subscriber(tag = "BUS_CALL_API_PROCRESS")
    public void showProgressing(Boolean isShow) {
        // Progress and content are swapped so that only one of them is visible while a request
        // runs.
        if (isShow) {
            pb.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            pb.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
    }
}
