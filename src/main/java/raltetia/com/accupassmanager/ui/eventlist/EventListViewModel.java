/*
 * Loads the organizer's event list from the API, falls back to a locally saved copy when that
 * request fails, and splits the list into two lists that are posted on the event bus. Online
 * results arrive through the EventBus subscriber, which saves them to the offline file and then
 * sorts them. The offline load reports back through handleCommandFinish, which parses the saved
 * JSON and runs the same sort. sortEvent orders items newest first, flags events that still have
 * unsynced ticket rows, and posts the end list and the now list.
 */
package raltetia.com.accupassmanager.ui.eventlist;

import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.db.EventTicket_V2_Data;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.event.SearchResult_Events;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.network.api.OrganizerApiManager;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;

import com.google.gson.Gson;
import com.ixrebex.JKLog;
import com.ixrebex.TimeTool;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EventListViewModel extends BaseViewModel {
    String TAG = "EventListViewModel";

    /**
     * Set by getEventList_No22 whatever the request's outcome; a failed online request does not
     * clear it.
     */
    private boolean hasOnline = false;

    public EventListViewModel(BaseActivity act) {
        super(act);
    }


    public boolean hasOnline() {
        return hasOnline;
    }

    //從線上取回廠商的活動列表
    public void getEventList_No22() {
        callAPI(apiModule.getOrgEventList_V2No22());
        hasOnline = true;
    }

    //從離線檔取回廠商的活動列表
    public void callLoadOffline_EventList_No22() {
        OrganizerApiManager.loadOffline_no22_get_organizer_event_list(resultReceiver);
    }

    //儲存廠商的活動列表至離線檔
    public void callSaveOffline_EventList_No22(String json) {
        OrganizerApiManager.saveOffline_no22_get_organizer_event_list(resultReceiver, json);
    }


    @Override
    public void handleCommandFinish(String commandType, Bundle result) {
        // Only the offline-load command is handled here; the online result is delivered through
        // the EventBus subscriber below.
        heandleOfflineGetEventList(commandType, result);
    }


    /**
     * The bus tag matches the online command name. The offline path later parses the saved text
     * back with Gson, so SearchResult_Events.toString must produce its JSON form.
     */
    @Subscriber(tag = "COMMAND_V2_NO22_GET_ORGANIZER_EVENT_LIST")
    public void heandleGetEventList(SearchResult_Events s) {
        //儲存活動列表至離線檔
        callSaveOffline_EventList_No22(s.toString());
        sortEvent(s.getItems());
    }

    private void heandleOfflineGetEventList(String commandType, Bundle result) {

        // Other finished commands are ignored; the offline JSON is read from the bundle under
        // Constants.Command.COMMAND_RESULT.
        if (commandType.equals("COMMAND_OFFLINE_V2_NO22_GET_ORGANIZER_EVENT_LIST")) {
            JKLog.d(TAG, "heandleOfflineGetEventList Done");
            String resultJson = result.getString(Constants.Command.COMMAND_RESULT);
            SearchResult_Events s = new Gson().fromJson(resultJson, SearchResult_Events.class);

            sortEvent(s.getItems());
        }

    }

    private void sortEvent(ArrayList<EventSummary_V2> itemArr) {
        JKLog.d(TAG, "sortEvent start");
        EventListAdapter.sortFromNewToOld(itemArr);

        // One database helper serves both the pending-sync check and the per-event lookups.
        EventTicket_V2_Data eventDB = new EventTicket_V2_Data(act, EventTicket_V2.class);

        ArrayList<EventSummary_V2> endList = new ArrayList<>();
        ArrayList<EventSummary_V2> nowList = new ArrayList<>();


        //在基本分類下,多塞一個是否活動有需要上傳...的id
        if (eventDB.select("where needSync=1")) {
            //先判斷是否有資料還未更新
            for (EventSummary_V2 item : itemArr) {
                // Doubles single quotes so the id stays inside the quoted SQL literal, e.g. ab'c
                // becomes ab''c.
                String eventId = String.valueOf(item.getId()).replace("'", "''");
                if (eventDB.selectArray("where needSync=1 and eventId='" + eventId + "' limit 1")) {
                    item.setNeedUpload(true);
                } else {
                    item.setNeedUpload(false);
                }


                // An item goes to the end list when thisTimeIsBefore(end) is true and status is 4,
                // and to the now list when it is false and status is 1; any other combination,
                // such as status 2, lands in neither list and is dropped.
                if (TimeTool.thisTimeIsBefore(item.getEnd()) && item.getStatus() == 4) {
                    item.setIsOverTime(true);
                    endList.add(item);
                } else if (TimeTool.thisTimeIsBefore(item.getEnd()) == false && item.getStatus() == 1) {
                    item.setIsOverTime(false);
                    nowList.add(item);
                }

            }
        } else {
            // No row needs syncing, so the per-event queries are skipped and each item's
            // needUpload flag is left as it was.
            for (EventSummary_V2 item : itemArr) {
                if (TimeTool.thisTimeIsBefore(item.getEnd()) && item.getStatus() == 4) {
                    item.setIsOverTime(true);
                    endList.add(item);
                } else if (TimeTool.thisTimeIsBefore(item.getEnd()) == false && item.getStatus() == 1) {
                    item.setIsOverTime(false);
                    nowList.add(item);
                }

            }
        }


        //活動列表拆成 END , NOW
        EventBus.getDefault().post(endList, "BUS_END_EVENTLIST");
        // Both lists are posted even when empty, the end list first.
        EventBus.getDefault().post(nowList, "BUS_NOW_EVENTLIST");

        JKLog.d(TAG, "sortEvent done");
    }



    @Override
    public void handleCommandError(String commandType, Bundle result) {
        // Only a failed online list request falls back to the offline file; errors on any other
        // command, including the offline load itself, do nothing here.
        if (commandType.equals("COMMAND_V2_NO22_GET_ORGANIZER_EVENT_LIST")) {
            //從離線檔取回廠商的活動列表
            callLoadOffline_EventList_No22();

        }
    }

}
