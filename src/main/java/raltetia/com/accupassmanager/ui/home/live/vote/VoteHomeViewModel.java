/*
 * Holds the event summary from the launching intent and loads that event's vote questions through
 * VoteApiManager. Replies reach handleCommandFinish, where the matching command is parsed from
 * JSON and each question is marked with the event's over-time state. The whole list is then posted
 * on the default EventBus under the same command tag for the screen to draw.
 */
package raltetia.com.accupassmanager.ui.home.live.vote;

import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.vote.VoteQuestion;
import raltetia.com.accupassmanager.model.vote.VoteQuestionList;
import raltetia.com.accupassmanager.network.api.VoteApiManager;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class VoteHomeViewModel extends BaseViewModel {


   EventSummary_V2 mEventSummary;
   ArrayList<VoteQuestion> voteQuestions;

   public ArrayList<VoteQuestion> getVoteQuestions() {
      return voteQuestions;
   }

   public VoteHomeViewModel(BaseActivity activity) {
      super(activity);

      // The intent must carry EVENT_OBJECT: the load on the next line calls getId on it, so a
      // missing extra throws there.
      mEventSummary = (EventSummary_V2) activity.getIntent().getSerializableExtra("EVENT_OBJECT");

      callGetQuestionsByEventApi();
   }

   public EventSummary_V2 getmEventSummary() {
      return mEventSummary;
   }

   public void callGetQuestionsByEventApi(){
      callAPI(VoteApiManager.getQuestionByEvent(mEventSummary.getId(), resultReceiver));
   }

   @Override
   public void handleCommandFinish(String command, Bundle bundle) {
      handleGetQuestionsByEventApiCallback(command, bundle);
   }

   public void handleGetQuestionsByEventApiCallback(String command,Bundle bundle) {
      // Every finished command is routed here, and commands other than this one pass through
      // untouched.
      if (command.equals("COMMAND_MATT_GET_QUESTION_BY_EVENT")) {
         String result = bundle.getString(Constants.Command.COMMAND_RESULT);
         Gson gson = new Gson();
         VoteQuestionList voteQuestionList = gson.fromJson(result, VoteQuestionList.class);
         this.voteQuestions = voteQuestionList.getVoteQuestions();
         for (VoteQuestion vq : this.voteQuestions) {
            vq.setIsOverTime(mEventSummary.isOverTime());
         }

         EventBus.getDefault().post(voteQuestionList, command);
      }
   }

   @Override
   public void handleCommandError(String command, Bundle bundle) {

   }
}
