/*
 * Builds request URL strings for three backends: the main API on BASE_URL, a V3 API on
 * BASE_URL_V3, and a second service reached through MATT_URL and MATT_BASE_URL. Each builder logs
 * its name, picks a base, and concatenates a path plus any query parameters. No value is
 * URL-encoded, so ids, cities, dates and queries go in exactly as passed. For the main and V3
 * APIs, AppSetting.SystemFlag.IS_TEST_SERVER is read on every call to choose between the test base
 * and the production base passed through SpInfo.decrypt; the MATT builders have no test switch.
 */
package raltetia.com.accupassmanager.network.api;

import raltetia.com.accupassmanager.AppSetting;

import android.text.TextUtils;

import com.ixrebex.JKLog;
import com.ixrebex.SpInfo;
import com.ixrebex.TimeTool;

import java.util.Locale;

public class ApiUrlList {
    public static String TAG = "ApiUrlList";

    /**
     * Every builder in this class runs this literal through SpInfo.decrypt; the raw value is never
     * concatenated into a URL here.
     */
    public static String BASE_URL = "\u053b\u0547\u0547\u0543\u050d\u0502\u0502\u054a\u054a\u054a\u0501\u0534\u0536\u0536\u0548\u0543\u0534\u0546\u0546\u0501\u0536\u0542\u0540\u050d\u050b\u0503\u050c\u0503\u0502\u0534\u0543\u053c\u0502\u0549\u0504";  // 正式機
    /**
     * Computed once at class initialization from the same literal, whereas the production branches
     * call SpInfo.decrypt(BASE_URL) again on every request.
     */
    public static String BASE_URL_TEST = SpInfo.decrypt(BASE_URL);

    public static String BASE_URL_V3 = "\u053b\u0547\u0547\u0543\u050d\u0502\u0502\u0534\u0543\u053c\u0549\u0506\u0501\u0534\u0536\u0536\u0548\u0543\u0534\u0546\u0546\u0501\u0536\u0542\u0540\u0502\u0549\u0506";  // 正式機
    /**
     * Plain literal used as-is for V3 test requests, unlike the production V3 base, which is
     * decoded on each call.
     */
    public static String BASE_URL_V3_TEST = "http://api-v3-test.example/v3";

    /**
     * Base for the vote question and choice builders, which append paths with no leading "/",
     * unlike the builders on MATT_URL.
     */
    public static String MATT_BASE_URL = "\u053b\u0547\u0547\u0543\u050d\u0502\u0502\u0540\u0534\u0547\u0547\u0536\u0501\u0547\u054a\u0502";

    /**
     * Base for the cities, events, nearby, alldays and hotkeywords builders, each of which appends
     * a path starting with "/".
     */
    public static String MATT_URL = "\u053b\u0547\u0547\u0543\u050d\u0502\u0502\u0540\u0534\u0547\u0547\u0536\u0501\u0547\u054a\u0502\u0534\u0543\u053c";

    /**
     * Language and country of the default locale, captured once at class load, e.g. "zh-TW" or
     * "en-US", so later locale changes are not seen. With no country set it ends in a bare hyphen,
     * e.g. "en-". Only matt_get_citys reads it.
     */
    public static String LOCALE_LAG = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();

    /**
     * 追蹤使用者  /me/following/users
     */
    public static String no12 = (AppSetting.SystemFlag.IS_TEST_SERVER ? ApiUrlList.BASE_URL_TEST : SpInfo.decrypt(ApiUrlList.BASE_URL)) + "/me/following/users";

    /**
     * 使用者登入    /me
     */
    public static String no04() {
        JKLog.d(TAG, "no04 be using");
        // Like every main-API builder, re-reads IS_TEST_SERVER on each call, so a change to the
        // flag affects later URLs; the no12 field above was fixed at class load.
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/me";
    }

    /**
     * 取得使用者追蹤主辦者列表 /me/following/organizers
     */
    public static String no07() {
        JKLog.d(TAG, "no07 be using");
        // Produces the same URL as no08; the two builders differ only in name and log text.
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/me/following/organizers";
    }

