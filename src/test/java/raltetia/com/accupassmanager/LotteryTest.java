package raltetia.com.accupassmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        app.login("organiser1@example.com", "harbor123");
        app.openEvent(event);
        return app.clickRow((ListView) Screens.fragment(app, LiveHomeFragment.class).getView(), 0);
    }

    private RecyclerView carousel() {
        return app.front().findViewById(R.id.lottery_home_list);
    }

    /** The carousel card at that position, scrolled to as a fling settles on it. */
    private View card(int position) {
        carousel().smoothScrollToPosition(position);
        app.settle();
        return carousel().findViewHolderForAdapterPosition(position).itemView;
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static RecyclerView winnerRows() {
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
        poster.findViewById(R.id.lottery_botton).performClick();
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.lottery_excute_view).getVisibility());
        app.settle();

        List<String> winners = Screens.rowTexts(winnerRows(), R.id.winner_name);
        assertEquals(Arrays.asList("1", "2", "3"), Screens.rowTexts(winnerRows(), R.id.winner_sequence));
        assertTrue(winners.toString(), SOLD.containsAll(winners));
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
        assertEquals(Arrays.asList("Carol Lin", "Alice Wang"), Screens.rowTexts(winnerRows(), R.id.winner_name));
        assertEquals(View.VISIBLE, winnerRows().getChildAt(0).findViewById(R.id.winner_has_redeem).getVisibility());
        assertEquals(View.GONE, winnerRows().getChildAt(1).findViewById(R.id.winner_has_redeem).getVisibility());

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
        assertFalse(alice.findViewById(R.id.winner_redeem_btn).isEnabled());
        // the winners as the server now has them
        shirt.findViewById(R.id.lottery_botton).performClick();
        app.settle();
        assertEquals(View.VISIBLE, winnerRows().getChildAt(1).findViewById(R.id.winner_has_redeem).getVisibility());
    }

    @Test
    public void onlyShowInfoShowsTheTicketNoteInsteadOfTheName() {
        openLottery("Harbor Music Night");
        View shirt = card(2999);
        ((CheckBox) shirt.findViewById(R.id.cbOnlyShowInfo)).performClick();
        shirt.findViewById(R.id.lottery_botton).performClick();
        app.settle();
        assertEquals("Wheelchair access\nSeat near the exit", Screens.rowTexts(winnerRows(), R.id.winner_name).get(0));

        app.clickRow(winnerRows(), 0);
        View carol = Screens.find(Screens.find(dialog(), LotteryWinnerDetailView.class), RecyclerView.class)
                .findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Carol Lin", Screens.text(carol, R.id.tvName));
        assertEquals(View.GONE, carol.findViewById(R.id.vPhone).getVisibility());
        carol.findViewById(R.id.btnShowAllInfo).performClick();
        assertEquals(View.VISIBLE, carol.findViewById(R.id.vPhone).getVisibility());
        assertEquals(View.VISIBLE, carol.findViewById(R.id.vName).getVisibility());
    }

    @Test
    public void withoutAwardsTheAddStateOpensTheEditorWhereANewAwardIsCreated() {
        openLottery("Harbor Tech Expo");
        assertEquals(View.VISIBLE, app.front().findViewById(R.id.list_empty).getVisibility());
        assertEquals(app.front().getString(R.string.lottery_empty_word), Screens.text(app.front(), R.id.empty_word));
        assertTrue(app.click(R.id.empty_btn) instanceof CreateAwardsListActivity);

        RecyclerView rows = app.front().findViewById(R.id.add_awards_list);
        app.clickRow(rows, 0);
        View card = rows.findViewHolderForAdapterPosition(0).itemView;
        ((TextView) card.findViewById(R.id.lottery_award_title)).setText("Door prize");
        ((Spinner) card.findViewById(R.id.lottery_range_spinner)).setSelection(0);
        app.settle();
        card.findViewById(R.id.lottery_award_setting_done).performClick();
        assertEquals(app.front().getString(R.string.lottery_not_finish_all_items), ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.lottery_count_spinner).performClick();
        AlertDialog count = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.find(count.getWindow().getDecorView(), EditText.class).setText("2");
        count.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals("2", Screens.text(card, R.id.lottery_count_spinner));
        card.findViewById(R.id.lottery_award_setting_done).performClick();
        app.settle();
        assertTrue(app.click(R.id.custom_action_bar_menu) instanceof LotteryHomeActivity);
        assertEquals(View.GONE, app.front().findViewById(R.id.list_empty).getVisibility());
        assertEquals("Total: 1 awards", Screens.text(app.front(), R.id.lottery_total_awards));
    }

    @Test
    public void editingAndDeletingAwardsReloadsTheLottery() {
        openLottery("Harbor Music Night");
        assertTrue(app.click(R.id.custom_action_right_button) instanceof CreateAwardsListActivity);
        RecyclerView rows = app.front().findViewById(R.id.add_awards_list);
        assertEquals(Arrays.asList("Backstage pass", "Signed poster", "Concert T-shirt"), Screens.rowTexts(rows, R.id.lottery_award_title));
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.lottery_award_setting_icon).getVisibility());

        rows.getChildAt(0).findViewById(R.id.lottery_award_setting_icon).performClick();
        app.settle();
        View card = rows.getChildAt(0);
        ((TextView) card.findViewById(R.id.lottery_award_title)).setText("Backstage tour");
        ((Spinner) card.findViewById(R.id.lottery_range_spinner)).setSelection(0);
        app.settle();
        card.findViewById(R.id.lottery_award_setting_done).performClick();
        app.settle();
        assertEquals("All ticket holders", Screens.text(rows.getChildAt(0), R.id.lottery_award_scope));

        rows.getChildAt(1).findViewById(R.id.lottery_award_setting_icon).performClick();
        app.settle();
        rows.getChildAt(1).findViewById(R.id.lottery_award_delete).performClick();
        app.settle();
        assertEquals(Arrays.asList("Backstage tour", "Concert T-shirt"), Screens.rowTexts(rows, R.id.lottery_award_title));

        assertTrue(app.click(R.id.custom_action_bar_menu) instanceof LotteryHomeActivity);
        assertEquals("Total: 2 awards", Screens.text(app.front(), R.id.lottery_total_awards));
        View tour = card(2000);
        assertEquals("Backstage tour", Screens.text(tour, R.id.lottery_award_title));
        assertEquals("All ticket holders", Screens.text(tour, R.id.lottery_award_scope));
    }
}
