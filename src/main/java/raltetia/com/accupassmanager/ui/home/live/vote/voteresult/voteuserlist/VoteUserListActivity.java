/*
 * Shows one vote choice and the people who picked it. The view model reads the choice from the
 * intent. onCreate binds the views, fills a header row in the same format as the result list, and
 * attaches a VoteUserAdapter over the choice's voters. The header's percentage and color index
 * come from values VoteResultAdapter stored on the choice before it was passed here.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.voteresult.voteuserlist;

import raltetia.com.accupassmanager.RaltetiaApplication;
import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.vote.VoteChoice;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.live.vote.voteresult.VoteResultAdapter;
import raltetia.com.accupassmanager.ui.widget.CircleView;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class VoteUserListActivity extends BaseActivity {
    VoteUserListViewModel viewModel;

    @BindView(R.id.listView)
    ListView listView;
    VoteUserAdapter voteUserAdapter;
    @BindView(R.id.vote_option_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.choice_icon)
    public CircleView vImage;
    @BindView(R.id.check)
    public TextView check;
    @BindView(R.id.choice_text)
    public TextView vEventTitle;
    @BindView(R.id.choice_rate)
    public TextView rateTitle;

    @Override
    public BaseViewModel getBaseViewModel() {
        return viewModel;
    }

    @Override
    public void initCustomViewModel() {
        viewModel = new VoteUserListViewModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_vote_user_list);
        // Views must be bound before initTitle and initListView use these fields.
        ButterKnife.bind(this);

        // initTitle and initAdapter both read viewModel, so it must already exist at this point.
        initTitle();
        initAdapter();
        initListView();

        actionBar.setActionBarTitle(R.string.voter_list_title);
    }

    private void initTitle() {
        VoteChoice voteChoice = viewModel.getVoteChoice();

        Typeface font = RaltetiaApplication.getfont();
        check.setTypeface(font);

        vEventTitle.setText(voteChoice.getChoiceText());

        // Uses the same text as VoteResultAdapter's row, for example "3 vote (33%)" with the vote
        // string in between.
        String title = voteChoice.getVotes() + " " + getString(R.string.vote) + " (" + voteChoice.getRate() + "%)";
        rateTitle.setText(title);

        // The index set by VoteResultAdapter.getView picks the same palette color the choice had
        // in the result list.
        vImage.setColor(Color.parseColor(VoteResultAdapter.voteClassColor[voteChoice.getIndex()]));
    }

    private void initAdapter() {
        voteUserAdapter = new VoteUserAdapter(this, R.layout.adapter_vote_user_item, viewModel.getVoteChoice().getVoteUsers());
    }

    private void initListView() {
        listView.setAdapter(voteUserAdapter);
    }
}
