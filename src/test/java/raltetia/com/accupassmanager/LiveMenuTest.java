/*
 * Opens EV1001A's home as the organiser and checks the Live menu, which is the ListView of
 * LiveHomeFragment. Its three rows read Lottery, Q&A and Votes in that order, and each row starts
 * its own screen with the event in the EVENT_OBJECT extra.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import raltetia.com.accupassmanager.model.event.EventSummary_V2;
import raltetia.com.accupassmanager.ui.home.live.LiveHomeFragment;
import raltetia.com.accupassmanager.ui.home.live.lottery.LotteryHomeActivity;
import raltetia.com.accupassmanager.ui.home.live.quiz.QuizHomeActivity;
import raltetia.com.accupassmanager.ui.home.live.vote.VoteHomeActivity;

/** J18: the Live menu, a page of the organiser's event home. */
@RunWith(RobolectricTestRunner.class)
public class LiveMenuTest {
    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void itsRowsOpenTheLotteryTheQAndAAndTheVotesOfTheEvent() {
        app.login("organiser1@example.com", "harbor123");
        app.openEvent("Harbor Music Night");
        ListView menu = (ListView) Screens.fragment(app, LiveHomeFragment.class).getView();
        assertEquals(Arrays.asList("Lottery", "Q&A", "Votes"), Screens.rowTexts(menu, android.R.id.text1));

        // The expected screens are indexed like the menu rows, so row i must open screens.get(i).
        List<Class<?>> screens = Arrays.asList(LotteryHomeActivity.class, QuizHomeActivity.class, VoteHomeActivity.class);
        for (int row = 0; row < screens.size(); row++) {
            Activity screen = app.clickRow(menu, row);
            assertEquals(screens.get(row), screen.getClass());
            assertEquals("EV1001A", ((EventSummary_V2) screen.getIntent().getSerializableExtra("EVENT_OBJECT")).getId());
            // Back returns to the menu before the next row is clicked; without it, the next
            // clickRow would act on the wrong screen.
            app.back();
        }
    }
}
