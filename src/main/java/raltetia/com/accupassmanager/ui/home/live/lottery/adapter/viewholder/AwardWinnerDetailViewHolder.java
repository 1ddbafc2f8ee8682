/*
 * Fills one winner detail card: avatar, headline, redeem button and the award item, sequence,
 * ticket, phone and email fields. Winners flagged isOnlyShowInfo get their attention text as the
 * headline. Their name, phone and email rows sit behind a toggle whose open state is stored on the
 * winner, so it survives recycling. Other winners get their name as the headline, with phone and
 * email always visible. Views come from ButterKnife for the annotated fields and findViewById for
 * the rest.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.AwardWinner;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.GlideHelp;

import de.hdodenhof.circleimageview.CircleImageView;

public class AwardWinnerDetailViewHolder extends RecyclerView.ViewHolder {
    CircleImageView winnerIcon;
    TextView winnerName;
    Button redeemBtn;
    TextView item;
    TextView seq;
    TextView ticketNo;
    TextView phone;
    TextView email;
    /**
     * These annotated fields are filled by ButterKnife.bind in the constructor; the plain fields
     * are filled by findViewById.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.btnShowAllInfo)
    Button btnShowAllInfo;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.vPhone)
    View vPhone;
    @BindView(R.id.vEmail)
    View vEmail;
    @BindView(R.id.vName)
    View vName;

    public AwardWinnerDetailViewHolder(@NonNull View itemView) {
        super(itemView);
        // Must run before setData can be used, because the toggle and row fields it fills are read
        // there.
        ButterKnife.bind(this, itemView);
        winnerIcon = itemView.findViewById(R.id.winner_icon);
        winnerName = itemView.findViewById(R.id.winner_name);
        redeemBtn = itemView.findViewById(R.id.winner_redeem_btn);

        item = itemView.findViewById(R.id.lottery_item);
        seq = itemView.findViewById(R.id.lottery_seq);
        ticketNo = itemView.findViewById(R.id.lottery_ticket_no);
        phone = itemView.findViewById(R.id.lottery_phone);
        email = itemView.findViewById(R.id.lottery_email);

    }

    public void setData(AwardWinner data, View.OnClickListener onClickListener) {
        // Both branches set the visibility of the shared rows and the toggle, because a recycled
        // holder may still carry another winner's state.
        if (data.isOnlyShowInfo()) {
            winnerName.setText(data.getAttention());
            tvName.setText(data.getName());
            btnShowAllInfo.setVisibility(View.VISIBLE);
            // Applies the stored open state so a row scrolled back into view keeps its expanded or
            // folded form.
            setOpenInfoView(data.isOpenInfo());
            btnShowAllInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag on the winner object rather than the holder, then redraws the
                    // rows to match.
                    data.setOpenInfo(!data.isOpenInfo());
                    setOpenInfoView(data.isOpenInfo());
                    // Posted so the scroll runs as a later message, after the rows just made
                    // visible are laid out. Scrolling at once would use the old content height.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            });
        } else {
            winnerName.setText(data.getName());
            btnShowAllInfo.setVisibility(View.GONE);
            vEmail.setVisibility(View.VISIBLE);
            vPhone.setVisibility(View.VISIBLE);
            // The headline already shows the name; a recycled holder may still show the name row.
            vName.setVisibility(View.GONE);
        }
        // With no listener and enabled set to false, a redeemed winner cannot be redeemed again
        // from this card.
        if (data.isRedeem()) {
            redeemBtn.setText(itemView.getResources().getString(R.string.lottery_redeemed));
            redeemBtn.setOnClickListener(null);
            redeemBtn.setEnabled(false);
            redeemBtn.setTextColor(Color.WHITE);

        } else {
            redeemBtn.setText(itemView.getResources().getString(R.string.lottery_redeem));
            redeemBtn.setOnClickListener(onClickListener);
            redeemBtn.setEnabled(true);
            // The adapter's click handler reads the winner back from this tag.
            redeemBtn.setTag(data);
        }
        item.setText(data.getItem());
        // Concatenation turns the sequence into text first. If it is an int, setText would
        // otherwise read it as a string resource id.
        seq.setText(data.getSequence() + "");
        ticketNo.setText(data.getTicketId());
        phone.setText(data.getPhone());
        email.setText(data.getEmail());

        // An empty or null URL loads the default avatar directly. With a URL, that same image
        // serves as the placeholder and as the error fallback.
        if (TextUtils.isEmpty(data.getPhotoUrl())) {
            GlideHelp.getGlide(itemView.getContext(),R.drawable.user_profile_post_default)
                    .fitCenter().into(winnerIcon);
        } else {
            GlideHelp.getGlide(itemView.getContext(),data.getPhotoUrl())
                    .error(R.drawable.user_profile_post_default)
                    .placeholder(R.drawable.user_profile_post_default)
                    .fitCenter().into(winnerIcon);
        }

    }

    /**
     * Shows or hides the name, phone and email rows together and sets the toggle's label for the
     * new state.
     */
    private void setOpenInfoView(boolean isOpen) {
        if (isOpen) {
            vEmail.setVisibility(View.VISIBLE);
            vPhone.setVisibility(View.VISIBLE);
            vName.setVisibility(View.VISIBLE);
            // Label shown while the rows are open; the other branch sets the label for the folded
            // state.
            btnShowAllInfo.setText("收 起");
        } else {
            vEmail.setVisibility(View.GONE);
            vPhone.setVisibility(View.GONE);
            vName.setVisibility(View.GONE);
            btnShowAllInfo.setText("展 開");
        }
    }
}
