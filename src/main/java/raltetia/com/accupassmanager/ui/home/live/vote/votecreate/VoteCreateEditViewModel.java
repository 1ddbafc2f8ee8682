/*
 * Holds the vote question editor's state and turns a submit into server requests. The constructor
 * reads the question and the event from the launching intent. A passed question means edit mode,
 * and its choices are snapshotted by id; otherwise an empty question is made. Create mode sends
 * one create request. Edit mode patches the question, then diffs the current choices against the
 * snapshot into add, edit and delete requests. ApiCount counts the requests sent; each reply or
 * error lowers it, and when it falls back to zero BUS_VOTE_QUESTION_EDIT_DONE is posted on the
 * event bus.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.votecreate;

import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.vote.VoteChoice;
import raltetia.com.accupassmanager.model.vote.VoteQuestion;
import raltetia.com.accupassmanager.network.api.VoteApiManager;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixrebex.TimeTool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class VoteCreateEditViewModel
        extends BaseViewModel {

    //  ===--------------------------------------------
    //  ===  Parameter
    //  ===--------------------------------------------

    //紀錄原始選項內容，作為編輯比對後，作後續API打的依據
    HashMap<String, VoteChoice> originalVoteChoice = new HashMap<>();

    /**
     * Requests sent and not yet answered; it is raised once per callAPI and lowered in both result
     * handlers.
     */
    int ApiCount = 0;

    /**
     * The question being edited; its choices list is what the diff and the length check read.
     */
    VoteQuestion voteQuestion;

    /**
     * Read only by createNewQuestionAndPost, for the event id and end time; it stays null when the
     * intent carries no EVENT_OBJECT.
     */
    EventSummary_V2 mEventSummary;

    //  ===--------------------------------------------
    //  ===  Override method
    //  ===--------------------------------------------

    public VoteCreateEditViewModel(BaseActivity activity) {
        super(activity);
            voteQuestion = (VoteQuestion) activity.getIntent().getSerializableExtra("VOTE_OBJECT");

            mEventSummary= (EventSummary_V2) activity.getIntent().getSerializableExtra("EVENT_OBJECT");
        //判斷傳進來的物件是否為空，而判斷是否為編輯模式還是新增模式
        if (voteQuestion != null) {
            for (VoteChoice choice : voteQuestion.getChoices()) {
                try {
                    // The snapshot is keyed by choice id, so a clone that throws leaves that
                    // choice out of the snapshot.
                    originalVoteChoice.put(choice.getChoiceId(), choice.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A new question gets an empty choice list so the loops over getChoices have a list to
            // walk.
            voteQuestion = new VoteQuestion();
            voteQuestion.setChoices(new ArrayList<VoteChoice>());
        }
    }

    public VoteQuestion getVoteQuestion() {
        return voteQuestion;
    }
    //判斷是否為新增模式
    public boolean isCreate() {
        // A question with no event id has never been created. createNewQuestionAndPost sets the
        // id, so after that call this returns false.
        if (TextUtils.isEmpty(voteQuestion.getEventId()))
            return true;
        return false;
    }

    //  ===--------------------------------------------
    //  ===  Create an API
    //  ===--------------------------------------------

    public void createNewQuestionAndPost(String title, boolean isActivate, boolean isShowResult) {

        voteQuestion.setTitle(title);
        voteQuestion.setActivate(isActivate);
        voteQuestion.setShowResult(isShowResult);
        voteQuestion.setEventId(mEventSummary.getId());


        Calendar calendar = Calendar.getInstance(); //初始化日曆物件
        calendar.setTimeInMillis(TimeTool.getUnixTimeFromUtcFormat(mEventSummary.getEnd())); //設定毫秒時間戳
        calendar.add(Calendar.HOUR, 4); //加4小時
        // The close time is the event end plus four hours; for example, an end of 20:00 UTC gives
        // 00:00 UTC the next day, written back in the same UTC string format.
        voteQuestion.setCloseAt(TimeTool.getUTCFormatFromUnixTime(calendar.getTimeInMillis()));


        // Only the choice texts go to the create call, in list order.
        ArrayList<String> choiceTexts = new ArrayList<String>();
        for (VoteChoice choice : voteQuestion.getChoices()) {
            choiceTexts.add(choice.getChoiceText());
        }

        //API CALL [CREATE QUESTION]
        callAPI(VoteApiManager.postCreateQuestion(voteQuestion, choiceTexts, resultReceiver));
        // Counted like the edit requests, so a failed create also posts the "done" event.
        ApiCount++;


    }

    public void callPatchEditQuestionApi() {
        //API CALL [EDIT QUESTION]

        callAPI(VoteApiManager.patchEditQuestion(voteQuestion, resultReceiver));
        // Counted so that its reply, like every other edit request, lowers ApiCount toward the
        // done event.
        ApiCount++;
    }

    /**
     * Edit-mode submit. It always patches the question first, then sends one request per non-empty
     * category. For example, one added and one removed choice give ApiCount 3, and the done event
     * follows the third reply.
     */
    public void compilationQuestion() {
        callPatchEditQuestionApi();

        ArrayList<VoteChoice> newChoices = new ArrayList<VoteChoice>();
        ArrayList<VoteChoice> editChoices = new ArrayList<VoteChoice>();
        ArrayList<VoteChoice> deleteChoices = new ArrayList<VoteChoice>();

        //比對編輯後的資料，並將新增、異動、刪除的資料獨立出來，作後續API呼叫，以下為設定用的判斷
        for (VoteChoice choice : voteQuestion.getChoices()) {
            // A choice with no id is new and is never checked for edits, so checkDataIsEdit only
            // sees choices that have an id.
            if (!checkDataIsNewAdd(choice, newChoices))
                checkDataIsEdit(choice, editChoices);
        }
        // Works on a copy of originalVoteChoice, so the snapshot stays whole for a later submit.
        checkDataIsDelete(deleteChoices);

        //經過移除與判斷，上方三個list將會有對應的資料，若非空的代表需要打api更新資料。
        if (newChoices.size() > 0) {
            //API CALL [CREATE QUESTION CHOICES]
            callAPI(VoteApiManager.postCreateQuestionChoices(
                    voteQuestion.getQuestionId(), newChoices, resultReceiver));
            ApiCount++;
        }

        if (editChoices.size() > 0){
            //API CALL [EDIT QUESTION CHOICES]
            callAPI(VoteApiManager.postEditQuestionChoices(
                    editChoices, resultReceiver));
            ApiCount++;
        }

        if (deleteChoices.size() > 0){

            //API CALL [DELETE QUESTION CHOICES]
            callAPI(VoteApiManager.postDeleteQuestionChoices(
                    deleteChoices, resultReceiver));
            ApiCount++;
        }
    }

    /**
     * An empty or null id marks a choice that has not been saved yet.
     */
    private boolean checkDataIsNewAdd(VoteChoice choice, ArrayList<VoteChoice> newChoices) {
        if (TextUtils.isEmpty(choice.getChoiceId())) {
            newChoices.add(choice);
            return true;
        }
        return false;
    }

    private void checkDataIsEdit(VoteChoice choice, ArrayList<VoteChoice> editChoices) {
        // The id is expected to be in the snapshot. A choice blanked to empty text is not sent as
        // an edit, and unchanged text is skipped.
        if (!TextUtils.isEmpty(choice.getChoiceText()) && !choice.getChoiceText().equals(
                originalVoteChoice.get(choice.getChoiceId()).getChoiceText()))
            editChoices.add(choice);
    }

    private void checkDataIsDelete(ArrayList<VoteChoice> deleteChoices) {

        // Every id still on screen is removed from a copy of the snapshot; whatever remains was
        // deleted by the user. The snapshot itself is kept for the next submit.
        HashMap<String, VoteChoice> remaining = new HashMap<>(originalVoteChoice);
        // Example: with snapshot ids a, b, c and current choices a, c plus a new one without an
        // id, removing a, c and the missing id leaves b, which is sent for deletion.
        for (VoteChoice choice : voteQuestion.getChoices()) {
            remaining.remove(choice.getChoiceId());
        }

        for (Map.Entry<String, VoteChoice> entry : remaining.entrySet()) {
            deleteChoices.add(entry.getValue());
        }
    }

    /**
     * Returns true if any choice is empty or longer than 36 bytes, so an empty list passes. Bytes
     * are counted, not characters: in UTF-8, twelve three-byte CJK characters fit exactly and a
     * thirteenth fails, while 36 ASCII letters fit.
     */
    public boolean checkOptionContentLengthIsOver() {

        for (VoteChoice choice : voteQuestion.getChoices()) {
            //過短判斷
            if (TextUtils.isEmpty(choice.getChoiceText())) {

                return true;
            }
            //過長判斷
            int limitLength = 36;
            if (choice.getChoiceText().getBytes().length > limitLength) {

                return true;
            }
        }
        return false;
    }

    @Override
    public void handleCommandFinish(String command, Bundle reviewParams) {
        handleMattApiResultCallback(command, reviewParams);
    }

    public void handleMattApiResultCallback(String command, Bundle reviewParams) {

        // Only these five commands are counted; any other command leaves ApiCount unchanged.
        if (command.equals("COMMAND_MATT_CREATE_QUESTION") ||
                command.equals("COMMAND_MATT_EDIT_QUESTION") ||
                command.equals("COMMAND_MATT_CREATE_QUESTION_CHOICES") ||
                command.equals("COMMAND_MATT_DELETE_QUESTION_CHOICES") ||
                command.equals("COMMAND_MATT_EDIT_QUESTION_CHOICES")) {

            ApiCount--;
            String result = reviewParams.getString(Constants.Command.COMMAND_RESULT);
            // Success means the result text contains "success". The per-command event carries that
            // flag, with the command as its tag.
            boolean isSuccess = result.contains("success");
            EventBus.getDefault().post(isSuccess, command);

            // The done event carries the flag of the reply that brought the count down, not a
            // combined result of all requests.
            if (ApiCount <= 0)
                EventBus.getDefault().post(isSuccess, "BUS_VOTE_QUESTION_EDIT_DONE");
        }
    }

    @Override
    public void handleCommandError(String command, Bundle reviewParams) {
        // Errors lower the count too, so a failed request still lets the done event fire. Here the
        // flag is always false, and it is posted only when the count reaches exactly zero.
        ApiCount--;
        if (ApiCount == 0) {
            EventBus.getDefault().post(false, "BUS_VOTE_QUESTION_EDIT_DONE");
        }
    }
}
