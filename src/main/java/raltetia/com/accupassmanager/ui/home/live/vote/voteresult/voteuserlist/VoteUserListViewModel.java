package raltetia.com.accupassmanager.ui.home.live.vote.voteresult.voteuserlist;

import raltetia.com.accupassmanager.model.vote.VoteChoice;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;

/**
 * Holds the VoteChoice passed in the launching intent under "VOTE_OBJECT". The screen starts no
 * server calls, so both command callbacks do nothing.
 */
public class VoteUserListViewModel extends BaseViewModel {
    private VoteChoice voteChoice;
    public VoteChoice getVoteChoice() { return voteChoice; }

    public VoteUserListViewModel(BaseActivity activity) {
        super(activity);
        // A missing extra leaves voteChoice null, and the activity's header code then fails when
        // it reads it.
        voteChoice = (VoteChoice) activity.getIntent().getSerializableExtra("VOTE_OBJECT");
    }

    @Override
    public void handleCommandFinish(String command, Bundle extras) {

    }

    @Override
    public void handleCommandError(String command, Bundle extras) {

    }

}
