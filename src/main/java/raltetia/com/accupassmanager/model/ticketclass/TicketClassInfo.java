/*
 * Holds one ticket class: its name, capacity, sold count and id, read from server keys by Gson,
 * plus a locally kept checked count.
 */
package raltetia.com.accupassmanager.model.ticketclass;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TicketClassInfo implements Serializable {
    @SerializedName("ticketname")
    private String ticketname;//票券類別
    @SerializedName("ticketcount")
    private int ticketcount;//票券類別最大票券數量
    @SerializedName("selloutcount")
    private int selloutcount;//票券類別已售出數量
    /**
     * This key is snake case, unlike the one-word keys above. Any change to the server key has to
     * be matched here.
     */
    @SerializedName("ticket_class_id")
    private String ticketClassId;//票券類別id

    /**
     * The field has no annotation, so Gson maps it under the key ticketCheckedCount. It stays 0
     * unless set.
     */
    private int ticketCheckedCount;

    public String getTicketname() {
        return ticketname;
    }

    public void setTicketname(String ticketname) {
        this.ticketname = ticketname;
    }

    public int getTicketcount() {
        return ticketcount;
    }

    public void setTicketcount(int ticketcount) {
        this.ticketcount = ticketcount;
    }

    public int getSelloutcount() {
        return selloutcount;
    }

    public void setSelloutcount(int selloutcount) {
        this.selloutcount = selloutcount;
    }

    public String getTicketClassId() {
        return ticketClassId;
    }

    public void setTicketClassId(String ticketClassId) {
        this.ticketClassId = ticketClassId;
    }

    public int getTicketCheckedCount() {
        return ticketCheckedCount;
    }

    /**
     * The setter does not check that the checked count stays within selloutcount or ticketcount.
     */
    public void setTicketCheckedCount(int ticketCheckedCount) {
        this.ticketCheckedCount = ticketCheckedCount;
    }


}
