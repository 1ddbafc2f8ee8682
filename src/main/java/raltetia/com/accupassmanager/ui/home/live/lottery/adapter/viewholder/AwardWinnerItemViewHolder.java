/*
 * Fills one winner row in the summary list with sequence, display name, avatar and a redeemed
 * marker. The name follows the same rule as the detail card: attention text for isOnlyShowInfo
 * winners and the name otherwise. setData stores the winner as the row's tag and attaches the
 * adapter's listener, which reads that tag back on click.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrebex.GlideHelp;

import de.hdodenhof.circleimageview.CircleImageView;

public class AwardWinnerItemViewHolder  extends RecyclerView.ViewHolder {

    CircleImageView userIcon;
    TextView sequence;
    TextView userName;
    TextView hasRedeem;
    TextView arrow;

    public AwardWinnerItemViewHolder(@NonNull View itemView) {
        super(itemView);
        userIcon = itemView.findViewById(R.id.winner_icon);
        sequence = itemView.findViewById(R.id.winner_sequence);
        userName = itemView.findViewById(R.id.winner_name);

        hasRedeem = itemView.findViewById(R.id.winner_has_redeem);
        arrow = itemView.findViewById(R.id.arrow);
        // Both icons are glyphs in the app's custom font and never change for this holder, so they
        // are set once here rather than on every bind.
        arrow.setTypeface(RaltetiaApplication.getJonneyFont());
        arrow.setText("\ua002");

        hasRedeem.setTypeface(RaltetiaApplication.getJonneyFont());
        hasRedeem.setText("\ua028");

    }

    public void setData(AwardWinner winner, View.OnClickListener onClickListener) {
        sequence.setText(winner.getSequence() + "");

        if(winner.isOnlyShowInfo()) {
            userName.setText(winner.getAttention());
        } else {
            userName.setText(winner.getName());
        }

        // Visibility is set in both branches so a recycled row never keeps the marker of a
        // previously redeemed winner.
        if (winner.isRedeem()) {
            hasRedeem.setVisibility(View.VISIBLE);
        } else {
            hasRedeem.setVisibility(View.GONE);
        }

        // An empty or null URL loads the default avatar; otherwise that avatar also stands in
        // while loading and on failure.
        if (TextUtils.isEmpty(winner.getPhotoUrl())) {
            GlideHelp.getGlide(itemView.getContext(),R.drawable.user_profile_post_default)
                    .fitCenter().into(userIcon);
        } else {
            GlideHelp.getGlide(itemView.getContext(),winner.getPhotoUrl())
                    .error(R.drawable.user_profile_post_default)
                    .placeholder(R.drawable.user_profile_post_default)
                    .fitCenter().into(userIcon);
        }

        // The tag is set on every bind before the listener, so a tap always reads the winner bound
        // last.
        itemView.setTag(winner);
        itemView.setOnClickListener(onClickListener);
    }

}
