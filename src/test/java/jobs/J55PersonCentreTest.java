package jobs;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.MyAttendListFrag;
import com.fenveto.module.mine.fragment.NewPersonCenterFrag;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.module.mine.fragment.WorkExperienceFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J55: my person centre -> the people I follow -> one's page (new layout): unfollow, and their resume. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J55PersonCentreTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void followedPersonPageAndResume() throws Exception {
        job.tap(((MineFrag) job.main().currentFragment).userBtnLayout);
        assertTrue(job.main().currentFragment instanceof PersonCenterFrag);
        PersonCenterFrag own = (PersonCenterFrag) job.main().currentFragment;
        assertEquals(1, own.authorId);
        assertEquals("演示用户", own.userInfo.getUserName());
        assertTrue(job.shows("演示用户"));
        assertFalse(job.shows("您暂未开通该服务")); // P14 loaded, not taken from an empty object

        job.app.tap("ll_attend_layout");
        assertTrue(job.main().currentFragment instanceof MyAttendListFrag);
        assertTrue(job.shows("王样本")); // the one person demo follows
        int[] person = new int[2], button = new int[2]; // 已关注 on its person's line, at its right, not above the row
        job.app.find("王样本").getLocationOnScreen(person);
        job.app.find("tv_attention").getLocationOnScreen(button);
        assertTrue(button[0] > person[0] + job.app.find("王样本").getWidth() && button[1] < person[1] + job.app.find("王样本").getHeight());
        RecyclerView list = (RecyclerView) job.app.find("recycler_view_attend");
        job.tap(list.findViewHolderForAdapterPosition(0).itemView);

        assertTrue(job.main().currentFragment instanceof PersonCenterFrag);
        PersonCenterFrag page = (PersonCenterFrag) job.main().currentFragment;
        assertEquals(3, page.authorId);
        NewPersonCenterFrag card = page.newCenterFrag; // homePages: user 3 chose the new layout
        assertNotNull(card);
        assertEquals(1, card.userInfo.getStyle());
        assertEquals("新能源先锋", card.new_person_trend_view.tv_comb_name.getText().toString()); // their best comb
        assertEquals("+32.80%", card.new_person_trend_view.tv_index_one_value.getText().toString());
        assertTrue(job.shows("菁英榜")); // personAwards: user 3 placed on the elite list
        android.view.ViewGroup years = (android.view.ViewGroup) job.app.find("tv_career_duration").getParent(); // 6年 named, as 66 is by 影响力
        assertTrue(years.getChildCount() == 2 && "从业年限".equals(String.valueOf(((android.widget.TextView) years.getChildAt(1)).getText())));
        assertTrue(job.shows("-: 行业平均")); // a risk row's two rates are named (组合, 行业平均)
        assertEquals(card.new_person_honour_view.rl_one.getTop(), card.new_person_honour_view.rl_two.getTop()); // the honours side by side
        assertTrue("近一年".contentEquals(card.new_person_ability_view.tv_sort_date.getText()) && card.new_person_ability_view.tv_sort_date.getParent() == card.new_person_ability_view.ll_sort_date); // the time-scope picker reads its default and takes the tap
        job.app.tap("ll_sort_date");
        job.app.tap("近三年");
        assertEquals(3, card.new_person_ability_view.selectedTimeScope); // the picker's choices open and take the tap
        com.fenveto.module.mine.view.NewPersonCenterChartLayoutView ability = card.new_person_ability_view.new_person_chart_layout;
        assertTrue(ability.new_person_chart_view.getHeight() > 0); // the ability radar is drawn
        assertTrue(ability.tv_comment_num.getTop() == ability.tv_comment_name.getTop() && ((android.view.View) ability.tv_comment_name.getParent()).getTop() == ((android.view.View) ability.tv_retract_name.getParent()).getBottom()); // 选股能力 and its figure on one row, right under 风控能力's
        assertEquals("已关注", job.text("tv_new_focus"));
        int combs = card.combinationFrag.combList.size(); // the portfolio tab, shown first: a pull reloads it, not adds it again
        assertTrue(combs > 0);
        job.app.step("pull:tv_career_duration");
        assertEquals(combs, card.combinationFrag.combList.size());
        job.app.step("scroll:精选内容"); // below the card
        assertTrue(job.app.find("toolbar_3").getBackground() != null); // the top bar (back, 分享) has a ground over the scrolled card
        assertTrue(job.shows("跑赢行业") && job.shows("组合收益") && job.shows("基准收益")); // the portfolio's figures have their words
        job.app.tap("精选内容"); // their two reports and one viewpoint, latest first
        assertEquals(3, card.selectFrag.contentList.size());
        assertEquals("测试光伏：盈利能力改善", card.selectFrag.contentList.get(0).getMessage());
        assertEquals("光伏装机超预期，产业链价格企稳。", card.selectFrag.contentList.get(1).getContent());
        assertTrue(job.shows("测试光伏：盈利能力改善"));
        assertNull(com.fenveto.StartApp.find(card.selectFrag.custom_recycler_view.findViewHolderForAdapterPosition(0).itemView, "查看持仓", false)); // the report row holds only what type 3 binds: no empty viewpoint cell
        android.view.View point = card.selectFrag.custom_recycler_view.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(point.findViewById(com.fenveto.R.id.view_point_cell).getHeight(), point.getHeight()); // the viewpoint row is just its cell: no blank block under it
        job.app.step("scroll:tv_new_focus");
        job.app.tap("tv_new_focus");
        assertNull(job.store().first("follows", r -> r.get("userId").getAsInt() == 1 && r.get("authorCode").getAsInt() == 3));
        assertEquals("+关注", job.text("tv_new_focus")); // the answer reaches the page: unfollowed, one fan less
        assertEquals("0", job.text("tv_new_fans"));

        job.app.tap("tv_work_experience");
        assertTrue(job.main().currentFragment instanceof WorkExperienceFrag);
        WorkExperienceFrag resume = (WorkExperienceFrag) job.main().currentFragment;
        assertEquals(2, resume.resumeList.size()); // user 3's resumes, latest first
        assertEquals("新能源研究员", resume.resumeList.get(0).getPosition());
        assertTrue(job.shows("电力设备分析师"));
    }

    /** My follows, a full page of 15: one unfollowed keeps +关注 when the list loads its next page. */
    @Test
    public void unfollowKeptWhenMoreLoaded() throws Exception {
        for (int i = 0; i < 14; i++) {
            com.google.gson.JsonObject author = job.store().findBy("authors", "authorCode", 3).deepCopy();
            author.addProperty("authorCode", 100 + i);
            author.addProperty("authorName", "样本" + i);
            job.store().insert("authors", author);
            com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
            follow.addProperty("userId", 1);
            follow.addProperty("authorCode", 100 + i);
            job.store().insert("follows", follow);
        }
        job.tap(((MineFrag) job.main().currentFragment).userBtnLayout);
        job.app.tap("ll_attend_layout");
        MyAttendListFrag attend = (MyAttendListFrag) job.main().currentFragment;
        assertEquals(15, attend.allPersons.size());
        job.app.tap("tv_attention"); // 王样本's 已关注, then the dialog's 确定
        job.app.tap("确定");
        assertEquals("+关注", job.text("tv_attention"));
        attend.loadPersons(); // what the list's load-more (pulled up at its end) runs: page 1
        com.fenveto.StartApp.settle(3000);
        assertEquals(2, attend.pageIndex);
        assertEquals("+关注", job.text("tv_attention"));
    }

    /** Another's page -> 电话会议, pulled down to refresh: each meeting is listed once, not again after the first load. */
    @Test
    public void meetingsRefreshedOnce() throws Exception {
        job.tap(((MineFrag) job.main().currentFragment).userBtnLayout);
        job.app.tap("ll_attend_layout");
        job.app.tap("王样本"); // the one person demo follows
        NewPersonCenterFrag card = ((PersonCenterFrag) job.main().currentFragment).newCenterFrag;
        job.app.step("scroll:电话会议");
        job.app.tap("电话会议");
        int meetings = card.conferenceFrag.activityList.size();
        assertTrue(meetings > 0);
        job.app.step("scroll:tv_new_focus"); // back to the top of the page
        job.app.step("pull:tv_new_focus");
        assertEquals(meetings, card.conferenceFrag.activityList.size());
    }

    /** My honours: the elite-list awards (honorAwards), in the pager below the header and the tabs. */
    @Test
    public void honours() throws Exception {
        job.tap(((MineFrag) job.main().currentFragment).userBtnLayout);
        job.app.step("scroll:tv_user_honor");
        job.app.tap("tv_user_honor");
        int[] tabs = new int[2], award = new int[2];
        job.app.find("pagerHeaderContainer").getLocationOnScreen(tabs);
        job.app.find("年度最佳组合").getLocationOnScreen(award);
        assertTrue(award[1] >= tabs[1] + job.app.find("pagerHeaderContainer").getHeight()); // shown, below the tabs
    }

    /** My achievements -> one with a level to claim: the detail page claims it, and the claim is kept. */
    @Test
    public void achievementClaimed() throws Exception {
        job.tap(((MineFrag) job.main().currentFragment).userBtnLayout);
        job.app.step("scroll:rl_achievement");
        job.app.tap("rl_achievement");
        job.app.tap("quit"); // the dialog of the levels to claim
        job.app.tap("iv_cover");
        job.app.tap("立即领取");
        assertTrue(server.Store.flag(job.store().findBy("achievementRecords", "id", 2), "received", false));
    }
}
