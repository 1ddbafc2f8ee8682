/*
 * Retrofit 1 service for the v3 API, covering login, ticket verification, quizzes, password
 * recovery, lottery awards and winners, and ticket listings. Most methods return an rx Observable
 * that runs on subscription. The quiz methods take a Callback, start at once on the adapter's
 * executors and report on the callback executor. The adapter's converter serializes @Body
 * arguments, and getTicketByEventId pages with index and size query parameters.
 */
package raltetia.com.accupassmanager.network.retrofit;

import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;
import raltetia.com.accupassmanager.model.quiz.Quiz;
import raltetia.com.accupassmanager.model.ticketclass.TicketClass;
import raltetia.com.accupassmanager.model.ticketlist.EventTicketList_V2;
import raltetia.com.accupassmanager.model.user.LoginByEmail;
import raltetia.com.accupassmanager.model.user.User;
import raltetia.com.accupassmanager.model.validation.ValidationResult;
import raltetia.com.accupassmanager.network.request.PostLoginByEmailRequest;
import raltetia.com.accupassmanager.network.request.PostLoginByFbRequest;
import raltetia.com.accupassmanager.network.request.PostRestPasswordRequest;
import raltetia.com.accupassmanager.network.request.PutVerifyTicketListRequest;
import raltetia.com.accupassmanager.network.request.PutVerifyTicketRequest;
import raltetia.com.accupassmanager.network.response.ApiCallResponse;
import raltetia.com.accupassmanager.network.response.FacebookAccountResponse;
import raltetia.com.accupassmanager.network.response.PutVerifyTicketListResponse;

import com.google.gson.JsonElement;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface IV3ApiUrl {

    //Login-----------------------------------------------------------------------------------------------
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/account/login/fb")
    Observable<FacebookAccountResponse> postLoginByFB(@Body PostLoginByFbRequest request);

    /**
     * Both login calls send the request object's preset oauth_token along with the credentials.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/account/login/email")
    Observable<LoginByEmail> postUserLogin(@Body PostLoginByEmailRequest request);

    /**
     * Single-ticket check, whose reply is one ValidationResult, whereas the list call returns one
     * result per entry.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("/organizer/verify")
    Observable<ValidationResult> putVerifyTicket(@Body PutVerifyTicketRequest request);

    /**
     * The whole list is sent as one JSON array, and the reply wraps per-ticket results under
     * ticketVerifyCodeList.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @PUT("/organizer/verifylist")
    Observable<PutVerifyTicketListResponse> putVerifyTicketList(@Body ArrayList<PutVerifyTicketListRequest> requests);


    //Quiz-----------------------------------------------------------------------------------------------
    @GET("/quiz/{event_id}/questions")
    void getQuizs(@Path("event_id") String eventId, Callback<ArrayList<Quiz>> callback);

    /**
     * isopen is a String body, so the converter writes it as a JSON string: true becomes "true" in
     * quotes.
     */
    @POST("/quiz/{eventId}/open")
    void postOpen(@Path("eventId") String eventId, @Body String isopen, Callback<JsonElement> callback);

    @GET("/quiz/questions/{questionId}")
    void getQuizDetail(@Path("questionId") String questionId, Callback<Quiz> callback);

    /**
     * Plain DELETE with no body, unlike delAward.
     */
    @DELETE("/quiz/questions/{questionId}")
    void delQuiz(@Path("questionId") String questionId, Callback<JsonElement> callback);

    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("/account/recovery")
    Observable<ApiCallResponse> postRestPassword(@Body PostRestPasswordRequest request);

    // User Info
    @GET("/User/GetUserByToken")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Observable<User> getUserInfo();

    //Award-----------------------------------------------------------------------------------------------
    //Lottery
    @GET("/Lottery/{event_id}")
    Observable<ArrayList<Award>> getAwards(@Path("event_id") String eventId);

    @POST("/Lottery/{event_id}/Award")
    Observable<Award> postAward(@Path("event_id") String eventId, @Body Award award);

    /**
     * Observable<Response> gives back the raw Retrofit response, so no model parsing happens and
     * the caller reads status and body itself.
     */
    @PUT("/Lottery/Award/{award_id}")
    Observable<Response> putAward(@Path("award_id") String awardId, @Body Award award);

    /**
     * The draw sends the award in the body as well as its ID in the path.
     */
    @POST("/Lottery/Award/{award_id}/draw")
    Observable<Response> postExecuteAward(@Path("award_id") String awardId, @Body Award award);

    /**
     * Retrofit's own DELETE forbids a body, so this custom annotation carries the award with the
     * request.
     */
    @DELETE_WITH_BODY("/Lottery/Award/{award_id}")
    Observable<Response> delAward(@Path("award_id") String awardId, @Body Award award);

    //Winner
    @GET("/Lottery/Award/{award_id}/Winners")
    Observable<ArrayList<AwardWinner>> getAwardWinners(@Path("award_id") String awardId);

    /**
     * Takes no path parameters, so the AwardWinner body carries everything the server receives.
     */
    @POST("/Lottery/Redeem")
    Observable<Response> postRedeem(@Body AwardWinner winner);

    /**
     * Returns a list even though the path addresses one user.
     */
    @GET("/Lottery/Award/{award_id}/Winners/{user_id}")
    Observable<ArrayList<AwardWinner>> getAwardWinnerInfo(@Path("award_id") String awardId, @Path("user_id") String userId);

    //票種
    @GET("/myevent/{eventId}/ticketoverview")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Observable<TicketClass> getKindOfTicketList(@Path("eventId") String eventId);

    //票卷列表
    @GET("/organizer/events/{eventId}/tickets")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Observable<EventTicketList_V2> getTicketByEventId(@Path("eventId") String eventId, @Query("index") int index,@Query("size") int size);


}
