package raltetia.com.accupassmanager;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's TabHost shadow, which keeps tab views out of the TabWidget, so that the
 * real TabHost code runs (HomeActivity reads its tabs back from the TabWidget).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
