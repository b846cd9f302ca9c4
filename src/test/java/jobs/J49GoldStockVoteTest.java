package jobs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.module.vote.AllGoldStockFlag;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J49: the vote link (app://1503) lists the stocks of the store's vote. */
public class J49GoldStockVoteTest extends PortfolioJobBase {

    @Test
    public void voteStocksListed() throws Exception {
        startLoggedIn();
        openLink("app://1503:{}");
        assertTrue(page() instanceof AllGoldStockFlag);
        assertTrue(shows("测试光伏"));
        assertTrue(shows("演示酒业"));
        // a vote up on 测试光伏 (6 up, 1 down in the store) shows its result in the row
        app.tap("测试光伏>tv_like");
        assertTrue(shows("7票"));

        app.tap("tv_vote"); // 投票结果: the results open from 5 votes of the user's
        assertEquals("投票未满5票，无法查看投票数据", job.toast());
        assertEquals("12月金股投票", job.text("tv_title")); // the vote's title from getActivity

        // the results (app://1504): the period and each stock's votes, most first
        openLink("app://1504:{}");
        assertTrue(shows("12月第2期"));
        int[] period = new int[2], list = new int[2]; // the period heads its results, above the first row
        app.find("tv_time").getLocationOnScreen(period);
        app.find("list_vote_result").getLocationOnScreen(list);
        assertTrue(period[1] < list[1]);
        assertEquals("8", job.text("tv_total_vote_num")); // 测试光伏: 7 up with the user's, 1 down
        // each 看涨/谨慎 count stands in the row's count section, in its category's column (机构 the third)
        View count = app.find("tv_raise_institue_number");
        assertEquals("7", ((TextView) count).getText().toString());
        assertTrue(within(count, app.find("ll_raise_number")));
        assertTrue(x(app.find("机构")) <= x(count) && x(count) < x(app.find("个人")));
        // the page's back draws its picture and leaves the results
        View back = app.find("back_view");
        assertTrue(back instanceof ImageView && ((ImageView) back).getDrawable() != null);
        app.tap("back_view");
        assertFalse(page() instanceof com.fenveto.module.vote.VoteResultFlag);

        // the history page (nothing opens it yet): its date picker row takes a finger
        com.fenveto.module.main.WYResearchActivity.instance.replaceFragment(new com.fenveto.module.vote.HistoryRankFlag());
        com.fenveto.StartApp.settle(1000);
        View historyBack = app.find("back_button"); // its back draws its picture
        assertTrue(historyBack instanceof ImageView && ((ImageView) historyBack).getDrawable() != null);
        app.tap("ll_data");
        // the date picker's window is transparent: its layout gives the ground the wheels are read on
        assertTrue(((android.view.View) app.find("whplY").getParent()).getBackground() != null);
        assertEquals("确定", String.valueOf(((com.fenveto.base.widget.ShapeButton) app.find("btnQD")).content)); // its confirm reads
    }

    @Test
    public void votedStockBarSplitsUpAndDown() throws Exception {
        startLoggedIn();
        openLink("app://1503:{}");
        app.tap("测试光伏>tv_like"); // 7 up with the user's, 1 down
        openLink("app://1505:{}");
        com.fenveto.widget.CompareProgressBar bar = (com.fenveto.widget.CompareProgressBar) app.find("测试光伏>pb_gold_option");
        assertEquals(8, bar.total, 0); // both sides together
        assertEquals(1, bar.rightValue, 0);
    }

    /** On the vote page two stocks take a vote each, and one taken back (its side tapped again) lowers its count. */
    @Test
    public void votesTakenAndGivenBack() throws Exception {
        startLoggedIn();
        openLink("app://1505:{}");
        app.tap("测试光伏>tv_like"); // 6 up in the store
        assertEquals("7票", job.text("测试光伏>tv_gold_raise_up"));
        app.tap("演示酒业>tv_like"); // 4 up: the user has votes left
        assertEquals("5票", job.text("演示酒业>tv_gold_raise_up"));
        assertTrue(job.text("tvActivityCount").endsWith("（可投8/10票)")); // the votes left, of 10
        app.tap("测试光伏>tv_like"); // the same side again takes it back
        assertFalse(shows("8票") || shows("7票")); // its row back to the vote form, not 8 up
    }

    static boolean within(View v, View group) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    static int x(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0];
    }
}
