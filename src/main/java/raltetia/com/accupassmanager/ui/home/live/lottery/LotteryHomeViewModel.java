/*
 * Holds the lottery state for one event: the award list, the winners of one award, and the award
 * and winner last acted on. It also issues each lottery server request. Results come back on the
 * event bus under command tags; each handler here updates the stored lists and reposts a boolean
 * under the same or a related tag for LotteryHomeActivity. Several handlers read selectAward or
 * selectWinner, so they rely on the matching call having set it before the response arrives.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery;

import raltetia.com.accupassmanager.model.comparator.LotteryAwardComparator;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.HomeActivity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit.client.Response;

public class LotteryHomeViewModel extends BaseViewModel {
    EventSummary_V2 mEventSummary;
    ArrayList<Award> awards;
    ArrayList<AwardWinner> winners;
    /**
     * Set by the create, draw and winners calls and read back by their response handlers; a second
     * call before a response replaces it.
     */
    Award selectAward;
    AwardWinner selectWinner;

    public EventSummary_V2 getmEventSummary() {
        return mEventSummary;
    }

    public ArrayList<Award> getAwards() {
        return awards;
    }

    public ArrayList<AwardWinner> getWinners() {
        return winners;
    }

    public LotteryHomeViewModel(BaseActivity activity) {
        super(activity);
        // The starting intent must carry an EventSummary_V2 under "EVENT_OBJECT", as every award
        // request reads its id.
        this.mEventSummary = (EventSummary_V2) activity.getIntent().getSerializableExtra("EVENT_OBJECT");
        // The first award load starts as soon as the view model exists.
        callV3_No23_1_GetAllLotteryAwards();
    }

    public void callV3_No23_1_GetAllLotteryAwards() {
        callAPI(apiModule.getAwards_V3_23_1(mEventSummary.getId()));
    }

    public void callV3_No23_2_PostLotteryAward(Award award) {
        selectAward = award;
        callAPI(apiModule.postAward_V3No23_2(mEventSummary.getId(), award));
    }

    public void callV3_No23_3_PutLotteryAward(Award award) {
        callAPI(apiModule.putAward_V3No23_3(award));
    }

    public void callV3_No23_4_DeleteLotteryAward(Award award) {
        callAPI(apiModule.delAward_V3No23_4(award));
    }

    public void callV3_No23_5_ExecuteLottery(Award award) {
        selectAward = award;
        callAPI(apiModule.postExecuteAward_V3No23_5(award));
    }

    public void callV3_No23_6_GetWinners(Award award) {
        selectAward = award;
        callAPI(apiModule.getAwardWinners_V3No23_6(award.getAwardId()));
    }

    public void callV3_No23_7_GetWinnerDetail(AwardWinner winner) {
        selectWinner = winner;
        callAPI(apiModule.getAwardWinnerInfo_V3No23_7(winner.getAwardId(), winner.getUserId()));
    }

    public void callV3_No23_8_Redeem(AwardWinner winner) {
        selectWinner = winner;
        callAPI(apiModule.postRedeemAward_V3No23_8(winner));
    }

    @Override
    public void handleCommandFinish(String s, Bundle bundle) {

    }

    @Override
    public void handleCommandError(String errorId, Bundle bundle) {

    }

    @Subscriber(tag = "COMMAND_V3_NO23_1_GET_LOTTERY_AWARDS_BY_EID")
    private void handleGetAllLotteryAwards(ArrayList<Award> result) {
        // A fresh list is built on each response and sorted with LotteryAwardComparator, so a list
        // returned earlier by getAwards does not see this response.
        awards = new ArrayList<>();
        awards.addAll(result);
        Collections.sort(awards, new LotteryAwardComparator());
        // The bus matches on tag and parameter type, so this boolean reaches the activity's
        // handler for the same tag and not this method.
        EventBus.getDefault().post(true, "COMMAND_V3_NO23_1_GET_LOTTERY_AWARDS_BY_EID");
    }

    @Subscriber(tag = "COMMAND_V3_NO23_2_POST_LOTTERY_AWARDS_BY_EID")
    private void handleCreateAward(Award award) {
        // The server's answer supplies only the new id. It is copied into the award that was
        // posted, which is then appended at the end, outside the sorted order until the next full
        // load.
        selectAward.setArardId(award.getAwardId());
        awards.add(selectAward);
        EventBus.getDefault().post(true, "LOTTERY_CREATE");
    }

    @Subscriber(tag = "COMMAND_V3_NO23_5_EXECUTE_LOTTERY_BYAID")
    private void handleExcuteLottery(Response response) {
        selectAward.setIsFinished(true);
        // Marks the award finished locally, asks for its winners at once so the activity opens the
        // winner dialog, and posts false to start hiding the draw overlay.
        callV3_No23_6_GetWinners(selectAward);
        EventBus.getDefault().post(false, "LOTTERY_EXCUTE_VIEW");
    }

    @Subscriber(tag = "COMMAND_V3_NO23_6_GET_WINNERS_BYAID")
    private void handleWinnerList(ArrayList<AwardWinner> result) {
        winners = new ArrayList<>();
        winners.addAll(result);
        for (AwardWinner winner : winners) {
            // Links each winner to the first ticket in the home view model's ticket list whose id
            // contains the winner's ticket id, a substring test, and copies its attention value. A
            // winner with no match keeps its own value. The loop costs winners times tickets at
            // worst.
            for (EventTicket_V2 ticket : HomeActivity.viewModel.getAllTicketInDB()) {
                if (ticket.getId().contains(winner.getTicketId())) {
                    winner.setAttention(ticket.getAttention());
                    break;
                }
            }
            // The award fields come from selectAward, the award passed to the last
            // callV3_No23_6_GetWinners call.
            winner.setOnlyShowInfo(selectAward.isOnlyShowInfo());
            winner.setAwardId(selectAward.getAwardId());
            winner.setItem(selectAward.getTitle());
        }
        EventBus.getDefault().post(true, "COMMAND_V3_NO23_6_GET_WINNERS_BYAID");
    }

    @Subscriber(tag = "COMMAND_V3_NO23_7_GET_WINNER_DETAIL")
    private void handleWinnerDetail(ArrayList<AwardWinner> result) {
        for (AwardWinner detailWinner : result) {
            for (AwardWinner winner : winners) {
                // Winners are matched by exact ticket id, and every stored winner with that id
                // gets the email and phone.
                if (detailWinner.getTicketId().equals(winner.getTicketId())) {
                    winner.setEmail(detailWinner.getEmail());
                    winner.setPhone(detailWinner.getPhone());
                }
            }
        }
        EventBus.getDefault().post(true, "COMMAND_V3_NO23_7_GET_WINNER_DETAIL");
    }

    @Subscriber(tag = "COMMAND_V3_NO23_8_REDEEM")
    private void handleRedeem(Response response) {
        // Redeemed state is set locally on the last winner passed to callV3_No23_8_Redeem, without
        // reloading the list.
        selectWinner.setIsRedeem(true);
        EventBus.getDefault().post(true, "COMMAND_V3_NO23_8_REDEEM");
    }
}
