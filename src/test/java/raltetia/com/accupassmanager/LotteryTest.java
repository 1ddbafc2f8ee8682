/*
 * Drives the lottery reached from the Live menu: drawing an award, reading and redeeming winners,
 * the winner detail pages and their arrows, and the award editor that creates, edits and deletes
 * awards. openLottery signs in, opens an event and clicks the menu's first row; card scrolls the
 * carousel to an adapter position and settles; dialog and winnerRows dig into the latest dialog;
 * swipe feeds raw touch events. A carousel position maps to an award by its remainder over the
 * award count: with three awards, 2999 mod 3 = 2 gives the third and 3001 mod 3 = 1 gives the
 * second. Harbor Music Night, EV1001A, starts with three awards; Harbor Tech Expo starts with
 * none.
 */
package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import raltetia.com.accupassmanager.ui.home.live.LiveHomeFragment;
import raltetia.com.accupassmanager.ui.home.live.lottery.LotteryHomeActivity;
import raltetia.com.accupassmanager.ui.home.live.lottery.createawards.CreateAwardsListActivity;
import raltetia.com.accupassmanager.ui.home.live.lottery.winnerlist.LotteryWinnerDetailView;
import raltetia.com.accupassmanager.ui.home.live.lottery.winnerlist.LotteryWinnerListView;

