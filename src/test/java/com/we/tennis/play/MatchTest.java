/*
 * Tests of entering a match from the user's matches, of binding a real name from settings, and of
 * applying a team for a team activity. mineMatch opens the match page from the user centre and
 * waits until it has its name and game. In the entry test MEMBER adds a voucher and applies. A
 * bind with a bad ID card check digit is refused, and the right one leads to the pay screen, where
 * the voucher is hidden and WeChat is chosen. The order then shows as pending at 100.0 for VENUE.
 * Once server.markPaid marks it, a fresh order screen loses its pay button and the match count
 * reaches 2.
 */
package com.we.tennis.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.we.tennis.R;
import com.we.tennis.activity.ActivitiesInfoActivity;
import com.we.tennis.activity.ActivityContentActivity;
import com.we.tennis.activity.BoundRealInfoActivity;
import com.we.tennis.activity.BoundUserIDCardActivity;
import com.we.tennis.activity.GameListActivity;
import com.we.tennis.activity.MineMatchActivity;
import com.we.tennis.activity.OrderPayActivity;
import com.we.tennis.activity.SettingActivity;
import com.we.tennis.activity.TeamApplyActivity;
import com.we.tennis.activity.VenueOrderActivity;
import com.we.tennis.activity.VoucherActivity;
import com.we.tennis.activity.VoucherAddActivity;
import com.we.tennis.activity.WeTennisActivity;
import com.we.tennis.fragment.ActivityContentFragment;
import com.we.tennis.model.Order;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A match entered from the user's matches, with the real name bound and the entry order. */
public class MatchTest extends PlayScreens {
    static final String MATCH = "北京业余网球公开赛", VENUE = "国家网球中心";
    /** An 18-digit ID card number with its right check digit, and one with a wrong one. */
    static final String ID_CARD = "110105199003070017", WRONG_CHECK_DIGIT = "110105199003070018";

    /** The match page the user's match list opens, once it has its session's game. */
    static ActivityContentActivity mineMatch(WeTennisActivity main) {
        MineMatchActivity mine = open(userCentre(main, R.id.user_info_competition_view, MineMatchActivity.class));
        clickRow(mine.findViewById(R.id.frag_compe_list), MATCH);
        ActivityContentActivity content = open(next(ActivityContentActivity.class));
        // Waits for both the match name and the fragment's game, since callers use the session
        // data at once.
        idleUntil(() -> MATCH.equals(shownText(content, R.id.tv_activity_name))
                && ((ActivityContentFragment) content.getSupportFragmentManager().findFragmentById(R.id.container)).getGame() != null);
        return content;
    }

