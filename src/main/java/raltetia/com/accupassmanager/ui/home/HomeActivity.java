/*
 * Builds the main screen from the logged-in user's type: type 1 gets four tabs and pages, type 2
 * gets three, and other values get no tabs. A FragmentTabHost supplies only the tab strip, holding
 * FakeFragment placeholders, while NonSwipeableViewPager shows the content. onTabChanged moves the
 * pager and onPageSelected moves the tab and recolors the icons, so each side calls into the
 * other. The tab at cameraPostion is not a page to stay on: it launches TicketCheckActivity and
 * the previous tab is restored. The static viewModel is read by the action bar and the tab
 * handlers, and Back is routed through exitApp.
 */
package raltetia.com.accupassmanager.ui.home;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.ui.OnOneOffClickListener;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.qrcamera.TicketCheckActivity;
import raltetia.com.accupassmanager.ui.widget.FakeFragment;
import raltetia.com.accupassmanager.ui.widget.NonSwipeableViewPager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.IxrebexTools;
import com.ixrebex.RequestUserPermission;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {
    /**
     * These are the tab indexes of the check tab for each user type: index 2 of ID_USER_ICONS and
     * index 1 of QR_USER_ICONS hold the tab_check icons.
     */
    private static int ID_USER_CAMERA = 2;
    private static int QR_USER_CAMERA = 1;
    /**
     * Starts at the type-1 value; setViewPage overwrites it for types 1 and 2, and any other type
     * keeps 2.
     */
    public int cameraPostion = ID_USER_CAMERA;

    @BindView(R.id.tabhost)
    FragmentTabHost mTabHost;

    @BindView(R.id.pager)
    NonSwipeableViewPager pager;

    ArrayList<String> TITLE;
    MyPagerAdapter adapter;
    /**
     * Static, so it is shared across instances of this activity; it is set in initCustomViewModel
     * and read by the listeners and the delayed init.
     */
    public static HomeViewModel viewModel;
    /**
     * initUser replaces this with the real type; every switch below handles only 1 and 2.
     */
    int userType = 1;

    /**
     * Holds the unselected icons by tab position, and the _C arrays hold the selected versions at
     * the same indexes. Each pair must keep the same length and order as the title array for that
     * user type.
     */
    int[] ID_USER_ICONS = {
            R.drawable.tab_statistic,
            R.drawable.tab_list,
            R.drawable.tab_check,
            R.drawable.tab_authorize};

    int[] ID_USER_ICONS_C = {
            R.drawable.tab_statistic_c,
            R.drawable.tab_list_c,
            R.drawable.tab_check_c,
            R.drawable.tab_authorize_c};

    int[] QR_USER_ICONS = {
            R.drawable.tab_list,
            R.drawable.tab_check,
            R.drawable.tab_setting};

    int[] QR_USER_ICONS_C = {
            R.drawable.tab_list_c,
            R.drawable.tab_check_c,
            R.drawable.tab_setting_c};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        ButterKnife.bind(this);
        RequestUserPermission requestUserPermission = new RequestUserPermission(this);
        requestUserPermission.verifyStoragePermissions();
        initUser();
        // initHomeViewModel runs on the main thread about 100 ms later rather than inside
        // onCreate.
        mTabHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewModel.initHomeViewModel();
            }
        }, 100);
    }

    /**
     * setHomeActionBar reads viewModel, so initCustomViewModel must have created it before this
     * runs. All three setup steps use the same userType value.
     */
    private void initUser() {
        userType = RaltetiaApplication.getInstance().getBaseUser().getUserType();
        setHomeActionBar(userType);
        setViewPage(userType);
        setTabHost(userType);
    }

    private void setHomeActionBar(int aUserType) {
        switch (aUserType) {
            case 1:
                // For type 1 the left item exits through exitApp; type 2 gets an empty left item
                // with no listener; other types leave it unchanged.
                actionBar.setActionBarLeftItem("\ua026", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitApp();
                    }
                });
                break;
            case 2:
                actionBar.setActionBarLeftItem("", null);
                break;
            default:
                break;
        }
        // The reload item is set here for every type. onTabChanged later replaces it with a plain
        // OnClickListener on tab 0 or clears it on other tabs.
        actionBar.setActionBarRightItem("\ua01b", new OnOneOffClickListener() {
            @Override
            public void onSClick(View v) {
                viewModel.reloadData();
            }
        });
        actionBar.setActionBarTitle(viewModel.getmEventSummary().getTitle());
    }

    private void setViewPage(int aUserType) {
        adapter = new MyPagerAdapter(this, getSupportFragmentManager(), aUserType);
        pager.setAdapter(adapter);
        switch (aUserType) {
            case 1:
                // Each limit equals that type's tab count, so all pages stay loaded.
                pager.setOffscreenPageLimit(4);
                cameraPostion = ID_USER_CAMERA;
                break;
            case 2:
                pager.setOffscreenPageLimit(3);
                cameraPostion = QR_USER_CAMERA;
                break;
        }
        pager.setOnPageChangeListener(this);
    }

    /**
     * Holds the last selected tab that was not the camera tab, and onTabChanged returns to it
     * after launching the check screen. It starts at 0, the tab highlighted in setTabHost.
     */
    int origTabPosition = 0;

    private void setTabHost(int aUserType) {
        // The pager id is given as the tab content container; the tabs carry only FakeFragment
        // placeholders, and the pager shows the real pages.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.pager);
        switch (aUserType) {
            case 1:
                // TITLE is filled before any getTabItemView call reads it. The string array needs
                // at least four entries here, and three for type 2, or TITLE.get throws.
                TITLE = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.my_event_home_title)));
                mTabHost.addTab(mTabHost.newTabSpec(TITLE.get(0)).setIndicator(getTabItemView(0, aUserType)),
                        FakeFragment.class, null);
                mTabHost.addTab(mTabHost.newTabSpec(TITLE.get(1)).setIndicator(getTabItemView(1, aUserType)),
                        FakeFragment.class, null);
                mTabHost.addTab(mTabHost.newTabSpec(TITLE.get(2)).setIndicator(getTabItemView(2, aUserType)),
                        FakeFragment.class, null);
                mTabHost.addTab(mTabHost.newTabSpec(TITLE.get(3)).setIndicator(getTabItemView(3, aUserType)),
                        FakeFragment.class, null);
                break;
            case 2:
                TITLE = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.my_event_qr_home_title)));
                mTabHost.addTab(mTabHost.newTabSpec(TITLE.get(0)).setIndicator(getTabItemView(0, aUserType)),
                        FakeFragment.class, null);
                mTabHost.addTab(mTabHost.newTabSpec(TITLE.get(1)).setIndicator(getTabItemView(1, aUserType)),
                        FakeFragment.class, null);
                mTabHost.addTab(mTabHost.newTabSpec(TITLE.get(2)).setIndicator(getTabItemView(2, aUserType)),
                        FakeFragment.class, null);
                break;
            default:
                break;
        }
        // The listener is attached only after all tabs are added, so tab creation does not run
        // onTabChanged.
        mTabHost.setOnTabChangedListener(this);
        switch (aUserType) {
            case 1:
                // onPageSelected is not run for the initial page, so the first tab's selected icon
                // and action_bar text color are applied here by hand.
                mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_imageview).setBackgroundResource(ID_USER_ICONS_C[0]);
                ((TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_textview)).setTextColor(getResources().getColor(R.color.action_bar));
                break;
            case 2:
                mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_imageview).setBackgroundResource(QR_USER_ICONS_C[0]);
                ((TextView) mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_textview)).setTextColor(getResources().getColor(R.color.action_bar));
                break;
        }
    }


    /**
     * Inflates one tab indicator with a null parent, sets the unselected icon for the position and
     * user type, and takes the label from TITLE. For a type other than 1 or 2 the icon stays
     * unset.
     */
    private View getTabItemView(int aPosition, int aUserType) {
        View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.tab_home_conent_item, null);
        ImageView imageView = view.findViewById(R.id.tab_imageview);
        TextView textView = view.findViewById(R.id.tab_textview);
        switch (aUserType) {
            case 1:
                imageView.setBackgroundResource(ID_USER_ICONS[aPosition]);
                break;
            case 2:
                imageView.setBackgroundResource(QR_USER_ICONS[aPosition]);
                break;
        }
        textView.setText(TITLE.get(aPosition));
        return view;
    }

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        viewModel = new HomeViewModel(this);
        viewModel.registerEventBus();
        // If pingGoogle returns false the event summary goes into offline mode, otherwise online
        // mode. The check happens once, when the view model is created.
        if (!IxrebexTools.pingGoogle()) {
            viewModel.getmEventSummary().setOfflineMode(true);
        } else {
            viewModel.getmEventSummary().setOfflineMode(false);
        }
    }

    /**
     * Selecting the check tab opens TicketCheckActivity and switches back to origTabPosition, so
     * that tab never stays selected or moves the pager. The setCurrentTab call re-enters this
     * method with the previous tab, which takes the else branch. The reload button then follows
     * the tab shown after that call, not the check tab.
     */
    @Override
    public void onTabChanged(String s) {
        int now = mTabHost.getCurrentTab();
        if (now == cameraPostion) {
            (new GoAction(this, TicketCheckActivity.class, getIntent().getExtras())).execute();
            mTabHost.setCurrentTab(origTabPosition);
        } else {
            pager.setCurrentItem(now);
            origTabPosition = now;
        }
        // Only tab 0 keeps a reload action; the other tabs get an empty item with no listener.
        if (mTabHost.getCurrentTab() == 0){
            actionBar.setActionBarRightItem("\ua01b", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.reloadData();
                }
            });
        } else {
            actionBar.setActionBarRightItem("", null);
        }
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
    /**
     * Tab focus is blocked while the tab is switched and the old setting is restored afterwards,
     * so selecting the tab does not pull focus into the tab widget. setCurrentTab re-enters
     * onTabChanged, which points the pager at the page already shown.
     */
    @Override
    public void onPageSelected(int i) {
        TabWidget widget = mTabHost.getTabWidget();
        int oldFocusability = widget.getDescendantFocusability();
        widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mTabHost.setCurrentTab(i);
        widget.setDescendantFocusability(oldFocusability);
        // For example, with type 2 and i=0, tab 0 gets tab_list_c and action_bar text; the loop
        // then resets tab 1 to tab_check and tab 2 to tab_setting, both with jonney_b3 text.
        switch(userType) {
            case 1:
                mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_imageview).setBackgroundResource(ID_USER_ICONS_C[i]);
                ((TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_textview)).setTextColor(getResources().getColor(R.color.action_bar));
                break;
            case 2:
                mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_imageview).setBackgroundResource(QR_USER_ICONS_C[i]);
                ((TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_textview)).setTextColor(getResources().getColor(R.color.action_bar));
                break;
        }

        // The loop bound is TITLE.size(), which equals the tab count, so every other tab is reset
        // to its unselected icon and color.
        for (int j = 0; j < TITLE.size(); j++) {
            if (j != i) {
                switch(userType){
                    case 1:
                        mTabHost.getTabWidget().getChildAt(j).findViewById(R.id.tab_imageview).setBackgroundResource(ID_USER_ICONS[j]);
                        ((TextView) mTabHost.getTabWidget().getChildAt(j).findViewById(R.id.tab_textview)).setTextColor(getResources().getColor(R.color.jonney_b3));
                        break;
                    case 2:
                        mTabHost.getTabWidget().getChildAt(j).findViewById(R.id.tab_imageview).setBackgroundResource(QR_USER_ICONS[j]);
                        ((TextView) mTabHost.getTabWidget().getChildAt(j).findViewById(R.id.tab_textview)).setTextColor(getResources().getColor(R.color.jonney_b3));
                        break;
                }
            }
        }
    }
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Back never takes the default path directly; for user types other than 1 or 2 exitApp does
     * nothing, so Back is ignored.
     */
    @Override
    public void onBackPressed() {
        exitApp();
    }

    /**
     * Type 1 leaves through the normal back handling and finish(). Type 2 asks for confirmation
     * first, and the positive button kills this process rather than closing only the activity. The
     * null listener for the other button leaves the screen open.
     */
    private void exitApp() {
        switch (userType) {
            case 1:
                super.onBackPressed();
                finish();
                break;
            case 2:
                IxrebexTools.showDialog(this, getString(R.string.confirm), getString(R.string.alert_exit_message), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.gc();
                        System.exit(0);
                        HomeActivity.this.finish();
                    }
                }, null);
                break;
            default:
                break;
        }
    }


}
