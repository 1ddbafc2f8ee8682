/*
 * Holds the trailing add row of CreateAwardsListAdapter: the whole row is clickable and runs the
 * adapter's add action, and its icon text is set once in the constructor.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.adapter.viewholder;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.CreateAwardsListAdapter;

import android.view.View;
import android.widget.TextView;

public class AddNewItemViewHolder extends CreateAwardsListAdapter.AawardsViewHolder {
    TextView addIcon;

    View.OnClickListener onClickListener;

    public AddNewItemViewHolder(View view, View.OnClickListener onClickListener) {
        super(view);
        this.onClickListener = onClickListener;

        view.setOnClickListener(onClickListener);
        addIcon = view.findViewById(R.id.award_add_icon);
        // The icon is a glyph in the app's custom font, so this typeface must be set for the text
        // to render as that icon.
        addIcon.setTypeface(RaltetiaApplication.getJonneyFont());
        addIcon.setText("\ua009");


    }

    @Override
    public void setData(Award data) {

    }
}
