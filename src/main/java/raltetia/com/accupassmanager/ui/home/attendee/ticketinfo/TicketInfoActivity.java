/*
 * Shows one attendee ticket as a vertical stack of views built in code inside allLayout: a user
 * table, a ticket-class table, a QR code of the ticket id, a validation-info table, then one
 * action button chosen by the ticket's status. Every value shown comes from TicketInfoViewModel.
 * The action-bar item edits the printed name and notice, then clears the stack and rebuilds it.
 * Check-in is sent through the home screen's view model. Its result comes back as an event tagged
 * "ticket", which prints the ticket and opens a result dialog, and a progress event swaps the
 * button for the progress indicator.
 */
package raltetia.com.accupassmanager.ui.home.attendee.ticketinfo;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.BaseAction;
import raltetia.com.accupassmanager.ui.OnOneOffClickListener;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.HomeActivity;
import raltetia.com.accupassmanager.ui.widget.ValidResultDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.ixrebex.JKLog;
import com.ixrebex.IxrebexTools;
import com.ixrebex.printprocess.PrinterManager;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;

public class TicketInfoActivity extends BaseActivity {

    @BindView(R.id.all_layout)
    LinearLayout allLayout;
    @BindView(R.id.pb)
    View pb;
    /**
     * Created in initCustomViewModel; initView reads it, so it must exist before onCreate calls
     * initView.
     */
    TicketInfoViewModel viewModel;
    /**
     * Replaced each time initView runs; showProgressing toggles whichever button was added last.
     */
    Button btnScan;
    /**
     * Kept so the anonymous listeners can hand the Activity to the dialog builder and to the views
     * created inside them.
     */
    Activity activity;
    /**
     * Holds the last result dialog so onEvent can tell whether one is still on screen before
     * opening another.
     */
    DialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ticketinfo);
        // Must follow setContentView so that allLayout and pb can be found in the inflated layout.
        ButterKnife.bind(this);
        activity = this;
        actionBar.setActionBarTitle(R.string.ticket_info_title);
        // Opens a dialog with two single-line fields prefilled with the ticket's name and notice,
        // stacked vertically in a container built in code.
        actionBar.setActionBarRightItem("Edit", new OnOneOffClickListener() {
            @Override
            public void onSClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LinearLayout linearLayout=new LinearLayout(activity);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                final EditText testEditTextName = new EditText(activity);
                testEditTextName.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                testEditTextName.setMaxLines(1);
                testEditTextName.setText(viewModel.getEventTicket_v2().getName());

                final EditText testEditTextAttention = new EditText(activity);
                testEditTextAttention.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                testEditTextAttention.setMaxLines(1);
                // Shown only while the notice field is empty.
                testEditTextAttention.setHint(getResources().getString(R.string.ticket_valid_notification));

                testEditTextAttention.setText(viewModel.getEventTicket_v2().getAttention());

                linearLayout.addView(testEditTextName);
                linearLayout.addView(testEditTextAttention);

                builder.setView(linearLayout);
                builder.setTitle("Edit Print Info");
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Writes both values onto the object returned by getEventTicket_v2, which
                        // is the entry in the home view model's list, not a private copy.
                        viewModel.getEventTicket_v2().setAttention(testEditTextAttention.getText().toString());
                        viewModel.getEventTicket_v2().setName(testEditTextName.getText().toString());
                        // Every section is appended rather than updated in place, so the old views
                        // must be removed first; otherwise initView would add a second full set
                        // below the first.
                        allLayout.removeAllViews();
                        initView();
                    }
                });
                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });

                builder.show();
            }
        });

        // Builds the screen for the first time; the edit dialog repeats this after clearing
        // allLayout.
        initView();
    }

    /**
     * Each step appends to allLayout, so this call order is the top-to-bottom order on screen,
     * ending with the button and its spacer.
     */
    private void initView() {
        setTicketUser();
        setTicketClass();
        setQRcode();
        setTicketValidateInfo();
        setValidateButton();
    }

    private void setTicketUser() {
        ArrayList<String> ticketUserLabelList = new ArrayList<>();
        ticketUserLabelList.add(getResources().getString(R.string.ticket_name));
        ticketUserLabelList.add(getResources().getString(R.string.ticket_email));
        ticketUserLabelList.add(getResources().getString(R.string.ticket_phone));
        // The three labels line up by position with getTicketUserDataArray, which returns name,
        // email and phone in that order.
        EventTicketTableView userTable = new EventTicketTableView(this, getResources().getString(R.string.my_event_user), ticketUserLabelList, viewModel.getTicketUserDataArray());
        allLayout.addView(userTable);
    }

    private void setTicketClass() {
        ArrayList<String> ticketClassLabelList = new ArrayList<>();
        ticketClassLabelList.add(getResources().getString(R.string.ticket_type));
        ticketClassLabelList.add(getResources().getString(R.string.ticket_no));
        ticketClassLabelList.add(getResources().getString(R.string.ticket_price));
        // Labels for type, number and price match getTicketClassArray's title, id and price order.
        EventTicketTableView classTable = new EventTicketTableView(this, getResources().getString(R.string.ticket), ticketClassLabelList, viewModel.getTicketClassArray());
        classTable.setMarginTop();
        allLayout.addView(classTable);
    }

    private void setQRcode() {
        ImageView qrcodeImg = new ImageView(this);
        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 5 dp side margins and none above or below, so the code sits directly between the two
        // tables.
        imgLayoutParams.setMargins(IxrebexTools.convertDipToPixels(this, 5),
                0,
                IxrebexTools.convertDipToPixels(this, 5),
                0);
        qrcodeImg.setLayoutParams(imgLayoutParams);
        // The QR content is the ticket id, the same value shown as the ticket number in the class
        // table.
        checkQRcodeImg(this, qrcodeImg, viewModel.getEventTicket_v2().getId());
        allLayout.addView(qrcodeImg);
    }

    /**
     * Encodes barcodeContent as a square QR code whose side is 150 dp converted to pixels for this
     * device. It copies the BitMatrix cell by cell into a bitmap of the same size and sets that on
     * imageView, returning true.
     */
    public boolean checkQRcodeImg(Context context, ImageView imageView, String barcodeContent) {
        MultiFormatWriter writer = new MultiFormatWriter();
        int size = IxrebexTools.convertDipToPixels(context, 150);

        BitMatrix bm = null;
        try {
            bm = writer.encode(barcodeContent, BarcodeFormat.QR_CODE, size, size);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // RGB_565 is enough because only black and white pixels are written.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);

        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // i is the x coordinate and j the y coordinate for both the matrix and the bitmap,
                // so the image is not transposed.
                bitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK : Color.WHITE);
            }
        }

        if (bitmap == null) {
            JKLog.d("", "Could not encode barcode");
            return false;

        } else {
            imageView.setImageBitmap(bitmap);
            return true;
        }
    }

    private void setTicketValidateInfo() {
        ArrayList<String> ticketValidateLabelList = new ArrayList<>();
        ticketValidateLabelList.add(getResources().getString(R.string.ticket_valid_notification));
        ticketValidateLabelList.add(getResources().getString(R.string.ticket_valid_time));
        // The notice and verified-time labels match the two entries built by
        // getTicketVaildateArray.
        EventTicketTableView validTable = new EventTicketTableView(this, getResources().getString(R.string.my_event_scan), ticketValidateLabelList, viewModel.getTicketVaildateArray());
        validTable.setMarginTop();
        allLayout.addView(validTable);
    }

    /**
     * When isTicketCloudBeUse is true (status 0) the button starts a check-in; for any other
     * status it prints the ticket instead. Both branches add a 10 dp spacer after the button.
     */
    private void setValidateButton() {
        if (viewModel.isTicketCloudBeUse()) {
            btnScan = new Button(this);
            LinearLayout.LayoutParams btnScanLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            btnScanLayoutParams.setMargins(IxrebexTools.convertDipToPixels(this, 5),
                    IxrebexTools.convertDipToPixels(this, 10),
                    IxrebexTools.convertDipToPixels(this, 5),
                    0);
            btnScan.setLayoutParams(btnScanLayoutParams);
            btnScan.setBackgroundResource(R.drawable.btn_bg_blue);
            btnScan.setText(getString(R.string.button_checkin));
            btnScan.setTextAppearance(this, R.style.ButtonText);
            btnScan.setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onSClick(View v) {
                    // Nothing is sent until the user confirms; the negative choice passes no
                    // listener.
                    IxrebexTools.showDialog(mActivity, getString(R.string.confirm), getString(R.string.ticket_checkin_alert), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sendGAEvent("驗票", "touch", "主動");
                            // The verify request goes through the home view model; its outcome
                            // reaches onEvent below, not this listener.
                            HomeActivity.viewModel.callValidTicket_No25(viewModel.getEventTicket_v2());
                        }
                    }, null);

                }
            });
            allLayout.addView(btnScan);
            // Empty 10 dp view that leaves space below the button.
            View v = new View(this);
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    IxrebexTools.convertDipToPixels(this, 10)));
            allLayout.addView(v);
        } else {
            btnScan = new Button(this);
            LinearLayout.LayoutParams btnScanLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            btnScanLayoutParams.setMargins(IxrebexTools.convertDipToPixels(this, 5),
                    IxrebexTools.convertDipToPixels(this, 10),
                    IxrebexTools.convertDipToPixels(this, 5),
                    0);
            btnScan.setLayoutParams(btnScanLayoutParams);
            btnScan.setBackgroundResource(R.drawable.btn_bg_blue);
            btnScan.setText(getString(R.string.button_print));
            btnScan.setTextAppearance(this, R.style.ButtonText);
            btnScan.setOnClickListener(new OnOneOffClickListener() {
                @Override
                public void onSClick(View v) {
                    // Printing runs on a new background thread so the click handler returns
                    // without waiting for the printer.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PrinterManager.getInstance().printMoreOne(TicketInfoActivity.this, viewModel.getEventTicket_v2());
                        }
                    }).start();
                }
            });
            allLayout.addView(btnScan);
            View v = new View(this);
            v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    IxrebexTools.convertDipToPixels(this, 10)));
            allLayout.addView(v);
        }
    }


    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        // Registering this activity on the event bus is what lets the @Subscriber methods below
        // receive the verify result and progress events.
        viewModel = new TicketInfoViewModel(this);
        viewModel.registerEventBus(this);
    }

    @Subscriber(tag = "ticket")
    public void onEvent(BaseAction action) {
        switch (action.getActionName()) {
            // Online and offline verification results are handled the same way.
            case "COMMAND_V2_NO25_VERIFY_TICKET":
            case "COMMAND_OFFLINE_V2_NO25_VERIFY_TICKET":

                // Runs only when no result dialog exists or the last one is no longer showing. A
                // repeated event while the dialog is up is ignored, so the ticket is not printed
                // or shown twice.
                if (dialogFragment == null || dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing()) {
                    PrinterManager.getInstance().print(this, viewModel.getEventTicket_v2());

                    dialogFragment = ValidResultDialog.createNewValidResultDialog(viewModel.getEventTicket_v2(), new ValidResultDialog.IBtnListen() {
                        @Override
                        public void onBtnClick(View v) {
                            // Pressing the dialog's button closes this screen.
                            finish();
                        }
                    });
                    dialogFragment.show(getSupportFragmentManager(), "scan_results");
                }
                break;
        }
    }

    @Override
    @Subscriber(tag = "BUS_CALL_API_PROCRESS")
    public void showProgressing(Boolean isShowProgress) {
        if (isShowProgress) {
            pb.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.GONE);
        } else {
            pb.setVisibility(View.GONE);
            btnScan.setVisibility(View.VISIBLE);
        }
    }
}
