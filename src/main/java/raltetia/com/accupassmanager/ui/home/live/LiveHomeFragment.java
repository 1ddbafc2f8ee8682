/*
 * Shows a plain list of three live-feature rows and, on a tap, opens the matching screen with the
 * current event summary. The summary comes from the home activity's static view model, which
 * initCustomView copies into the viewModel field. The click handler reads that field, so it must
 * be set before any row is tapped. Rows and destinations are paired only by position.
 */
package raltetia.com.accupassmanager.ui.home.live;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.ui.baseobject.BaseFragment;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.HomeViewModel;
import raltetia.com.accupassmanager.ui.home.live.lottery.LotteryHomeActivity;
import raltetia.com.accupassmanager.ui.home.live.quiz.QuizHomeActivity;
import raltetia.com.accupassmanager.ui.home.live.vote.VoteHomeActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class LiveHomeFragment extends BaseFragment {
    ListView mListView;
    HomeViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Row order is fixed: position 0 opens the lottery, position 1 the quiz, position 2 the
        // votes. Adding or reordering rows means updating the switch below to match.
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.live_lottery));
        list.add(getString(R.string.live_quiz));
        list.add(getString(R.string.live_vote));
        // The list is built in code and returned as the fragment's root view, so the list itself
        // is the whole screen.
        mListView = new ListView(getActivity());
        // The platform's one-line item layout shows each string unchanged.
        mListView.setAdapter(new ArrayAdapter<String>(getMActivity(), android.R.layout.simple_list_item_1, list));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row index in list; any other value does nothing.
                switch (position) {
                    case 0:
                        // LotteryHomeViewModel reads an EventSummary_V2 from the intent extra
                        // "EVENT_OBJECT" of the screen it starts on, so this summary decides which
                        // event's lottery is shown.
                        new GoAction(getMActivity(), LotteryHomeActivity.class, viewModel.getmEventSummary()).execute();
                        break;
                    case 1:
                        new GoAction(getMActivity(), QuizHomeActivity.class, viewModel.getmEventSummary()).execute();
                        break;
                    case 2:
                        new GoAction(getMActivity(), VoteHomeActivity.class, viewModel.getmEventSummary()).execute();
                        break;
                    default:
                        break;
                }
            }
        });
        return mListView;
    }
    @Override
    public void initCustomView() {
        // The static field is read once, at call time; if the home activity's view model is
        // replaced later, this fragment keeps the older instance.
        viewModel = HomeActivity.viewModel;
    }

}
