/*
 * Sorts event tickets so that those where isSuccess() is false come before those where it is true.
 * Tickets with the same flag compare as equal.
 */
package raltetia.com.accupassmanager.model.comparator;

import raltetia.com.accupassmanager.model.ticketlist.IEventTicket;

import java.util.Comparator;

public class EventTicketOffLineComparator implements Comparator<IEventTicket> {

    @Override
    public int compare(IEventTicket o1, IEventTicket o2) {
        boolean o1Is = o1.isSuccess();
        boolean o2Is = o2.isSuccess();

        // For example, an unsuccessful o1 against a successful o2 returns -1, so the unsuccessful
        // ticket moves toward the front.
        if(!o1Is && o2Is){
            return -1;
        }else if(o1Is && !o2Is) {
            return 1;
        }

        return 0;
    }
}