/** J19/J20: lottery draws, winners and redeeming, and the award editor. */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
    // The holders of EV1001A's sold tickets, the pool of an "all ticket holders" draw.
    private static final List<String> SOLD = Arrays.asList("Alice Wang", "Bob Chen", "Carol Lin", "David Wu",
            "Frank Lee", "Grace Ho", "Henry Kao", "Ivy Tsai", "Jack Liu", "Kelly Chang");

    @Rule
    public Backend backend = new Backend();
    @Rule
    public final AppDriver app = new AppDriver();

    /** Login, the event, then the Live menu's lottery row. */
    private Activity openLottery(String event) {
        // Row 0 of the Live menu is the lottery, as LiveMenuTest checks.
        app.login("organiser1@example.com", "harbor123");
        app.openEvent(event);
        return app.clickRow((ListView) Screens.fragment(app, LiveHomeFragment.class).getView(), 0);
    }

    private RecyclerView carousel() {
        return app.front().findViewById(R.id.lottery_home_list);
    }

    /** The carousel card at that position, scrolled to as a fling settles on it. */
    private View card(int position) {
        // smoothScrollToPosition animates, so settle has to let it finish; without that,
        // findViewHolderForAdapterPosition could return null for a position not yet laid out.
        carousel().smoothScrollToPosition(position);
        app.settle();
        return carousel().findViewHolderForAdapterPosition(position).itemView;
    }

    private static View dialog() {
        // The decor view of the latest dialog is the root from which the winner list and detail
        // views are searched.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A finger's quick swipe leftwards across the middle of a view, given to its window. */
    private static void swipe(View view) {
        // Starts three quarters across at mid-height and moves left in ten steps of a twentieth of
        // the width over 55 ms. For a 1000 px view, it goes from 750 to 250 in steps of 50, which
        // is quick enough to act as a fling.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() * 3 / 4, y = at[1] + view.getHeight() / 2, step = view.getWidth() / 20;
        long t = SystemClock.uptimeMillis();
        // The events go to the root view, so the window's own dispatch picks the target, as it
        // would for a real touch.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 5, MotionEvent.ACTION_MOVE, x - i * step, y, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 55, MotionEvent.ACTION_UP, x - 10 * step, y, 0));
    }

    private int shownCard() {
        // The index of the first card fully on screen, used to tell whether a swipe moved the
        // carousel.
        return ((LinearLayoutManager) carousel().getLayoutManager()).findFirstCompletelyVisibleItemPosition();
    }

    /** In the award editor: a new award from the "add new" row, with its title, scope and count. */
    private void addAward(String title) {
        RecyclerView rows = app.front().findViewById(R.id.add_awards_list);
        // The editor's last row is the add row; after the click, the same position holds the new
        // card in edit mode.
        int at = rows.getAdapter().getItemCount() - 1;
        Screens.row(rows, at).performClick();
        app.settle();
        View card = Screens.row(rows, at);
        ((TextView) card.findViewById(R.id.lottery_award_title)).setText(title);
        ((Spinner) card.findViewById(R.id.lottery_range_spinner)).setSelection(0);
        // The count is typed into a dialog's EditText and confirmed, because the award cannot be
        // saved without a count, as the empty-state test shows.
        card.findViewById(R.id.lottery_count_spinner).performClick();
        AlertDialog count = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.find(count.getWindow().getDecorView(), EditText.class).setText("1");
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        card.findViewById(R.id.lottery_award_setting_done).performClick();
        app.settle();
    }

    private static RecyclerView winnerRows() {
        // The winner list is the RecyclerView inside the LotteryWinnerListView of the latest
        // dialog.
        return Screens.find(Screens.find(dialog(), LotteryWinnerListView.class), RecyclerView.class);
    }

    @Test
    public void drawingAnOpenAwardShowsItsWinners() {
        assertTrue(openLottery("Harbor Music Night") instanceof LotteryHomeActivity);
        assertEquals("Total: 3 awards", Screens.text(app.front(), R.id.lottery_total_awards));
        // open awards first; the carousel starts at 2999 (the third of three) and wraps around
        View poster = card(3001);
        assertEquals("2/3", Screens.text(app.front(), R.id.lottery_home_index));
        assertEquals("Signed poster", Screens.text(poster, R.id.lottery_award_title));
        assertEquals("3", Screens.text(poster, R.id.lottery_award_count));
        // The draw shows lottery_excute_view while it runs; settle lets the draw finish.
        poster.findViewById(R.id.lottery_botton).performClick();
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.lottery_excute_view).getVisibility());
        app.settle();

        List<String> winners = Screens.rowTexts(winnerRows(), R.id.winner_name);
        assertEquals(Arrays.asList("1", "2", "3"), Screens.rowTexts(winnerRows(), R.id.winner_sequence));
        // The winners are random, so only their membership in SOLD is checked, along with the
        // sequence 1 to 3 that matches the award count of 3.
        assertTrue(winners.toString(), SOLD.containsAll(winners));
        // After a draw, the card's button changes to showing the winner list.
        assertEquals(app.front().getString(R.string.lottery_show_list), Screens.text(card(3001), R.id.lottery_home_btn));
        assertEquals(View.GONE, app.front().findViewById(R.id.lottery_excute_view).getVisibility());
    }

    @Test
    public void aWinnersDetailShowsTheContactAndRedeemsTheWinner() {
        openLottery("Harbor Music Night");
        View shirt = card(2999);
        assertEquals("Concert T-shirt", Screens.text(shirt, R.id.lottery_award_title));
        shirt.findViewById(R.id.lottery_botton).performClick();
        app.settle();
        // These winners come back in a fixed order, unlike the random draw above, with only the
        // first row marked as redeemed.
        assertEquals(Arrays.asList("Carol Lin", "Alice Wang"), Screens.rowTexts(winnerRows(), R.id.winner_name));
        assertEquals(View.VISIBLE, winnerRows().getChildAt(0).findViewById(R.id.winner_has_redeem).getVisibility());
        assertEquals(View.GONE, winnerRows().getChildAt(1).findViewById(R.id.winner_has_redeem).getVisibility());

        // Opens the detail pages at the second winner, whose page is adapter position 1.
        app.clickRow(winnerRows(), 1);
        RecyclerView pages = Screens.find(Screens.find(dialog(), LotteryWinnerDetailView.class), RecyclerView.class);
        View alice = pages.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Alice Wang", Screens.text(alice, R.id.winner_name));
        assertEquals("Concert T-shirt", Screens.text(alice, R.id.lottery_item));
        assertEquals("100000005", Screens.text(alice, R.id.lottery_ticket_no));
        assertEquals("0912000001", Screens.text(alice, R.id.lottery_phone));
        assertEquals("alice@example.com", Screens.text(alice, R.id.lottery_email));
        assertNotNull(((ImageView) alice.findViewById(R.id.winner_icon)).getDrawable());

        alice.findViewById(R.id.winner_redeem_btn).performClick();
        app.settle();
        assertEquals(app.front().getString(R.string.lottery_redeemed), Screens.text(alice, R.id.winner_redeem_btn));
        // A redeemed winner's button changes its label and stays disabled, so the winner cannot be
        // redeemed twice.
        assertFalse(alice.findViewById(R.id.winner_redeem_btn).isEnabled());
        // the winners as the server now has them
        shirt.findViewById(R.id.lottery_botton).performClick();
        app.settle();
        // Re-reading the winners must now show the second row as redeemed too.
        assertEquals(View.VISIBLE, winnerRows().getChildAt(1).findViewById(R.id.winner_has_redeem).getVisibility());
    }

    @Test
    public void onlyShowInfoShowsTheTicketNoteInsteadOfTheName() {
        openLottery("Harbor Music Night");
        View shirt = card(2999);
        ((CheckBox) shirt.findViewById(R.id.cbOnlyShowInfo)).performClick();
        // With only-show-info checked, the name column of the list shows the ticket note instead
        // of the name.
        shirt.findViewById(R.id.lottery_botton).performClick();
        app.settle();
        assertEquals("Wheelchair access\nSeat near the exit", Screens.rowTexts(winnerRows(), R.id.winner_name).get(0));

        app.clickRow(winnerRows(), 0);
        RecyclerView pages = Screens.find(Screens.find(dialog(), LotteryWinnerDetailView.class), RecyclerView.class);
        View carol = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Carol Lin", Screens.text(carol, R.id.tvName));
        // The contact rows stay hidden until btnShowAllInfo is tapped.
        assertEquals(View.GONE, carol.findViewById(R.id.vPhone).getVisibility());
        carol.findViewById(R.id.btnShowAllInfo).performClick();
        assertEquals(View.VISIBLE, carol.findViewById(R.id.vPhone).getVisibility());
        assertEquals(View.VISIBLE, carol.findViewById(R.id.vName).getVisibility());

        // the opened page rebound for a winner shown in full has no real-name row
        LotteryHomeActivity.viewModel.getWinners().get(0).setOnlyShowInfo(false);
        pages.getAdapter().notifyDataSetChanged();
        app.settle();
        // After the rebind, the page for a winner shown in full must hide vName.
        assertEquals(View.GONE, pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vName).getVisibility());
    }

    @Test
    public void theWinnerPagesTakeASwipeWhileLoadingAndTheArrowsPageBothWays() {
        openLottery("Harbor Music Night");
        card(2999).findViewById(R.id.lottery_botton).performClick();
        app.settle();
        winnerRows().findViewHolderForAdapterPosition(1).itemView.performClick(); // Alice, the last of two
        // Waits until the detail view is inside the dialog before reading it.
        app.idleUntil(() -> Screens.find(dialog(), LotteryWinnerDetailView.class) != null);
        LotteryWinnerDetailView detail = Screens.find(dialog(), LotteryWinnerDetailView.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // laid out, the pages not set yet
        // The swipe lands while the pages are still loading; afterwards the detail must still sit
        // on the last page, where the forward arrow is hidden.
        swipe(Screens.find(detail, RecyclerView.class));
        app.settle();

        List<TextView> arrows = new ArrayList<>();
        for (TextView text : Screens.views(detail, TextView.class)) {
            // Arrows are found by text, as any TextView whose whole text is exactly one of the two
            // characters in the pattern. The first one found pages back and the second pages
            // forward, judging by which one hides on the first and last page.
            if (text.getText().toString().matches("[\\ua001\\ua002]")) {
                arrows.add(text);
            }
        }
        // On the last of the two pages, only the forward arrow is hidden.
        assertEquals(View.GONE, arrows.get(1).getVisibility());
        arrows.get(0).performClick();
        app.settle();
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(arrows.get(0).getVisibility(), arrows.get(1).getVisibility()));
        arrows.get(1).performClick();
        app.settle();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE), Arrays.asList(arrows.get(0).getVisibility(), arrows.get(1).getVisibility()));
    }

    @Test
    public void withoutAwardsTheAddStateOpensTheEditorWhereANewAwardIsCreated() {
        openLottery("Harbor Tech Expo");
        // With no awards, the empty state shows along with its button into the editor.
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.list_empty).getVisibility());
        assertEquals(app.front().getString(R.string.lottery_empty_word), Screens.text(app.front(), R.id.empty_word));
        assertTrue(app.click(R.id.empty_btn) instanceof CreateAwardsListActivity);

        RecyclerView rows = app.front().findViewById(R.id.add_awards_list);
        // With no awards yet, row 0 is the add row.
        app.clickRow(rows, 0);
        View card = rows.findViewHolderForAdapterPosition(0).itemView;
        ((TextView) card.findViewById(R.id.lottery_award_title)).setText("Door prize");
        ((Spinner) card.findViewById(R.id.lottery_range_spinner)).setSelection(0);
        app.settle();
        card.findViewById(R.id.lottery_award_setting_done).performClick();
        // Done is refused with a toast while the count is still unset, even though a title and a
        // range are set.
        assertEquals(app.front().getString(R.string.lottery_not_finish_all_items), ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.lottery_count_spinner).performClick();
        AlertDialog count = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.find(count.getWindow().getDecorView(), EditText.class).setText("2");
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // The confirmed count shows on the card's count field.
        assertEquals("2", Screens.text(card, R.id.lottery_count_spinner));
        card.findViewById(R.id.lottery_award_setting_done).performClick();
        app.settle();
        // The menu action returns to the lottery home, which now lists the one new award.
        assertTrue(app.click(R.id.custom_action_bar_menu) instanceof LotteryHomeActivity);
        assertEquals(View.GONE, app.front().findViewById(R.id.list_empty).getVisibility());
        assertEquals("Total: 1 awards", Screens.text(app.front(), R.id.lottery_total_awards));
    }

    @Test
    public void theCarouselSwipesOnceASecondAwardIsAddedAndEmptiesWhenAllAreDeleted() {
        openLottery("Harbor Tech Expo");
        app.click(R.id.empty_btn);
        addAward("Door prize");
        app.click(R.id.custom_action_bar_menu);
        app.click(R.id.custom_action_right_button);
        addAward("Raffle basket");
        app.click(R.id.custom_action_bar_menu);
        assertEquals("Total: 2 awards", Screens.text(app.front(), R.id.lottery_total_awards));
        int shown = shownCard();
        swipe(carousel());
        app.settle();
        // Once there are two awards, a swipe must change the first fully visible card.
        assertNotEquals(shown, shownCard());

        app.click(R.id.custom_action_right_button);
        RecyclerView rows = app.front().findViewById(R.id.add_awards_list);
        // Each pass deletes whatever is row 0 at that moment, so two passes clear both awards.
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(0).findViewById(R.id.lottery_award_setting_icon).performClick();
            app.settle();
            rows.getChildAt(0).findViewById(R.id.lottery_award_delete).performClick();
            app.settle();
        }
        app.click(R.id.custom_action_bar_menu);
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.list_empty).getVisibility());
        // With no awards the carousel has no children, and a swipe over that area must leave the
        // empty state showing.
        assertEquals(0, carousel().getChildCount());
        swipe(carousel()); // through the empty state, onto the list below it
        app.settle();
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.list_empty).getVisibility());
    }

    @Test
    public void editingAndDeletingAwardsReloadsTheLottery() {
        openLottery("Harbor Music Night");
        assertTrue(app.click(R.id.custom_action_right_button) instanceof CreateAwardsListActivity);
        RecyclerView rows = app.front().findViewById(R.id.add_awards_list);
        assertEquals(Arrays.asList("Backstage pass", "Signed poster", "Concert T-shirt"), Screens.rowTexts(rows, R.id.lottery_award_title));
        // The third award's row shows no settings icon.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.lottery_award_setting_icon).getVisibility());

        rows.getChildAt(0).findViewById(R.id.lottery_award_setting_icon).performClick();
        app.settle();
        View card = rows.getChildAt(0);
        ((TextView) card.findViewById(R.id.lottery_award_title)).setText("Backstage tour");
        ((Spinner) card.findViewById(R.id.lottery_range_spinner)).setSelection(0);
        app.settle();
        card.findViewById(R.id.lottery_award_setting_done).performClick();
        app.settle();
        // Range option 0 shows as "All ticket holders" on the saved card.
        assertEquals("All ticket holders", Screens.text(rows.getChildAt(0), R.id.lottery_award_scope));

        rows.getChildAt(1).findViewById(R.id.lottery_award_setting_icon).performClick();
        app.settle();
        rows.getChildAt(1).findViewById(R.id.lottery_award_delete).performClick();
        app.settle();
        // Deleting row 1 removes the poster and keeps the other two in their order.
        assertEquals(Arrays.asList("Backstage tour", "Concert T-shirt"), Screens.rowTexts(rows, R.id.lottery_award_title));

        assertTrue(app.click(R.id.custom_action_bar_menu) instanceof LotteryHomeActivity);
        assertEquals("Total: 2 awards", Screens.text(app.front(), R.id.lottery_total_awards));
        // Two awards are left, so 2000 mod 2 = 0 picks the first one, the edited one.
        View tour = card(2000);
        assertEquals("Backstage tour", Screens.text(tour, R.id.lottery_award_title));
        assertEquals("All ticket holders", Screens.text(tour, R.id.lottery_award_scope));
    }
}
