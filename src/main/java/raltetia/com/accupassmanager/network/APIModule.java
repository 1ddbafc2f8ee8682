/*
 * Wraps each backend call in an RxJava chain and turns its outcome into events. A result is posted
 * on the EventBus under a command tag. A failure goes through handleError, which records it in
 * Crashlytics and sends a STATUS_ERROR bundle through the view model's result receiver. Every
 * request method follows the same order: pick the V2 or V3 tools, call the endpoint, attach
 * finallyDo so someAPIFinish runs on success or failure, move delivery to the Android main thread,
 * then subscribe. Each returns its Subscription so the caller can unsubscribe, and some failure
 * paths post an extra event besides the error bundle.
 */
package raltetia.com.accupassmanager.network;

import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.network.request.PostLoginByEmailRequest;
import raltetia.com.accupassmanager.network.request.PostLoginByFbRequest;
import raltetia.com.accupassmanager.network.request.PostRestPasswordRequest;
import raltetia.com.accupassmanager.network.request.PutVerifyTicketListRequest;
import raltetia.com.accupassmanager.network.request.PutVerifyTicketRequest;
import raltetia.com.accupassmanager.network.retrofit.V2ApiTools;
import raltetia.com.accupassmanager.network.retrofit.V3ApiTools;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.ixrebex.CrashlyticsTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

