/*
 * Holds one event from the event API response. Gson fills and writes it through the
 * @SerializedName keys, and the class implements Serializable. Most fields mirror response keys,
 * while the last four boolean flags have no key annotation and are set locally for follow, expiry,
 * pending upload and offline checking state. toString renders the whole object as JSON.
 */
package raltetia.com.accupassmanager.model.event;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*活動 API 回傳值*/
public class EventSummary_V2 implements Serializable {

    /*活動 ID*/
    @SerializedName("event_id")
    private String Id;

    /*活動圖片*/
    @SerializedName("image200")
    private String ImageUrl;

    /*活動標題*/
    @SerializedName("title")
    private String Title;

    /*活動開始時間*/
    @SerializedName("start")
    private String Start;

    /*活動結束時間*/
    @SerializedName("end")
    private String End;

    /*地址*/
    @SerializedName("address")
    private String Address;

    /*目前狀態*/
    @SerializedName("status")
    private int Status;

    /*時區*/
    @SerializedName("time_zone")
    private float TimeZone;

    /*地址描述*/
    @SerializedName("address_remark")
    private String AddressRemark;

    /*活動分類ID*/
    @SerializedName("category_id")
    private String CategoryId;

    /*是否還可以報名*/
    @SerializedName("registerable")
    private boolean Registerable;

    /*活動關注數*/
    @SerializedName("followers")
    private int Followers;

    /*最後修改時間*/
    @SerializedName("update_time")
    private String UpdateTime;

    /**
     * Read from the response key "grade" as an int; it is 0 when the key is absent.
     */
    @SerializedName("grade")
    private int Grade;

    /*設定這個活動可以讓多少人來報名*/
    @SerializedName("attendees_limit")
    private int AttendeesLimit;

    /*最多售出可以出多少票*/
    @SerializedName("tickets_total")
    private int TicketsTotal;

    /*活動分類*/
    @SerializedName("category")
    private String Category;

    /*主辦單位ID*/
    @SerializedName("organizer_id")
    private String organizerId;

    /*主辦單位名稱*/
    @SerializedName("organizer_title")
    private String organizerTitle;

    /**
     * Read from "license_key" as plain text; nothing in this class checks or transforms it.
     */
    @SerializedName("license_key")
    private String LicenseKey;

    /**
     * Kept as a String, so the page view count is text and must be parsed before it can be used in
     * arithmetic.
     */
    @SerializedName("pageview")
    private String PageView;

    /**
     * Latitude and longitude are doubles; if the response omits them they stay at 0.0, which
     * cannot be told apart from a real zero coordinate.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    private boolean isFollow;
    private boolean isOverTime; //已經過期
    private boolean isNeedUpload; //是否需要上傳驗票資料
    private boolean isOfflineMode; //是否離線驗票

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStart() {
        return Start;
    }

    public void setStart(String start) {
        Start = start;
    }

    public String getEnd() {
        return End;
    }

    public void setEnd(String end) {
        End = end;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Returned as the raw integer from the "status" key; this class does not define what any value
     * means.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public float getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(float timeZone) {
        TimeZone = timeZone;
    }

    public String getAddressRemark() {
        return AddressRemark;
    }

    public void setAddressRemark(String addressRemark) {
        AddressRemark = addressRemark;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    /**
     * Uses a get prefix rather than is, unlike the local flags below.
     */
    public boolean getRegisterable() {
        return Registerable;
    }

    public void setRegisterable(boolean registerable) {
        Registerable = registerable;
    }

    public int getFollowers() {
        return Followers;
    }

    public void setFollowers(int followers) {
        Followers = followers;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public int getAttendeesLimit() {
        return AttendeesLimit;
    }

    public void setAttendeesLimit(int attendeesLimit) {
        AttendeesLimit = attendeesLimit;
    }

    public int getTicketsTotal() {
        return TicketsTotal;
    }

    public void setTicketsTotal(int ticketsTotal) {
        TicketsTotal = ticketsTotal;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getLicenseKey() {
        return LicenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        LicenseKey = licenseKey;
    }

    public String getPageView() {
        return PageView;
    }

    public void setPageView(String pageView) {
        PageView = pageView;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getOrganizerId() {
        return organizerId;
    }

    public void setOrganizerId(String organizerId) {
        this.organizerId = organizerId;
    }

    public String getOrganizerTitle() {
        return organizerTitle;
    }

    public void setOrganizerTitle(String organizerTitle) {
        this.organizerTitle = organizerTitle;
    }

    public boolean isOverTime() {
        return isOverTime;
    }

    /**
     * This setter's name keeps the Is prefix while the other flag setters drop it, so callers must
     * use setIsOverTime.
     */
    public void setIsOverTime(boolean isOverTime) {
        this.isOverTime = isOverTime;
    }

    public boolean isNeedUpload() {
        return isNeedUpload;
    }

    public void setNeedUpload(boolean needUpload) {
        isNeedUpload = needUpload;
    }

    public boolean isOfflineMode() {
        return isOfflineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        isOfflineMode = offlineMode;
    }

    @Override
    public String toString() {
        // Creates a new Gson on each call and writes keys under their serialized names, so Id
        // appears as "event_id".
        return new Gson().toJson(this);
    }
}
