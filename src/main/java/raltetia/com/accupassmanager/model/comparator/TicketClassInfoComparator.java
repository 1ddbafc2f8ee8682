/*
 * Sorts ticket class info by ticket count, largest first, which is the reverse of natural integer
 * order.
 */
package raltetia.com.accupassmanager.model.comparator;

import raltetia.com.accupassmanager.model.ticketclass.TicketClassInfo;

import java.util.Comparator;

public class TicketClassInfoComparator implements Comparator<TicketClassInfo> {

    @Override
    public int compare(TicketClassInfo o1, TicketClassInfo o2) {
        int o1int = o1.getTicketcount();
        int o2int = o2.getTicketcount();


        // A larger count returns -1, so counts 5 and 3 give -1 and the class with 5 tickets sorts
        // ahead.
        if(o1int > o2int) return -1;
        if(o1int == o2int)  return 0;
        return 1;
    }
}
