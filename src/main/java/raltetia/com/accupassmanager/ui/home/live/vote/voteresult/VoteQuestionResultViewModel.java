/*
 * Builds the result screen's data for one vote question. The constructor takes the question passed
 * in the launching intent and requests its details at once. BaseViewModel routes each server reply
 * or error to handleCommandFinish or handleCommandError. Those handlers parse or check the reply
 * and post the outcome on the EventBus, tagged with the command name. When details arrive,
 * createChart turns the choice counts into a self-contained HTML page that draws a pie chart. The
 * page is sized to the device's screen width in density-independent pixels.
 */
package raltetia.com.accupassmanager.ui.home.live.vote.voteresult;

import raltetia.com.accupassmanager.R;
import raltetia.com.accupassmanager.config.Constants;
import raltetia.com.accupassmanager.model.vote.VoteChoice;
import raltetia.com.accupassmanager.model.vote.VoteQuestion;
import raltetia.com.accupassmanager.network.api.VoteApiManager;
import raltetia.com.accupassmanager.ui.baseobject.BaseActivity;
import raltetia.com.accupassmanager.ui.baseobject.BaseViewModel;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.gson.Gson;
import com.ixrebex.JKLog;

import org.simple.eventbus.EventBus;

public class VoteQuestionResultViewModel extends BaseViewModel {
    /**
     * Starts as the question from the intent and is replaced by the parsed server reply once the
     * detail call returns, so createChart always reads the latest copy.
     */
    VoteQuestion voteQuestion;
    /**
     * Sum of votes over all choices, recomputed from zero on every createChart call.
     */
    int totalVoteCount = 0;
    /**
     * Copied once from the intent's question at construction and not refreshed when the detail
     * reply replaces voteQuestion.
     */
    public boolean isEventOverTime = false;

    public VoteQuestionResultViewModel(BaseActivity activity) {
        super(activity);

        // The intent must carry a VoteQuestion under "VOTE_OBJECT". If the extra is missing,
        // voteQuestion stays null and the next line throws.
        this.voteQuestion = (VoteQuestion) activity.getIntent().getSerializableExtra("VOTE_OBJECT");
        isEventOverTime = this.voteQuestion.isOverTime();
        // The request starts during construction, and its answer comes back later through
        // handleCommandFinish.
        callGetQuestionResultApi();
    }

    public VoteQuestion getVoteQuestion() {
        return voteQuestion;
    }

    public void callGetQuestionResultApi() {
        callAPI(VoteApiManager.getQuestionDetail(getVoteQuestion().getQuestionId(), resultReceiver));
    }

    public void callPatchEditQuestionApi() {
        callAPI(VoteApiManager.patchEditQuestion(voteQuestion, resultReceiver));
    }

    public void callPatchEditQuestionApiForEditShowResult() {
        callAPI(VoteApiManager.patchEditQuestionForEditShowResult(voteQuestion, resultReceiver));
    }

    public void callPatchEditQuestionApiForEditDoAciteve() {
        callAPI(VoteApiManager.patchEditQuestionForEditDoActive(voteQuestion, resultReceiver));
    }

    @Override
    public void handleCommandFinish(String command, Bundle extras) {
        // Each handler receives every command and checks for its own command names, so a reply is
        // acted on only by the handlers that match it.
        handleGetQuestionResultApiCallback(command, extras);
        handlePatchEditQuestionApiCallback(command, extras);
        handlePatchEditQuestionApiForResultPageCallback(command, extras);
    }

    public void handleGetQuestionResultApiCallback(String command, Bundle extras) {
        if (command.equals("COMMAND_MATT_GET_QUESTION_DETAIL")) {
            String jsonObject = extras.getString(Constants.Command.COMMAND_RESULT);
            Gson gson = new Gson();
            // Replaces the whole question with the server's version, so choices and vote counts
            // come from the reply, not from the intent.
            this.voteQuestion = gson.fromJson(jsonObject, VoteQuestion.class);

            // An empty string is posted when no votes exist yet, so subscribers can tell "no
            // chart" from a page.
            String chartResult = createChart();
            EventBus.getDefault().post(chartResult, command);
        }
    }

    public void handlePatchEditQuestionApiCallback(String command, Bundle extras) {
        if (command.equals("COMMAND_MATT_EDIT_QUESTION")) {
            String jsonObject = extras.getString(Constants.Command.COMMAND_RESULT);
            // Success means the raw reply text contains "success" anywhere, without parsing it.
            boolean isSuccess = jsonObject.contains("success");

            EventBus.getDefault().post(isSuccess, command);
            // The same outcome is posted again under a second tag, so listeners of edit completion
            // hear it without knowing the command name.
            EventBus.getDefault().post(isSuccess, "BUS_VOTE_QUESTION_EDIT_DONE");
        }
    }

