/*
 * Binds a list of award winners into detail cards, one per winner, each forced to a fixed width
 * chosen by the caller. Rows are inflated from one layout and filled by
 * AwardWinnerDetailViewHolder. When a row's redeem button is pressed, the adapter reads the winner
 * back from the button's tag and hands it to the callback's onRedeem.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder.AwardWinnerDetailViewHolder;
import raltetia.com.accupassmanager.ui.home.live.lottery.winnerlist.LotteryWinnerListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AwardWinnerDetailAdapter extends RecyclerView.Adapter<AwardWinnerDetailViewHolder> {
    ArrayList<AwardWinner> items;
    LotteryWinnerListView.OnLotteryWinnerListCallback callback;
    /**
     * Width applied to every bound row. It replaces the MATCH_PARENT width in the params built at
     * bind time.
     */
    int parentW;

    public AwardWinnerDetailAdapter(
            ArrayList<AwardWinner> items,
            int parentW,
            LotteryWinnerListView.OnLotteryWinnerListCallback callback
    ) {
        this.items = items;
        this.parentW = parentW;
        this.callback = callback;
    }

    @NonNull
    @Override
    public AwardWinnerDetailViewHolder onCreateViewHolder(
            @NonNull ViewGroup viewGroup,
            int viewType
    ) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_award_winner_detail_item, viewGroup, false);
        return new AwardWinnerDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull AwardWinnerDetailViewHolder awardsViewHolder,
            int position
    ) {
        View view = awardsViewHolder.itemView;
        // Fresh params are built on every bind, so a recycled row also gets parentW. The height
        // stays MATCH_PARENT.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.width = parentW;
        view.setLayoutParams(params);
        awardsViewHolder.setData(items.get(position), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder tags the redeem button with its winner whenever the button is
                // clickable, so the tag matches the clicked row even after recycling.
                AwardWinner tag = (AwardWinner) view.getTag();
                callback.onRedeem(tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
