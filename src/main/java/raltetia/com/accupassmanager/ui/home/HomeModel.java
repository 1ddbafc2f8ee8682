package raltetia.com.accupassmanager.ui.home;

import raltetia.com.accupassmanager.model.comparator.EventTicketComparator;
import raltetia.com.accupassmanager.model.db.BaseData;
import raltetia.com.accupassmanager.model.db.EventTicket_V2_Data;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.model.ticketlist.IEventTicket;

import android.content.Context;
import android.text.TextUtils;

import com.ixrebex.JKLog;

import java.util.ArrayList;
import java.util.Collections;

import org.simple.eventbus.EventBus;

/**
 * Reads and writes the locally stored tickets of one event. Queries by eventId use the id given at
 * construction; lookups by ticket id or TicketClassId are not limited to that event. Every value
 * put into a where clause goes through escape.
 */
public class HomeModel {
    Context mContent;
    EventTicket_V2_Data eventTicket_DB;
    String eventId;
    EventBus eventBus;

    public HomeModel(Context context, String eventId, EventBus eventBus) {
        eventTicket_DB = new EventTicket_V2_Data(context, EventTicket_V2.class);
        this.mContent = context;
        this.eventId = eventId;
        this.eventBus = eventBus;
    }

    // Doubles single quotes so a value cannot close the SQL string literal it is placed in.
    private static String escape(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns this event's tickets sorted with EventTicketComparator, or null rather than an empty
     * list when the select finds no row.
     */
    synchronized public ArrayList<EventTicket_V2> syncDB() {
        boolean has = eventTicket_DB.selectArray("where eventId='" + escape(eventId) + "'");
        if (has) {
            Collections.sort((ArrayList) eventTicket_DB.getResultArray(), new EventTicketComparator());
            return (ArrayList) eventTicket_DB.getResultArray();
        }
        return null;
    }

    /**
     * True only when a row for this event exists and the stored eventId of that row is non-empty.
     */
    public boolean hasData() {
        return queryTicketDB() && !TextUtils.isEmpty(((EventTicket_V2) eventTicket_DB.getResult()).getEventId());
    }

    /**
     * Counts this event's rows flagged needSync=1.
     */
    public int queryNeedSyncTicketCount() {
        return eventTicket_DB.selectCount("where " + "eventId='" + escape(eventId) + "' and needSync=1 ");
    }

    private boolean queryTicketDB() {
        return eventTicket_DB.select("where eventId='" + escape(eventId) + "'");
    }

    /**
     * Counts rows of one ticket class with Status=1, the status the attendee list draws as
     * checked.
     */
    public int queryTicketIdCount(String ticketId) {
        return eventTicket_DB.count("where " + "TicketClassId='" + escape(ticketId) + "' and Status=1");
    }

    /**
     * Returns the stored row with the same Id, or the given ticket unchanged when none is stored.
     */
    public IEventTicket queryOneTicket(IEventTicket ticket) {
        boolean hasTicket = eventTicket_DB.select("where Id= '" + escape(ticket.getId()) + "'");
        return hasTicket ? (IEventTicket) eventTicket_DB.getResult() : ticket;
    }

    public void delAllEventTicket() {
        boolean has = eventTicket_DB.selectArray("where eventId='" + escape(eventId) + "'");
        if (has) {
            ArrayList<EventTicket_V2> delayArray = (ArrayList) eventTicket_DB.getResultArray();
            JKLog.d("", "del " + delayArray.size());
            eventTicket_DB.deleteArray(delayArray);
        }
    }

    /**
     * Splits API tickets into insert, update and skip. A stored row with needSync set is skipped,
     * so its local change is not overwritten. Progress runs 0-100: classifying fills the first
     * half. For example, 4 of 10 tickets classified posts 4/(10*2)*100 = 20. Writing the tickets
     * not skipped fills the second half, and task.onDone is called once, after the last write.
     */
    synchronized public void saveAsycTackEventTicketToDB(ArrayList<EventTicket_V2> apiEventTickets, HomeModelTask.OnTask task) {
        ArrayList<EventTicket_V2> insertArray = new ArrayList<>();
        ArrayList<EventTicket_V2> updateArray = new ArrayList<>();
        ArrayList<EventTicket_V2> nothingArray = new ArrayList<>();
        // Resets the progress listeners to 0 on the default bus, not on the eventBus field.
        EventBus.getDefault().post(0, "BUS_TICKET_IN_DB_PROGRESS_COUNT");
        int i = 0;
        for (EventTicket_V2 apiTicket : apiEventTickets) {
            boolean has = eventTicket_DB.select("where " + "id='" + escape(apiTicket.getId()) + "'");
            if (has) {
                if (((EventTicket_V2) eventTicket_DB.getResult()).isNeedSync()) {
                    nothingArray.add(apiTicket);
                } else {
                    apiTicket.setNeedSync(false);
                    // Reusing the stored _id makes the update hit the existing row instead of
                    // adding one.
                    apiTicket.set_id(eventTicket_DB.getResult().get_id());
                    updateArray.add(apiTicket);
                }
            } else {
                insertArray.add(apiTicket);
            }
            i++;
            EventBus.getDefault().post((Float) (i / (apiEventTickets.size() * 2f) * 100f), "BUS_TICKET_IN_DB_PROGRESS_COUNT");
        }
        eventTicket_DB.updateForProgress(updateArray, new BaseData.OnDBUpdate() {
            @Override
            public void Progress(int process) {
                float finalProgress = process / (((float) apiEventTickets.size() - nothingArray.size()) * 2) * 100 + 50f;
                EventBus.getDefault().post((Float) finalProgress, "BUS_TICKET_IN_DB_PROGRESS_COUNT");
            }

            @Override
            public void onDone(int size) {
                // With nothing to insert the updates are the last write; otherwise the inserts'
                // onDone below signals the task.
                if (insertArray.isEmpty()) {
                    task.onDone();
                }

            }
        });
        eventTicket_DB.insertArrayForProgress(insertArray, new BaseData.OnDBUpdate() {
            @Override
            public void onDone(int size) {
                if (size > 0) {
                    task.onDone();
                }
            }

            @Override
            public void Progress(int process) {
                // Insert progress is offset by the update count so it continues after the updates.
                // For example, 5 updates and 3 inserts done out of 10 tickets, none skipped, gives
                // 8/20*100+50 = 90.
                process = process + updateArray.size();
                float finalProgress = process / ((apiEventTickets.size() - nothingArray.size()) * 2f) * 100 + 50f;
                EventBus.getDefault().post((Float) finalProgress, "BUS_TICKET_IN_DB_PROGRESS_COUNT");
            }
        });
        insertArray.clear();
        updateArray.clear();
        nothingArray.clear();
    }

    /**
     * Stores the uploaded tickets synchronously with no progress events: a stored row is updated
     * (needSync rows too, so an upload's result replaces them) and keeps its isThisPhone value;
     * others are inserted. Logs the elapsed time in seconds.
     */
    public void saveEventTicketToDB(ArrayList<EventTicket_V2> eventTickets) {
        long t1 = System.currentTimeMillis();
        ArrayList<EventTicket_V2> insertArray = new ArrayList<>();
        ArrayList<EventTicket_V2> updateArray = new ArrayList<>();
        for (EventTicket_V2 apiTicket : eventTickets) {
            boolean has = eventTicket_DB.select("where " + "id='" + escape(apiTicket.getId()) + "'");
            if (has) {
                apiTicket.setNeedSync(false);
                apiTicket.set_id(eventTicket_DB.getResult().get_id());
                apiTicket.setThisPhone(((EventTicket_V2) eventTicket_DB.getResult()).isThisPhone());
                updateArray.add(apiTicket);
            } else {
                insertArray.add(apiTicket);
            }
        }
        eventTicket_DB.updateArray(updateArray);
        eventTicket_DB.insertArray(insertArray);
        insertArray.clear();
        updateArray.clear();
        long t2 = System.currentTimeMillis();
        JKLog.d("", "DB Run:" + (t2 - t1) / (double) 1000 + "s");
    }

    /**
     * The ticket must be an EventTicket_V2; any other IEventTicket fails the cast.
     */
    synchronized public void updateTicketToDB(IEventTicket currentTicket) {
        eventTicket_DB.update((EventTicket_V2) currentTicket);
    }

}