    public void handlePatchEditQuestionApiForResultPageCallback(String command, Bundle extras) {
        if (command.equals("COMMAND_MATT_EDIT_QUESTION_FOR_SHOW_RESULT") || command.equals("COMMAND_MATT_EDIT_QUESTION_FOR_DO_ACTIVE")) {
            String jsonObject = extras.getString(Constants.Command.COMMAND_RESULT);
            boolean isSuccess = jsonObject.contains("success");

            EventBus.getDefault().post(isSuccess, command);
        }
    }

    @Override
    public void handleCommandError(String command, Bundle extras) {
        // Only the show-result and do-active edits report failure as false. Failures of other
        // commands post nothing.
        handlePatchEditQuestionApiError(command, extras);
    }

    private void handlePatchEditQuestionApiError(String command, Bundle extras) {
        if (command.equals("COMMAND_MATT_EDIT_QUESTION_FOR_SHOW_RESULT") || command.equals("COMMAND_MATT_EDIT_QUESTION_FOR_DO_ACTIVE")) {
            EventBus.getDefault().post(false, command);
        }
    }

    // escapes text for a single-quoted JavaScript string inside the page's script block
    private static String escapeForScript(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are escaped first so the backslashes added by later replacements are not
        // doubled. '<' becomes \x3c so choice text such as "</script>" cannot end the script block
        // early. A null text passes through and concatenates as "null".
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("<", "\\x3c");
    }

    public String createChart() {
        // Reset so that repeated calls do not add onto the previous total.
        totalVoteCount = 0;
        StringBuffer vote = new StringBuffer();

        for (VoteChoice choice : voteQuestion.getChoices()) {
            // Each row carries a leading comma because it follows the header row ['Task',
            // 'Count']. For example, "Yes" with 3 votes and "No" with 1 gives ,['Yes',3],['No',1].
            vote.append(",['" + escapeForScript(choice.getChoiceText()) + "'," + choice.getVotes() + "]");
            totalVoteCount += choice.getVotes();
        }

        // Returns before any display lookup; the caller posts this empty string instead of a page.
        if(totalVoteCount==0) {
            return "";
        }

        // Stores the computed total on the question so other users of getVoteQuestion see it.
        voteQuestion.setVoteTotal(totalVoteCount);

        // use density to calculate the chart size for the device
        Display display = act.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        float density = dm.density;

        JKLog.d("", "density :" + density);
        JKLog.d("", "D density :" + dm.densityDpi);
        JKLog.d("", "width pix :" + dm.widthPixels);
        JKLog.d("", "xdpi :" + dm.xdpi);
        JKLog.d("", "ydpi :" + dm.ydpi);
        JKLog.d("", "width:" + (dm.widthPixels / density));

        // widthPixels divided by density gives the width in dp. At 1080 px and density 3.0 that is
        // 360, and 80% of it, 288, becomes the chart's square size in CSS px.
        double widthPix = (dm.widthPixels / dm.density);
        int suitSize = (int) (widthPix * 0.8);

        // The page loads the Google Charts loader and draws a PieChart into the piechart div. The
        // colors follow VoteResultAdapter.voteClassColor in the same order, so slice i matches
        // list row i. The title puts the vote count directly before the votes string, with no
        // separator.
        return
                "<html>\n" +
                        "  <head>\n" +
                        "    <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>\n" +
                        "    <script type=\"text/javascript\">\n" +
                        "      google.load(\"visualization\", \"1\", {packages:[\"corechart\"]});\n" +
                        "      google.setOnLoadCallback(drawChart);\n" +
                        "      function drawChart() {\n" +
                        "        var data = google.visualization.arrayToDataTable([\n" +
                        "          ['Task', 'Count']\n" + vote.toString() +
                        "        ]);\n\n" +
                        "        var options = {\n" +
                        "          title: '" + totalVoteCount + act.getString(R.string.votes) + "',\n" +
                        "          legend: 'none', backgroundColor:'#f7f7f7', \n" +
                        "          fontSize:18, \n" +
                        "          colors: ['#0E6F65', '#17BCAB', '#66F2E3', '#66D5F2', '#0D96BA', '#04566B', '#8F1DBD', '#CF59FF', '#FF59FF', '#D117D1', '#92006E', '#E6275B', '#FF6D95', '#FFB96D', '#FF8913', '#C56200', '#C5C000', '#F0EB25', '#FDFF00', '#7D7E17']\n" +
                        "        };\n\n" +
                        "        var chart = new google.visualization.PieChart(document.getElementById('piechart'));\n" +
                        "        chart.draw(data, options);\n" +
                        "      }\n" +
                        "    </script>\n" +
                        "  </head>\n" +
                        "  <body>\n" +
                        "    <div id=\"piechart\" style=\"margin:0 auto;width:" + suitSize + "px; height:" + suitSize + "px;\"></div>\n" +
                        "  </body>\n" +
                        "</html>";
    }
}
