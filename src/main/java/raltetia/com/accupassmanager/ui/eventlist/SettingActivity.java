/*
 * Hosts the settings screen. start launches it for a result under REQUEST_LOGIN_OUT, and onCreate
 * sets the layout and title and adds a SettingFragment into main_layout. A FakeViewModel,
 * registered on the event bus in initCustomViewModel, is the view model that BaseActivity receives
 * from getBaseViewModel.
 */
package raltetia.com.accupassmanager.ui.eventlist;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.ui.FakeViewModel;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SettingActivity extends BaseActivity {

    /**
     * Uses startActivityForResult so the calling activity gets the result back under the
     * REQUEST_LOGIN_OUT request code.
     */
    public  static void start(AppCompatActivity act){
        Intent it=new Intent();
        it.setClass(act,SettingActivity.class);
        act.startActivityForResult(it,REQUEST_LOGIN_OUT);
    }

    FakeViewModel viewModel;

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        // getBaseViewModel returns null until this hook has run.
        viewModel = new FakeViewModel(this);
        viewModel.registerEventBus(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        actionBar.setActionBarTitle(getString(R.string.setting_tittle));
        // A fresh instance is built here, separate from the one held by
        // SettingFragment.getInstance().
        SettingFragment settingFragment = new SettingFragment();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // add, not replace, so nothing already in main_layout is removed; the fragment can be
        // looked up later by the tag "first".
        ft.add(R.id.main_layout, settingFragment, "first");
        //setTransition 設定轉場 的 方式
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }


}
