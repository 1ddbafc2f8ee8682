/*
 * Holds one ticket for TicketInfoActivity and turns it into lists of display strings. The
 * constructor finds the ticket passed in the "EVENT_OBJECT" intent extra within the home view
 * model's ticket list and keeps that entry. getEventTicket_v2 searches the list again by id on
 * each call, while the other getters read the stored field.
 */
package raltetia.com.accupassmanager.ui.home.attendee.ticketinfo;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.HomeActivity;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixrebex.IxrebexTools;
import com.ixrebex.TimeTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class TicketInfoViewModel extends BaseViewModel {
    EventTicket_V2 eventTicket_v2;

    public TicketInfoViewModel(BaseActivity activity) {
        super(activity);
        // Stays an empty ticket when there is no home view model or no list entry has the extra's
        // id.
        this.eventTicket_v2 = new EventTicket_V2();
        if(HomeActivity.viewModel != null){
            HomeActivity.viewModel.registerEventBusViewModel();
            List<EventTicket_V2> eventTicket_v2s = HomeActivity.viewModel.getAllTicketInDB();
            for (EventTicket_V2 v: eventTicket_v2s) {
                EventTicket_V2 ticket = (EventTicket_V2)activity.getIntent().getSerializableExtra("EVENT_OBJECT");
                // Match is by id; if several entries share it, the last one wins.
                if(v.getId().equals(ticket.getId())){
                    this.eventTicket_v2 = v;
                }
            }

        }
    }

    // Looks up the current copy of this ticket in the shared ticket list
    public EventTicket_V2 getEventTicket_v2() {
        if(HomeActivity.viewModel != null){
            List<EventTicket_V2> eventTicket_v2s = HomeActivity.viewModel.getAllTicketInDB();
            for (EventTicket_V2 v: eventTicket_v2s) {
                if(v.getId().equals(eventTicket_v2.getId())){
                    return v;
                }
            }
        }
        // Reached when the home view model is gone or the ticket's id is no longer in the list.
        return null;
    }

    public boolean isTicketCloudBeUse() {
        // Only status 0 leads the activity to offer check-in; every other status gets the print
        // button.
        return eventTicket_v2.getStatus() == 0;
    }

    public ArrayList<String> getTicketUserDataArray() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(eventTicket_v2.getName());
        strings.add(eventTicket_v2.getEmail());
        strings.add(eventTicket_v2.getPhone());
        return strings;
    }

    public ArrayList<String> getTicketClassArray() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(eventTicket_v2.getTitle());
        strings.add(eventTicket_v2.getId());
        strings.add(IxrebexTools.convertFloatStrToIntStr(eventTicket_v2.getPrice()));
        return strings;
    }

    public ArrayList<String> getTicketVaildateArray() {
        StringBuilder notice = new StringBuilder();
        if (!TextUtils.isEmpty(eventTicket_v2.getAttention())) {
            // Splits the notice on runs of whitespace and rejoins the words with newlines, so
            // "Bring  ID" becomes "Bring\nID". Leading whitespace yields an empty first line.
            String[] attentions = eventTicket_v2.getAttention().split("\\s+");
            List<String> notices = Arrays.asList(attentions);
            for (Iterator<String> iter = notices.iterator(); iter.hasNext(); ) {
                String value = iter.next();
                notice.append(value);
                if (iter.hasNext()) {
                    notice.append("\n");
                }
            }
        } else {
            // A null or empty notice shows the "none" string instead.
            notice.append(act.getString(R.string.none));
        }

        ArrayList<String> strings = new ArrayList<>();
        strings.add(notice.toString());
        // Verified time is converted from UTC to local time by TimeTool.
        strings.add(TimeTool.getLocalDateFromUtcFormat(eventTicket_v2.getVerifiedTime(), 3));
        return strings;
    }


    @Override
    public void handleCommandFinish(String commandType, Bundle data) {

    }

    @Override
    public void handleCommandError(String commandType, Bundle data) {


    }
}
