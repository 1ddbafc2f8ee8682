/*
 * A screen that lists lottery awards for editing and sends each change to the server through the
 * view model held by LotteryHomeActivity. The adapter works on that view model's award list and
 * reports add, done and delete actions back here. Done chooses between creating and updating, and
 * delete calls the server only for awards that have been saved. Results arrive as tagged event-bus
 * messages. Leaving the screen returns RESULT_OK when any change was sent.
 */
package raltetia.com.accupassmanager.ui.home.live.lottery.createawards;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.model.lottery.Award;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.live.lottery.LotteryHomeActivity;
import raltetia.com.accupassmanager.ui.home.live.lottery.adapter.CreateAwardsListAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrebex.JKLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.simple.eventbus.Subscriber;

import retrofit.client.Response;

public class CreateAwardsListActivity extends BaseActivity implements CreateAwardsListAdapter.OnAdapterCallback {

    @BindView(R.id.add_awards_list)
    RecyclerView recyclerView;

    CreateAwardsListAdapter adapter;

    /**
     * Set by any done or delete, so the result on leaving tells the caller whether something
     * changed.
     */
    boolean hasEditSometing = false;

    @Override
    public BaseViewModel getBaseViewModel() {

        // This is the static view model from LotteryHomeActivity, so it must already be set before
        // this screen starts.
        return LotteryHomeActivity.viewModel;
    }

    @Override
    public void initCustomViewModel() {

        // Registers this activity on the view model's event bus so the Subscriber methods below
        // receive its results.
        LotteryHomeActivity.viewModel.registerEventBus(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_create_awards_list);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter is given the view model's own award list, so edits made in the cards change
        // the shared awards.
        adapter = new CreateAwardsListAdapter(this, LotteryHomeActivity.viewModel.getAwards());
        adapter.notifyDataSetChanged();
        adapter.setOnAdapterCallback(this);
        recyclerView.setAdapter(adapter);

        actionBar.setActionBarTitle(R.string.lottery_create_award);
        actionBar.setActionBarLeftItem(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finishActivity();
            }
        });
    }

    @Override
    public void onAddNew() {

        // Scrolls to the last position, using the adapter's current item count.
        recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }

    //完成 要更新 isEditNow
    @Override
    public void onSetting(Award award) {

        hasEditSometing = true;
        // An award without an id has not been saved yet. For example, a card added here has an
        // empty id and is posted, while an award loaded with an id is sent as an update.
        if (TextUtils.isEmpty(award.getAwardId())) {

            //just created award
            LotteryHomeActivity.viewModel.callV3_No23_2_PostLotteryAward(award);

        } else {

            //update exist award edit
            LotteryHomeActivity.viewModel.callV3_No23_3_PutLotteryAward(award);
        }

        award.setIsEditNow(false);
        // Rebinds every card so the cleared edit flag is reflected in the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDelete(Award award) {

        hasEditSometing = true;
        // An award without an id exists only locally, so no server call is made for it.
        if (!TextUtils.isEmpty(award.getAwardId())) {

            //delete award
            LotteryHomeActivity.viewModel.callV3_No23_4_DeleteLotteryAward(award);
        }
    }

    /**
     * Receives the view model's completion flag for this tag; only true refreshes the list.
     */
    @Subscriber(tag = "LOTTERY_CREATE")
    public void checkCreateDone(boolean finishApi) {

        if (finishApi) {

            adapter.notifyDataSetChanged();
        }
    }

    @Subscriber(tag = "COMMAND_V3_NO23_4_DELETE_LOTTERY_AWARDS_BY_AID")
    public void checkDelApiDone(Response response) {

        // Reads the whole response body into one string for the log. readLine drops line breaks,
        // so the lines of a multi-line body are joined.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        JKLog.i("", stringBuilder.toString() + " del");
    }

    @Subscriber(tag = "COMMAND_V3_NO23_2_POST_LOTTERY_AWARDS_BY_EID")
    public void checkEditApiDone(Response response) {

        // The same body read as in checkDelApiDone, here for the post result.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        JKLog.i("", stringBuilder.toString() + " edit");
    }

    private void finishActivity() {

        // RESULT_OK is set only when something was sent; otherwise the caller receives the default
        // result.
        if (hasEditSometing) {

            setResult(RESULT_OK, null);
            finish();

        } else {

            finish();
        }
    }
}
