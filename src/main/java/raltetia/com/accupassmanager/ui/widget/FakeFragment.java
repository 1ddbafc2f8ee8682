/*
 * Empty Fragment subclass with no views or behavior of its own.
 */
package raltetia.com.accupassmanager.ui.widget;

import androidx.fragment.app.Fragment;

public class FakeFragment extends Fragment {
}
