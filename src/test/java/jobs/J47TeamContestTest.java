package jobs;

import com.fenveto.module.orghomepage.MyTeamGameFrag;
import com.fenveto.module.orghomepage.TeamScoreGameMainFrag;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J47: the contest banner (app://1311) opens the team contest page with the store's entries; 我的大赛 (app://1312) the user's. */
public class J47TeamContestTest extends PortfolioJobBase {

    @Test
    public void contestPageOpensFromBanner() throws Exception {
        startLoggedIn();
        openLink("app://1311:{}");
        assertTrue(page() instanceof TeamScoreGameMainFrag);
        assertTrue(shows("新能源先锋") || shows("稳健成长一号"));
        // the income ranking's answered row is on the page, under the header, not squeezed to nothing
        assertTrue(shows("消费精选"));
        // the summary's figures stand over the list, after their words (本月超额收益率, 参赛人数, 奖金池)
        assertTrue(shows("参赛人数") && app.find("tv_comb_num_2").getBottom() <= app.find("recycler_view_group_2").getTop());
        // the row's two figures are named (本月超额收益, 排名变化) and sit beside the name, one row as the adapter weighs its areas
        int[] rateAt = new int[2], authorAt = new int[2];
        app.find("tv_income_rate").getLocationOnScreen(rateAt);
        app.find("tv_author").getLocationOnScreen(authorAt);
        assertTrue(shows("-: 本月超额收益") && shows("-: 排名变化") && rateAt[0] > authorAt[0] && rateAt[1] < authorAt[1] + app.find("tv_author").getHeight());
        assertEquals("李示例 | 样本研究所", job.text("tv_author"));
        android.view.View notice = app.find("ll_notice_container"); // its #333333 running notice on a light ground, not the bar's blue
        int[] at = new int[2];
        notice.getLocationOnScreen(at);
        assertTrue(android.graphics.Color.luminance(com.fenveto.StartApp.screenshot().getPixel(at[0] + 2, at[1] + 2)) > 0.5f);

        // the score ranking (积分榜) loads its leaders
        app.tap("积分榜");
        assertFalse(shows("加载失败"));
        assertTrue(shows("总积分：120"));
        app.tap("indicator_2"); // its middle: 团队, the strip's second half
        assertEquals("1", job.text("tvRank")); // the first team, under the note header
        android.view.View strip = app.find("indicator_2"); // 团队 chosen: its half is the chosen blue shape, under its white word
        int[] s = new int[2];
        strip.getLocationOnScreen(s);
        assertTrue(android.graphics.Color.luminance(com.fenveto.StartApp.screenshot().getPixel(s[0] + strip.getWidth() * 5 / 8, s[1] + strip.getHeight() / 4)) < 0.5f);
        app.tap("收益榜");

        // 我的大赛 (app://1312): my entries with their rank and this month's excess return, my and my team's scores
        app.tap("ll_my_game");
        app.show("my-contest");
        assertTrue(page() instanceof MyTeamGameFrag);
        assertTrue(shows("稳健成长一号"));
        assertTrue(shows("NO.1"));
        assertTrue(shows("+3.2%"));
        // my entry's figures are named (本月超额收益, 排名) and lie beside its name in one row
        int[] excessAt = new int[2], industryAt = new int[2];
        app.find("tv_excess_rate").getLocationOnScreen(excessAt);
        app.find("tv_industry").getLocationOnScreen(industryAt);
        assertTrue(shows("-: 本月超额收益") && shows("-: 排名") && excessAt[0] > industryAt[0] && excessAt[1] < industryAt[1] + app.find("tv_industry").getHeight());
        // the award count (x1: one second place) says what it counts, on one line with 查看更多
        int[] countAt = new int[2], moreAt = new int[2];
        app.find("s_text").getLocationOnScreen(countAt);
        app.find("expand").getLocationOnScreen(moreAt);
        assertTrue(shows("-: 获奖记录") && shows("tv_label: 第二名") && Math.abs(countAt[1] - moreAt[1]) < app.find("expand").getHeight());
        assertEquals("86", job.text("tv_person_score"));
        assertEquals("126", job.text("tv_team_score"));
        assertTrue(shows("-: 个人总分") && shows("tv_team_score_title: 团队总分")); // the two scores are named
        android.view.View none = android.view.LayoutInflater.from(page().getContext()).inflate(com.fenveto.R.layout.help_get_empty_join_game_list_view, null);
        assertEquals("立即报名", String.valueOf(((com.fenveto.base.widget.ShapeButton) none.findViewById(com.fenveto.R.id.tv_apply)).content)); // shown with no entries

        // with no entry of mine left (answer 1102) the page offers 立即报名 under the scores: a finger reaches it
        store().remove("teamCompetitionEntries", r -> "1".equals(server.Store.str(r, "combId")));
        app.step("back");
        app.tap("ll_my_game");
        android.view.View apply = app.find("tv_apply"); // laid out under the scores, not left in a list of no height
        assertTrue(apply != null && apply.getHeight() > 0 && apply.hasOnClickListeners());
        app.tap("tv_apply"); // on Wi-Fi, as the page asks, it opens the sign-up
        assertTrue(page() instanceof com.fenveto.module.orghomepage.ApplyGameFrag);
    }

    /** The score ranking shown again reloads the team's head: one clickable band over its picture, not one more each time. */
    @Test
    public void scoreHeadKeepsOneBand() throws Exception {
        startLoggedIn();
        openLink("app://1311:{}");
        app.tap("积分榜");
        android.widget.RelativeLayout head = ((TeamScoreGameMainFrag) page()).scoreRankFrag.rl_top_container;
        int views = head.getChildCount();
        app.tap("收益榜");
        app.tap("积分榜");
        assertEquals(views, head.getChildCount());
    }

    @Test
    public void scoreRankingShowsOneNoticeAfterIndustrySwitch() throws Exception {
        startLoggedIn();
        openLink("app://1311:{}");
        app.tap("积分榜");
        app.tap("电子"); // another industry: the personal ranking loads again
        assertEquals(1, com.fenveto.StartApp.texts().stream().filter(t -> t.contains("已展示前30%排名")).count());
    }
}
