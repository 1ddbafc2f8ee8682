/*
 * Base fragment that keeps its host as a BaseActivity, creates a shared-preferences helper and
 * logs lifecycle steps. Subclasses build their UI in initCustomView, which runs once the host
 * activity is created. Static and instance helpers hide the keyboard and tell whether the fragment
 * is still live.
 */
package raltetia.com.accupassmanager.ui.baseobject;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ixrebex.JKLog;
import com.ixrebex.SpInfo;

public abstract class BaseFragment extends Fragment {
	/**
	 * Set in onAttach. Read it through getMActivity, which handles a missing host.
	 */
	protected BaseActivity mActivity;
    /* SP Manager*/
    protected SpInfo spInfo;

    public String getLogDisplayClassName(){
        String className = this.getClass().getSimpleName();
        return className + " ";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not extend BaseActivity.
        this.mActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JKLog.d("LOG_LIFT_CYCLE", getLogDisplayClassName() + "onCreate");
        /*init  SP Manager*/
        spInfo = new SpInfo(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        JKLog.d("LOG_LIFT_CYCLE", getLogDisplayClassName() + "onActivityCreated");
        // Runs after the host's onCreate, so views and fields the host sets up there are
        // available.
        initCustomView();
    }

    public abstract void initCustomView();

    public BaseActivity getMActivity() {
        // Returns null when there is no host, and then removes this fragment through the fragment
        // manager of getActivity() when that is not null.
        if (mActivity == null) {
            // Not attached to an activity: remove this fragment
            if (getActivity() != null)
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            return null;
        } else {
            return mActivity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JKLog.d("LOG_LIFT_CYCLE", getLogDisplayClassName() + "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        JKLog.d("LOG_LIFT_CYCLE", getLogDisplayClassName() + "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JKLog.d("LOG_LIFT_CYCLE", getLogDisplayClassName() + "onDestroy");
    }

    /**
     * Falls back to the window's focused view when none is given; with no focused view, nothing is
     * hidden.
     */
    public static void hideKeyboard(View view, AppCompatActivity activity) {
        InputMethodManager inputMethodManager;
        if (view == null)
            view = activity.getWindow().getCurrentFocus();
        if (view != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True only while attached and not being removed or detached; check it before touching views
     * from async callbacks.
     */
    public boolean isFragmentUIActive() {
        return isAdded() && !isDetached() && !isRemoving();
    }
}
