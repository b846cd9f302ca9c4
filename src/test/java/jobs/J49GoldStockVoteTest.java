package jobs;

import com.fenveto.module.vote.AllGoldStockFlag;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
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
        assertEquals("8", job.text("tv_total_vote_num")); // 测试光伏: 7 up with the user's, 1 down

        // the history page (nothing opens it yet): its date picker row takes a finger
        com.fenveto.module.main.WYResearchActivity.instance.replaceFragment(new com.fenveto.module.vote.HistoryRankFlag());
        com.fenveto.StartApp.settle(1000);
        app.tap("ll_data");
        // the date picker's window is transparent: its layout gives the ground the wheels are read on
        assertTrue(((android.view.View) app.find("whplY").getParent()).getBackground() != null);
        assertEquals("确定", String.valueOf(((com.fenveto.base.widget.ShapeButton) app.find("btnQD")).content)); // its confirm reads
    }
}
