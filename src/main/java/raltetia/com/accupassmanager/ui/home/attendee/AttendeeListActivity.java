/*
 * Shows the attendee list on its own screen by adding an AttendeeListFragment to the attendee_list
 * container, and shares HomeActivity's static viewModel instead of creating one. Each time the
 * activity resumes, it asks that shared model to query the ticket check count again.
 */
package raltetia.com.accupassmanager.ui.home.attendee;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.HomeViewModel;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

public class AttendeeListActivity extends BaseActivity {

    HomeViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_attendee_list);
        AttendeeListFragment first = new AttendeeListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.attendee_list, first, "first");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        HomeActivity.viewModel.queryTicketCheckCount();
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    /**
     * Copies the static reference, so getBaseViewModel returns null until this has run and
     * afterwards returns the same instance that HomeActivity holds.
     */
    @Override
    public void initCustomViewModel() {
        viewModel = HomeActivity.viewModel;
    }
}
