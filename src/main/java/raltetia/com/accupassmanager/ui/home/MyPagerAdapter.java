/*
 * Supplies the home screen's pager with page titles and fragments chosen by user type. The
 * constructor loads a title array for type 1 or 2, and that array's length sets the page count, so
 * getItem is only asked for positions inside it. Type 2 maps positions to the attendee list,
 * FakeFragment and QR settings; type 1 maps them to statistics, the attendee list, live home and
 * ShowQR.
 */
package raltetia.com.accupassmanager.ui.home;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.home.attendee.AttendeeListFragment;
import raltetia.com.accupassmanager.ui.home.live.LiveHomeFragment;
import raltetia.com.accupassmanager.ui.home.setting.QRSettingFragment;
import raltetia.com.accupassmanager.ui.home.showqr.ShowQRFragment;
import raltetia.com.accupassmanager.ui.home.statistics.EventStatisticsFragment;
import raltetia.com.accupassmanager.ui.widget.FakeFragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MyPagerAdapter extends FragmentPagerAdapter {
    private String[] TITLES;
    private int userType;

    /**
     * Only userType 1 or 2 assigns TITLES, so callers must pass one of them, because getCount and
     * getPageTitle both read the array.
     */
    public MyPagerAdapter(Context ctx,FragmentManager fm,int userType) {
        super(fm);
        switch (userType){
            case 2:
                TITLES = ctx.getResources().getStringArray(R.array.my_event_qr_home_title);
                break;
            case 1:
                TITLES = ctx.getResources().getStringArray(R.array.my_event_home_title);
                break;
        }
        this.userType=userType;
    }



    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    /**
     * Each call builds a new fragment; FragmentPagerAdapter calls getItem only when it has no
     * fragment stored for that position.
     */
    @Override
    public Fragment getItem(int position) {
        switch (userType){
            case 2:
                switch (position){
                    case 0:
                        return new AttendeeListFragment();
                    case 1:
                        return new FakeFragment();
                    default:
                        return new QRSettingFragment();
                }
            case 1:
                switch (position){
                    case 0:
                        return new EventStatisticsFragment();
                    case 1:
                        return new AttendeeListFragment();
                    // Position 3 gets ShowQRFragment, while position 2 and any later position fall
                    // to default, so position 2 shows LiveHomeFragment.
                    case 3:
                        return new ShowQRFragment();
                    default:
                        return new LiveHomeFragment();
                }
        }
        return null;
    }
}
