/*
 * Hosts two tabs in a ViewPager, each an EventListFragment for upcoming or finished events, and
 * owns the EventListViewModel that both fragments share. initCustomViewModel creates the view
 * model and registers the activity on EventBus; the fragments then read the public viewModel field
 * and register themselves. Each onResume asks the view model to load the event list again, and the
 * results reach the fragments through EventBus. The action bar opens settings, a logout result
 * finishes the activity, and the back key asks for confirmation before ending the process.
 */
package raltetia.com.accupassmanager.ui.eventlist;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ixrebex.IxrebexTools;

public class EventListActivity extends BaseActivity {

    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.tabs) PagerSlidingTabStrip tabs;
    private String[] TITLES;
    private MyPagerAdapter adapter;

    /**
     * EventListFragment reads it from its host in initCustomView.
     */
    public EventListViewModel viewModel;

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        viewModel = new EventListViewModel(this);
        viewModel.registerEventBus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first: when hasOnline() is true,
        // callLoadOffline_EventList_No22 runs; otherwise getEventList_No22 runs.
        if (viewModel.hasOnline()) {
            viewModel.callLoadOffline_EventList_No22();
        } else {
            viewModel.getEventList_No22();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_event_list);
        ButterKnife.bind(this);
        // TITLES must exist before initLayout, because the pager adapter's getCount and
        // getPageTitle read it.
        TITLES = new String[] {
                getString(R.string.event_list_upcoming),
                getString(R.string.event_list_finished) };
        setEventListActionBar();
        initLayout();
    }

    private void setEventListActionBar() {
        actionBar.setActionBarLeftItem("", null);
        actionBar.setActionBarRightItem("\ua027", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(EventListActivity.this);
            }
        });
        actionBar.setActionBarTitle(getString(R.string.event_list_title));
    }

    public void initLayout() {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments created, so both stay subscribed
        // and receive list posts while off screen.
        pager.setOffscreenPageLimit(2);
        // 4dp converted to pixels for the current display density; for example, 8 px at a density
        // of 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(getResources().getColor(R.color.action_bar));
        tabs.setIndicatorHeight(IxrebexTools.convertDipToPixels(mActivity, 80f));
        // getDimension returns pixels, which are truncated here to an int.
        int textSize = (int)getResources().getDimension(R.dimen.text_size_14dp);
        tabs.setTextSize(textSize);
        pager.setCurrentItem(0);
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is the upcoming title and position 1 the finished title, matching
            // EventListFragment's NOW_EVENT and END_EVENT.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The position becomes the fragment's eventListType, which decides which EventBus list
            // post that tab shows.
            return EventListFragment.newInstance(position);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the request was REQUEST_LOGIN_OUT and the result is
        // RESUILT_LOGOUT_DONE.
        if (requestCode == REQUEST_LOGIN_OUT && resultCode == RESUILT_LOGOUT_DONE) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // On confirm, the user is sent to the home screen, this activity finishes, the task moves
        // to the back and the process is killed.
        IxrebexTools.showDialog(EventListActivity.this, getString(R.string.confirm), getString(R.string.alert_exit_message),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent home = new Intent(Intent.ACTION_MAIN);
                                        home.addCategory(Intent.CATEGORY_HOME);
                                        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(home);
                                        finish();
                                        moveTaskToBack(true);
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                        System.gc();
                                        System.exit(0);
                                    }
                                }, null);
    }

}
