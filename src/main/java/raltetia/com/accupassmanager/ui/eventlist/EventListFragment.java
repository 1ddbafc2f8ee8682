/*
 * Shows one tab of the event list, whose position argument becomes eventListType: 0 for upcoming
 * events and 1 for finished events. It subscribes to EventBus through the host's view model and
 * reacts to three tags. The two list tags replace the adapter when they match its type, and the
 * progress tag toggles the progress bar. Both tab fragments receive every post, so the type check
 * is what keeps each list on its own tab.
 */
package raltetia.com.accupassmanager.ui.eventlist;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.ui.baseobject.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class EventListFragment extends BaseFragment {

    @BindView(R.id.progress_bar)
    View progressBar;

    @BindView(R.id.event_list_empty)
    View emptyIcon;

    @BindView(R.id.event_list)
    RecyclerView listView;

    public static int NOW_EVENT = 0;
    public static int END_EVENT = 1;

    /**
     * Stays 0 until onCreateView reads the argument, so before then the fragment acts as the
     * upcoming tab.
     */
    public int eventListType = 0;

    EventListViewModel viewModel;
    EventListAdapter adapter;

    private static final String ARG_POSITION = "position";

    public static EventListFragment newInstance(int position) {
        EventListFragment f = new EventListFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void initCustomView() {
        // Uses the host activity's view model, so the activity's initCustomViewModel must have
        // run first.
        viewModel = ((EventListActivity) mActivity).viewModel;
        viewModel.registerEventBus(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = inflater.inflate(R.layout.fgm_event_list, container, false);
        ButterKnife.bind(this, root);
        listView.setLayoutManager(new LinearLayoutManager(mActivity));
        eventListType = getArguments().getInt(ARG_POSITION);
        return root;
    }

    @Subscriber(tag = "BUS_END_EVENTLIST")
    public void handleGetEndEventList(ArrayList<EventSummary_V2> mData) {
        // A post for the other type is ignored; each matching post builds a new adapter that holds
        // the posted list directly.
        if (eventListType == END_EVENT) {
            adapter = new EventListAdapter(getMActivity(), R.layout.ada_event_list_item, mData);
            if (!mData.isEmpty()) {
                adapter.notifyDataSetChanged();
                emptyIcon.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            listView.setAdapter(adapter);
        }

    }

    @Subscriber(tag = "BUS_NOW_EVENTLIST")
    public void handleGetNowEventList(ArrayList<EventSummary_V2> mData) {
        if (eventListType == NOW_EVENT) {
            adapter = new EventListAdapter(getMActivity(), R.layout.ada_event_list_item, mData);
            if (!mData.isEmpty()) {
                adapter.notifyDataSetChanged();
                emptyIcon.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            } else {
                emptyIcon.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            listView.setAdapter(adapter);
        }
    }

    /**
     * Receives true from BaseViewModel.callAPI() and false from someAPIFinish once the shared
     * counter reaches zero.
     */
    @Subscriber(tag = "BUS_CALL_API_PROCRESS")
    public void showProgressing(Boolean isShow) {
        if (isShow) {
            progressBar.setVisibility(View.VISIBLE);
            // The list hidden here reappears only when a non-empty list post arrives; the false
            // branch hides the bar but does not show the list again.
            listView.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }
}
