/*
 * Shows one award in read-only form with its title, scope label and count, plus a setting icon
 * that is hidden once the award is finished. Tapping the icon switches the award into edit mode
 * and notifies the listener. In CreateAwardsListAdapter the listener redraws the list, so the row
 * becomes an edit card.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.CreateAwardsListAdapter;

import android.view.View;
import android.widget.TextView;

public class AwardCardViewHolder extends CreateAwardsListAdapter.AawardsViewHolder {
    TextView awardTitle;
    TextView awardRange;
    TextView count;
    TextView settingIcon;

    OnAwardCardListener onListener;

    /**
     * Scope labels are loaded once per holder, and Award.getScope is used directly as an index
     * into this array.
     */
    CharSequence[] ranges;


    public AwardCardViewHolder(View view, OnAwardCardListener onListener) {
        super(view);

        awardTitle = view.findViewById(R.id.lottery_award_title);
        awardRange = view.findViewById(R.id.lottery_award_scope);
        count = view.findViewById(R.id.lottery_award_count);

        settingIcon = view.findViewById(R.id.lottery_award_setting_icon);
        settingIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        settingIcon.setText("\ua027");


        ranges = view.getContext().getResources().getStringArray(R.array.lottery_ticket_range);

        this.onListener = onListener;
    }

    @Override
    public void setData(Award data) {
        awardTitle.setText(data.getTitle());
        // The scope must be a valid index into ranges, or this throws
        // ArrayIndexOutOfBoundsException.
        awardRange.setText(ranges[data.getScope()]);
        // Example: a count of 3 shows the localized count label, a space, then 3.
        count.setText(itemView.getContext().getString(R.string.lottery_count) + " " + data.getCount());

        if(data.isFinished()) {
            settingIcon.setVisibility(View.GONE);
            // The listener is cleared as well as hidden so a recycled holder keeps no handler from
            // an earlier award.
            settingIcon.setOnClickListener(null);

        } else {
            settingIcon.setVisibility(View.VISIBLE);
            settingIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set on the bound award before the callback, so the redraw the
                    // callback triggers sees the new view type.
                    data.setIsEditNow(true);
                    onListener.onSettingClick(data);
                }
            });
        }


    }

    public interface OnAwardCardListener {
        void onSettingClick(Award data);
    }
}
