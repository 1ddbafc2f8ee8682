/*
 * Turns an array of drawable ids into pager pages, one GuideImageFragment per entry, with
 * FragmentStatePagerAdapter managing the fragments' state.
 */
package raltetia.com.accupassmanager.ui.guide;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class GuideImagePagerAdapter extends FragmentStatePagerAdapter {
    private int[] Images;

    public GuideImagePagerAdapter(FragmentManager fm, int[] images) {
        super(fm);
        this.Images = images;
    }

    @Override
    public Fragment getItem(int i) {
        Bundle bundle = new Bundle();
        // The fragment receives its image id under the key imageResId; i runs from 0 to
        // getCount()-1.
        bundle.putInt("imageResId", Images[i]);
        return GuideImageFragment.newInstance(bundle);
    }


    @Override
    public int getCount() {
        // A null array yields zero pages rather than failing.
        return Images == null ? 0 : Images.length;
    }
}
