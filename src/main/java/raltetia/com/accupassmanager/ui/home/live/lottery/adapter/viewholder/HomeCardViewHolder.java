/*
 * Binds one award card in display mode, showing the title, the scope label and one action button.
 * An unfinished award shows a draw button with its winner count, and a finished award shows a
 * button for its winner list. Clicks go out through OnHomeCardClick, and the checkbox writes its
 * state straight into the bound award.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.CreateAwardsListAdapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

public class HomeCardViewHolder extends CreateAwardsListAdapter.AawardsViewHolder {


    TextView awardTitle, awardRange, homeBtn, count, peopleWord;
    View lotteryBtn;
    /**
     * Scope labels indexed by the award's scope, so each scope must be a valid index into this
     * array.
     */
    CharSequence[] ranges;
    CheckBox cbOnlyShowInfo;

    OnHomeCardClick onClick;

    public HomeCardViewHolder(View itemView, OnHomeCardClick onHomeCardClick) {
        super(itemView);

        cbOnlyShowInfo = itemView.findViewById(R.id.cbOnlyShowInfo);
        awardTitle = itemView.findViewById(R.id.lottery_award_title);
        awardRange = itemView.findViewById(R.id.lottery_award_scope);
        homeBtn = itemView.findViewById(R.id.lottery_home_btn);
        count = itemView.findViewById(R.id.lottery_award_count);
        peopleWord = itemView.findViewById(R.id.people_word);
        lotteryBtn = itemView.findViewById(R.id.lottery_botton);

        ranges = itemView.getContext().getResources().getStringArray(R.array.lottery_ticket_range);

        onClick = onHomeCardClick;
    }

    @Override
    public void setData(final Award award) {

        awardTitle.setText(award.getTitle());
        awardRange.setText(ranges[award.getScope()]);

        // Finished awards hide the count and people label and route the button to the winner list.
        // Unfinished awards set both views visible again, because a recycled card may still have
        // them hidden.
        if (award.isFinished()) {

            homeBtn.setText(itemView.getResources().getString(R.string.lottery_show_list));
            count.setVisibility(View.GONE);
            peopleWord.setVisibility(View.GONE);
            lotteryBtn.setBackgroundResource(R.drawable.btn_bg_green);

            // The click listener is replaced on every bind, so a click always acts on the award
            // shown now.
            lotteryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onClick.doShowWinerList(award);
                }
            });

        } else {

            homeBtn.setText(itemView.getResources().getString(R.string.lottery_draw_1));
            count.setVisibility(View.VISIBLE);
            peopleWord.setVisibility(View.VISIBLE);
            count.setText(award.getCount() + "");
            lotteryBtn.setBackgroundResource(R.drawable.btn_bg_blue);

            lotteryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    onClick.doGetWinner(award);
                }
            });
        }

        // The listener is cleared before setChecked, so restoring a recycled card's state does not
        // write into the previously bound award.
        cbOnlyShowInfo.setOnCheckedChangeListener(null);
        cbOnlyShowInfo.setChecked(award.isOnlyShowInfo());
        cbOnlyShowInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean onlyShowInfo) {

                award.setOnlyShowInfo(onlyShowInfo);
            }
        });
    }

    /**
     * Both callbacks receive the bound award: one to show its winners, the other to draw them.
     */
    public interface OnHomeCardClick {

        void doShowWinerList(Award award);
        void doGetWinner(Award award);
    }
}
