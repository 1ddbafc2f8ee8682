/*
 * Lists the answers to one vote question, one row per choice. Each row shows the choice text, its
 * vote count with a whole-number percentage, and a colored circle from a 20-color palette. Tapping
 * a row with votes opens VoteUserListActivity, passing the choice. getView writes the choice's
 * position and percentage into the VoteChoice before it is passed on, and that screen reads both
 * back for its header.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.voteresult;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.vote.VoteChoice;
import raltetia.com.accupassmanager.ui.home.live.vote.voteresult.voteuserlist.VoteUserListActivity;
import raltetia.com.accupassmanager.ui.widget.CircleView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.IxrebexTools;

import java.util.ArrayList;

public class VoteResultAdapter extends BaseAdapter {
    // vote class color
    public static String[] voteClassColor = new String[]{
            "#0E6F65", "#17BCAB", "#66F2E3",
            "#66D5F2", "#0D96BA", "#04566B",
            "#8F1DBD", "#CF59FF", "#FF59FF",
            "#D117D1", "#92006E", "#E6275B",
            "#FF6D95", "#FFB96D", "#FF8913",
            "#C56200", "#C5C000", "#F0EB25",
            "#FDFF00", "#7D7E17"};

    Context mContext;
    ArrayList<VoteChoice> voteChoices;
    /**
     * Total votes over all choices, used as the divisor for each row's percentage.
     */
    int voteTotal = 0;

    public VoteResultAdapter(Context mContext, ArrayList<VoteChoice> voteChoices, int total) {
        super();
        this.mContext = mContext;
        this.voteChoices = voteChoices;

        this.voteTotal = total;
    }

    @Override
    public int getCount() {
        return voteChoices.size();
    }

    @Override
    public VoteChoice getItem(int position) {
        return voteChoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        VoteResultAdapter.ViewHolder holder;
        // A recycled row already has its holder in the tag and its font set, so only new rows are
        // inflated, bound and given the font.
        if (convertView != null) {
            holder = (VoteResultAdapter.ViewHolder) convertView.getTag();

        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adpater_vote_result_item, parent, false);
            holder = new VoteResultAdapter.ViewHolder(convertView);

            Typeface font = RaltetiaApplication.getfont();
            holder.check.setTypeface(font);
            convertView.setTag(holder);
        }

        final VoteChoice choice = voteChoices.get(pos);
        // The row position and percentage are saved on the choice itself, because the bundle built
        // on tap carries them to VoteUserListActivity.
        choice.setIndex(pos);
        // The share is truncated, not rounded. With 1 of 3 votes, 0.333 × 100 = 33.3 becomes 33,
        // so row percentages can add up to less than 100.
        int rate = (int) ((((double) choice.getVotes()) / voteTotal) * 100);
        choice.setRate(rate);

        // title
        holder.vEventTitle.setText(choice.getChoiceText());

        String title = choice.getVotes() + " " + mContext.getString(R.string.vote) + " (" + choice.getRate() + "%)";
        holder.rateTitle.setText(title);

        // color
        holder.vImage.setColor(Color.parseColor(voteClassColor[choice.getIndex()]));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only choices with at least one vote open the voter list. Otherwise a notice is
                // shown in place.
                if (choice.getVotes() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("VOTE_OBJECT", choice);
                    new GoAction(mContext, VoteUserListActivity.class, bundle).execute();

                } else {
                    // The notice casts mContext, so the adapter must be built with an
                    // AppCompatActivity.
                    IxrebexTools.showCrouton((AppCompatActivity) mContext, "No any user vote this option!", Constants.Crouton.CROUTON_INFO);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.choice_icon)
        public CircleView vImage;
        @BindView(R.id.check)
        public TextView check;
        @BindView(R.id.choice_text)
        public TextView vEventTitle;
        @BindView(R.id.choice_rate)
        public TextView rateTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