    /**
     * 追蹤主辦者 /me/following/organizers
     */
    public static String no08() {
        JKLog.d(TAG, "no08 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/me/following/organizers";
    }

    /**
     * 重設密碼 /users/reset_password
     */
    public static String no13() {
        // Logs at error level, as v3_no10 does, while the other builders log at debug.
        JKLog.e(TAG, "no13 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/users/reset_password";
    }

    /**
     * 讀取使用者資訊 /users/{id}
     */
    public static String no14(String userId) {
        JKLog.d(TAG, "no14 be using");
        // userId is appended raw; a null id puts the text "null" into the path.
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/users/" + userId;
    }

    /**
     * 取得已註冊活動列表 /users/{id}/registered/events
     */
    public static String no15(String userId) {
        JKLog.d(TAG, "no15 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/users/" + userId + "/registered/events";
    }

    /**
     * 取得追蹤活動列表 /users/{id}/following/events
     */
    public static String no16(String userId) {
        JKLog.d(TAG, "no16 be using");
        // Fixed first page: index 0 with size 100, e.g.
        // "/users/42/following/events?index=0&size=100". A caller cannot request a later page
        // through this builder.
        int index = 0;
        int size = 100;
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/users/" + userId + "/following/events" +
                "?index=" + index + "&size=" + size;
    }

    /**
     * 取得追蹤主辦者列表 /users/{id}/following/organizers
     */
    public static String no17(String userId) {
        JKLog.d(TAG, "no17 be using");
        // Same fixed paging as no16: index 0, size 100.
        int index = 0;
        int size = 100;
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/users/" + userId + "/following/organizers" +
                "?index=" + index + "&size=" + size;
    }

    /**
     * 取得追蹤使用者列表 /users/{id}/following/users
     */
    public static String no18(String userId) {
        JKLog.d(TAG, "no18 be using");
        // Same fixed paging as no16: index 0, size 100.
        int index = 0;
        int size = 100;
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/users/" + userId + "/following/users" +
                "?index=" + index + "&size=" + size;
    }

    /**
     * 取得購票活動的訂位單摘要列表。 /membership/events
     */
    public static String no20(String updatedSince) {
        JKLog.d(TAG, "no20 be using");
        int index = 0;
        // DEFAULT_PAGE_SIZE (9999) means a single request asks for up to 9999 records starting at
        // index 0.
        int size = DEFAULT_PAGE_SIZE;
        String url;
        // TextUtils.isEmpty treats both null and "" as empty, so either falls back to
        // ZeroDateFormUTC, asking for all updates since the epoch. Any other value is inserted
        // unescaped.
        if (TextUtils.isEmpty(updatedSince)) {
            url = (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/membership/events" +
                    "?index=" + index + "&size=" + size + "&updated_since=" + ZeroDateFormUTC;
        } else {
            url = (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/membership/events" +
                    "?index=" + index + "&size=" + size + "&updated_since=" + updatedSince;
        }
        return url;
    }

    /**
     * 取得購票活動票種列表。 /membership/events/{event_id}/tickets
     */
    public static String no21(String eventId) {
        JKLog.d(TAG, "no21 be using");
        int index = 0;
        int size = DEFAULT_PAGE_SIZE;
        // updated_since is always the epoch here; unlike no20, the caller cannot supply a cut-off.
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/membership/events/" + eventId + "/tickets" +
                "?index=" + index + "&size=" + size + "&updated_since=" + ZeroDateFormUTC;
    }

    /**
     * 取得主辦者的活動訂票資訊 /organizer/events
     */
    public static String no22() {
        JKLog.d(TAG, "no22 be using");
        int index = 0;
        int size = DEFAULT_PAGE_SIZE;
        // Same fixed paging and epoch cut-off as no21.
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/organizer/events" +
                "?index=" + index + "&size=" + size + "&updated_since=" + ZeroDateFormUTC;
    }

    /**
     * 取得票種列表資訊 /organizer/events/{event_id}/tickets
     */
    public static String no23(String eventId) {
        JKLog.d(TAG, "no23 be using");
        int index = 0;
        int size = DEFAULT_PAGE_SIZE;
        // Same fixed paging and epoch cut-off as no21, under the organizer path.
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/organizer/events/" + eventId + "/tickets" +
                "?index=" + index + "&size=" + size + "&updated_since=" + ZeroDateFormUTC;
    }

    /**
     * 取得票種資訊 /organizer/events/{event_id}/tickets/{ticket_id}
     */
    public static String no25(String eventId, String ticketId) {
        JKLog.d(TAG, "no25 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/organizer/events/" + eventId + "/tickets/" + ticketId;
    }

    /**
     * 取得活動分類 event/catergories
     */
    public static String no29() {
        JKLog.d(TAG, "no29 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/event/catergories";
    }

    /**
     * 搜尋活動 events?{query}
     */
    public static String no31(String query) {
        JKLog.d(TAG, "no31 be using");
        // query is appended verbatim after "?", so the caller must pass a finished, encoded query
        // string such as "keyword=music&index=0". An empty query leaves a trailing "?".
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/events?" + query;
    }

    /**
     * 取得購票活動貼文 events/{event_id}/posts
     */
    public static String no33(String eventId) {
        JKLog.d(TAG, "no33 be using");
        int index = 0;
        int size = DEFAULT_PAGE_SIZE;
        // create_before takes the current UTC time when the URL is built, so each call yields a
        // different URL and a stored URL keeps its original cut-off.
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/events/" + eventId + "/posts" +
                "?index=" + index + "&size=" + size + "&create_before=" + TimeTool.getCurrentUtcTime();
    }

    /**
     * no09 or no10
     */
    public static String no09And10() {
        JKLog.d(TAG, "no09 or no10 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_TEST : SpInfo.decrypt(BASE_URL)) + "/me/following/events";
    }

    /**
     * V3 no4 利用event ID取得活動的其他相關資訊
     *
     * @return String
     */
    public static String v3_no4(String eventId) {
        JKLog.d(TAG, "v3_no4 be using");
        // The V3 builders choose between the literal BASE_URL_V3_TEST and the decoded BASE_URL_V3
        // on each call; the test base is not decoded.
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_V3_TEST : SpInfo.decrypt(BASE_URL_V3)) + "/event/" + eventId + "/eventotherinfo";
    }

    /**
     * V3 no6 註冊使用者
     */
    public static String v3_no6() {
        JKLog.d(TAG, "v3_no6 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_V3_TEST : SpInfo.decrypt(BASE_URL_V3)) + "/account/register";
    }

    /**
     * V3 no5 檢查email是否可用
     */
    public static String v3_no5() {
        JKLog.d(TAG, "v3_no5 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_V3_TEST : SpInfo.decrypt(BASE_URL_V3)) + "/account/checkemailIsavailable";
    }

    /**
     * V3 no8 利用event ID取得活動
     */
    public static String v3_no8(String eventId) {
        JKLog.d(TAG, "v3_no8 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_V3_TEST : SpInfo.decrypt(BASE_URL_V3)) + "/event/" + eventId + "/getevent";
    }

    /**
     * V3 no9 搜尋
     */
    public static String v3_no9() {
        JKLog.d(TAG, "v3_no9 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_V3_TEST : SpInfo.decrypt(BASE_URL_V3)) + "/search";
    }

    /**
     * V3 no10 login
     */
    public static String v3_no10() {
        JKLog.e(TAG, "v3_no10 be using");
        return (AppSetting.SystemFlag.IS_TEST_SERVER ? BASE_URL_V3_TEST : SpInfo.decrypt(BASE_URL_V3)) + "/account/login";
    }

    /**
     * 取的全部的城市列表
     */
    public static String matt_get_citys() {
        JKLog.d(TAG, "matt_get_citys be using");

        String url;
        // Any tag containing "zh" selects zh-TW, including e.g. "zh-CN"; every other locale gets
        // English.
        if (isChinese(LOCALE_LAG)) {
            url = SpInfo.decrypt(MATT_URL) + "/cities?lang=zh-TW";
        } else {
            url = SpInfo.decrypt(MATT_URL) + "/cities?lang=en"; // 預設英文
        }

        return url;
    }

    /**
     * 取的城市 下面的活動列表
     */
    public static String matt_get_city_events(String city) {
        JKLog.d(TAG, "matt_get_city_events be using");
        // city goes in unencoded, so names with spaces or non-ASCII characters reach the URL as
        // raw text.
        return SpInfo.decrypt(MATT_URL) + "/events?city=" + city;
    }

    /**
     * /nearby?lon=..&lat=..&index=0&size=50
     * index是位置的起始
     * size是資料筆數
     */
    public static String matt_get_near_events(double lon, double lat) {
        JKLog.d(TAG, "matt_get_near_events be using");
        // Coordinates are formatted by Double.toString, e.g. lon 10.5 and lat 20.25 give
        // "lon=10.5&lat=20.25". Magnitudes below 0.001 come out in exponent form, such as
        // "1.0E-4". Paging is fixed at index 0 with size 50.
        return SpInfo.decrypt(MATT_URL) + "/nearby?lon=" + lon + "&lat=" + lat + "&index=0" + "&size=" + "50";
    }

    /**
     * 搜尋所有具有活動的日期
     */
    public static String matt_get_all_days() {
        JKLog.d(TAG, "matt_get_all_days be using");
        return SpInfo.decrypt(MATT_URL) + "/alldays";
    }

    /**
     * 搜尋特定日期的活動
     * ?date={date}&index={index}&size=50
     */
    public static String matt_get_events_by_date(String date, int index) {
        JKLog.d(TAG, "matt_get_events_by_date be using");
        // The caller supplies index; size stays fixed at 50, matching the nearby builder.
        return SpInfo.decrypt(MATT_URL) + "/events?date=" + date + "&index=" + index + "&size=" + "50";
    }

    /**
     * 熱門關鍵字清單
     */
    public static String matt_get_Hot_Keyword_List() {
        JKLog.d(TAG, "matt_get_Hot_Keyword_List be using");
        return SpInfo.decrypt(MATT_URL) + "/hotkeywords";
    }

    /**
     * create question
     *
     * @return url
     */
    public static String matt_post_create_question() {
        JKLog.d(TAG, "matt_post_create_question be using");
        // Adds no "/" before the path, unlike the MATT_URL builders, so any separator must already
        // end the decoded base.
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/question/create";
    }

    /**
     * Edit question
     *
     * @return url
     */
    public static String matt_patch_create_question(String questionId) {
        JKLog.d(TAG, "matt_patch_create_question be using");
        // questionId is appended raw after "update/".
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/question/update/" + questionId;
    }

    /**
     * Edit 問題選項內容
     *
     * @return url
     */
    public static String matt_post_edit_question_choices() {
        JKLog.d(TAG, "matt_post_edit_question_choices be using");
        // No id is part of this URL, unlike the create-choice builder below.
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/choice/update";
    }

    /**
     * Create 問答選項內容
     *
     * @return url
     */
    public static String matt_post_create_question_choices(String questionId) {
        JKLog.d(TAG, "matt_post_create_question_choices be using");
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/choice/create/" + questionId;
    }

    /**
     * Delete 問答選項內容
     *
     * @return url
     */
    public static String matt_post_delete_question_choices() {
        JKLog.d(TAG, "matt_post_delete_question_choices be using");
        // As with choice update, no id is part of this URL.
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/choice/delete";
    }

    /**
     * 以活動eventID 來取得 已存在的問題清單
     *
     * @param eventId
     * @return url
     */
    public static String matt_get_question_by_event(String eventId) {
        JKLog.d(TAG, "matt_get_question_by_event be using");
        // Uses the plural "questions" segment keyed by event id; the detail builder below uses the
        // singular "question" keyed by question id.
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/questions/my/" + eventId;
    }

    /**
     * 取得問題細節
     *
     * @param questionId
     * @return url
     */
    public static String matt_get_question_detail(String questionId) {
        JKLog.d(TAG, "matt_get_question_detail be using");
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/question/my/" + questionId;
    }

    /**
     * 刪除問題
     *
     * @param questionId
     * @return url
     */
    public static String matt_delete_question(String questionId) {
        JKLog.d(TAG, "matt_delete_question be using");
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/question/delete/" + questionId;
    }

    /**
     * 手動結束問答
     *
     * @return url
     */
    public static String matt_post_close_question() {
        JKLog.d(TAG, "matt_post_close_question be using");
        // Ends with a trailing "/" and appends no id.
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/questions/close/";
    }

    /**
     * 手動開啟問答
     *
     * @return url
     */
    public static String matt_post_open_question() {
        JKLog.d(TAG, "matt_post_open_question be using");
        // Same shape as the close URL: trailing "/" and no id.
        return SpInfo.decrypt(MATT_BASE_URL) + "vote/questions/open/";
    }

    /**
     * Returns true when lang contains Locale.CHINESE's language code "zh" anywhere, e.g. "zh-TW"
     * gives true and "en-US" gives false. A null lang throws NullPointerException from contains.
     */
    public static boolean isChinese(String lang) {
        JKLog.d(TAG, "USER Language: " + lang);
        if (lang.contains(Locale.CHINESE.getLanguage())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Page size used by no20 to no23 and no33, so each asks for up to 9999 records in one request.
     */
    public static final int DEFAULT_PAGE_SIZE = 9999;
    /**
     * The Unix epoch in ISO 8601 UTC form, sent as updated_since when no later cut-off is given.
     */
    public static final String ZeroDateFormUTC = "1970-01-01T00:00:00Z";
}
