/*
 * Holds one event's quiz list and the selected quiz, and runs the quiz API calls for that event.
 * Each call either parses canned JSON, when IS_FAKE_DATA is set, or calls the V3 API under a
 * command tag. In both cases it then posts the result on the default EventBus under the same tag.
 * mQuizs and selectQuiz are shared state that the screen reads after those posts. The event comes
 * from the launching intent, and loading starts in the constructor.
 */
package raltetia.com.accupassmanager.ui.home.live.quiz;

import raltetia.com.accupassmanager.AppSetting;
import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.quiz.Quiz;
import raltetia.com.accupassmanager.network.retrofit.BaseApiTools;
import raltetia.com.accupassmanager.network.retrofit.V3ApiTools;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;
import raltetia.com.accupassmanager.ui.home.live.quiz.fakedata.FakeGetQuizInfo;
import raltetia.com.accupassmanager.ui.home.live.quiz.fakedata.FakeGetQuizList;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class QuizHomeViewModel extends BaseViewModel {

    /**
     * The && false makes this false whatever the test flag holds, so the network branches run.
     */
    public static boolean IS_FAKE_DATA = AppSetting.SystemFlag.isTest && false;

    /**
     * Null until the first load. Each successful load replaces the whole list rather than merging
     * into it.
     */
    ArrayList<Quiz> mQuizs;
    EventSummary_V2 mEventSummary;

    public ArrayList<Quiz> getmQuizs() {
        return mQuizs;
    }

    /**
     * Set by the activity on item click and by delQuiz. It is used for the detail request and for
     * removing the deleted row.
     */
    Quiz selectQuiz;

    public Quiz getSelectQuiz() {
        return selectQuiz;
    }

    public QuizHomeViewModel(BaseActivity act) {
        super(act);
        // The launching intent must carry an EventSummary_V2 under "EVENT_OBJECT", because every
        // network call uses its getId().
        mEventSummary = (EventSummary_V2) act.getIntent().getSerializableExtra("EVENT_OBJECT");
        // Loading starts right away, and its result arrives through the COMMAND_GET_QUIZS post.
        getQuizs();
    }

    public void openQuiz() {
        if (IS_FAKE_DATA) {
            EventBus.getDefault().post(true, "COMMAND_CREATE_OPEN");
            return;
        }

        V3ApiTools.V3ApiBuilder builder = new V3ApiTools.V3ApiBuilder();
        builder.build(act).callV3API("COMMAND_CREATE_OPEN", this)
                .postOpen(mEventSummary.getId(), mEventSummary.getId(), new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement jsonElement, Response response) {
                        EventBus.getDefault().post(true, "COMMAND_CREATE_OPEN");
                        someAPIFinish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Errors go to the shared handler and nothing is posted on the bus, so
                        // getOpen never fires on failure.
                        BaseApiTools.failure(error, resultReceiver);
                    }
                });
    }

    public void getQuizs() {
        if (IS_FAKE_DATA) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<Quiz>, which Gson
            // needs to build Quiz elements.
            Type listType = new TypeToken<ArrayList<Quiz>>() {
            }.getType();
            mQuizs = new Gson().fromJson(FakeGetQuizList.DATA, listType);
            EventBus.getDefault().post(true, "COMMAND_GET_QUIZS");
            return;
        }

        V3ApiTools.V3ApiBuilder builder = new V3ApiTools.V3ApiBuilder();
        builder.build(act).callV3API("COMMAND_GET_QUIZS", this)
                .getQuizs(mEventSummary.getId(), new Callback<ArrayList<Quiz>>() {
                    @Override
                    public void success(ArrayList<Quiz> quizs, Response response) {
                        // The list is stored before the post, so subscribers read the new list
                        // through getmQuizs.
                        mQuizs = quizs;
                        EventBus.getDefault().post(true, "COMMAND_GET_QUIZS");
                        someAPIFinish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // A failure whose message contains "403" is reported as false so the
                        // screen can offer to open a quiz. All other errors, including those with no
                        // message, go to the shared failure handling.
                        if (error.getLocalizedMessage() != null && error.getLocalizedMessage().contains("403")) {
                            EventBus.getDefault().post(false, "COMMAND_GET_QUIZS");
                            someAPIFinish();
                        } else
                            BaseApiTools.failure(error, resultReceiver);
                    }
                });
    }

    /**
     * selectQuiz must already be set, as onItemClick does before it opens QuizInfoActivity.
     */
    public void getQuizDetail() {
        if (IS_FAKE_DATA) {
            Gson gson = new Gson();
            Quiz quiz = gson.fromJson(FakeGetQuizInfo.DATA, Quiz.class);
            EventBus.getDefault().post(quiz, "COMMAND_GET_QUIZ_DETAIL");
            return;
        }

        V3ApiTools.V3ApiBuilder builder = new V3ApiTools.V3ApiBuilder();
        builder.build(act).callV3API("COMMAND_GET_QUIZ_DETAIL", this)
                .getQuizDetail(selectQuiz.getQuizId(), new Callback<Quiz>() {
                    @Override
                    public void success(Quiz quiz, Response response) {
                        // Posts the Quiz object itself rather than a boolean.
                        EventBus.getDefault().post(quiz, "COMMAND_GET_QUIZ_DETAIL");
                        someAPIFinish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        BaseApiTools.failure(error, resultReceiver);
                    }
                });
    }

    public void delQuiz(Quiz clickQuiz) {
        // Stored before the request so that the COMMAND_DEL_QUIZ subscriber can find the row to
        // remove.
        selectQuiz = clickQuiz;

        // This method has no fake-data branch, so it always calls the network.
        V3ApiTools.V3ApiBuilder builder = new V3ApiTools.V3ApiBuilder();
        builder.build(act).callV3API("COMMAND_DEL_QUIZ", this)
                .delQuiz(clickQuiz.getQuizId(), new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement jsonElement, Response response) {
                        EventBus.getDefault().post(true, "COMMAND_DEL_QUIZ");
                        someAPIFinish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        BaseApiTools.failure(error, resultReceiver);
                    }
                });
    }

    /**
     * Does nothing extra when a command finishes or fails.
     */
    @Override
    public void handleCommandFinish(String command, Bundle b) {

    }

    @Override
    public void handleCommandError(String command, Bundle b) {

    }
}
