package jobs;

import com.fenveto.common.entity.PrivilegeListEntity;
import com.fenveto.common.entity.PromoteListEntity;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.EquitiesDetailFrag;
import com.fenveto.module.mine.fragment.ResearchVipDetailFrag;
import com.fenveto.module.mine.fragment.ScoreFrag;
import com.fenveto.module.mine.fragment.ScoreListDetailFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.empower.cancel.SignInFragment;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J65: Mine -> my achievements -> score centre: privileges by the user's level, tasks that earn points. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J65ScoreCentreTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        // a buyer (identity 2) has Mine's VIP badge
        job.start(data -> data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("identityType", 2));
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        job.app.tap("rl_my_achieve");
        assertTrue(job.main().currentFragment instanceof ScoreFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void privilegesAndTasks() throws Exception {
        ScoreFrag page = (ScoreFrag) job.main().currentFragment;
        assertEquals(4, page.privilegeList.size());
        // demo is at level 3: the level-2 privilege is open, the level-5 one locked, the third coming
        PrivilegeListEntity open = page.privilegeList.get(0);
        assertEquals("组合归因报告", open.getName());
        assertEquals(1, open.getValidate());
        assertEquals(2, page.privilegeList.get(1).getValidate());
        assertEquals(3, page.privilegeList.get(2).getValidate());

        assertEquals(2, page.promoteList.size());
        PromoteListEntity signIn = page.promoteList.get(0);
        assertEquals("+1积分", signIn.getResult());
        assertEquals("已完成", page.promoteList.get(1).getResult());
        // the user's own score (userScores), the privileges and tasks show on the page
        assertEquals("1280", job.text("tv_my_score_3"));
        assertNotNull(job.app.find("tv_my_score_3>我的积分")); // the score says what it is
        assertTrue(job.shows("组合归因报告"));
        assertTrue(job.shows("每天签到一次"));
        // a task is one row: its reward stands beside its name and how-to, not under them
        int[] res = new int[2], name = new int[2], how = new int[2];
        job.app.find("+1积分").getLocationOnScreen(res);
        job.app.find("每日签到").getLocationOnScreen(name);
        job.app.find("每天签到一次").getLocationOnScreen(how);
        assertTrue(res[1] < how[1] + job.app.find("每天签到一次").getHeight() && res[1] + job.app.find("+1积分").getHeight() > name[1]);
        // a privilege opens its page, as my level has it
        job.app.tap("组合归因报告");
        assertTrue(job.main().currentFragment instanceof EquitiesDetailFrag);
        assertEquals(1, ((EquitiesDetailFrag) job.main().currentFragment).privilege.getValidate());
        assertFalse(job.main().getTitleBar().isShown()); // its own header, not Mine's title bar
    }

    @Test
    public void scoreDetail() throws Exception {
        job.app.tap("click_my_score");
        assertTrue(job.main().currentFragment instanceof ScoreListDetailFrag);
        assertTrue(job.shows("每日签到"));
        assertTrue(job.shows("查看组合持仓"));
        int[] info = new int[2], score = new int[2]; // each record's +1 on its own line, at the right of what earned it
        job.app.find("txt_info").getLocationOnScreen(info);
        job.app.find("txt_score").getLocationOnScreen(score);
        assertTrue(score[1] == info[1] && score[0] > info[0] + job.app.find("txt_info").getWidth());
        job.app.tap("iv_sort_score"); // opens the label picker
        assertNotNull(job.app.find("rv_labels_2"));
        // the popup's window is transparent: the labels have their own ground over the first record
        assertNotNull(job.app.find("rv_labels_2").getBackground());
        job.app.tap("查看组合持仓"); // the picker's label (assets/localData): only that kind (code 2) stays
        assertFalse(job.shows("每日签到"));
        assertTrue(job.shows("查看组合持仓"));
    }

    /** The sign-in task opens the sign-in page, which signs me in for today: a point more, the task done. */
    @Test
    public void signIn() throws Exception {
        job.app.tap("+1积分");
        assertTrue(job.main().currentFragment instanceof SignInFragment);
        assertEquals("1281", job.text("mine_my_integral")); // today's point counted in the total shown
        // my score, the reward cycle and its reward each say what they are
        assertTrue(job.app.find("mine_my_integral>我的积分") != null && job.app.find("mine_sign_in_reward_day>连续签到") != null
                && job.app.find("mine_sign_in_reward_integral>奖励") != null);
        assertTrue(job.shows("已签到"));
        // a points task is one row: 已签到 stands beside 每日签到, not under it
        int[] done = new int[2], task = new int[2];
        job.app.find("已签到").getLocationOnScreen(done);
        job.app.find("每日签到").getLocationOnScreen(task);
        assertTrue(done[1] < task[1] + job.app.find("每日签到").getHeight() && done[1] + job.app.find("已签到").getHeight() > task[1]);
        assertEquals(1281, Store.num(job.store().findBy("userScores", "userId", 1), "score", 0));
        assertEquals(1, job.store().find("signIns", null).size());
    }

    /** Signed in, sign-in page requests that cannot reach the server leave the user signed in. */
    @Test
    public void failedSignInRequestsKeepSession() throws Exception {
        String token = app.parser.AppUtils2.token;
        assertNotNull(token);
        job.app.server.stop();
        job.app.tap("+1积分");
        com.fenveto.StartApp.settle(2000);
        assertTrue(job.main().currentFragment instanceof SignInFragment);
        assertEquals(token, app.parser.AppUtils2.token);
        assertTrue(app.parser.AppUtils2.loggedIn);
    }

    /** The sign-in page's 积分明细 lists my score records; the goods privilege (1010) lists its goods. */
    @Test
    public void pointsAndGoods() throws Exception {
        job.app.tap("+1积分");
        job.app.tap("积分明细");
        assertTrue(job.shows("查看组合持仓"));
        job.app.step("back");
        job.app.step("back");
        job.app.step("scroll:积分兑好礼");
        job.app.tap("积分兑好礼");
        assertTrue(job.shows("研报精选合集"));
        // a good's price and stock say what they are
        assertTrue(job.app.find("text_score>所需积分") != null && job.app.find("text_goods_num>库存") != null);
    }

    /** My person centre -> 我的成就 -> an achievement: its levels, the one reached and unclaimed to claim. */
    @Test
    public void achievementDetail() throws Exception {
        job.app.step("back");
        job.app.tap("ivUserHead");
        job.app.tap("rl_achievement");
        job.app.tap("quit"); // the claim-all popup
        job.app.tap("iv_cover");
        assertTrue(Job.contrast((android.widget.TextView) job.app.find("立即领取")) >= 3); // the claim button's white word reads on its ground
    }

    /** Mine's VIP badge: not a VIP yet, with the VIP reviews listed, latest first. */
    @Test
    public void vipPage() throws Exception {
        job.app.step("back");
        job.app.tap("ivVip");
        assertTrue(job.main().currentFragment instanceof ResearchVipDetailFrag);
        assertEquals("暂未开通投研系统VIP", job.text("tv_time"));
        assertNotNull(((android.widget.ImageView) job.app.find("more_click")).getDrawable()); // 更多 shows its picture
        assertEquals("收盘复盘：新能源回调", job.text("tvSummaryTitle"));
        assertTrue(job.shows("早盘复盘：半导体领涨"));
        job.app.tap("tv_open"); // a researcher applies: the application is kept, no VIP opened
        assertEquals(0, Store.num(job.store().findBy("vipApplies", "userId", 1), "status", -1));
    }
}
