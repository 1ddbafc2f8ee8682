/*
 * Shows the people who chose one vote option, one numbered row each, with backgrounds alternating
 * between a light and a dark color. Row views are recycled through a holder kept in the view tag.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.voteresult.voteuserlist;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.vote.VoteUser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class VoteUserAdapter extends ArrayAdapter<VoteUser> {
    public VoteUserAdapter(Context context, int resource, ArrayList<VoteUser> voteUsers) {
        super(context, resource, voteUsers);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();

        } else {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_vote_user_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // The background is set on every call because a recycled view may still carry the other
        // color. Odd positions (the 2nd, 4th and so on) are dark, even ones light.
        if (pos % 2 == 1) {
            convertView.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.jonney_bg_dark)));
        } else {
            convertView.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.jonney_bg_light)));
        }

        VoteUser voteUser = getItem(pos);
        // Numbering starts at 1, so position 0 shows as "1. " followed by the name.
        holder.voter.setText((pos + 1) + ". " + voteUser.getName());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.user_data)
        public TextView voter;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
