/*
 * One entry of a batch ticket-verification body, sent as a list by putVerifyTicketList.
 * ischk_verifytime always serializes as false because no setter changes it, and verify_at carries
 * the caller's string.
 */
package raltetia.com.accupassmanager.network.request;

import com.google.gson.annotations.SerializedName;

public class PutVerifyTicketListRequest {
    @SerializedName("event_id")
    private String eventId;

    @SerializedName("ticket_id")
    private String ticketId;

    @SerializedName("ischk_verifytime")
    private Boolean ischkVerifytime=false;

    @SerializedName("verify_at")
    private String verifyAt;

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setVerifyAt(String verifyAt) {
        this.verifyAt = verifyAt;
    }
}
