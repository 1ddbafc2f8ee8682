/*
 * Holds one lottery award that Gson maps to and from server JSON, with three scope constants for
 * who the award covers. Fields with @SerializedName use the server keys. isEditNow and
 * isOnlyShowInfo have no annotation and no transient modifier, so Gson still writes them, each
 * under its own field name.
 */
package raltetia.com.accupassmanager.model.lottery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Award implements Serializable {
    /**
     * The scope field holds one of these three values and defaults to SCOPE_IN_EVENT. setScope
     * stores any int without checking it against them.
     */
    public static final int SCOPE_ALL = 0;
    public static final int SCOPE_BUY_TICKET_AND_CHECKED = 1;
    public static final int SCOPE_IN_EVENT = 2;

    @SerializedName("awardIdNumber")
    String arardId;

    @SerializedName("isAwarded")
    boolean isAwarded;

    /**
     * This is local UI state with no JSON key of its own, and it is false until setIsEditNow is
     * called.
     */
    boolean isEditNow;

    @SerializedName("isFinished")
    boolean isFinished;

    boolean isOnlyShowInfo;// 結束之後針對得獎資訊的呈現

    @SerializedName("title")
    String title = "";//獎項名稱

    @SerializedName("scope")
    int scope = SCOPE_IN_EVENT;//獎項範圍

    @SerializedName("count")
    int count = 0;//當scope為1時，此值有效

    public String getAwardId() {
        return arardId;
    }

    public void setArardId(String arardId) {
        this.arardId = arardId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }

    public boolean isAwarded() {
        return isAwarded;
    }

    public void setIsAwarded(boolean isAwarded) {
        this.isAwarded = isAwarded;
    }

    public boolean isOnlyShowInfo() {
        return isOnlyShowInfo;
    }

    public void setOnlyShowInfo(boolean onlyShowInfo) {
        isOnlyShowInfo = onlyShowInfo;
    }

    public boolean isEditNow() {
        return isEditNow;
    }

    public void setIsEditNow(boolean isEditNow) {
        this.isEditNow = isEditNow;
    }

}
