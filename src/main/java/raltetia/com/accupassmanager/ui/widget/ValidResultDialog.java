/*
 * Shows the outcome of one ticket check in a dialog. onCreateView restores the ticket if there is
 * a saved state, inflates the layout and binds its views. It then fills in the attention notes,
 * the title, the holder name, and a status title with its icon. The confirm button closes the
 * dialog and then hands the click to the listener, if one was given. Callers build the dialog
 * through one of the two factory methods.
 */
package raltetia.com.accupassmanager.ui.widget;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.ticketlist.IEventTicket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Ticket and listener live in fields. The ticket is also kept in the saved state, so a fragment the
 * system recreates shows it again; the listener is not kept. The text and status steps need a
 * non-null ticket.
 */
public class ValidResultDialog extends DialogFragment {

    public interface IBtnListen {
        void onBtnClick(View view);
    }

    @BindView(R.id.tv_ticket_custom_field)
    TextView ticketCustomField;
    @BindView(R.id.tv_ticket_title)
    TextView ticketTitle;
    @BindView(R.id.tv_ticket_name)
    TextView ticketUserName;
    @BindView(R.id.confirm)
    Button confirmBtn;
    @BindView(R.id.valid_result)
    ImageView validResultImg;

    IEventTicket mEventTicket;
    IBtnListen btnListen;

    public static ValidResultDialog createNewValidResultDialog(IEventTicket ticket) {
        ValidResultDialog validResultDialog = new ValidResultDialog();
        validResultDialog.mEventTicket = ticket;
        return validResultDialog;
    }

    public static ValidResultDialog createNewValidResultDialog(IEventTicket ticket, IBtnListen listen) {
        ValidResultDialog validResultDialog = new ValidResultDialog();
        validResultDialog.mEventTicket = ticket;
        validResultDialog.btnListen = listen;
        return validResultDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The system recreates the fragment through its no-argument constructor, so the ticket
        // field is empty until it is read back here, before the fill steps use it.
        if (savedInstanceState != null) {
            mEventTicket = (IEventTicket) savedInstanceState.getSerializable("ticket");
        }
        View view = inflater.inflate(R.layout.dlg_valid_result, container, false);
        // Binding must come before setValidResulView, because the fill steps write to the view
        // fields, which are null until bound.
        ButterKnife.bind(this, view);
        setValidResulView();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This compiles only because IEventTicket is a Serializable type; the key must match the
        // one read in onCreateView.
        outState.putSerializable("ticket", mEventTicket);
    }

    private void setValidResulView() {
        setTicketCustomField();
        setValidResultText();
        setValidStatusTextAndImange();
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the listener runs after the dialog has started closing.
                dismiss();
                if(btnListen != null) {
                    btnListen.onBtnClick(v);
                }
            }
        });
    }

    private void setTicketCustomField() {
        if (mEventTicket != null) {
            StringBuilder attention = new StringBuilder();
            StringBuilder result = new StringBuilder();
            // The attention text is split on runs of whitespace, and each piece goes on its own
            // line under a header line. For example, "A  B\tC" gives a newline, the header, then
            // A, B and C on separate lines, with no trailing newline.
            if (!TextUtils.isEmpty(mEventTicket.getAttention())) {
                Iterator<String> a = Arrays.asList(mEventTicket.getAttention().split("\\s+")).iterator();
                if (a.hasNext()) attention.append("\n驗票通知\n");
                while (a.hasNext()) {
                    attention.append(a.next());
                    if (a.hasNext()) attention.append("\n");
                }
            }
            // An empty or missing attention text leaves result empty, so the field is set to blank
            // text.
            if (attention.length() > 0) result.append(attention.toString());
            ticketCustomField.setText(result.toString());
        }
    }

    private void setValidResultText() {
        this.ticketTitle.setText(mEventTicket.getTitle());
        this.ticketUserName.setText(mEventTicket.getName());
    }

    private void setValidStatusTextAndImange() {
        // The result is compared as text, ignoring case, against the Constants values; a value
        // that matches none keeps the OK icon and shows its own text as the title.
        String status = String.valueOf(mEventTicket.getValidationResult());
        // The array is read by index, so its order must follow the branches below (pass, not
        // effective, expired, used, invalid, error) and hold at least six entries.
        String[] strings = getActivity().getResources().getStringArray(R.array.valid_result);
        int imageId = R.drawable.status_ok;
        if (status.equalsIgnoreCase(Constants.ValidResult.VALIDRESULT_PASS)) {
            status = strings[0];
        }
        else if (status.equalsIgnoreCase(Constants.ValidResult.VALIDRESULT_NOT_EFFECTIVE)) {
            status = strings[1];
            imageId = R.drawable.status_failed;
        }
        else if (status.equalsIgnoreCase(Constants.ValidResult.VALIDRESULT_EXPIRED)) {
            status = strings[2];
            imageId = R.drawable.status_failed;
        }
        else if (status.equalsIgnoreCase(Constants.ValidResult.VALIDRESULT_USED)) {
            status = strings[3];
            imageId = R.drawable.status_failed;
        }
        else if (status.equalsIgnoreCase(Constants.ValidResult.VALIDRESULT_INVALID)) {
            status = strings[4];
            imageId = R.drawable.status_failed;
        }
        else if (status.equalsIgnoreCase(Constants.ValidResult.VALIDRESULT_ERROR)) {
            status = strings[5];
            imageId = R.drawable.status_failed;
        }

        this.validResultImg.setImageResource(imageId);
        this.getDialog().setTitle(status);
    }
}