import retrofit.RetrofitError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class APIModule
{
    /**
     * Result code that handleError sends with each error bundle.
     */
    public static final int STATUS_ERROR = 2;
    /**
     * Page size sent with the ticket list request, so each call to getTicketByEventId_V3No15 asks
     * for up to 2000 tickets at the given index.
     */
    public static final int PAGE_SIZE = 2000;
    Context mContext;
    /**
     * Shared by every chain: each one calls its someAPIFinish, and handleError sends errors to its
     * result receiver.
     */
    BaseViewModel mViewModel;
    /**
     * Built once in the constructor and reused by every V2 request.
     */
    V2ApiTools v2ApiTools;
    /**
     * Reused by every V3 request except the ticket list, which builds its own instance with its
     * own timeout.
     */
    V3ApiTools v3ApiTools;

    public APIModule(Context context, BaseViewModel viewModel)
    {
        // Both tools are built from the context passed in, and mContext is kept so
        // getTicketByEventId_V3No15 can build another instance later.
        v2ApiTools = new V2ApiTools.V2ApiBuilder().build(context);
        v3ApiTools = new V3ApiTools.V3ApiBuilder().build(context);

        mContext = context;

        mViewModel = viewModel;
    }

    /**
     * Hands the error to the view model's onReceive, which also calls someAPIFinish, so a failed
     * request reaches it twice: once there and once through finallyDo in the chain.
     * getLocalizedMessage may return null, and then null is what gets recorded.
     */
    private void handleError(String command, Throwable e)
    {
        // SendCrashlytics
        CrashlyticsTools.recordSometing(
                command,
                e.getLocalizedMessage());

        // The bundle carries the command tag under Constants.STRINGCOMMAND, so the receiver can
        // tell which request failed, and it carries the error text under Intent.EXTRA_TEXT.
        Bundle e_bundle = new Bundle();
        e_bundle.putString(Constants.STRINGCOMMAND, command);
        e_bundle.putString(Intent.EXTRA_TEXT, e.getLocalizedMessage());

        // Errors travel through the view model's receiver rather than the EventBus that success
        // results use.
        mViewModel.getResultReceiver().send(STATUS_ERROR, e_bundle);
    }

    /**
     * Reads the whole stream line by line and adds a newline after every line, so "a\r\nb" becomes
     * "a\nb\n"; a null stream yields an empty string.
     */
    public String slurp(final InputStream is) {
        StringBuffer out = new StringBuffer();

        if (is != null) {
            // Read in the lines
            try {
                // InputStreamReader is given no charset here, so the platform default is used.
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                String line = null;
                while ((line = in.readLine()) != null) {
                    out.append(line + "\n");
                }
                // Closing the reader also closes the stream passed in.
                in.close();
            } catch (Exception e) {
                // A read error is only printed, and whatever lines were read before it are still
                // returned.
                e.printStackTrace();
            }
        }

        return out.toString();
    }


    /* ANCHOR 7 依據票券活動ID抓取票券分類 */
    public Subscription getKindOfTicketList_V3No7(String eventId)
    {
        // finallyDo sits before observeOn, so someAPIFinish runs on the thread where the request
        // ends and may run before the main-thread callbacks below; the same order holds in every
        // method here.
        return v3ApiTools.callV3APINoShowDialog().getKindOfTicketList(eventId)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ticketClass ->
                        {
                            // The tag string is the only link between this call and its listener,
                            // so a subscriber must register with exactly this tag to receive the
                            // ticket classes.
                            EventBus.getDefault().post(ticketClass, "COMMAND_V3_NO7_TICKET_CLASS");
                        },
                        e -> {
                            handleError("COMMAND_V3_NO7_TICKET_CLASS", e);
                        });
    }

    /* ANCHOR 10 登入*/
    public Subscription postLoginByEmail_V3No10(PostLoginByEmailRequest data)
    {
        return v3ApiTools.callV3APINoShowDialog().postUserLogin(data)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginByEmail -> {
                    // The login reply is posted under the COMMAND_V2_NO2_LOGIN tag, and that tag
                    // is what its listener must match.
                    EventBus.getDefault().post(loginByEmail, "COMMAND_V2_NO2_LOGIN");
                },e->{
                    // Logs out of the Facebook SDK before reporting, so a failed email login
                    // leaves no Facebook session behind, just as the Facebook login path does.
                    LoginManager.getInstance().logOut();
                    handleError("COMMAND_V2_NO2_LOGIN", e);
                });
    }

    /* ANCHOR 10 登入*/
    public Subscription postLoginByFb_V3No10(PostLoginByFbRequest data)
    {
        // Unlike most methods here, this one uses callV3API, which is also handed the command tag
        // and the view model.
        return
                v3ApiTools.callV3API("COMMAND_V2_NO2_LOGIN_FB", mViewModel).postLoginByFB(data)
                .finallyDo(() -> mViewModel.someAPIFinish())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(facebookAccountResponse -> {
                            EventBus.getDefault().post(facebookAccountResponse, "COMMAND_V2_NO2_LOGIN_FB");
                        },e->{
                            // Same cleanup as the email login: the Facebook session is cleared
                            // before the error is reported.
                            LoginManager.getInstance().logOut();
                            handleError("COMMAND_V2_NO2_LOGIN_FB", e);
                        });
    }

    /* ANCHOR 15 依據票券活動ID抓取票券清單*/
    public synchronized Subscription getTicketByEventId_V3No15(String eventId, int index)
    {
        // Builds a fresh V3 tools instance with setTimeOut(40L) instead of reusing v3ApiTools, so
        // this timeout applies to this request alone; the method lock covers only building and
        // subscribing, while results arrive later through the main-thread scheduler.
        return new V3ApiTools.V3ApiBuilder()
                .setTimeOut(40L)
                .build(mContext)
                .callV3APINoShowDialog()
                .getTicketByEventId(eventId, index, PAGE_SIZE)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventTicketList_V2 ->
                        {
                            // Posts one page of tickets; nothing here requests the next index.
                            EventBus.getDefault().post(eventTicketList_V2, "COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID");
                        },
                        e -> {
                            handleError("COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID", e);
                        });
    }

    /* ANCHOR 16 更新 (驗票) 票券狀態*/
    public synchronized Subscription putTicketToVerify_V3No16(EventTicket_V2 eventTicket)
    {
        // Only the event id and the ticket id from the ticket go into the request.
        PutVerifyTicketRequest request = new PutVerifyTicketRequest()
                .setEventId(eventTicket.getEventId())
                .setTicketId(eventTicket.getId());

        return v3ApiTools.callV3APINoShowDialog().putVerifyTicket(request)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(validationResult ->
                        {
                            // The captured ticket is attached to the response, so listeners on
                            // COMMAND_V2_NO25_VERIFY_TICKET get both the result and the ticket it
                            // answers.
                            validationResult.setTicket_v2(eventTicket);

                            EventBus.getDefault().post(validationResult, "COMMAND_V2_NO25_VERIFY_TICKET");
                        },
                        e -> {
                            handleError("COMMAND_V2_NO25_VERIFY_TICKET", e);
                            // After the error bundle, the ticket itself is posted under the _FAIL
                            // tag so listeners learn which ticket failed; the bundle carries only
                            // the command and the message.
                            EventBus.getDefault().post(eventTicket, "COMMAND_V2_NO25_VERIFY_TICKET_FAIL");
                        });
    }

    /* ANCHOR 16 更新 (驗離線列表票) 票券狀態*/
    public synchronized Subscription putTicketToVerify_V3No16_2(ArrayList<PutVerifyTicketListRequest> data)
    {
        // Sends the whole list in one request, and one response covering it is posted.
        return v3ApiTools.callV3APINoShowDialog().putVerifyTicketList(data)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(putVerifyTicketListResponse ->
                        {
                            EventBus.getDefault().post(putVerifyTicketListResponse, "COMMAND_V2_NO25_VERIFY_LIST_TICKET");
                        },
                        e -> {
                            // On failure the request list is also recorded in Crashlytics as JSON,
                            // before handleError runs, so the failed payload can be inspected.
                            CrashlyticsTools.recordApiFailure("COMMAND_V2_NO25_VERIFY_LIST_TICKET", new Gson().toJson(data));
                            handleError("COMMAND_V2_NO25_VERIFY_LIST_TICKET", e);
                        });
    }

    // 23 Lottery
    public Subscription getAwards_V3_23_1(String eventID)
    {
        return v3ApiTools.callV3APINoShowDialog().getAwards(eventID)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(awards ->
                        {
                            EventBus.getDefault().post(awards, "COMMAND_V3_NO23_1_GET_LOTTERY_AWARDS_BY_EID");
                        },
                        e -> {
                            handleError("COMMAND_V3_NO23_1_GET_LOTTERY_AWARDS_BY_EID", e);
                        });
    }

    public Subscription postAward_V3No23_2(String eventID, Award award)
    {
        // Like the Facebook login, create, edit and delete pass their command tag and the view
        // model to callV3API.
        return v3ApiTools.callV3API("COMMAND_V3_NO23_2_POST_LOTTERY_AWARDS_BY_EID", mViewModel).postAward(eventID, award)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallResponse -> {
                    EventBus.getDefault().post(apiCallResponse, "COMMAND_V3_NO23_2_POST_LOTTERY_AWARDS_BY_EID");
                },
                e -> {
                    handleError("COMMAND_V3_NO23_2_POST_LOTTERY_AWARDS_BY_EID", e);
                    // Create, edit and delete all post true under the same
                    // LOTTERY_CREATE_EDIT_DELETE_FAIL tag when they fail, so that listener cannot
                    // tell which one failed; the command in the error bundle can.
                    EventBus.getDefault().post(true, "LOTTERY_CREATE_EDIT_DELETE_FAIL");
                });
    }

    public Subscription putAward_V3No23_3(Award award)
    {
        // The award's own id picks the award to update, and the whole award is sent along with it.
        return v3ApiTools.callV3API("COMMAND_V3_NO23_3_PUT_LOTTERY_AWARDS_BY_AID",mViewModel).putAward(award.getAwardId(), award)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallResponse -> {
                        EventBus.getDefault().post(apiCallResponse, "COMMAND_V3_NO23_3_PUT_LOTTERY_AWARDS_BY_AID");
                },
                e -> {
                    handleError("COMMAND_V3_NO23_3_PUT_LOTTERY_AWARDS_BY_AID", e);
                    EventBus.getDefault().post(true, "LOTTERY_CREATE_EDIT_DELETE_FAIL");
                });
    }

    public Subscription delAward_V3No23_4(Award award)
    {
        // Delete sends the award object as well as its id.
        return v3ApiTools.callV3API("COMMAND_V3_NO23_4_DELETE_LOTTERY_AWARDS_BY_AID", mViewModel).delAward(award.getAwardId(), award)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallResponse -> {
                            EventBus.getDefault().post(apiCallResponse, "COMMAND_V3_NO23_4_DELETE_LOTTERY_AWARDS_BY_AID");
                },
                e -> {
                    handleError("COMMAND_V3_NO23_4_DELETE_LOTTERY_AWARDS_BY_AID", e);
                    EventBus.getDefault().post(true, "LOTTERY_CREATE_EDIT_DELETE_FAIL");
                });
    }

    public Subscription postExecuteAward_V3No23_5(Award award)
    {
        return v3ApiTools.callV3APINoShowDialog().postExecuteAward(award.getAwardId(), award)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            EventBus.getDefault().post(response, "COMMAND_V3_NO23_5_EXECUTE_LOTTERY_BYAID");
                },
                e -> {
                    handleError("COMMAND_V3_NO23_5_EXECUTE_LOTTERY_BYAID", e);
                    // A failed execution posts false under LOTTERY_EXCUTE_VIEW, which is a
                    // different tag and value from the create, edit and delete failures.
                    EventBus.getDefault().post(false, "LOTTERY_EXCUTE_VIEW");
                });
    }

    public Subscription getAwardWinners_V3No23_6(String awardId)
    {
        return v3ApiTools.callV3APINoShowDialog().getAwardWinners(awardId)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(awardWinners -> {
                            EventBus.getDefault().post(awardWinners, "COMMAND_V3_NO23_6_GET_WINNERS_BYAID");
                        },
                        e -> {
                            handleError("COMMAND_V3_NO23_6_GET_WINNERS_BYAID", e);
                        });
    }

    public Subscription getAwardWinnerInfo_V3No23_7(String awardId, String winnerId)
    {
        return v3ApiTools.callV3APINoShowDialog().getAwardWinnerInfo(awardId, winnerId)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(awardWinners -> {
                            // The winner detail is posted under its own tag, separate from the
                            // winner list above.
                            EventBus.getDefault().post(awardWinners, "COMMAND_V3_NO23_7_GET_WINNER_DETAIL");
                        },
                        e -> {
                            handleError("COMMAND_V3_NO23_7_GET_WINNER_DETAIL", e);
                        });
    }

    public Subscription postRedeemAward_V3No23_8(AwardWinner winner)
    {
        // The whole winner object is sent to the redeem call.
        return v3ApiTools.callV3APINoShowDialog().postRedeem(winner)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallResponse -> {
                            EventBus.getDefault().post(apiCallResponse, "COMMAND_V3_NO23_8_REDEEM");
                        },
                        e -> {
                            handleError("COMMAND_V3_NO23_8_REDEEM", e);
                        });
    }



    /* 發送重置密碼*/
    public Subscription postRestPassword_V3No40_5(String userMail)
    {
        // The request body holds only the email address.
        PostRestPasswordRequest postRestPasswordRequest = new PostRestPasswordRequest();
        postRestPasswordRequest.setEmail(userMail);
        return v3ApiTools.callV3APINoShowDialog().postRestPassword(postRestPasswordRequest)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiCallResponse ->
                        {
                            EventBus.getDefault().post(apiCallResponse, "COMMAND_V2_RESET_PASSWORD");
                        },
                        e -> {
                            handleError("COMMAND_V2_RESET_PASSWORD", e);
                        });
    }

    /* 取得使用者資訊 */
    public Subscription getUserInfo_V2No1_1()
    {

        return v3ApiTools.callV3APINoShowDialog()
                .getUserInfo()
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user ->
                        {
                            EventBus.getDefault().post(user, "COMMAND_V2_NO4_GET_ME_INFO");
                        },
                        e -> {
                            // The error is cast to RetrofitError to reach the HTTP response and
                            // its body.
                            RetrofitError error = (RetrofitError) e;

                            // network errors carry no response
                            if (error.getResponse() != null && error.getResponse().getBody() != null) {
                                try {
                                    // The raw response body is read as text and recorded as a
                                    // login failure before the error goes to handleError.
                                    CrashlyticsTools.recordLoginFailure(slurp(error.getResponse().getBody().in()));
                                } catch (IOException e1) {
                                    // A failed read is only printed, and handleError below still
                                    // runs.
                                    e1.printStackTrace();
                                }
                            }
                            handleError("COMMAND_V2_NO4_GET_ME_INFO",  error);

                        });
    }

    /* ANCHOR 22   組織者活動列表 */
    public Subscription getOrgEventList_V2No22()
    {
        // Fetched through the V2 tools, as are the organizer and event requests below.
        return v2ApiTools.callV2APINoShowDialog().getOrgEventList()
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResultEvents ->
                        {
                            EventBus.getDefault().post(searchResultEvents, "COMMAND_V2_NO22_GET_ORGANIZER_EVENT_LIST");
                        },
                        e -> {
                            handleError("COMMAND_V2_NO22_GET_ORGANIZER_EVENT_LIST", e);
                        });
    }

    /* ANCHOR  27  組織者資訊 */
    public Subscription getOrgInfo_V2No27(String clientId)
    {
        // The client id passed in selects which organizer is fetched.
        return v2ApiTools.callV2APINoShowDialog().getOrgInfo(clientId)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(organizersV2 ->
                        {
                            EventBus.getDefault().post(organizersV2, "COMMAND_V2_NO27_GET_ORGANIZER_INFO");
                        },
                        e -> {
                            handleError("COMMAND_V2_NO27_GET_ORGANIZER_INFO", e);
                        });
    }

    /* ANCHOR 32   取得活動 */
    public Subscription getEventById_V2No32(String eventId, boolean VOTE_MODE)
    {
        // The event is fetched by its id alone.
        return v2ApiTools.callV2APINoShowDialog().getEventById(eventId)
                .finallyDo(() -> mViewModel.someAPIFinish())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(eventSummaryV2 ->
                        {
                            EventBus.getDefault().post(eventSummaryV2, "COMMAND_V2_NO32_GET_EVENT");
                        },
                        e -> {
                            handleError("COMMAND_V2_NO32_GET_EVENT", e);
                        });
    }

}
