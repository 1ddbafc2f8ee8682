/*
 * Drives the home screen of one event. It keeps the event's tickets, ticket classes, organizer
 * details and check-in counts, and reports changes on the default EventBus, mostly under the
 * "ticket" tag. The online reload is a chain: the ticket-class request, then the event detail,
 * then the organizer info and a paged ticket download that replaces the local database. Each
 * online answer is also written to an offline cache. initHomeViewModel and handleCommandError read
 * that cache back when the database already has data or a request fails. Ticket checks go to the
 * server when online; in offline mode they are recorded locally, flagged for sync, and later
 * uploaded in one batch by uploadNeedSyncTicket.
 */
package raltetia.com.accupassmanager.ui.home;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.event.Organizers_V2;
import raltetia.com.accupassmanager.model.ticketclass.TicketClass;
import raltetia.com.accupassmanager.model.ticketclass.TicketClassInfo;
import raltetia.com.accupassmanager.model.ticketlist.EventTicketList_V2;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.model.validation.ValidationListResult;
import raltetia.com.accupassmanager.model.validation.ValidationResult;
import raltetia.com.accupassmanager.network.APIModule;
import raltetia.com.accupassmanager.network.api.OrganizerApiManager;
import raltetia.com.accupassmanager.network.request.PutVerifyTicketListRequest;
import raltetia.com.accupassmanager.network.response.PutVerifyTicketListResponse;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ixrebex.CustomToast;
import com.ixrebex.JKLog;
import com.ixrebex.IxrebexTools;
import com.ixrebex.TimeTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeViewModel extends BaseViewModel {

    public static final String TAG = "HomeViewModel";
    public HomeModel model;
    /**
     * In-memory copy of the event's tickets. It collects downloaded pages during a reload, is
     * otherwise refilled from the database, and is what queryTicketCheckCount counts over.
     */
    ArrayList<EventTicket_V2> allTickets = new ArrayList<>();
    /**
     * Event passed in by the starting intent. Its id keys the requests and caches here, and its
     * offline flag picks between server and local checks.
     */
    EventSummary_V2 mEventSummary;
    /**
     * Replaced by a fresh object on each queryTicketCheckCount, so callers of getTicketCount must
     * fetch it again after a recount.
     */
    TicketCount ticketCount = new TicketCount();
    /**
     * Merged copy built by integrateTicketClass; null until the first ticket-class answer arrives,
     * online or cached.
     */
    TicketClass ticketClass;
    /**
     * Maps ticket id to ticket for the batch in flight. uploadNeedSyncTicket fills it and
     * whenVerifyTicketListCallback reads and clears it; it is null before the first upload.
     */
    HashMap<String, EventTicket_V2> uploadTicketMap;

    boolean isRunSyncDB = false;
    /**
     * Count of ticket pages received in the current download. Since pages are requested from zero,
     * it is also the next page to ask for.
     */
    int apiNo23TicketPage = 0;
    /**
     * Page count for the current download, taken from the total in the latest page and
     * APIModule.PAGE_SIZE. Both counters return to 0 when a download ends or fails.
     */
    int apiNo23TatalPage = 0;


    /**
     * Never returns null; a null list is replaced by an empty one first.
     */
    public ArrayList<EventTicket_V2> getAllTicketInDB() {

        if(allTickets==null)
            allTickets=new ArrayList<>();

        return allTickets;
    }

    public EventSummary_V2 getmEventSummary() {
        return mEventSummary;
    }

    /**
     * Reads the flag held on the event, which setOfflineStatus changes.
     */
    public boolean isOfflineMode(){
       return  mEventSummary.isOfflineMode();
    }

    /**
     * When an online request fails, the matching cached copy is loaded instead. For the ticket
     * list, a notice is posted only when the local database has data. A failed step of the reload
     * chain ends the chain, so the page counters and isRunSyncDB are reset for the next reload and
     * the reload progress is hidden.
     */
    @Override
    public void handleCommandError(String cmd, Bundle b) {

        // These three are the online reload steps, so a failure in any of them stops the chain.
        if (cmd.equals("COMMAND_V3_NO7_TICKET_CLASS") || cmd.equals("COMMAND_V2_NO32_GET_EVENT") || cmd.equals("COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID")) {
            apiNo23TicketPage = 0;
            apiNo23TatalPage = 0;
            isRunSyncDB = false;
            EventBus.getDefault().post(Boolean.valueOf(false), "BUS_RELOAD_PROCRESS");
        }

        if (cmd.equals("COMMAND_V2_NO32_GET_EVENT")) {
            this.callLoadOffline_No32();
        }

        if (cmd.equals("COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID")) {
            if(model.hasData()){
                this.handleNoAnyTicketAndGetTicketError();
            }
        }



        if (cmd.equals("COMMAND_V3_NO7_TICKET_CLASS")) {
            this.callLoadOffline_V3_No7();
        }

        // The organizer info is outside the reset above, so its failure leaves the chain flags
        // alone and only loads the cached organizer.
        if (cmd.equals("COMMAND_V2_NO27_GET_ORGANIZER_INFO")) {
            this.callLoadOfflineNo27GetOrgInfo();
        }


    }


    /**
     * Receives finished offline cache loads. Each helper acts only on its own command name, so one
     * call reaches at most one of them.
     */
    @Override
    public void handleCommandFinish(String cmd, Bundle b) {

        this.whenOfflineTicketClassCallback(cmd, b);
        this.whenOfflineEventDetailCallback(cmd, b);
        this.whenOfflineOrganizerInfo(cmd,b);
    }


    public HomeViewModel(HomeActivity act) {
        super(act);
        // The intent must carry the event as a Serializable under EVENT_OBJECT, because the model
        // is built from its id right after.
        this.mEventSummary = (EventSummary_V2) act.getIntent().getSerializableExtra("EVENT_OBJECT");
        model = new HomeModel(act, this.mEventSummary.getId(), EventBus.getDefault());
    }

    /**
     * Prefers local data. With a filled database it shows the stored tickets and loads the cached
     * ticket classes and event detail without going to the server; only an empty database starts
     * the online reload.
     */
    public void initHomeViewModel() {
        if (model.hasData()) {
            allTickets = model.syncDB();
            queryTicketCheckCount();
            // A null payload under the ticket-list command tells listeners to read the list again,
            // the same signal the download sends when it finishes.
            EventBus.getDefault().post(setBaseAction("COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID", null), "ticket");
            this.callLoadOffline_V3_No7();
            // The cached event detail in turn loads the cached organizer info through
            // whenOfflineEventDetailCallback.
            this.callLoadOffline_No32();
            getNeedSyncTicketCount();
        } else {
            reloadData();
        }

    }

    private void whenOfflineTicketClassCallback(String cmd, Bundle b) {
        if (cmd.equals("COMMAND_OFFLINE_V3_NO7_TICKET_CLASS")) {

            // The cache holds the text saved by callSaveOffline_V3_No7, which is parsed back here
            // with Gson.
            TicketClass tickets = new Gson().fromJson(b.getString(Constants.Command.COMMAND_RESULT), TicketClass.class);
            this.integrateTicketClass(tickets);
            // Posted with the offline command name and no payload, so listeners read the merged
            // classes through getTicketClass.
            EventBus.getDefault().post(setBaseAction(cmd, null), "ticket");
        }
    }

    private void whenOfflineEventDetailCallback(String cmd, Bundle b) {
        if (cmd.equals("COMMAND_OFFLINE_V2_NO32_GET_EVENT")) {

            EventSummary_V2 event =  new Gson().fromJson(b.getString(Constants.Command.COMMAND_RESULT), EventSummary_V2.class);
            // Only the organizer id and title are taken from the cached event; the rest of the
            // event from the intent is kept.
            mEventSummary.setOrganizerId(event.getOrganizerId());
            mEventSummary.setOrganizerTitle(event.getOrganizerTitle());

            // The cached organizer info is keyed by the event id, so it can load even though the
            // organizer id was only just set.
            this.callLoadOfflineNo27GetOrgInfo();
        }
    }

    private void whenOfflineOrganizerInfo(String cmd, Bundle b){
        if (cmd.equals("COMMAND_OFFLINE_V2_NO27_GET_ORGANIZER_INFO")) {

            Organizers_V2 organizer =  new Gson().fromJson(b.getString(Constants.Command.COMMAND_RESULT), Organizers_V2.class);
            mEventSummary.setOrganizerTitle(organizer.getTitle());
            mEventSummary.setImageUrl(organizer.getImage200());
            // Posts the same BUS_GET_ORG_INFO signal as the online whenOrganizerInfo, so the
            // screen handles both sources alike.
            EventBus.getDefault().post(Boolean.valueOf(true), "BUS_GET_ORG_INFO");

        }
    }

    /**
     * isRunSyncDB allows only one reload chain at a time. It is set only when a chain starts, in
     * online mode, and stays set until the ticket download ends or a step of the chain fails.
     */
    public synchronized void reloadData() {
        // A second call while a chain runs returns at once. In offline mode the call does nothing
        // and the flag stays clear.
        if (isRunSyncDB) return;
        if (!mEventSummary.isOfflineMode()) {
            isRunSyncDB = true;
            EventBus.getDefault().post(Boolean.valueOf(true), "BUS_RELOAD_PROCRESS");
            // Starts the chain. whenTicketClassCallback requests the event detail, and that
            // callback requests the organizer and the first ticket page.
            callV3_No7();
        }
    }

    public TicketCount getTicketCount() {
        return this.ticketCount;
    }


    /**
     * Passing true turns offline mode on and shows a notice. Passing false does not simply leave
     * offline mode: it sets the mode to the result of a reachability ping, so without a network
     * the mode stays on.
     */
    public void setOfflineStatus(boolean isOpen) {

        if (isOpen) {
            RaltetiaApplication.getInstance().showCrouton(act, act.getString(R.string.open_offline_check), Toast.LENGTH_SHORT);
        } else {
            isOpen = !IxrebexTools.pingGoogle();

        }

        mEventSummary.setOfflineMode(isOpen);
        // Posts the resulting mode, not the requested one.
        EventBus.getDefault().post(Boolean.valueOf(isOfflineMode()), "BUS_OFFILE_MODE_CHANGE");
    }

    public TicketClass getTicketClass() {
        return this.ticketClass;

    }

    /**
     * Posts the database's count of tickets still flagged for sync under the "ticket" tag.
     */
    public void getNeedSyncTicketCount() {
        EventBus.getDefault().post(setBaseAction("BUS_DB_NEED_SYNC_TICKET_COUNT", model.queryNeedSyncTicketCount()), "ticket");
    }

    /**
     * Requests one page of the event's tickets. Page numbers start at 0, as the first request in
     * whenEventDetailCallback shows.
     */
    public void callNo23(int page) {
        callAPI(this.apiModule.getTicketByEventId_V3No15(mEventSummary.getId(), page));
    }

    public void callV3_No7() {
        callAPI(this.apiModule.getKindOfTicketList_V3No7(mEventSummary.getId()));
    }

    public void callNo32(boolean isGetById) {
        callAPI(this.apiModule.getEventById_V2No32(mEventSummary.getId(), isGetById));
    }

    /**
     * Cached loads go through callAPI and come back in handleCommandFinish under the
     * COMMAND_OFFLINE_ names. The save calls below are made directly, and no helper here acts on
     * their answers.
     */
    public void callLoadOffline_V3_No7() {
        this.callAPI(OrganizerApiManager.loadOffline_v3_no7_get_kind_of_ticket_list(this.resultReceiver, this.mEventSummary.getId()));
    }

    /**
     * Stores the text form of the ticket classes, keyed by the event id, for
     * callLoadOffline_V3_No7 to parse.
     */
    public void callSaveOffline_V3_No7(String result) {
        OrganizerApiManager.saveOffline_v3_no7_get_kind_of_ticket_list(this.resultReceiver, this.mEventSummary.getId(), result);
    }

    public void callLoadOffline_No32() {
        this.callAPI(OrganizerApiManager.loadOffline_no32_get_event_detail(this.resultReceiver, this.mEventSummary.getId()));
    }

    public void callSaveOffline_V32(String result) {
        OrganizerApiManager.saveOffline_no32_get_event_detail(this.resultReceiver, this.mEventSummary.getId(), result);
    }

    /**
     * The online request uses the organizer id set from the event detail, so it has to follow
     * whenEventDetailCallback. The organizer cache is keyed by event id instead.
     */
    public void callNo27GetOrgInfo() {
        callAPI(this.apiModule.getOrgInfo_V2No27(this.mEventSummary.getOrganizerId()));
    }

    public void callLoadOfflineNo27GetOrgInfo() {
        callAPI(OrganizerApiManager.loadOffline_no27_get_org_info(this.resultReceiver, this.mEventSummary.getId()));
    }

    public void callSaveOfflineNo27GetOrgInfo(String result) {
        OrganizerApiManager.saveOffline_no27_get_org_info(this.resultReceiver, this.mEventSummary.getId(), result);
    }

    /**
     * Marks the ticket as checked on this device before either path. The offline path records the
     * check locally; the online path stamps the current UTC time and waits for
     * COMMAND_V2_NO25_VERIFY_TICKET or its _FAIL tag.
     */
    public void callValidTicket_No25(EventTicket_V2 ticket) {
        ticket.setThisPhone(true);
        if (mEventSummary.isOfflineMode()) {
            setOfflineTicketVaildation(ticket);
        } else {
            ticket.setVerifiedTime(TimeTool.getCurrentUtcTime());
            callAPI(this.apiModule.putTicketToVerify_V3No16(ticket));
        }
    }

    /**
     * Sends every ticket flagged for sync in one batch request and remembers each by id so the
     * answer can be matched. In offline mode it only shows a notice.
     */
    public void uploadNeedSyncTicket() {
        if (!mEventSummary.isOfflineMode()) {
            uploadTicketMap = new HashMap<>();
            ArrayList<PutVerifyTicketListRequest> requestList = new ArrayList<>();

            ArrayList<EventTicket_V2> needSyncTickets = queryNeedSyncTicket();
            for (EventTicket_V2 ticket : needSyncTickets) {
                if (ticket.isNeedSync()) {
                    // A ticket checked without a time gets the upload time. That time stays on the
                    // ticket and is copied back when the answer arrives.
                    if (TextUtils.isEmpty(ticket.getVerifiedTime()))
                        ticket.setVerifiedTime(TimeTool.getCurrentUtcTime());

                    uploadTicketMap.put(ticket.getId(),ticket);
                    PutVerifyTicketListRequest request = new PutVerifyTicketListRequest();
                    request.setVerifyAt(ticket.getVerifiedTime());
                    request.setEventId(mEventSummary.getId());
                    request.setTicketId(ticket.getId());
                    requestList.add(request);
                }
            }

            callAPI(this.apiModule.putTicketToVerify_V3No16_2(requestList));


        } else {
            CustomToast.showToast(act, act.getString(R.string.using_offline_can_not_upload), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Reads the whole ticket table and keeps the tickets flagged for sync; it does not touch
     * allTickets.
     */
    public ArrayList<EventTicket_V2> queryNeedSyncTicket() {
        ArrayList<EventTicket_V2> needSyncTicketList = new ArrayList<>();
        ArrayList<EventTicket_V2> DBTicketList = model.syncDB();
        for (EventTicket_V2 ticket : DBTicketList) {
            if (ticket.isNeedSync()) {
                needSyncTicketList.add(ticket);
            }
        }
        JKLog.i("", "need sync ticket: " + needSyncTicketList.size());
        return needSyncTicketList;
    }


    /**
     * First online step: keeps a merged copy, caches the answer, tells listeners, then requests
     * the event detail.
     */
    @Subscriber(tag = "COMMAND_V3_NO7_TICKET_CLASS")
    private void whenTicketClassCallback(TicketClass ticketClass) {

        this.integrateTicketClass(ticketClass);
        // The cache stores the toString form of the parsed object, which callLoadOffline_V3_No7
        // later parses back with Gson.
        this.callSaveOffline_V3_No7(ticketClass.toString());



        EventBus.getDefault().post(setBaseAction("COMMAND_V3_NO7_TICKET_CLASS", ticketClass), "ticket");
        callNo32(false);

    }

    /**
     * Rebuilds this.ticketClass from the given answer. The totals are copied, and each run of
     * entries with the same class id becomes one entry whose sold count is the run's sum. For ids
     * A, A, B with sold counts 2, 3, 4 the result is A with 5 and B with 4. The kept entries are
     * the input objects, so the first entry of a run has its own sold count changed.
     */
    private void integrateTicketClass(TicketClass ticketClass) {
        ArrayList<TicketClassInfo> checkList = new ArrayList<>();
        this.ticketClass = new TicketClass();
        this.ticketClass.setSelloutticketcount(ticketClass.getSelloutticketcount());
        this.ticketClass.setTotalticketcount(ticketClass.getTotalticketcount());
        for (int i = 0; i < ticketClass.getTicketInfo().size(); i++) {
            TicketClassInfo ticketClassInfo = ticketClass.getTicketInfo().get(i);
            if (i == 0) {
                checkList.add(ticketClassInfo);
            } else {
                TicketClassInfo lastTicketClassInfo = checkList.get(checkList.size() - 1);
                // The ids are compared only against the last kept entry, so entries with the same
                // id that are not adjacent stay separate.
                if (lastTicketClassInfo.getTicketClassId().equals(ticketClassInfo.getTicketClassId())) {
                    lastTicketClassInfo.setSelloutcount(lastTicketClassInfo.getSelloutcount() + ticketClassInfo.getSelloutcount());
                } else {
                    checkList.add(ticketClassInfo);
                }
            }
        }
        this.ticketClass.setTicketInfo(checkList);
    }

    /**
     * Second online step: keeps the organizer fields, caches the answer, asks for the organizer,
     * then replaces the stored tickets with a fresh download.
     */
    @Subscriber(tag = "COMMAND_V2_NO32_GET_EVENT")
    public void whenEventDetailCallback(EventSummary_V2 item) {
        mEventSummary.setOrganizerId(item.getOrganizerId());
        mEventSummary.setOrganizerTitle(item.getOrganizerTitle());
        this.callSaveOffline_V32(item.toString());



        this.callNo27GetOrgInfo();

        // The stored tickets and the in-memory list are emptied before page 0 is requested. The
        // download then appends to an empty list, and the database ends up holding only the newly
        // downloaded tickets.
        model.delAllEventTicket();
        allTickets.clear();
        callNo23(0);
    }






    /**
     * Handles each downloaded page. It is synchronized with reloadData, so the page counters and
     * the flag are changed here by one thread at a time.
     */
    @Subscriber(tag = "COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID")
    public  synchronized void whenGetAllTicketCallback(EventTicketList_V2 items) {
        JKLog.d("whenGetAllTicketCallback", "apiNo23TicketPage:" + apiNo23TicketPage + " SIZE：" + items.getItems().size());

        // Counted before the check below. With 3 pages: page 0 makes it 1 and requests page 1;
        // page 1 makes it 2 and requests page 2; page 2 makes it 3, and the list is saved.
        apiNo23TicketPage++;


        // Recomputed from each page's total. A total of 250 with a page size of 100 gives
        // ceil(2.5) = 3 pages; the double cast keeps the division from truncating.
        apiNo23TatalPage = (int) Math.ceil((double) items.getTotal() / APIModule.PAGE_SIZE);


        JKLog.d("whenGetAllTicketCallback","apiNo23TicketPage:" + apiNo23TicketPage + " "+"apiNo23TatalPage：" + apiNo23TatalPage);
        if (items.getItems().size() > 0) {

            for (EventTicket_V2 ticket : items.getItems()) {
                // Each ticket is tagged with the current event id before it is kept, so the saved
                // rows belong to this event.
                ticket.setEventId(mEventSummary.getId());
            }
            allTickets.addAll( items.getItems());

            if (apiNo23TicketPage >= apiNo23TatalPage) {
                // The save runs on a new thread. The flag stays set until onDone, so no reload can
                // start while the list is being written.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        model.saveAsycTackEventTicketToDB(allTickets, new HomeModelTask.OnTask() {
                            @Override
                            public void onDone() {
                                apiNo23TicketPage = 0;
                                apiNo23TatalPage = 0;
                                isRunSyncDB = false;

                                // The list is refilled from the database after the save, so
                                // allTickets matches what was stored.
                                allTickets.clear();
                                allTickets.addAll(model.syncDB());
                                queryTicketCheckCount();
                                Log.i(TAG, "saveAsycTackEventTicketToDB onDone");
                                // Records the finish time in milliseconds, keyed by event id.
                                spInfo.putLong("last_sync_time_" + mEventSummary.getId(), new Date().getTime());
                                EventBus.getDefault().post(setBaseAction("COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID", null), "ticket");
                            }
                        });

                    }
                }).start();
            } else {
                // The flag stays set between pages, so a reload cannot start a second chain.
                this.callNo23(apiNo23TicketPage);
            }
        } else {
            // An empty page saves nothing and ends the download, so the counters and the flag are
            // reset; the sync time is still recorded and listeners are still notified.
            apiNo23TicketPage = 0;
            apiNo23TatalPage = 0;
            isRunSyncDB = false;
            spInfo.putLong("last_sync_time_" + mEventSummary.getId(), new Date().getTime());
            EventBus.getDefault().post(setBaseAction("COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID", null), "ticket");
        }

    }



    /**
     * Last step of the organizer lookup: updates the title and image on the event, caches the
     * answer keyed by event id, and signals the screen.
     */
    @Subscriber(tag = "COMMAND_V2_NO27_GET_ORGANIZER_INFO")
    public void whenOrganizerInfo(Organizers_V2 organizer) {

        mEventSummary.setOrganizerTitle(organizer.getTitle());
        mEventSummary.setImageUrl(organizer.getImage200());
        this.callSaveOfflineNo27GetOrgInfo(organizer.toString());
        EventBus.getDefault().post(Boolean.valueOf(true), "BUS_GET_ORG_INFO");
    }

    /**
     * Online check answer: applies the result code to the ticket, clears its sync flag, then
     * refreshes both counts.
     */
    @Subscriber(tag = "COMMAND_V2_NO25_VERIFY_TICKET")
    private void whenVerifyTicketCallback(ValidationResult validationResult) {
        JKLog.d("", "whenVerifyTicketCallback COMMAND_V2_NO25_VERIFY_TICKET " + validationResult.getTicket_v2().getId() + " getAllTicketInDB size: " + getAllTicketInDB().size());

        checkTicketValidateStatus(validationResult);
        validationResult.getTicket_v2().setNeedSync(false);
        // Only tickets with an email are written to the database; other tickets change only in
        // memory.
        if(!TextUtils.isEmpty(validationResult.getTicket_v2().getEmail())) {
            model.updateTicketToDB(validationResult.getTicket_v2());
        }
        EventBus.getDefault().post(setBaseAction("COMMAND_V2_NO25_VERIFY_TICKET", validationResult.getTicket_v2()), "ticket");
        queryTicketCheckCount();
        getNeedSyncTicketCount();
    }

    /**
     * A failed online check switches to offline mode and records the same ticket locally, so the
     * scan is kept.
     */
    @Subscriber(tag = "COMMAND_V2_NO25_VERIFY_TICKET_FAIL")
    private void whenVerifyTicketFail(EventTicket_V2 ticket) {
        // Passing true sets offline mode without the reachability ping and shows the offline
        // notice.
        this.setOfflineStatus(true);
        this.setOfflineTicketVaildation(ticket);
    }

    /**
     * Local check. An already used ticket gets code 13 and keeps its status, with no sync flag, no
     * database write and no recount. Any other ticket gets code 10, becomes used and is flagged
     * for sync, and the counts are refreshed.
     */
    private void setOfflineTicketVaildation(EventTicket_V2 ticket) {
        if (ticket.getStatus() == 1) {
            //已刷過的票 再次刷票
            ValidationResult result = new ValidationResult();
            result.setResult("13");
            result.setVerifiedTime(TimeTool.getCurrentUtcTime());
            result.setTicket_v2(ticket);
            checkTicketValidateStatus(result);
            EventBus.getDefault().post(setBaseAction("COMMAND_OFFLINE_V2_NO25_VERIFY_TICKET", ticket), "ticket");

        } else {

            ValidationResult result = new ValidationResult();
            result.setResult("10");
            result.setVerifiedTime(TimeTool.getCurrentUtcTime());
            result.setTicket_v2(ticket);
            checkTicketValidateStatus(result);
            ticket.setNeedSync(true);
            if(!TextUtils.isEmpty(ticket.getEmail())) {
                model.updateTicketToDB(ticket);
            }
            EventBus.getDefault().post(setBaseAction("COMMAND_OFFLINE_V2_NO25_VERIFY_TICKET", ticket), "ticket");
            queryTicketCheckCount();
            getNeedSyncTicketCount();
        }
    }

    /**
     * Answer to the batch upload. Each result is matched to its ticket by id and counted by code
     * for the summary dialog; tickets with an email are then saved with their sync flag cleared.
     */
    @Subscriber(tag = "COMMAND_V2_NO25_VERIFY_LIST_TICKET")
    private void whenVerifyTicketListCallback(PutVerifyTicketListResponse verifyTicketListResponse) {
        ArrayList<EventTicket_V2> verifiedTicketList = new ArrayList<>();
        HashMap<Integer,Integer> verifiedInfoMap = new HashMap<>();

        for (ValidationListResult validationListResult : verifyTicketListResponse.getValidationResults()) {
            EventTicket_V2 ticket = uploadTicketMap.get(validationListResult.getId());
            // A second upload replaces the map, which the first answer then clears; ids it no
            // longer holds were handled by that answer and are skipped.
            if (ticket == null) continue;

            ValidationResult result = new ValidationResult();
            result.setVerifiedTime(ticket.getVerifiedTime());

            result.setResult(validationListResult.getCode());
            // Counts per result code; for codes 10, 10 and 13 the map ends as 10 with 2 and 13
            // with 1.
            if (verifiedInfoMap.get(validationListResult.getCode()) == null) {
                verifiedInfoMap.put(validationListResult.getCode(), 1);
            } else {
                verifiedInfoMap.put((validationListResult.getCode()), verifiedInfoMap.get(validationListResult.getCode()) + 1);
            }
            result.setTicket_v2(ticket);


            checkTicketValidateStatus(result);
            result.getTicket_v2().setNeedSync(false);
            if(!TextUtils.isEmpty(result.getTicket_v2().getEmail())) {
                verifiedTicketList.add(result.getTicket_v2());
            }
        }

        StringBuilder dialogShowMessage = new StringBuilder("");
        String[] checkResults = act.getResources().getStringArray(R.array.valid_result);
        // Builds one line per distinct code, in the map's iteration order. Codes 10 to 14 use the
        // first five entries of the valid_result array, 999 a fixed label, and any other code the
        // sixth entry. Code 10 seen twice gives the first entry followed by (10)：2.
        for (Map.Entry<Integer,Integer> entry : verifiedInfoMap.entrySet()) {
            int entryKey = entry.getKey();
            switch (String.valueOf(entryKey)) {
                case "10":
                    dialogShowMessage.append(checkResults[0] + "("+entryKey+")" + "：" + entry.getValue()+"\n");
                    break;
                case "11":
                    dialogShowMessage.append(checkResults[1] + "("+entryKey+")" + "：" + entry.getValue()+"\n");
                    break;
                case "12":
                    dialogShowMessage.append(checkResults[2] + "("+entryKey+")" + "：" + entry.getValue()+"\n");
                    break;
                case "13":
                    dialogShowMessage.append(checkResults[3] + "("+entryKey+")" + "：" + entry.getValue()+"\n");
                    break;
                case "14":
                    dialogShowMessage.append(checkResults[4] + "("+entryKey+")" + "：" + entry.getValue()+"\n");
                    break;
                case "999":
                    dialogShowMessage.append("Erro " + "("+entryKey+")" + "：" + entry.getValue()+"\n");
                    break;
                default:
                    dialogShowMessage.append(checkResults[5] + "("+entryKey+")" + "：" + entry.getValue()+"\n");
                    break;
            }
        }
        // Saves only the tickets with an email. The list is then reloaded from the database and
        // the counts redone, so the screen shows the stored state.
        model.saveEventTicketToDB(verifiedTicketList);
        verifiedTicketList.clear();
        uploadTicketMap.clear();
        allTickets = model.syncDB();
        queryTicketCheckCount();
        IxrebexTools.showOneButtonDialog(act, "Upload Result", dialogShowMessage.toString(), null);
        verifiedInfoMap.clear();
        EventBus.getDefault().post(setBaseAction("BUS_DB_NEED_SYNC_TICKET_COUNT", model.queryNeedSyncTicketCount()), "ticket");
    }

    /**
     * Codes 10 and 13 mark the ticket as used (status 1), and any other code sets status 4.
     * String.valueOf lets the code be compared as text whether it was set as a number or a string.
     * An empty verified time leaves the ticket's own time in place.
     */
    private void checkTicketValidateStatus(ValidationResult result) {
        if (String.valueOf(result.getResult()).equalsIgnoreCase("10") || (String.valueOf(result.getResult()).equalsIgnoreCase("13"))) {
            result.getTicket_v2().setStatus(1);
        } else {
            result.getTicket_v2().setStatus(4);
        }

        if (!TextUtils.isEmpty(result.getVerifiedTime())) {
            result.getTicket_v2().setVerifiedTime(result.getVerifiedTime());
        }

        result.getTicket_v2().setValidationResult(result.getResult());
    }


    /**
     * Fills each ticket class with the database count for its id. It does nothing until the ticket
     * classes have loaded.
     */
    public void queryTicketIdCheckCount() {
        if (ticketClass != null && ticketClass.getTicketInfo() != null) {
            for (TicketClassInfo info : ticketClass.getTicketInfo()) {
                info.setTicketCheckedCount(model.queryTicketIdCount(info.getTicketClassId()));
            }
        }
    }

    /**
     * Recounts from allTickets, not from the database, so callers refresh that list first when the
     * stored state changes.
     */
    public void queryTicketCheckCount() {
        ticketCount = new TicketCount();
        for (EventTicket_V2 ticket : allTickets) {
            // status 1: used, status 0: not checked yet
            if (ticket.getStatus() == 1) {
                ticketCount.setTicketIsUsedCount(ticketCount.ticketIsUsedCount + 1);
            } else if (ticket.getStatus() == 0) {
                ticketCount.setTicketIsNotCheckCount(ticketCount.ticketIsNotCheckCount + 1);
            }

            // Web statuses other than 0 to 4 and -1 are counted in no bucket.
            switch (ticket.getTicketWebStatus()) {
                case 0:
                    ticketCount.setWebStatus0(ticketCount.getWebStatus0()+1);
                    break;
                case 1:
                    ticketCount.setWebStatus1(ticketCount.getWebStatus1()+1);
                    break;
                case 2:
                    ticketCount.setWebStatus2(ticketCount.getWebStatus2()+1);
                    break;
                case 3:
                    ticketCount.setWebStatus3(ticketCount.getWebStatus3()+1);
                    break;
                case 4:
                    ticketCount.setWebStatus4(ticketCount.getWebStatus4()+1);
                    break;
                case -1:
                    ticketCount.setWebStatusCancel(ticketCount.getWebStatusCancel()+1);
                    break;
            }
        }

        // Unsold places are the attendee limit minus the tickets not cancelled. A limit of 100
        // with 80 tickets, 5 of them cancelled, gives 100 - 75 = 25.
        ticketCount.setNotSale(mEventSummary.getAttendeesLimit() - (mEventSummary.getTicketsTotal() - ticketCount.getWebStatusCancel()));

        JKLog.d("HomeModel", getmEventSummary().getId() + " is Used:" + ticketCount.getTicketIsUsedCount() + " is Not Check: " + ticketCount.getTicketIsNotCheckCount());
        JKLog.d("HomeModel", " 未售出:" + ticketCount.getNotSale() + "\n 已付款:" + ticketCount.getWebStatus0() + "\n 其他:" + ticketCount.getWebStatus1() + "\n 待付款:" + ticketCount.getWebStatus2() + "\n 待審核:" + ticketCount.getWebStatus3() + "\n 已驗票:" + ticketCount.getWebStatus4() + "\n 已取消:" + ticketCount.getWebStatusCancel());

        // Sends the new counts object itself, so subscribers need not call getTicketCount.
        EventBus.getDefault().post(ticketCount, "COMMAND_TICKET_CHECK_COUNT_DONE");
    }

    /**
     * Sent only when a ticket download fails while the database already has data.
     */
    private void handleNoAnyTicketAndGetTicketError() {
        EventBus.getDefault().post(Boolean.valueOf(false), "BUS_NO_ANY_TICKET_DATA_WHEN_OFFLINE");
    }

    /**
     * Plain counters filled by queryTicketCheckCount and posted under
     * COMMAND_TICKET_CHECK_COUNT_DONE; each instance holds the result of one count run.
     */
    public static class TicketCount implements Serializable {
        int notSale = 0;
        int ticketIsUsedCount = 0;

        /**
         * webStatus0 to webStatus4 count tickets whose web status has the same number, and
         * webStatusCancel counts the value -1.
         */
        int webStatus0;
        int webStatus1;
        int webStatus2;
        int webStatus3;
        int webStatus4;
        int ticketIsNotCheckCount = 0;
        int webStatusCancel = 0;

        public int getTicketIsUsedCount() {
            return ticketIsUsedCount;
        }

        public void setTicketIsUsedCount(int ticketIsUsedCount) {
            this.ticketIsUsedCount = ticketIsUsedCount;
        }

        public int getTicketIsNotCheckCount() {
            return ticketIsNotCheckCount;
        }

        public void setTicketIsNotCheckCount(int ticketIsNotCheckCount) {
            this.ticketIsNotCheckCount = ticketIsNotCheckCount;
        }


        public int getNotSale() {
            return notSale;
        }

        public void setNotSale(int notSale) {
            this.notSale = notSale;
        }

        public int getWebStatus0() {
            return webStatus0;
        }

        public void setWebStatus0(int webStatus0) {
            this.webStatus0 = webStatus0;
        }

        public int getWebStatus1() {
            return webStatus1;
        }

        public void setWebStatus1(int webStatus1) {
            this.webStatus1 = webStatus1;
        }

        public int getWebStatus2() {
            return webStatus2;
        }

        public void setWebStatus2(int webStatus2) {
            this.webStatus2 = webStatus2;
        }

        public int getWebStatus3() {
            return webStatus3;
        }

        public void setWebStatus3(int webStatus3) {
            this.webStatus3 = webStatus3;
        }

        public int getWebStatus4() {
            return webStatus4;
        }

        public void setWebStatus4(int webStatus4) {
            this.webStatus4 = webStatus4;
        }

        public int getWebStatusCancel() {
            return webStatusCancel;
        }

        public void setWebStatusCancel(int webStatusCancel) {
            this.webStatusCancel = webStatusCancel;
        }
    }
}
