/*
 * Builds and starts asynchronous HTTP calls for vote questions and their choices. Each static
 * method chooses a command string, a URL from ApiUrlList and an HTTP method from ConnectionTool,
 * and may set a JSON body. It then starts the ApiTask on AsyncTask's shared thread pool and
 * returns the task at once, while the outcome goes to the supplied ResultReceiver. Bodies come
 * from three sources: org.json objects and arrays, Gson serialization of VoteChoice lists, or the
 * question's own JSON string.
 */
package raltetia.com.accupassmanager.network.api;

import raltetia.com.accupassmanager.model.vote.VoteChoice;
import raltetia.com.accupassmanager.model.vote.VoteQuestion;
import raltetia.com.accupassmanager.network.tool.ApiTask;
import raltetia.com.accupassmanager.network.tool.ConnectionTool;

import android.os.AsyncTask;
import android.os.ResultReceiver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteApiManager {
    /**
     * 新增投票主題
     */
    public static ApiTask postCreateQuestion(VoteQuestion question, ArrayList<String> choices, ResultReceiver receiver) {
        // The create body holds the question fields plus the choice texts as a JSON array of
        // strings, and multiple_choice is always sent as false whatever the question holds.
        JSONObject json = new JSONObject();
        try {
            json.put("title", question.getTitle());
            json.put("multiple_choice", false);
            json.put("event_id", question.getEventId());
            json.put("is_activate", question.isActivate());
            json.put("is_show_result", question.isShowResult());
            json.put("close_at", question.getCloseAt());
            json.put("choices", new JSONArray(choices));
        } catch (JSONException e) {
            // A failed put is only printed, so the request still goes out carrying the fields
            // added before the failure.
            e.printStackTrace();
        }
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_CREATE_QUESTION", ApiUrlList.matt_post_create_question(), ConnectionTool.API_POST);
        apiTask.setEntity(json.toString());
        // THREAD_POOL_EXECUTOR lets this call run alongside other tasks instead of queuing on
        // AsyncTask's serial default executor, and the method returns before the request
        // completes.
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 更新投票主題
     */
    public static ApiTask patchEditQuestion(VoteQuestion question, ResultReceiver receiver) {
        // Sends the whole question, as produced by getJsonString, to the question's URL with
        // PATCH. The next two methods send the same body to the same URL and differ only in their
        // command string.
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_EDIT_QUESTION", ApiUrlList.matt_patch_create_question(question.getQuestionId()), ConnectionTool.API_PATCH);
        apiTask.setEntity(question.getJsonString());
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 更新投票主題(是否顯示結果)
     */
    public static ApiTask patchEditQuestionForEditShowResult(VoteQuestion question, ResultReceiver receiver) {
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_EDIT_QUESTION_FOR_SHOW_RESULT", ApiUrlList.matt_patch_create_question(question.getQuestionId()), ConnectionTool.API_PATCH);
        apiTask.setEntity(question.getJsonString());
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 更新投票主題(是否啟用)
     */
    public static ApiTask patchEditQuestionForEditDoActive(VoteQuestion question, ResultReceiver receiver) {
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_EDIT_QUESTION_FOR_DO_ACTIVE", ApiUrlList.matt_patch_create_question(question.getQuestionId()), ConnectionTool.API_PATCH);
        apiTask.setEntity(question.getJsonString());
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 更新選項
     */
    public static ApiTask postEditQuestionChoices(ArrayList<VoteChoice> list, ResultReceiver receiver) {
        // Gson turns each VoteChoice into an object built from its fields, so the body is an array
        // of full choice objects, unlike postCreateQuestionChoices, which sends only the texts.
        Gson gson = new GsonBuilder().create();
        JsonArray gsonAry = gson.toJsonTree(list).getAsJsonArray();
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_EDIT_QUESTION_CHOICES", ApiUrlList.matt_post_edit_question_choices(), ConnectionTool.API_POST);
        apiTask.setEntity(gsonAry.toString());
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 新增選項
     */
    public static ApiTask postCreateQuestionChoices(String questionId, ArrayList<VoteChoice> list, ResultReceiver receiver) {
        // Only the choice texts go in the body, so choices Yes and No give ["Yes","No"]. The
        // question is named in the URL, and an empty list sends [].
        JSONArray json = new JSONArray();
        for (VoteChoice choice : list) {
            json.put(choice.getChoiceText());
        }
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_CREATE_QUESTION_CHOICES", ApiUrlList.matt_post_create_question_choices(questionId), ConnectionTool.API_POST);
        apiTask.setEntity(json.toString());
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 刪除選項
     */
    public static ApiTask postDeleteQuestionChoices(ArrayList<VoteChoice> list, ResultReceiver receiver) {
        // Only the choice IDs are sent, and the URL carries no question ID, so the IDs alone say
        // what is removed.
        JSONArray json = new JSONArray();
        for (VoteChoice choice : list)
            json.put(choice.getChoiceId());
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_DELETE_QUESTION_CHOICES", ApiUrlList.matt_post_delete_question_choices(), ConnectionTool.API_POST);
        apiTask.setEntity(json.toString());
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 取得事件所有的投票題目
     */
    public static ApiTask getQuestionByEvent(String eventId, ResultReceiver receiver) {
        // GET calls set no entity, and the event or question ID travels in the URL.
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_GET_QUESTION_BY_EVENT", ApiUrlList.matt_get_question_by_event(eventId), ConnectionTool.API_GET);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 取得投票主題
     */
    public static ApiTask getQuestionDetail(String questionId, ResultReceiver receiver) {
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_GET_QUESTION_DETAIL", ApiUrlList.matt_get_question_detail(questionId), ConnectionTool.API_GET);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 刪除投票主題
     */
    public static ApiTask deleteQuestion(String questionId, ResultReceiver receiver) {
        // Uses the delete-with-body method constant but sets no entity, so the URL alone
        // identifies the question.
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_DELETE_QUESTION", ApiUrlList.matt_delete_question(questionId), ConnectionTool.API_DEL_WITH_BODY);
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 關閉投票
     */
    public static ApiTask postCloseQuestion(ArrayList<String> list, ResultReceiver receiver) {
        // Each string in list becomes one element of the JSON array body, so ["a","b"] covers two
        // entries in one call.
        JSONArray json = new JSONArray(list);
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_POST_CLOSE_QUESTION", ApiUrlList.matt_post_close_question(), ConnectionTool.API_POST);
        apiTask.setEntity(json.toString());
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }

    /**
     * 開放投票
     */
    public static ApiTask postOpenQuestion(ArrayList<String> list, ResultReceiver receiver) {
        // Same body shape as postCloseQuestion; only the command and URL differ.
        JSONArray json = new JSONArray(list);
        ApiTask apiTask = new ApiTask(receiver, "COMMAND_MATT_POST_OPEN_QUESTION", ApiUrlList.matt_post_open_question(), ConnectionTool.API_POST);
        apiTask.setEntity(json.toString());
        apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return apiTask;
    }
}
