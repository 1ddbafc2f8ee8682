/*
 * Gson body for verifying a single ticket through putVerifyTicket, with setters that return this
 * so the event and ticket IDs can be set in one chain.
 */
package raltetia.com.accupassmanager.network.request;

import com.google.gson.annotations.SerializedName;

public class PutVerifyTicketRequest {
    @SerializedName("event_id")
    private String eventId;

    @SerializedName("ticket_id")
    private String ticketId;


    public PutVerifyTicketRequest setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public PutVerifyTicketRequest setTicketId(String ticketId) {
        this.ticketId = ticketId;
        return this;
    }
}