    @Test
    public void enteringTheMatchBindsTheRealNameAndItsEntryOrderShowsAndGetsPaid() {
        WeTennisActivity main = logIn(MEMBER, MEMBER_PSW);
        // A voucher is added first, so the later check that the pay screen hides vouchers has one
        // to hide.
        VoucherActivity vouchers = open(userCentre(main, R.id.user_info_voucher, VoucherActivity.class));
        click(vouchers, R.id.btn_add);
        VoucherAddActivity add = open(next(VoucherAddActivity.class));
        type(add, R.id.voucher_add_input, "TENNIS10");
        click(add, R.id.voucher_add_change);
        toast(text(R.string.add_voucher_success));
        ActivityContentActivity content = mineMatch(main);
        // Before the entry the match info shows person_join_info for 16 and 1; after payment the
        // join scale reads 2.
        assertTrue(texts(shown(content, R.id.activity_game_info)).contains(text(R.string.person_join_info, 16, 1)));

        click(content, R.id.btn_apply_join);
        BoundUserIDCardActivity bind = open(next(BoundUserIDCardActivity.class));
        type(bind, R.id.apply_edit_real_name, "李娜娜");
        type(bind, R.id.apply_input_ID_card, WRONG_CHECK_DIGIT);
        click(bind, R.id.apply_btn_save);
        // The wrong check digit brings the ID card toast and keeps the bind screen open.
        toast(text(R.string.show_toast_id_card_no));
        assertFalse(bind.isFinishing());
        type(bind, R.id.apply_input_ID_card, ID_CARD);
        click(bind, R.id.apply_btn_save);

        OrderPayActivity pay = open(next(OrderPayActivity.class));
        // The bind screen must finish as the pay screen opens.
        assertTrue(bind.isFinishing());
        waitFor(1500); // the entry sends a price alone, so the user's voucher is not offered
        assertEquals(View.GONE, pay.findViewById(R.id.pay_voucher_layout).getVisibility());
        shown(pay, R.id.pay_by_wechat).performClick();
        click(pay, R.id.btn_pay);
        idleUntil(pay::isFinishing);
        // Choosing WeChat closes the pay screen without the pay-success toast; the order stays
        // pending until the gateway notice below.
        assertNotEquals(text(R.string.toast_pay_success), ShadowToast.getTextOfLatestToast());

        GameListActivity orders = open(userCentre(main, R.id.user_info_venue_view, GameListActivity.class));
        AdapterView<?> list = orders.findViewById(R.id.list);
        // The order row is found by its price, 100.0 followed by the price unit string.
        int row = rowShowing(list, "100.0" + text(R.string.price));
        assertTrue(texts(list.getAdapter().getView(row, null, list)).containsAll(List.of(VENUE, text(R.string.order_status_pending))));
        // The order's id is kept for the gateway notice below.
        Order entry = (Order) list.getAdapter().getItem(row);
        // performItemClick with no view and id 0 still runs the list's item listener for that row.
        list.performItemClick(null, row, 0);
        Intent detail = next(VenueOrderActivity.class);
        VenueOrderActivity order = open(detail);
        idleUntil(() -> find(order.getWindow().getDecorView(), R.id.venue_name) != null);
        assertEquals(VENUE, shownText(order, R.id.venue_name));
        assertEquals(text(R.string.msg_total_price, "100.0"), shownText(order, R.id.price));
        idleUntil(() -> shownText(order, R.id.progress1).startsWith(text(R.string.progress_paying))); // a countdown sets it
        // The unpaid order still offers its pay button.
        shown(order, R.id.btn_pay);

        // The payment gateway's notice for the WeChat payment; the order shown again is paid.
        server.markPaid(entry.id);
        // The same detail intent is opened again, so a new screen reads the order as the server
        // now has it.
        VenueOrderActivity paid = open(detail);
        idleUntil(() -> find(paid.getWindow().getDecorView(), R.id.venue_name) != null);
        assertNull(find(paid.getWindow().getDecorView(), R.id.btn_pay));
        // Once paid, the entry counts: the match page opened anew shows a join scale of 2.
        assertEquals(text(R.string.msg_participate_info_scale, 2), shownText(mineMatch(main), R.id.join_scale_activity));
    }

    @Test
    public void teamActivityAppliesTheTeamBeforeJoining() {
        WeTennisActivity main = logIn(MEMBER, MEMBER_PSW);
        click(main, R.id.date_ball_bar);
        clickRow(main.findViewById(R.id.frag_date_ball_list), "社团双打团体赛");
        ActivitiesInfoActivity info = open(next(ActivitiesInfoActivity.class));
        idleUntil(() -> find(info.getWindow().getDecorView(), R.id.join_btn_activity) != null);
        click(info, R.id.join_btn_activity);

        TeamApplyActivity team = open(next(TeamApplyActivity.class));
        // The team name field starts filled with default_team_name for the user's name.
        assertEquals(text(R.string.default_team_name, "李娜娜"), shownText(team, R.id.team_name_input));
        type(team, R.id.team_name_input, "娜娜队");
        click(team, R.id.team_btn_next);
        // The team screen finishes on next, and the join is then confirmed on the info screen.
        assertTrue(team.isFinishing());
        toast(text(R.string.toast_join_free_success));
        assertEquals(text(R.string.msg_participate_info_scale, 2), shownText(info, R.id.join_scale_activity));
    }

    @Test
    public void realNameIsBoundFromTheSettingsAndCleared() {
        WeTennisActivity main = logIn(OWNER, OWNER_PSW);
        SettingActivity settings = open(userCentre(main, R.id.item_user_setting, SettingActivity.class));
        click(settings, R.id.item_verify_IDCard);
        BoundRealInfoActivity bind = open(next(BoundRealInfoActivity.class));
        type(bind, R.id.apply_edit_real_name, "王小网");
        type(bind, R.id.apply_input_ID_card, ID_CARD);
        click(bind, R.id.apply_btn_save);
        toast(text(R.string.toast_bind_success));
        // After binding, the screen swaps save for the clean button, so the test waits for the
        // clean button and then checks that save is gone.
        idleUntil(() -> find(bind.getWindow().getDecorView(), R.id.apply_btn_clean_info) != null);
        assertNull(find(bind.getWindow().getDecorView(), R.id.apply_btn_save));

        click(bind, R.id.apply_btn_clean_info);
        toast(text(R.string.btn_clean_real_info_success));
        // Clearing empties the ID card field and brings the save button back.
        assertEquals("", shownText(bind, R.id.apply_input_ID_card));
        shown(bind, R.id.apply_btn_save);
    }
}
