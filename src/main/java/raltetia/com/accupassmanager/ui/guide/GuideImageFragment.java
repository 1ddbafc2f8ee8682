/*
 * Builds each guide page in code. newInstance stores the caller's Bundle as the fragment's
 * arguments, and onCreateView reads the drawable id from those arguments.
 */
package raltetia.com.accupassmanager.ui.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * One guide page: the drawable given as "imageResId", filling the page.
 */
public class GuideImageFragment extends Fragment {

    public static GuideImageFragment newInstance(Bundle args) {
        GuideImageFragment fragment = new GuideImageFragment();
        // Fragment arguments survive re-creation by the system, unlike constructor parameters, so
        // the page keeps its image.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The arguments must be set, as newInstance does. getInt returns 0 when imageResId is
        // absent.
        imageView.setImageResource(getArguments().getInt("imageResId"));
        return imageView;
    }
}
