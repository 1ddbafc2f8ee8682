/*
 * Holds a list of tickets with a server-reported total, parsed by Gson. setEventID writes one
 * event id onto every ticket in the list and onto the list itself.
 */
package raltetia.com.accupassmanager.model.ticketlist;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class EventTicketList_V2 implements Serializable {
    @SerializedName("items")
    private ArrayList<EventTicket_V2> Items;
    @SerializedName("total")
    private int Total;
    /**
     * The field has no annotation, so Gson maps it under the key eventID.
     */
    private String eventID;

    public ArrayList<EventTicket_V2> getItems() {
        return Items;
    }

    public void setItems(ArrayList<EventTicket_V2> items) {
        Items = items;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        // Items must be set first, because a null list throws before eventID is stored. Tickets
        // added to the list after this call do not get the id.
        for (EventTicket_V2 ticket : Items)
            ticket.setEventId(eventID);
        this.eventID = eventID;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
