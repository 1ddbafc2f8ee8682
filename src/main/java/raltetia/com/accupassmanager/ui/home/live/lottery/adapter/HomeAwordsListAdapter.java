/*
 * Shows awards as cards, every row inflated from one layout and bound by HomeCardViewHolder with
 * the caller's click handler. With two or more awards the row count is Integer.MAX_VALUE and each
 * position maps onto an award by modulo, so the awards repeat in a cycle. With zero or one award
 * the count is the real size.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder.HomeCardViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class HomeAwordsListAdapter extends RecyclerView.Adapter<CreateAwardsListAdapter.AawardsViewHolder> {
    /**
     * Held by reference, and setItems clears and refills this same list object, which the caller
     * also holds.
     */
    ArrayList<Award> items;

    Context context;

    HomeCardViewHolder.OnHomeCardClick onHomeCardClick;

    public HomeAwordsListAdapter(Context context, ArrayList<Award> items, HomeCardViewHolder.OnHomeCardClick onHomeCardClick) {
        this.items = items;
        this.context = context;
        this.onHomeCardClick = onHomeCardClick;
    }

    public void setItems(ArrayList<Award> awards) {
        // The list is refilled in place rather than replaced, then every row is rebound.
        items.clear();
        items.addAll(awards);
        notifyDataSetChanged();
    }

    @Override
    public CreateAwardsListAdapter.AawardsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewtype) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_lottery_home, viewGroup, false);
        return new HomeCardViewHolder(view, onHomeCardClick);
    }

    @Override
    public void onBindViewHolder(@NonNull CreateAwardsListAdapter.AawardsViewHolder awardsViewHolder, int position) {
        // Guards the modulo below against division by zero when the list is empty.
        if (items.size() == 0) {
            return;
        }
        // Example with three awards: position 7 shows items.get(7 % 3), the award at index 1.
        awardsViewHolder.setData(items.get(position % items.size()));
    }

    @Override
    public int getItemCount() {
        // More than one item scrolls endlessly by wrapping positions.
        if (items.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return items.size();
        }

    }


}
