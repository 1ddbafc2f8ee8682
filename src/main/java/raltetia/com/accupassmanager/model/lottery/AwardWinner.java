/*
 * Gson maps each field that has a SerializedName annotation onto its JSON key. The item, attention
 * and isOnlyShowInfo fields have no annotation, so Gson reads and writes them under their field
 * names. The isOpenInfo field is transient, so Gson skips it in both directions.
 */
package raltetia.com.accupassmanager.model.lottery;

import com.google.gson.annotations.SerializedName;

/**
 * One drawn winner of an award. It is also sent back as the body of the redeem request.
 */
public class AwardWinner {

    /**
     * Of the identity fields, only awardId has a setter; userId and ticketId keep their parsed
     * values.
     */
    @SerializedName("awardIdNumber")
    String awardId;

    @SerializedName("userIdNumber")
    String userId;

    @SerializedName("ticketIdNumber")
    String ticketId;

    @SerializedName("name")
    String name;

    @SerializedName("email")
    String email;

    @SerializedName("phone")
    String phone;

    /**
     * When the key is missing from the JSON, Gson leaves this at Java's default of 0.
     */
    @SerializedName("sequence")
    int sequence;

    @SerializedName("photoUrl")
    String photoUrl;

    /**
     * setIsRedeem changes this value locally, and because the object doubles as the redeem request
     * body, the changed value is what Gson writes out.
     */
    @SerializedName("isRedeem")
    boolean isRedeem;

    String item;// award title, copied from the award

    String attention;// copied from the winner's ticket

    /**
     * This field is neither annotated nor transient, so it is written under its own name whenever
     * the winner is serialized.
     */
    boolean isOnlyShowInfo;

    /**
     * Whether the detail card is expanded; screen state only, never sent.
     */
    transient boolean isOpenInfo;

    public String getAwardId() {
        return awardId;
    }

    public void setAwardId(String awardId) {
        this.awardId = awardId;
    }

    public String getUserId() {
        return userId;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSequence() {
        return sequence;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public boolean isRedeem() {
        return isRedeem;
    }

    public void setIsRedeem(boolean isRedeem) {
        this.isRedeem = isRedeem;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public boolean isOnlyShowInfo() {
        return isOnlyShowInfo;
    }

    public void setOnlyShowInfo(boolean onlyShowInfo) {
        isOnlyShowInfo = onlyShowInfo;
    }

    public boolean isOpenInfo() {
        return isOpenInfo;
    }

    public void setOpenInfo(boolean openInfo) {
        isOpenInfo = openInfo;
    }
}
