/*
 * Builds the settings screen from R.xml.settings and reacts to taps on its entries.
 * onPreferenceTreeClick matches the tapped entry's title against string resources. Depending on
 * the match it opens help, requests permissions, opens the printer and badge pickers, the store
 * page or the terms page, posts a logout on the event bus, stores options through SpInfo, or
 * exports or prunes the local ticket database. onActivityCreated fills in the version, user name,
 * permission state and beep checkbox. onActivityResult writes the chosen printer and badge sample
 * into their summaries.
 */
package raltetia.com.accupassmanager.ui.eventlist;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.db.EventTicket_V2_Data;
import raltetia.com.accupassmanager.model.ticketlist.EventTicket_V2;
import raltetia.com.accupassmanager.ui.printer.NetPrinterListActivity;
import raltetia.com.accupassmanager.ui.printer.PrintSampleListAcitivy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.ixrebex.CallUserVoice;
import com.ixrebex.JKLog;
import com.ixrebex.IxrebexTools;
import com.ixrebex.RequestUserPermission;
import com.ixrebex.SpInfo;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class SettingFragment extends PreferenceFragmentCompat {

    /**
     * Eagerly built shared instance; SettingActivity creates its own instance instead of using
     * this one.
     */
    private static SettingFragment ourInstance = new SettingFragment();

    public static SettingFragment getInstance() {
        return ourInstance;
    }

    /**
     * Created in onCreate, which runs before onActivityCreated and before any click handler that
     * uses it.
     */
    SpInfo spInfo;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences are loaded here, not in the empty onCreatePreferences. This must happen
        // before onActivityCreated, whose findPreference calls rely on the loaded entries.
        addPreferencesFromResource(R.xml.settings);
        spInfo = new SpInfo(getActivity());

        PreferenceManager.getDefaultSharedPreferences(getContext());


    }


    @Override
    public boolean onPreferenceTreeClick(Preference preference) {

        // Dispatch uses the title text currently shown, not the preference key. The permission row
        // is matched by the substring "ermission" so that a capital or lower-case P both match.
        String key = preference.getTitle().toString();

        if (key.equalsIgnoreCase(getString(R.string.setting_help))) {
            //打開UserVoice
            CallUserVoice.show(getActivity());
        } else if (key.equalsIgnoreCase(getString(R.string.setting_version))) {//更新版本...按了沒屁用

        } else if (key.equalsIgnoreCase(getString(R.string.setting_event_qrcode))) {


        } else if (key.contains("ermission")) {
            RequestUserPermission permission = new RequestUserPermission((AppCompatActivity) getActivity());
            permission.verifyStoragePermissions();
        } else if (key.equalsIgnoreCase(getString(R.string.setting_badge_open_print))) {
            Intent it = new Intent(getActivity(), NetPrinterListActivity.class);
            // The picked printer comes back through onActivityResult, which writes it into the
            // printer-name summary.
            startActivityForResult(it, Constants.PrinterCommand.PRINTER_SEARCH);
        } else if (key.equalsIgnoreCase(getString(R.string.setting_badge_style))) {
            Intent it = new Intent(getActivity(), PrintSampleListAcitivy.class);
            startActivityForResult(it, Constants.PrinterCommand.PRINTER_SAMPLE);
        } else if (key.equalsIgnoreCase(getString(R.string.setting_update_check_title))) {
            Intent goMarket = new Intent(Intent.ACTION_VIEW);
            // The market: URI opens the store listing for this app's own package; no branch in
            // onActivityResult handles request code 10010.
            goMarket.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
            startActivityForResult(goMarket, 10010);

        } else if (key.equalsIgnoreCase(getString(R.string.setting_logout))) {//登出
            // Posts true on BUS_DO_LOGOUT; the logout itself is done by whatever subscribes to
            // that tag.
            EventBus.getDefault().post(true, "BUS_DO_LOGOUT");
        } else if (key.equalsIgnoreCase(getString(R.string.setting_terms_service))) {//服務條款
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.eventory.example/terms"));
            startActivity(i);


        } else if (key.equalsIgnoreCase(getString(R.string.setting_play_beep))) {
            CheckBoxPreference playBeepPreference = (CheckBoxPreference) preference;
            // Stores the checkbox's current state, keyed by the same string resource;
            // onActivityCreated reads it back.
            spInfo.putBoolean(getString(R.string.setting_play_beep), playBeepPreference.isChecked());
        } else if (key.equals(getString(R.string.setting_export_db))) {//匯出DB內容
            EventTicket_V2_Data ticketDB = new EventTicket_V2_Data(getContext(), EventTicket_V2.class);
            // An empty where clause selects every ticket row; they are exported under the id
            // "all".
            ticketDB.selectArray("");
            ArrayList<EventTicket_V2> arr = (ArrayList<EventTicket_V2>) ticketDB.getResultArray();
            exportTicket((AppCompatActivity) getActivity(), "all", arr);

        } else if (key.equals(getString(R.string.setting_clear_db))) {//清空DB用
            EventTicket_V2_Data ticketDB = new EventTicket_V2_Data(getContext(), EventTicket_V2.class);
            // Only rows with needSync=0 are deleted, so tickets still waiting to upload are kept;
            // the toast shows whether or not any rows matched.
            if (ticketDB.selectArray("where needSync=0")) {
                ArrayList<EventTicket_V2> arr = (ArrayList<EventTicket_V2>) ticketDB.getResultArray();
                JKLog.d("", "del " + arr.size());
                ticketDB.deleteArray(arr);

            }
            Toast.makeText(getContext(), "Clear Done!", Toast.LENGTH_SHORT).show();
        } else if (key.equals(getString(R.string.setting_printer_center_ip))) {//輸入所要使用的IP位置

            EditText et = new EditText(getContext());
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Stores the entered text unchanged under the setting_printer_center_ip key when OK is
            // pressed; dismissing the dialog keeps the old value.
            builder.setTitle("Input Windows App Ip").setMessage("ex:192.168.0.123").setView(et).setPositiveButton("OK", (dialogInterface, i) -> {
                spInfo.putString(getString(R.string.setting_printer_center_ip), et.getText().toString());
            }).show();
        }

        // Every click, handled or not, is also passed to the superclass.
        return super.onPreferenceTreeClick(preference);
    }


    /**
     * Writes the tickets to a CSV file through IxrebexTools.exportCSV and offers it in a share
     * chooser. Returns false without sharing when no file is produced.
     */
    public boolean exportTicket(AppCompatActivity act, String eventId, ArrayList<EventTicket_V2> arr) {

        File exportFile = IxrebexTools.exportCSV(eventId, arr);
        if (exportFile != null) {
            Intent it = new Intent(Intent.ACTION_SEND);
            it.setType("text/csv");
            it.putExtra(Intent.EXTRA_SUBJECT, "All of Ticket");
            it.putExtra(Intent.EXTRA_TEXT, "");

            // Can't use Uri.fromFile since API 24
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later the file is shared through the FileProvider authority with
                // read permission granted to the receiver; setFlags replaces any flags already on
                // the intent.
                it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri fileUri = FileProvider.getUriForFile(getContext(), "raltetia.com.accupassmanager.fileProvider", exportFile);
                it.putExtra(Intent.EXTRA_STREAM, fileUri);
            } else {
                it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(exportFile));
            }


            startActivity(Intent.createChooser(it, "Send Your File To Eventory"));
            return true;
        } else {
            return false;
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stays empty if the package lookup fails, so the version title then shows only its label.
        String versionName = "";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception ex) {
            Log.e("RaltetiaApplication", "initApp error", ex);
        }

        final Preference preferenceVer = findPreference(getString(R.string.setting_version));
        preferenceVer.setTitle(getString(R.string.setting_version) + versionName);


        final Preference preferenceName = findPreference(getString(R.string.setting_user));
        // Falls back to the setting_name label when the logged-in user has no name.
        if (TextUtils.isEmpty(RaltetiaApplication.getInstance().getBaseUser().getName())) {
            preferenceName.setTitle(getString(R.string.setting_name));
        } else {
            preferenceName.setTitle(RaltetiaApplication.getInstance().getBaseUser().getName());
        }

        // A new permission helper is built for each call. If the permission text contains "OK" it
        // replaces the row's title; otherwise it becomes the summary and the title is kept.
        if (new RequestUserPermission((AppCompatActivity) getActivity()).getPermisionString().contains("OK")) {
            findPreference("permission").setTitle(new RequestUserPermission((AppCompatActivity) getActivity()).getPermisionString());
        } else {
            findPreference("permission").setSummary(new RequestUserPermission((AppCompatActivity) getActivity()).getPermisionString());
        }


        CheckBoxPreference playBeepPreference = (CheckBoxPreference) findPreference(getString(R.string.setting_play_beep));
        // Defaults to true, so the beep stays on until the user unticks it.
        playBeepPreference.setChecked(spInfo.getBoolean(getString(R.string.setting_play_beep), true));


    }


    /**
     * PreferenceFragmentCompat sends clicks to the one-argument version above. This overload reads
     * the title and returns true without acting on it.
     */
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        preference.getTitle().toString();

        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Summaries change only on RESULT_OK. The picker activities must return their choice under
        // the extras "printer" and "PINTER_SAMPLE" respectively.
        if (requestCode == Constants.PrinterCommand.PRINTER_SEARCH && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("printer");
            findPreference(getString(R.string.setting_badge_printer_name)).setSummary(name);
        } else if (requestCode == Constants.PrinterCommand.PRINTER_SAMPLE && resultCode == Activity.RESULT_OK) {
            String name = data.getStringExtra("PINTER_SAMPLE");
            findPreference(getString(R.string.setting_badge_style)).setSummary(name);
        }
    }


}
