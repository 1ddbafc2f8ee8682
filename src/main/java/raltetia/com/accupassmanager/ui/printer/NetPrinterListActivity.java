/*
 * Searches the network on a background thread for printers of one configured model and lists each
 * one by label and IP address. Picking a row saves the printer in spInfo and returns it to the
 * caller. A search starts on each resume, on the refresh button, and after returning from Wi-Fi
 * settings; a search thread that is still alive is never started twice. Progress is shown by
 * posting true under the "procress" tag and hidden by SearchThread posting false. The printer
 * array and the list rows are replaced together on the UI thread, so row positions always index
 * the array.
 */
package raltetia.com.accupassmanager.ui.printer;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.ui.FakeViewModel;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.eventlist.SettingActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.brother.ptouch.sdk.NetPrinter;
import com.brother.ptouch.sdk.Printer;

import java.util.ArrayList;
import java.util.HashMap;

import org.simple.eventbus.EventBus;

public class NetPrinterListActivity extends BaseActivity{

    FakeViewModel viewModel;

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        // FakeViewModel is registered so the base activity has a view model, even though this
        // screen makes no API calls.
        viewModel = new FakeViewModel(this);
        viewModel.registerEventBus();
    }

    /**
     * This holds the only search thread; the alive checks before each start depend on this
     * reference.
     */
    private SearchThread searchPrinter;
    /**
     * These two are assigned only inside the UI-thread runnable in netPrinterList, and always from
     * the same search result.
     */
    private NetPrinter[] mNetPrinter;
    ArrayList<HashMap<String, String>> mItems;

    @BindView(R.id.print_list)
    public ListView printList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_netprinter_list);
        ButterKnife.bind(this);
        // The right action-bar item uses this glyph string as its label and starts a new search.
        actionBar.setActionBarRightItem("\ua01b", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshButtonOnClick();
            }
        });
	}

	public void settingsButtonOnClick(View view) {
		Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
		// The request code lets onActivityResult know the user is back from Wi-Fi settings and may
		// now be on a different network.
		startActivityForResult(intent, Constants.PrinterCommand.ACTION_WIFI_SETTINGS);
	}

	/**
	 * Shows the progress indicator, then starts a new background search thread unless one is still
	 * running.
	 */
	public void refreshButtonOnClick() {
        if (searchPrinter != null && searchPrinter.isAlive())
            return;
        setDialog();
        searchPrinter = new SearchThread();
        searchPrinter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from Wi-Fi settings, onActivityResult runs before onResume, so it starts the
        // thread first and this call then sees that thread alive and returns.
        refreshButtonOnClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The new search starts only if no earlier one is still running, which matches the guard
        // in refreshButtonOnClick.
        if (requestCode == Constants.PrinterCommand.ACTION_WIFI_SETTINGS && (searchPrinter == null || !searchPrinter.isAlive())) {
            setDialog();
            searchPrinter = new SearchThread();
            searchPrinter.start();
        }
    }

    @OnItemClick(R.id.print_list)
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // position indexes mNetPrinter directly. This is valid because mItems is built in the same
        // order from the same array, and both are replaced together with the adapter.
        spInfo.putString("printer", printModelName(mNetPrinter[position]));
        // The same printer fields go both to spInfo and to the result intent below, under matching
        // keys.
        spInfo.putString("printerModel", mNetPrinter[position].modelName);
        spInfo.putString("ipAddress", mNetPrinter[position].ipAddress);
        spInfo.putString("macAddress", mNetPrinter[position].macAddress);

        Intent intent = new Intent(NetPrinterListActivity.this, SettingActivity.class);
        intent.putExtra("printerModel", mNetPrinter[position].modelName);
        intent.putExtra("ipAddress", mNetPrinter[position].ipAddress);
        intent.putExtra("macAddress", mNetPrinter[position].macAddress);
        intent.putExtra("printer", printModelName(mNetPrinter[position]));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Runs on the search thread; time is the attempt index, 0 or 1. Returns true when the list
     * should be shown: any printer was found, or none was found (or the SDK call threw) on the
     * second attempt. Returns false when the first attempt throws or finds nothing, so the caller
     * retries. The rows and printers are handed to the list on the UI thread.
     */
    private boolean netPrinterList(int time) {
        boolean searchDone = false;
        int printerNum;
        final ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        NetPrinter[] netPrinters;

        try {
            Printer myPrinter = new Printer();
            netPrinters = myPrinter.getNetPrinters(Constants.PrinterCommand.PINTER_MODEL);

            printerNum = netPrinters.length;
        } catch(Exception e) {
            if (time == 0)
                return false;
            netPrinters = new NetPrinter[0];
            printerNum = 0;
        }
        // The array is copied into a final local so the UI-thread runnable below can hold it.
        final NetPrinter[] found = netPrinters;

        if ( printerNum > 0 ) {
            try {
                for ( int i = 0; i < printerNum; ++i ) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put( "modelName"     , printModelName(found[i]) );
                    item.put( "ipAddress"     , found[i].ipAddress );
                    items.add(item);
                }
            } catch(Exception e) {
                return true;
            }
            searchDone = true;
        }
        else if ( printerNum == 0 && time == 1 )
            searchDone = true;

        if ( searchDone == true ) {
            try {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // setting to listview
                        mNetPrinter = found;
                        mItems = items;
                        SimpleAdapter adapter = new SimpleAdapter(
                                mActivity,
                                mItems,
                                android.R.layout.simple_list_item_2,
                                new String[] { "modelName", "ipAddress" },
                                new int[] { android.R.id.text1,
                                        android.R.id.text2 });
                        printList.setAdapter(adapter);
                        // An empty result shows a message and closes the screen with no printer
                        // chosen.
                        if(mItems.size() == 0) {
                            RaltetiaApplication.getInstance().showMessage("找不到任何裝置");
                            finish();
                        }
                    }
                });
            } catch(Exception e) {

            }
        }
        return searchDone;
    }

    public void setDialog() {
        // SearchThread posts false under this same tag once the search ends.
        EventBus.getDefault().post(true, "procress");
    }

    private String printModelName(NetPrinter netPrinter) {
        // The label defaults to the serial number after its first five characters, so serNo must
        // be at least five characters long or substring throws. Serial numbers that match one of
        // the listed values get a fixed label instead.
        String modelName = netPrinter.serNo.substring(5);
        if (netPrinter.serNo.contains("K4Z852599")) {
            modelName = "Accupass印表機 1號";
        } else if (netPrinter.serNo.contains("E2Z422382")) {
            modelName = "Accupass印表機 2號";
        } else if (netPrinter.serNo.contains("E2Z422379")) {
            modelName = "Accupass印表機 3號";
        } else if (netPrinter.serNo.contains("E2Z422384")){
            modelName = "Accupass印表機 4號";
        } else if (netPrinter.serNo.contains("E6Z121215")){
            modelName = "Accupass印表機 5號";
        } else if (netPrinter.serNo.contains("E5Z419454")){
            modelName = "Accupass印表機 6號";
        } else if (netPrinter.serNo.contains("E7Z220771")){
            modelName = "Accupass印表機 7號";
        } else if (netPrinter.serNo.contains("E7Z220770")){
            modelName = "Accupass印表機 8號";
        }
        return modelName;
    }

    public class SearchThread extends Thread {

        /**
         * The attempt index is passed as the time argument, and the loop stops at the first
         * attempt that returns true. False is posted under "procress" once the attempts end,
         * whether or not any of them succeeded.
         */
        public void run() {
            Boolean endit = false;
            for ( int i = 0; i < Constants.PrinterCommand.SEARCH_TIMES; ++i ) {
                if ( netPrinterList(i) == true ) {
                    EventBus.getDefault().post(endit, "procress");
                    break;
                }
            }
            EventBus.getDefault().post(endit, "procress");
        }
    }
}
