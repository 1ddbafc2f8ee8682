/*
 * Shows award winners as a simple list of rows, each filled by AwardWinnerItemViewHolder from the
 * caller's list. A tap on a row reads the winner back from the row view's tag, which the holder
 * sets during binding, and passes it to OnAwardWinnerAdapterCallback.onClick.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder.AwardWinnerItemViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AwardWinnerListAdapter extends RecyclerView.Adapter<AwardWinnerItemViewHolder> {
    /**
     * Held by reference, not copied. Changes the caller makes appear only after the caller
     * notifies the adapter.
     */
    ArrayList<AwardWinner> items;
    OnAwardWinnerAdapterCallback callback;

    public AwardWinnerListAdapter(
            ArrayList<AwardWinner> items,
            OnAwardWinnerAdapterCallback callback
    ) {
        this.callback = callback;
        this.items = items;
    }

    @NonNull
    @Override
    public AwardWinnerItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_award_winner_item, viewGroup, false);
        return new AwardWinnerItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AwardWinnerItemViewHolder awardWinnerItemViewHolder,
                                 int position) {
        awardWinnerItemViewHolder.setData(items.get(position), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder sets this winner as the item view's tag before attaching the
                // listener, so v here is the row itself.
                AwardWinner tag = (AwardWinner) v.getTag();
                callback.onClick(tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the winner whose row was tapped.
     */
    public interface OnAwardWinnerAdapterCallback{
        void onClick(AwardWinner winner);
    }
}
