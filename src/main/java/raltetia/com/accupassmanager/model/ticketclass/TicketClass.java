/*
 * Holds ticket sales totals plus one TicketClassInfo per ticket class, parsed from JSON by Gson.
 * toString writes the object back out as JSON.
 */
package raltetia.com.accupassmanager.model.ticketclass;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketClass implements Serializable {
    @SerializedName("selloutticketcount")
    private int selloutticketcount;
    @SerializedName("totalticketcount")
    private int totalticketcount;

    @SerializedName("ticketInfo")
    private ArrayList<TicketClassInfo> ticketInfo;

    public int getTotalticketcount() {
        return totalticketcount;
    }

    public void setTotalticketcount(int totalticketcount) {
        this.totalticketcount = totalticketcount;
    }

    public int getSelloutticketcount() {
        return selloutticketcount;
    }

    public void setSelloutticketcount(int selloutticketcount) {
        this.selloutticketcount = selloutticketcount;
    }

    public ArrayList<TicketClassInfo> getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(ArrayList<TicketClassInfo> ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
