/*
 * Shows the vote questions of the event passed in, switching between the list and an empty-state
 * message. The view model loads the questions when it is built, and again on onRestart and on two
 * bus events. Each result comes back as a VoteQuestionList posted under the tag
 * COMMAND_MATT_GET_QUESTION_BY_EVENT, which getVoteList turns into a fresh adapter. A right
 * action-bar item, shown only while the event is not over time, opens the create screen with the
 * event summary.
 */
package raltetia.com.accupassmanager.ui.home.live.vote;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.action.GoAction;
import raltetia.com.accupassmanager.model.vote.VoteQuestionList;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.live.vote.votecreate.VoteCreateEditActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.simple.eventbus.Subscriber;

/**
 * Screen listing the vote questions of one event. It reloads the list when it comes back to the
 * front, as after a create, edit or activation.
 */
public class VoteHomeActivity extends BaseActivity {

   VoteHomeViewModel viewModel;

   @BindView(R.id.event_list)
   RecyclerView listView;

   @BindView(R.id.event_list_empty)
   View emptyIcon;

   @BindView(R.id.event_list_empty_word)
   TextView emptyWord;

   @Override
   public BaseViewModel getBaseViewModel() {
      return viewModel;
   }

   @Override public void initCustomViewModel() {
      // initActionBar reads the event summary from this object, so it must exist before that call.
      viewModel = new VoteHomeViewModel(this);
      viewModel.registerEventBus();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.fgm_event_list);
      ButterKnife.bind(this);

      listView.setLayoutManager(new LinearLayoutManager(mActivity));
      initActionBar();
   }

   @Override
   protected void onRestart() {
      super.onRestart();
      // onRestart runs only when the screen returns from being stopped, so the first load stays
      // the one the view model's constructor makes.
      viewModel.callGetQuestionsByEventApi();
   }

   public void initActionBar(){
      actionBar.setActionBarTitle(R.string.live_vote);
      if(!viewModel.getmEventSummary().isOverTime()){
         actionBar.setActionBarRightItem("\uA009", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               new GoAction(mActivity, VoteCreateEditActivity.class, viewModel.getmEventSummary()).execute();
            }
         });
      }
   }

   @Subscriber(tag = "COMMAND_MATT_GET_QUESTION_BY_EVENT")
   public void getVoteList(VoteQuestionList voteQuestionList){
      // The server's total, not the list size, decides which view shows, and every load replaces
      // the adapter with a new one. When the list is empty, an over-time event gets its own
      // message, since its add item is also hidden.
      if(voteQuestionList.getTotal() > 0){
         listView.setAdapter(new VoteHomeAdapter(this, voteQuestionList.getVoteQuestions()));
         emptyIcon.setVisibility(View.GONE);
         listView.setVisibility(View.VISIBLE);
      }else{
         emptyIcon.setVisibility(View.VISIBLE);
         listView.setVisibility(View.GONE);
         if(viewModel.getmEventSummary().isOverTime()){
            emptyWord.setText(getString(R.string.vote_list_empty_and_overtime));
         }else{
            emptyWord.setText(getString(R.string.vote_list_empty));
         }
      }
   }

   @Subscriber(tag = "BUS_VOTE_QUESTION_EDIT_DONE")
   public void onPostVoteQuestionCallback(Boolean finish){
      // The same tag also makes the edit screen finish, so one post both closes it and reloads
      // this list; false is ignored here.
      if(finish){
         viewModel.callGetQuestionsByEventApi();
      }
   }

   @Subscriber(tag = "COMMAND_MATT_EDIT_QUESTION_FOR_DO_ACTIVE")
   public void onEditDoActiveCallback(Boolean finish){
      if(finish){
         viewModel.callGetQuestionsByEventApi();
      }
   }



}
