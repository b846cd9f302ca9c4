package jobs;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.fenveto.R;
import com.fenveto.StartApp;
import com.fenveto.module.homepage.view.HomeCombListView;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.research.fragment.BondMainFragment;
import app.research.fragment.MorningMeetingFragment;
import app.research.fragment.SimuCombListFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * J23: the home's portfolio cell leads to the portfolio list, a portfolio's institution to its company
 * page and that to its morning meetings, which come from the store. An institution account under review is stopped at the cell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J23MorningMeetingsTest {

    Job job = new Job();

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void companyMorningMeetings() throws Exception {
        job.start(data -> { // a morning meeting of 样本研究所 (company 2) beside 示例证券's two
            JsonObject own = data.getAsJsonArray("morningMeetings").get(0).getAsJsonObject().deepCopy();
            own.addProperty("id", 3);
            own.addProperty("companyCode", 2);
            own.addProperty("title", "12月15日样本研究所晨会");
            own.addProperty("audioUrl", "${server}/iaweb/tape/3.mp3"); // with its tape
            data.getAsJsonArray("morningMeetings").add(own);
        });
        job.logIn("demo", "demo123");
        job.tap(combCellMore()); // the home's portfolio cell: more
        assertTrue(job.main().currentFragment instanceof SimuCombListFragment);

        job.app.tap("list_mode_btn"); // the cards, whose institution opens its page
        job.app.tap("tv_institute"); // 消费精选's: 样本研究所
        job.app.show("j23-company");
        assertTrue(job.main().currentFragment instanceof BondMainFragment);
        assertTrue(job.shows("样本研究所：研究机构介绍"));
        job.app.tap("group_bond_tabitem_monthly");
        job.app.show("j23-morning");
        assertTrue(job.main().currentFragment instanceof MorningMeetingFragment);
        assertTrue(job.shows("12月15日样本研究所晨会"));
        assertFalse(job.shows("12月14日晨会纪要")); // 示例证券's
        assertSame(job.app.find("评论：").getParent(), job.app.find("commentNumView").getParent()); // the row's comment count says what it is
        assertFalse(job.shows("正在获取公司信息")); // the company page's loading dialog went with its answer
        job.app.tap("playIcon"); // its tape plays: the row's waveform turns
        assertTrue(job.main().currentFragment instanceof MorningMeetingFragment);
        job.app.tap("12月15日样本研究所晨会"); // its page on the app's own server
        assertTrue(job.shows("/iaweb/mobile/morningMeetingDetailApp.do?params="));
        job.app.step("back"); // the list's white title on the bar's own ground, not the detail's white
        assertTrue(job.main().getColor(R.color.theme_color) == Job.ground(job.main().getTitleBar().rootView));
    }

    @Test
    public void institutionAccountUnderReviewIsStopped() throws Exception {
        job.start(data -> {
            JsonObject li = data.getAsJsonArray("users").get(1).getAsJsonObject();
            li.addProperty("accountType", 3);
            li.add("auditResult", JsonParser.parseString("{result: 0, flwStatus: 0, message: '审核中'}"));
        });
        job.logIn("lishili", "demo234");
        job.tap(combCellMore());
        assertTrue(job.shows("您的机构账号正在审核中，审核通过后即可查看"));
        job.app.tap("知道了");
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
    }

    /** The "more" of the home's portfolio cell (HomeCombListView). */
    View combCellMore() {
        List<View> all = new ArrayList<>();
        all.add(job.main().getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof HomeCombListView) {
                View more = all.get(i).findViewById(R.id.tv_more);
                more.requestRectangleOnScreen(new Rect(0, 0, more.getWidth(), more.getHeight()), true); // scrolled to, down the home page
                StartApp.settle(1000);
                return more;
            }
            if (all.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) all.get(i)).getChildCount(); c++) {
                    all.add(((ViewGroup) all.get(i)).getChildAt(c));
                }
            }
        }
        return null;
    }
}
