/*
 * Runs the QR settings screen: it hosts SettingFragment as a child, binds an offline-mode switch
 * to the shared HomeViewModel, and shows a row for uploading tickets that are not yet synced. The
 * view model comes from HomeActivity's static field and registers this fragment on the event bus,
 * so count events tagged "ticket" reach onEvent. Each such event sets the row's visibility and its
 * count text. Tapping the row asks the view model to upload those tickets.
 */
package raltetia.com.accupassmanager.ui.home.setting;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.BaseAction;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.ui.baseobject.BaseFragment;
import raltetia.com.accupassmanager.ui.eventlist.SettingFragment;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.home.HomeViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.simple.eventbus.Subscriber;

public class QRSettingFragment extends BaseFragment {
    HomeViewModel viewModel;

    @BindView(R.id.swOffline)
    Switch swOffline;
    @BindView(R.id.vOfflineUpload)
    View vOfflineUpload;
    @BindView(R.id.tvNeedSyncCount)
    TextView tvNeedSyncCount;

    @OnClick(R.id.vOfflineUpload)
    public void onOfflineSyncClicked(){
        viewModel.uploadNeedSyncTicket();
    }


    @Override
    public void initCustomView() {
       // The switch listener, the row click and onEvent all dereference viewModel, so they depend
       // on this assignment; registering on the next line is what lets onEvent receive bus events.
       viewModel = HomeActivity.viewModel;
       viewModel.registerEventBus(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View v = inflater.inflate(R.layout.fgm_qr_setting, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //SettingFragment
        SettingFragment fragment = new SettingFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.vSetting, fragment, "first");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

        // The stored offline state is applied before the listener is attached, so restoring it
        // does not call setOfflineStatus again.
        swOffline.setChecked(viewModel.isOfflineMode());
        swOffline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewModel.setOfflineStatus(isChecked);
            }
        });
    }

    @Subscriber(tag = "ticket")
    public void onEvent(BaseAction action) {
        if(action.getActionName().equals("BUS_DB_NEED_SYNC_TICKET_COUNT")){
            Bundle args = action.getActionBundle();
            // The result must be an Integer, because a missing value would fail when it is unboxed
            // to int.
            int count = (Integer) args.getSerializable(Constants.Command.COMMAND_RESULT);
            uploadTicketNeedSyncCount(count);
        }
    }

    private void uploadTicketNeedSyncCount(int count){
        // A count of 3 shows the row and formats 3 into the has_ticket_not_upload text; a count of
        // 0 or less hides the row, but the text is still updated.
        if(count>0)
            vOfflineUpload.setVisibility(View.VISIBLE);
        else
            vOfflineUpload.setVisibility(View.GONE);

        tvNeedSyncCount.setText(String.format(getString(R.string.has_ticket_not_upload), count));
    }
}
