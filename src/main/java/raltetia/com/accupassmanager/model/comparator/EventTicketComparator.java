/*
 * Sorts event tickets by their integer status in ascending order, so lower status values come
 * first; equal statuses compare as 0.
 */
package raltetia.com.accupassmanager.model.comparator;

import raltetia.com.accupassmanager.model.ticketlist.IEventTicket;

import java.util.Comparator;

public class EventTicketComparator implements Comparator<IEventTicket> {

    @Override
    public int compare(IEventTicket o1, IEventTicket o2) {
        if (o1.getStatus() > o2.getStatus()) return 1;
        if (o1.getStatus() < o2.getStatus()) return -1;
        return 0;
    }
}
