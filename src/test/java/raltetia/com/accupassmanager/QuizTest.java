/*
 * Robolectric tests walk an organiser from login through an event's Live menu into its audience
 * Q&A, then check the question list, swipe deletes, pull-to-refresh, the not-yet-opened state and
 * a question's voter list. openQuiz must run first in each test, and questions must follow it,
 * because opening shows a swipe tutorial dialog that has to be dismissed before the list is read.
 * Row texts come from Screens.rowTexts, which scrolls a RecyclerView through every row, so the
 * checks also see rows that start off screen.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SwipeLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import raltetia.com.accupassmanager.ui.home.live.LiveHomeFragment;
import raltetia.com.accupassmanager.ui.home.live.quiz.QuizHomeActivity;
import raltetia.com.accupassmanager.ui.home.live.quiz.quizinfo.QuizInfoActivity;

/** J21/J22: audience Q&A moderation and a question's voters. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private static final String ALBUM = "Will you play the new album tonight?";
    private static final String BREAK = "Can we have a longer intermission?";

    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    /** Login, the event, then the Live menu's Q&A row. */
    private Activity openQuiz(String event) {
        app.login("organiser1@example.com", "harbor123");
        app.openEvent(event);
        // Row 1 of the Live menu's list is the Q&A entry; clickRow returns the activity in front
        // after the click.
        return app.clickRow((ListView) Screens.fragment(app, LiveHomeFragment.class).getView(), 1);
    }

    /** Passes the one-time swipe tutorial and returns the question list. */
    private RecyclerView questions() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button has just closed the tutorial; settling lets the list show before it
        // is read.
        app.settle();
        return app.front().findViewById(R.id.quiz_home_list);
    }

    @Test
    public void questionsShowWithCreatorAndVotesAndASwipeDeletesOne() {
        assertTrue(openQuiz("Harbor Music Night") instanceof QuizHomeActivity);
        RecyclerView list = questions();
        assertEquals("2 questions", Screens.text(app.front(), R.id.quiz_count));
        assertEquals(Arrays.asList(ALBUM, BREAK), Screens.rowTexts(list, R.id.quiz_content));
        assertEquals(Arrays.asList("- Alice Wang ", "- Henry Kao "), Screens.rowTexts(list, R.id.quiz_user));
        // Counts are net votes, so a question with more down votes than up votes shows a negative
        // number such as -2.
        assertEquals(Arrays.asList("2", "-2"), Screens.rowTexts(list, R.id.quiz_count));

        // Counting the shown dialogs before the delete lets the check below prove that the reload
        // after it shows no new tutorial.
        int dialogs = ShadowDialog.getShownDialogs().size();
        SwipeLayout row = list.getChildAt(1).findViewById(R.id.swipe_layout);
        // Opening the row as a swipe would uncovers its delete button; row 1 is BREAK, so only
        // ALBUM should stay.
        row.open();
        row.findViewById(R.id.quiz_del).performClick();
        app.settle();
        assertEquals(Collections.singletonList(ALBUM), Screens.rowTexts(list, R.id.quiz_content));
        // the reloaded list comes without the tutorial: it shows once only
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        RecyclerView.Adapter<?> shown = list.getAdapter();
        // The activity-wide lookup of swipe_layout has to reach the refresh layout rather than a
        // row's SwipeLayout with the same id, or the cast to pull's parameter type fails.
        pull(app.front().findViewById(R.id.swipe_layout));
        assertNotSame(shown, list.getAdapter()); // the list was fetched and shown again
        assertEquals(Collections.singletonList(ALBUM), Screens.rowTexts(list, R.id.quiz_content));
    }

    @Test
    public void aRowRefilledAfterADeleteHighlightsOnlyItsOwnVotes() {
        openQuiz("Harbor Music Night");
        RecyclerView list = questions();
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // Deleting row 0, ALBUM, leaves BREAK to be bound into the view that showed ALBUM.
        SwipeLayout row = list.getChildAt(0).findViewById(R.id.swipe_layout);
        row.open();
        row.findViewById(R.id.quiz_del).performClick();
        // the list drops the question at once and lays out its rows again, before it is fetched anew
        app.idleUntil(() -> shown.getItemCount() == 1);
        // Measuring and laying out by hand makes the list rebind its first child to BREAK now,
        // before the refetch replaces the adapter, so the checks read that reused view: -2, the up
        // arrow plain and the down arrow in its clicked look.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View left = list.getChildAt(0);
        assertEquals("-2", Screens.text(left, R.id.quiz_count));
        assertEquals(R.drawable.quiz_up, shadowOf(left.findViewById(R.id.quiz_vote_up).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.quiz_down_click, shadowOf(left.findViewById(R.id.quiz_vote_down).getBackground()).getCreatedFromResId());
    }

    /** Drags the list down as far as a finger does to refresh it. */
    private void pull(SwipeRefreshLayout layout) {
        // One gesture timeline: down at y 50, a move every 10 pixels from 60 to 650 timed at t
        // plus y, and up at t plus 700, a 600 pixel drag that must be far enough to start the
        // refresh.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 60; y <= 650; y += 10) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
        assertTrue(layout.isRefreshing());
        // On a device the end of the spinner's view animation hands the pull to the listener;
        // Robolectric does not end view animations, so that step is taken here.
        ((SwipeRefreshLayout.OnRefreshListener) app.front()).onRefresh();
        // Settling lets the refetch finish; only after that does the spinner stop.
        app.settle();
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void aQAndANotOpenedYetIsOpenedWithItsButton() {
        openQuiz("Harbor Tech Expo");
        // the server's 403 means "not opened": the app's error path (its log and banner) is not taken
        assertTrue(ShadowLog.getLogsForTag("STATUS_ERROR").isEmpty());
        // a client error is not sent again
        assertEquals(1, backend.server.requests.stream().filter(r -> r.matches("GET /v3/quiz/[^/]+/questions")).count());
        assertEquals(app.front().getString(R.string.quiz_empty_word), Screens.text(app.front(), R.id.empty_word));
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.empty_btn).getVisibility());
        // The button opens the Q&A; afterwards the empty view shows the no-questions text and the
        // button is gone.
        app.click(R.id.empty_btn);
        assertEquals(app.front().getString(R.string.quiz_is_zero_word), Screens.text(app.front(), R.id.empty_word));
        assertEquals(View.GONE, app.front().findViewById(R.id.empty_btn).getVisibility());
    }

    @Test
    public void aQuestionShowsItsVotersUnderUpAndDownHeaders() {
        openQuiz("Harbor Music Night");
        // Row 0 is ALBUM, whose voters the info screen lists.
        assertTrue(app.clickRow(questions(), 0) instanceof QuizInfoActivity);
        RecyclerView voters = app.front().findViewById(R.id.quiz_vote_list);
        // Child 0 of the voter list repeats the question with its net count; the voters follow
        // from position 1.
        assertEquals(ALBUM, Screens.text(voters.getChildAt(0), R.id.quiz_content));
        assertEquals("2", Screens.text(voters.getChildAt(0), R.id.quiz_count));
        // rowTexts skips the question row because it has no quiz_user_name view, so four names
        // remain: three up voters, then one down voter.
        assertEquals(Arrays.asList("Bob Chen", "Carol Lin", "Ivy Tsai", "Kelly Chang"), Screens.rowTexts(voters, R.id.quiz_user_name));

        // Headers are grouped by adapter position: because positions 1 and 3 share one header
        // view, Bob Chen to Ivy Tsai sit under the positive title, while position 4, Kelly Chang,
        // sits under the negative one.
        StickyRecyclerHeadersDecoration headers = (StickyRecyclerHeadersDecoration) voters.getItemDecorationAt(0);
        assertEquals(app.front().getString(R.string.quiz_positive), Screens.text(headers.getHeaderView(voters, 1), R.id.quiz_info_title));
        assertEquals(headers.getHeaderView(voters, 1), headers.getHeaderView(voters, 3));
        assertEquals(app.front().getString(R.string.quiz_negative), Screens.text(headers.getHeaderView(voters, 4), R.id.quiz_info_title));
    }
}
