/*
 * Walks the event's poll screens: the poll list, the create and edit form, a poll's result page
 * with its chart and settings, and one option's voters. openVotes() signs in and opens the running
 * event's polls. polls() and result() find the lists, and chart() and page() reach the result
 * screen's WebView and the HTML it was given. The Backend rule serves the polls in the order SONG,
 * MERCH, ENCORE and answers creates, edits and setting changes.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Instant;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.model.vote.VoteQuestion;
import raltetia.com.accupassmanager.ui.eventlist.EventListFragment;
import raltetia.com.accupassmanager.ui.home.live.LiveHomeFragment;
import raltetia.com.accupassmanager.ui.home.live.vote.VoteHomeActivity;
import raltetia.com.accupassmanager.ui.home.live.vote.votecreate.VoteCreateEditActivity;
import raltetia.com.accupassmanager.ui.home.live.vote.voteresult.VoteQuestionResultActivity;
import raltetia.com.accupassmanager.ui.home.live.vote.voteresult.voteuserlist.VoteUserListActivity;

/** J23-J26: the event's polls, the poll editor, a poll's result and one option's voters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone: the result page shows its chart, all options and the settings at once
public class VoteTest {
    /**
     * Poll titles in the order the backend lists them; the first poll has four votes and the last
     * has none.
     */
    private static final String SONG = "Best song of the night?";
    private static final String MERCH = "Which merch should we make next?";
    private static final String ENCORE = "Which encore should we play?";

    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    /** Login, the running event, then the Live menu's votes row. */
    private Activity openVotes() {
        app.login("organiser1@example.com", "harbor123");
        app.openEvent("Harbor Music Night");
        // Row 2 of the Live menu opens the polls; the menu list is the LiveHomeFragment's root
        // view.
        return app.clickRow((ListView) Screens.fragment(app, LiveHomeFragment.class).getView(), 2);
    }

    private RecyclerView polls() {
        return app.front().findViewById(R.id.event_list);
    }

    /** The result list (header, option rows, footer), shown once the chart page has loaded. */
    private ListView result() {
        WebView page = chart();
        // When the chart is hidden there is no page to finish, and the list is read as it is.
        if (page.getVisibility() == View.VISIBLE) {
            // Robolectric's WebView loads nothing; the page's start and end are handed to its client
            shadowOf(page).getWebViewClient().onPageStarted(page, null, null);
            shadowOf(page).getWebViewClient().onPageFinished(page, null);
            app.settle();
        }
        // The first ListView in the window is the result list.
        return Screens.find(app.front().getWindow().getDecorView(), ListView.class);
    }

    /** The WebView that the result screen gives its chart page. */
    private WebView chart() {
        try {
            // The field is read by its declared name; if the activity's field is renamed, the
            // lookup fails and is rethrown as IllegalStateException.
            Field chart = VoteQuestionResultActivity.class.getDeclaredField("voteChat");
            chart.setAccessible(true);
            return (WebView) chart.get(app.front());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page the chart WebView reads: what loadData takes is a data: URL, which ends at a '#'. */
    private String page() {
        ShadowWebView chart = shadowOf(chart());
        // Data from loadDataWithBaseURL is taken whole; loadData's is cut at the first '#', so
        // "abc#x" gives "abc".
        return chart.getLastLoadDataWithBaseURL() != null ? chart.getLastLoadDataWithBaseURL().data
                : chart.getLastLoadData().data.split("#")[0];
    }

    private EditText choice(int i) {
        // Row i of the choice layout holds its own edit field, and rows keep the order in which
        // they were added.
        return ((ViewGroup) app.front().findViewById(R.id.vote_choice_layout)).getChildAt(i).findViewById(R.id.vote_choice_edit);
    }

    private void addChoice(String text) {
        // The add control appends a row, so its edit field is the last child, at index count - 1.
        app.front().findViewById(R.id.vote_choice_add_item_layout).performClick();
        ViewGroup choices = app.front().findViewById(R.id.vote_choice_layout);
        choice(choices.getChildCount() - 1).setText(text);
    }

    @Test
    public void theEventsPollsOpenTheirResultAndPlusOpensTheEditor() {
        assertTrue(openVotes() instanceof VoteHomeActivity);
        assertEquals(Arrays.asList(SONG, MERCH, ENCORE), Screens.rowTexts(polls(), R.id.vote_question));
        // The status texts line up with the polls row for row, and only the first poll is open.
        assertEquals(Arrays.asList("Open", "Closed", "Closed"), Screens.rowTexts(polls(), R.id.is_voted));

        assertTrue(app.click(R.id.custom_action_right_button) instanceof VoteCreateEditActivity);
        assertEquals(app.front().getString(R.string.vote_create_title), Screens.text(app.front(), R.id.title_text1));
        // The same header button in the editor leaves it, so the poll list is in front again for
        // clickRow.
        app.click(R.id.custom_action_right_button);
        assertTrue(app.clickRow(polls(), 1) instanceof VoteQuestionResultActivity);
        // The result screen gets the tapped poll under VOTE_OBJECT.
        assertEquals(MERCH, ((VoteQuestion) app.front().getIntent().getSerializableExtra("VOTE_OBJECT")).getTitle());
    }

    @Test
    public void anEventThatIsOverOffersNoNewPoll() {
        app.login("organiser1@example.com", "harbor123");
        // The first row of the ended-events list opens an event that is over.
        Screens.eventRows(app, EventListFragment.END_EVENT).get(0).performClick();
        app.settle();
        app.clickRow((ListView) Screens.fragment(app, LiveHomeFragment.class).getView(), 2);
        assertEquals(app.front().getString(R.string.vote_list_empty_and_overtime), Screens.text(app.front(), R.id.event_list_empty_word));
        assertEquals(View.GONE, app.front().findViewById(R.id.custom_action_right_button).getVisibility());
    }

    @Test
    public void aNewPollIsSentWithItsChoicesAndClosesFourHoursAfterTheEvent() {
        openVotes();
        app.click(R.id.custom_action_right_button);
        app.type(R.id.vote_question_edit, "Loudest section?");
        addChoice("Left wing");
        addChoice("Right wing");
        // The switch is tapped once so the new poll is sent as open.
        app.front().findViewById(R.id.vote_is_active_checkbox).performClick();
        assertTrue(app.click(R.id.vote_question_submit_button) instanceof VoteHomeActivity);

        // the list in front shows the server's polls
        assertEquals(Arrays.asList(SONG, MERCH, ENCORE, "Loudest section?"), Screens.rowTexts(polls(), R.id.vote_question));
        assertEquals("Open", Screens.rowTexts(polls(), R.id.is_voted).get(3));
        EventSummary_V2 event = (EventSummary_V2) app.front().getIntent().getSerializableExtra("EVENT_OBJECT");
        // Each row's tag carries its VoteQuestion as the app got it back.
        VoteQuestion poll = (VoteQuestion) polls().getChildAt(3).getTag();
        // The closing time is the event end plus 4 × 3600 = 14400 seconds, compared as Instant
        // text, so it must match the ISO-8601 form that Instant.toString gives.
        assertEquals(Instant.parse(event.getEnd()).plusSeconds(4 * 3600).toString(), poll.getCloseAt());
        // A new poll is created with its results hidden.
        assertFalse(poll.isShowResult());
        List<String> choices = new ArrayList<>();
        poll.getChoices().forEach(choice -> choices.add(choice.getChoiceText()));
        assertEquals(Arrays.asList("Left wing", "Right wing"), choices);
    }

    @Test
    public void editingAPollWithoutVotesSendsItsTitleAndChangedAddedAndRemovedChoices() {
        openVotes();
        app.clickRow(polls(), 2);
        ListView result = result();
        // ENCORE has no votes, so the empty-chart view shows and the edit action is offered.
        assertEquals(View.VISIBLE, result.findViewById(R.id.vote_chat_empty).getVisibility());
        assertTrue(app.click(R.id.vote_edit_item) instanceof VoteCreateEditActivity);
        assertEquals(ENCORE, ((EditText) app.front().findViewById(R.id.vote_question_edit)).getText().toString());
        // The form is filled from the poll: its title and its existing choices, in order.
        assertEquals("Night Ferry", choice(1).getText().toString());

        app.type(R.id.vote_question_edit, "Which encore first?");
        choice(0).setText("Harbor Lights (acoustic)");
        ((ViewGroup) choice(1).getParent()).findViewById(R.id.vote_choice_delete).performClick();
        addChoice("Salt Wind");
        app.click(R.id.vote_question_submit_button);

        assertTrue(app.front() instanceof VoteQuestionResultActivity);
        result = result();
        assertEquals("Which encore first?", Screens.text(result, R.id.vote_question));
        // Submitting returns to the result screen, which shows the renamed choice, no deleted one
        // and the added one after it.
        assertEquals(Arrays.asList("Harbor Lights (acoustic)", "Salt Wind"), Screens.rowTexts(result, R.id.choice_text));
    }

    @Test
    public void anEditSubmittedAgainBeforeItsAnswerIsSentAgain() {
        openVotes();
        app.clickRow(polls(), 2);
        result();
        app.click(R.id.vote_edit_item);
        app.type(R.id.vote_question_edit, "Which encore first?");
        View submit = app.front().findViewById(R.id.vote_question_submit_button);
        submit.performClick();
        // Running the queued main-looper work lets the submit button take a second tap before the
        // first answer is in.
        shadowOf(Looper.getMainLooper()).idle(); // the button takes a tap again
        submit.performClick();
        app.settle();
        assertTrue(app.front() instanceof VoteQuestionResultActivity);
        // Two submissions still end on the result screen with the edited title.
        assertEquals("Which encore first?", Screens.text(result(), R.id.vote_question));
    }

    @Test
    public void aNewPollThatCannotBeSentClosesTheEditor() {
        openVotes();
        app.click(R.id.custom_action_right_button);
        app.type(R.id.vote_question_edit, "Loudest section?");
        addChoice("Left wing");
        backend.server.stop();
        // With the server down, sending fails and the editor still closes back to the poll list.
        assertTrue(app.click(R.id.vote_question_submit_button) instanceof VoteHomeActivity);
    }

    @Test
    public void theEditorRefusesMissingOrLongChoicesAndAnyAfterTwenty() {
        openVotes();
        app.click(R.id.custom_action_right_button);
        app.type(R.id.vote_question_edit, "Loudest section?");
        app.click(R.id.vote_question_submit_button);
        // With no choices, the form is refused with the create-fail dialog.
        assertEquals(app.front().getString(R.string.vote_create_fail), AppDriver.dialogMessage());

        addChoice("一二三四五六七八九十一二三"); // 13 characters, 39 UTF-8 bytes
        // A too-long choice is refused with a toast, so the form still has no usable choice and
        // submit fails again.
        assertEquals(app.front().getString(R.string.vote_option_content_length_over_18), ShadowToast.getTextOfLatestToast());
        app.click(R.id.vote_question_submit_button);
        assertEquals(app.front().getString(R.string.vote_create_fail), AppDriver.dialogMessage());

        // Nineteen more choices join the row left by the refused one, which makes 20 rows.
        for (int i = 1; i < 20; i++) {
            addChoice("Option " + i);
        }
        app.front().findViewById(R.id.vote_choice_add_item_layout).performClick();
        // A 21st row is refused with the limit dialog, and the row count stays at 20.
        assertEquals(app.front().getString(R.string.vote_options_is_limit), AppDriver.dialogMessage());
        assertEquals(20, ((ViewGroup) app.front().findViewById(R.id.vote_choice_layout)).getChildCount());
    }

    @Test
    public void aResultShowsCountsRatesAndTheChartAndSwitchesTheSettings() {
        openVotes();
        app.clickRow(polls(), 0);
        String html = page();
        // The chart data lists each option with its vote count, in the poll's order.
        assertTrue(html, html.contains("['Task', 'Count']\n,['Harbor Lights',3],['Night Ferry',1],['Salt Wind',0]"));
        assertTrue(html, html.contains("title: '4 votes'"));
        // endsWith shows that page() cut the data URL at '#' and left the HTML whole.
        assertTrue(html, html.contains("colors: ['#0E6F65', '#17BCAB'") && html.endsWith("</html>"));

        ListView result = result();
        assertEquals(SONG, Screens.text(result, R.id.vote_question));
        // Each rate is the option's count over the 4 votes: 3/4 = 75%, 1/4 = 25%, 0/4 = 0%.
        assertEquals(Arrays.asList("3 votes (75%)", "1 votes (25%)", "0 votes (0%)"), Screens.rowTexts(result, R.id.choice_rate));
        // A poll that already has votes offers no edit.
        assertEquals(View.GONE, result.findViewById(R.id.vote_edit_item).getVisibility());
        Switch showResult = result.findViewById(R.id.vote_show_result_checkbox);
        assertTrue(showResult.isChecked());
        showResult.performClick();
        app.settle();
        // settle lets the setting change's answer arrive before the switch is read.
        assertFalse(showResult.isChecked());
        Switch open = result.findViewById(R.id.vote_is_active_checkbox);
        open.performClick();
        app.settle();
        assertFalse(open.isChecked());

        app.click(R.id.custom_action_right_button); // reload
        result = result();
        // After a reload from the server, both settings are still off.
        assertFalse(((Switch) result.findViewById(R.id.vote_show_result_checkbox)).isChecked());
        assertFalse(((Switch) result.findViewById(R.id.vote_is_active_checkbox)).isChecked());
        app.back();
        // Turning off the first poll's open switch leaves every listed poll closed.
        assertEquals(Arrays.asList("Closed", "Closed", "Closed"), Screens.rowTexts(polls(), R.id.is_voted));
    }

    @Test
    public void anOptionShowsItsVoters() {
        openVotes();
        app.clickRow(polls(), 0);
        // Row 0 of the result list is the header, so row 1 is the first option.
        assertTrue(app.clickRow(result(), 1) instanceof VoteUserListActivity);
        assertEquals("Harbor Lights", Screens.text(app.front(), R.id.choice_text));
        assertEquals("3 votes (75%)", Screens.text(app.front(), R.id.choice_rate));
        // Voters are numbered from 1 in the order the list shows them.
        assertEquals(Arrays.asList("1. Alice Wang", "2. Bob Chen", "3. Carol Lin"),
                Screens.rowTexts((ListView) app.front().findViewById(R.id.listView), R.id.user_data));
    }
}
