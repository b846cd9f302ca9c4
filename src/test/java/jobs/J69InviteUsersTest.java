package jobs;

import android.widget.TextView;

import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.InviteDetailFrag;
import com.fenveto.module.mine.fragment.InviteUserCreateGroupFrag;
import com.fenveto.module.mine.fragment.MineInviteFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J69: Mine -> invite page: the invite rule, the users the logged-in user invited, the detail list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J69InviteUsersTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(data -> {
            data.getAsJsonArray("invites").get(0).getAsJsonObject().addProperty("awardPoints", 120);
            data.getAsJsonArray("combs").get(2).getAsJsonObject().addProperty("uid", 2); // 王样本 (3) has no portfolio
        });
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        job.app.step("scroll:tvMyInvite"); // below on Mine
        job.tap(((MineFrag) job.main().currentFragment).inviteBtnView);
        assertTrue(job.main().currentFragment instanceof MineInviteFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void showsMyInvitees() throws Exception {
        MineInviteFrag page = (MineInviteFrag) job.main().currentFragment;
        // the two users demo invited, not the one user 2 invited
        assertEquals(2, page.inviteList.size());
        assertTrue(job.shows("王样本"));
        assertTrue(job.shows("李示例"));
        assertFalse(job.shows("赵新"));
        assertEquals("2", page.inviteInfo.getInviteeNum());
        assertEquals("270积分", page.inviteInfo.getAwardDesc());
        assertEquals("每成功邀请一位好友注册并完成认证，可获得积分奖励", ((TextView) job.app.find("tv_desc")).getText().toString());

        assertTrue(awardBesideName()); // each invitee's 积分 at the right of their name, not under it
        assertTrue(job.shows("邀请详情")); // rl_invited says what it opens
        assertTrue(job.shows("分享"));
        job.app.tap("rl_invited");
        assertTrue(job.main().currentFragment instanceof InviteDetailFrag);
        assertTrue(job.shows("已邀请好友：") && job.shows("累计奖励：")); // the totals say what they are
        assertTrue(job.shows("样本研究所"));
        assertTrue(job.shows("演示资管"));
        assertTrue(awardBesideName());

        job.app.step("back");
        job.app.step("scroll:新建组合奖励");
        job.app.tap("新建组合奖励"); // my invitees with no portfolio yet
        assertTrue(job.main().currentFragment instanceof InviteUserCreateGroupFrag);
        assertEquals("共1位好友尚未创建组合", job.text("tv_total_user"));
        assertTrue(job.shows("王样本"));
        assertFalse(job.shows("李示例"));
        job.app.step("back");
        job.app.step("scroll:回归奖励");
        job.app.tap("回归奖励"); // and those not logged in for 90 days: no session of either
        assertEquals("共有2位好友超过90天未登录", job.text("tv_total_user"));
        assertTrue(job.shows("李示例"));
        job.app.step("back");
        job.app.step("scroll:注册奖励");
        job.app.tap("注册奖励"); // a dialog, closed by 关闭
        assertTrue(job.shows("award_close"));
        job.app.tap("award_close");
        assertFalse(job.shows("award_close"));
    }

    boolean awardBesideName() {
        int[] name = new int[2], award = new int[2];
        job.app.find("tvInviteName").getLocationOnScreen(name);
        job.app.find("tvInviteAward").getLocationOnScreen(award);
        return award[0] > name[0] + job.app.find("tvInviteName").getWidth() && Math.abs(award[1] - name[1]) < 3 * job.app.find("tvInviteName").getHeight();
    }
}
