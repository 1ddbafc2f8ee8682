/*
 * Shows an event's tickets in a searchable, filterable list and reacts to event-bus messages about
 * them. The search text and the spinner position both feed filter, which always runs over the full
 * ticket list from the view model and hands the matches to the adapter. queryString and filterType
 * are kept in fields so that every trigger reapplies both conditions together. Bus messages reload
 * the list, show and print ticket verification results, toggle the offline banner and swap the
 * progress bar with the list. initCustomView must assign viewModel before onCreateView reads it.
 */
package raltetia.com.accupassmanager.ui.home.attendee;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.BaseAction;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseFragment;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.HomeViewModel;
import raltetia.com.accupassmanager.ui.home.attendee.ticketinfo.TicketInfoActivity;
import raltetia.com.accupassmanager.ui.widget.ValidResultDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.printprocess.PrinterManager;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class AttendeeListFragment extends BaseFragment implements AttendeeListAdapter.OnAdapterItemClick {
    @BindView(R.id.listView)
    RecyclerView recyclerView;
    @BindView(R.id.pb)
    View pb;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.tvOfflineMode)
    View tvOfflineMode;
    @BindView(R.id.spFilter)
    Spinner spFilter;


    HomeViewModel viewModel;
    AttendeeListAdapter ticketAdapter;
    boolean isShowFilter;
    /**
     * Position of the selected spinner entry, passed to the ticket's match check; 0 until the user
     * picks another entry.
     */
    int filterType = 0;
    /**
     * Last search text, kept so spinner changes and bus reloads filter with it as well.
     */
    String queryString = "";
    /**
     * Id of the last ticket whose verification result was handled; starts empty, so the first
     * result always passes the duplicate check.
     */
    String beforeTicketId = "";

    /**
     * Reads viewModel for the offline check, so viewModel must already be set here or this throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = inflater.inflate(R.layout.fgm_attendee_list, container, false);
        ButterKnife.bind(this, v);
        setSearchView();
        initAdapter();
        if (viewModel.isOfflineMode()) tvOfflineMode.setVisibility(View.VISIBLE);
        else tvOfflineMode.setVisibility(View.GONE);
        return v;
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list; rows arrive through onEvent or the search and
        // spinner listeners.
        ticketAdapter = new AttendeeListAdapter(getMActivity(), R.layout.ada_attend_list_item, new ArrayList<>(), this);
        recyclerView.setAdapter(ticketAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Any drag or fling, not only the end of a scroll, hides the soft keyboard so it
                // does not cover the list.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    hideKeyboard(recyclerView, getMActivity());
                }
            }
        });
    }

    private void setSearchView() {
        // Expands the search box permanently and then drops focus, so it shows open without
        // raising the keyboard.
        searchView.onActionViewExpanded();
        searchView.setIconified(false);
        searchView.clearFocus();
        searchView.setQueryHint(getResources().getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each keystroke filters the whole stored list again rather than the current
                // results, so deleting characters brings rows back.
                queryString = s;
                List<EventTicket_V2> results = filter(viewModel.getAllTicketInDB(), queryString, filterType);
                ticketAdapter.animateTo(results);
                recyclerView.scrollToPosition(0);
                return true;
            }
        });
        // 因為不論關閉或開啟都會再度執行該方法
        // 所以我們要執行一次setIconified(false)來展開searchView.setIconified(true)則是縮
        searchView.setOnCloseListener(() -> {
            // Returning true consumes the close, so the box stays expanded and only loses focus.
            searchView.setVisibility(View.INVISIBLE);
            searchView.setVisibility(View.VISIBLE);
            searchView.setIconified(false);
            searchView.clearFocus();
            return true;
        });

        ArrayAdapter adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item);
        adapter.addAll(getResources().getStringArray(R.array.ticket_filter));
        spFilter.setAdapter(adapter);
        spFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position becomes the filter type and is combined with the current
                // search text.
                filterType = i;
                List<EventTicket_V2> results = filter(viewModel.getAllTicketInDB(), queryString, filterType);
                ticketAdapter.animateTo(results);
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Lowercases the query and strips one leading "0" and then one leading "886", so "0912" and
     * "886912" both become "912", and "0886912" becomes "912" after both steps. An empty query
     * passes through unchanged. Whether a ticket matches is decided by the ticket itself for the
     * given filter type.
     */
    private List<EventTicket_V2> filter(List<EventTicket_V2> models, String query, int filterType) {
        query = query.toLowerCase();
        if (query.startsWith("0")) query = query.replaceFirst("0", "");
        if (query.startsWith("886")) query = query.replaceFirst("886", "");
        final List<EventTicket_V2> filteredModelList = new ArrayList<>();
        for (EventTicket_V2 model : models) {
            if (model.toCheck_Mail_Name_Phone_Id(query, filterType)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }



    @Override
    public void initCustomView() {
        // Registers this fragment on the view model's event bus so the @Subscriber methods below
        // receive messages.
        viewModel = HomeActivity.viewModel;
        viewModel.registerEventBus(this);

    }

    @Override
    public void onNoResult() {

    }


    @Subscriber(tag = "ticket")
    public void onEvent(BaseAction action) {
        String resultAction = action.getActionName();
        switch (resultAction) {
            case "COMMAND_V3_NO15_GET_TICKETS_BY_EVENT_ID":
            case "BUS_DB_NEED_SYNC_TICKET_COUNT":
                // Reloads from the stored tickets with the current search text and filter applied.
                ticketAdapter.addAll(filter(viewModel.getAllTicketInDB(), queryString, filterType));
                break;

            case "COMMAND_V2_NO25_VERIFY_TICKET":
            case "COMMAND_OFFLINE_V2_NO25_VERIFY_TICKET":
                Bundle reactionBundle = action.getActionBundle();
                // The verified ticket arrives serialized in the action bundle under the command
                // result key.
                EventTicket_V2 scanTicket = (EventTicket_V2) reactionBundle.getSerializable(Constants.Command.COMMAND_RESULT);
                // A result for the last handled id returns early, with no dialog, no print and no
                // refresh. Repeated results for the same ticket are handled only once.
                if (beforeTicketId.equals(scanTicket.getId()))
                    return;

                beforeTicketId = scanTicket.getId();

                // The dialog is shown only while the fragment UI is active; if show throws
                // IllegalStateException it is ignored, and printing and the list refresh still
                // run.
                if (isFragmentUIActive()) {
                    try {
                        ValidResultDialog
                                .createNewValidResultDialog(scanTicket)
                                .show(getChildFragmentManager(), "scan_results");
                    } catch (IllegalStateException e) {

                    }
                }
                // Printing happens whether or not the dialog was shown.
                PrinterManager.getInstance().print(getMActivity(), scanTicket);

                // Redraws the rows so the ticket's new status shows.
                ticketAdapter.notifyDataSetChanged();
                break;
        }
    }

    //檢查網路結果
    @Subscriber(tag = "BUS_OFFILE_MODE_CHANGE")
    public void onOfflineStatusChange(boolean isOffline) {
        if (isOffline)
            tvOfflineMode.setVisibility(View.VISIBLE);
        else
            tvOfflineMode.setVisibility(View.GONE);
    }



    @Override
    public void onItemClick(EventTicket_V2 ticket) {
        // A null ticket is ignored instead of opening the detail screen.
        if (ticket == null) return;
        new GoAction(getMActivity(), TicketInfoActivity.class, ticket).execute();
    }

    @Override
    public void onStatusClick(EventTicket_V2 ticket) {
        ((BaseActivity) getActivity()).sendGAEvent("驗票", "touch", "主動");
        // Asks the view model to verify this ticket from the row's status control.
        viewModel.callValidTicket_No25(ticket);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onCreateView, so it may not exist yet; the refresh picks up
        // status changes made while the fragment was paused.
        if (ticketAdapter!=null)
            ticketAdapter.notifyDataSetChanged();
    }

    @Subscriber(tag = "BUS_CALL_API_PROCRESS")
    public void showProgressing(Boolean isShow) {
        // The progress bar and the list are never visible together.
        if (isShow) {
            pb.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            pb.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
