/*
 * Binds one award card in edit mode. The title field, the scope spinner and a count entered
 * through a number dialog each write straight into the bound Award as the user edits. The done
 * button passes the award to the listener only once all three are filled in. The constructor finds
 * the views and loads the scope choices once per holder. setData rebinds them to a new Award each
 * time the card is reused, replacing the listeners so their callbacks act on the award currently
 * held in the award field.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.CreateAwardsListAdapter;
import raltetia.com.accupassmanager.ui.widget.HintAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class EditAwardCardViewHolder extends CreateAwardsListAdapter.AawardsViewHolder {

    /**
     * Receives the done and delete events for this card; it is supplied by whoever creates the
     * holder.
     */
    OnEditAwardCardListener onListener;
    EditText awardTitle;
    Spinner rangeSpinner;
    TextView rangeSpinnerIcon;
    TextView countSpinner;
    TextView countSpinnerIcon;
    Button settingDone, delBtn;
    /**
     * Scope labels from a string array. A spinner position is stored directly as the award's
     * scope, so the order of the labels matches the scope values.
     */
    CharSequence[] ranges;
    Context mContext;

    /**
     * The count dialog most recently opened from this card; it is reassigned on every tap.
     */
    Dialog dialog;
    Award award;
    /**
     * The watcher added by the previous setData call, kept so the next bind can detach it.
     */
    TextWatcher titleWatcher;

    public EditAwardCardViewHolder(View itemView, OnEditAwardCardListener onListener) {
        super(itemView);

        mContext = itemView.getContext();
        this.onListener = onListener;

        awardTitle = itemView.findViewById(R.id.lottery_award_title);
        awardTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a key event carrying Enter is handled. It moves the cursor back to the
                // start of the title and closes the keyboard, and returning true consumes the key
                // so no default action follows. Any other action, including one that arrives with
                // a null event, is left to the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    awardTitle.setSelection(0);
                    hideKeyboard();
                    return true;

                } else {
                    return false;
                }
            }
        });

        rangeSpinner = itemView.findViewById(R.id.lottery_range_spinner);

        rangeSpinnerIcon = itemView.findViewById(R.id.lottery_range_spinner_icon);
        // The icon is a character drawn in the application's own font, so the typeface must be set
        // before the text for it to render as intended.
        rangeSpinnerIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        rangeSpinnerIcon.setText("\ua003");

        countSpinner = itemView.findViewById(R.id.lottery_count_spinner);

        countSpinnerIcon = itemView.findViewById(R.id.lottery_count_spinner_icon);
        countSpinnerIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        countSpinnerIcon.setText("\ua003");

        settingDone = itemView.findViewById(R.id.lottery_award_setting_done);
        delBtn = itemView.findViewById(R.id.lottery_award_delete);

        ranges = itemView.getContext().getResources().getStringArray(R.array.lottery_ticket_range);
        // The labels are copied into a new list for the adapter; the array itself stays in ranges.
        HintAdapter adapter = new HintAdapter(itemView.getContext(), R.layout.spinner_item, new ArrayList<>(Arrays.asList(ranges)));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rangeSpinner.setAdapter(adapter);
        // Starts on the last entry until setData selects the bound award's scope.
        rangeSpinner.setSelection(ranges.length - 1);
    }

    @Override
    public void setData(Award award) {

        // Assigned first, so anything that fires during the rest of the bind writes to the new
        // award and not the previous one. This includes the old watcher, which is still attached
        // while setText runs.
        this.award = award;
        awardTitle.setText(award.getTitle());

        // The scope is used as a spinner position, so it must lie between 0 and ranges.length - 1.
        rangeSpinner.setSelection(this.award.getScope());

        // A count of 0 or less shows the hint text instead of a number, as for a new award whose
        // count is still 0.
        if (this.award.getCount() > 0) {

            countSpinner.setText(this.award.getCount() + "");

        } else {

            countSpinner.setText(itemView.getContext().getString(R.string.lottery_count_hint));
        }

        // The watcher of the last bind is removed, so rebinding does not pile them up.
        awardTitle.removeTextChangedListener(titleWatcher);
        awardTitle.addTextChangedListener(titleWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The title is stored trimmed, so "  Prize " is kept as "Prize". A title of only
                // spaces becomes empty, which the done check then rejects.
                EditAwardCardViewHolder.this.award.setTitle(s.toString().trim());
            }
        });

        delBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener receives the card's position from the superclass, not the award
                // itself.
                onListener.onDelete(position);
            }
        });

        settingDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Done is accepted only when the count is not 0, the scope index is not 2 and the
                // title is non-empty. For example, count 3, scope 0 and title "Prize" pass. Count
                // 0 instead shows the unfinished message and leaves the card in edit mode.
                if (EditAwardCardViewHolder.this.award.getCount() != 0
                        && EditAwardCardViewHolder.this.award.getScope() != 2
                        && !TextUtils.isEmpty(EditAwardCardViewHolder.this.award.getTitle())) {

                    // The edit flag is cleared before the listener runs, so the listener already
                    // sees the award as no longer being edited.
                    EditAwardCardViewHolder.this.award.setIsEditNow(false);
                    onListener.onSetting(EditAwardCardViewHolder.this.award);

                } else {

                    RaltetiaApplication.getInstance().showMessage(
                            itemView.getResources().getString(R.string.lottery_not_finish_all_items));
                }
            }
        });

        rangeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Closes the keyboard when the spinner is touched; returning false still lets the
                // spinner open its drop-down.
                hideKeyboard();
                return false;
            }
        });

        rangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Writes the chosen index into the award currently bound to this card.
                EditAwardCardViewHolder.this.award.setScope(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        countSpinner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // createDig already shows the dialog. The dismiss listener is attached afterwards
                // and closes the keyboard however the dialog ends.
                dialog = createDig();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        hideKeyboard();
                    }
                });
            }
        });
    }

    /**
     * Builds and shows a dialog with a digits-only field. OK with a non-empty field stores the
     * number as the award's count and updates the count label. OK with an empty field leaves the
     * count unchanged.
     */
    public AlertDialog createDig() {

        // The number typed here becomes the award's count of winners.
        EditText countInput = new EditText(mContext);
        countInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // At most four digits are accepted, so the largest count is 9999 and parseInt cannot
        // overflow. Entering 0 is accepted here but then fails the done check.
        countInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        return new AlertDialog.Builder(mContext)
                .setTitle(R.string.lottery_count)
                .setView(countInput)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    if (countInput.length() > 0) {
                        award.setCount(Integer.parseInt(countInput.getText().toString()));
                        countSpinner.setText(award.getCount() + "");
                    }
                })
                .show();
    }

    private void hideKeyboard() {

        // Requires the item view's context to be an AppCompatActivity. With no focused view there
        // is no window to hide the keyboard from, so nothing happens.
        View view = ((AppCompatActivity) mContext).getCurrentFocus();

        if (view != null) {

            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Implemented by the owner of the list: onSetting receives a completed award, and onDelete
     * receives the card's position.
     */
    public interface OnEditAwardCardListener {

        void onSetting(Award award);
        void onDelete(int position);
    }
}
