/*
 * Retrofit 1 service for the v2 API, in which each method returns an rx Observable that sends the
 * GET on subscription and maps the JSON reply onto the named model. Every call sends JSON Accept
 * and Content-Type headers.
 */
package raltetia.com.accupassmanager.network.retrofit;

import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.event.Organizers_V2;
import raltetia.com.accupassmanager.model.event.SearchResult_Events;
import raltetia.com.accupassmanager.model.user.User;

import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

import rx.Observable;

public interface IV2ApiUrl {

    // 取得使用者資訊
    @GET("/me")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Observable<User> getUserInfo();

    // 取得活動資訊
    @GET("/events/{eventId}")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Observable<EventSummary_V2> getEventById(@Path("eventId") String eventId);

    // 取得主辦單位資訊
    @GET("/organizers/{organizerId}")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Observable<Organizers_V2> getOrgInfo(@Path("organizerId") String organizerId);

    /**
     * The query is fixed at the first page, at most 3000 events and a set updated_since cutoff, so
     * events beyond that size or not updated since the cutoff never appear.
     */
    @GET("/organizer/events?index=0&size=3000&updated_since=2017-01-01T00:00:00Z")
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    Observable<SearchResult_Events> getOrgEventList();

}
