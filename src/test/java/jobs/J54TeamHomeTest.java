package jobs;

import app.research.fragment.HomeSearchFragment;
import app.team.home.TeamHomeFragment;

import com.fenveto.StartApp;

import com.fenveto.module.orghomepage.NewOrgHomePage;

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

/** J54: a team row of the institution home page opens the team's home page with its analysts, portfolios, roadshows and reports. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J54TeamHomeTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void teamHomeShowsItsContent() throws Exception {
        job.tap(job.main().bottomFragment.mineTab);
        job.app.tap("ll_yan_value");
        job.app.tap("tv_see_colleague");
        assertTrue(job.main().currentFragment instanceof NewOrgHomePage);
        job.app.tap("团队");
        job.app.tap("示例证券电子团队");
        assertTrue(job.main().currentFragment instanceof TeamHomeFragment);
        assertTrue(job.shows("相关研究员(2)"));
        android.view.View second = ((androidx.recyclerview.widget.RecyclerView) job.app.find("rv_team_home_analysts")).getLayoutManager().findViewByPosition(1);
        assertTrue(second != null && second.getGlobalVisibleRect(new android.graphics.Rect())); // both analysts on the screen, side by side
        android.view.View first = ((androidx.recyclerview.widget.RecyclerView) job.app.find("rv_team_home_analysts")).getLayoutManager().findViewByPosition(0);
        int[] one = new int[2], two = new int[2];
        first.findViewById(com.fenveto.R.id.tv_name).getLocationOnScreen(one);
        second.findViewById(com.fenveto.R.id.tv_name).getLocationOnScreen(two);
        assertTrue(two[0] - one[0] - first.findViewById(com.fenveto.R.id.tv_name).getWidth() >= 8); // the two names stand apart
        assertTrue(job.app.find("tv_team_home_name").getGlobalVisibleRect(new android.graphics.Rect())); // drawn on the screen
        assertFalse(job.shows("您暂未开通该服务")); // P15 loaded, not taken from an empty object
        android.widget.TextView comment = (android.widget.TextView) job.app.find("tv_team_home_analyst_comment");
        android.view.View bar = job.app.find("app_bar_layout");
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(shot));
        int[] c = new int[2], b = new int[2];
        comment.getLocationOnScreen(c);
        bar.getLocationOnScreen(b);
        int ground = shot.getPixel(bar.getWidth() - 4, c[1] - b[1] + comment.getHeight() / 2); // the band beside the comment
        float lt = android.graphics.Color.luminance(comment.getCurrentTextColor()) + 0.05f, lg = android.graphics.Color.luminance(ground) + 0.05f;
        assertTrue(Math.max(lt, lg) / Math.min(lt, lg) > 4.5f); // the analyst's comment reads on its ground
        // the portfolio tab comes first
        assertTrue(job.shows("半导体精选"));
        assertFalse(job.shows("光伏龙头组合"));
        int[] head = new int[2], name = new int[2]; // a portfolio row: its author beside the head, no empty block above
        job.app.find("iv_comb_head_view").getLocationOnScreen(head);
        job.app.find("tv_user_name").getLocationOnScreen(name);
        assertTrue(name[0] > head[0] && name[1] < head[1] + job.app.find("iv_comb_head_view").getHeight());
        assertTrue(job.shows("tv_rate_desc: 累计收益")); // the return is named

        job.app.tap("路演");
        assertTrue(job.shows("消费电子年度策略路演"));
        assertTrue(J51OrgHomeTest.sameLine(job.app.find("消费电子年度策略路演>roadShowCover"), job.app.find("消费电子年度策略路演"))); // its cover beside its title, in its row
        job.app.tap("研报");
        assertTrue(job.shows("半导体周期拐点已现"));
        assertFalse(job.shows("光伏排产月度跟踪"));
        assertTrue(J51OrgHomeTest.sameLine(job.app.find("半导体周期拐点已现>binner"), job.app.find("半导体周期拐点已现"))); // its cover beside its title
        job.app.tap("文章"); // an article's 观点 tag stands on its date's line, under its title
        assertTrue(J51OrgHomeTest.sameLine(job.app.find("tv_label"), job.app.find("tv_date")));
    }

    @Test
    public void longTeamIntroOpensUnderItsHeading() throws Exception {
        job.store().byId("teams", 1).addProperty("teamDesc", new String(new char[12]).replace("\0", "专注消费电子与半导体。"));
        job.tap(job.main().bottomFragment.mineTab);
        job.app.tap("ll_yan_value");
        job.app.tap("tv_see_colleague");
        job.app.tap("团队");
        job.app.tap("示例证券电子团队");
        job.app.tap("tv_team_home_desc");
        com.fenveto.module.orghomepage.view.TeamIntroduceDialog intro = (com.fenveto.module.orghomepage.view.TeamIntroduceDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.junit.Assert.assertEquals("团队介绍", intro.titleView.getText().toString());
    }

    @Test
    public void reportsEndFooterShowsOnce() throws Exception {
        job.tap(job.main().bottomFragment.mineTab);
        job.app.tap("ll_yan_value");
        job.app.tap("tv_see_colleague");
        job.app.tap("团队");
        job.app.tap("示例证券电子团队");
        job.app.tap("研报");
        TeamHomeFragment home = (TeamHomeFragment) job.main().currentFragment;
        home.scrollView.scrollTo(0, home.scrollView.getChildAt(0).getMeasuredHeight() - home.scrollView.getMeasuredHeight()); // to the bottom: the next page asked for
        StartApp.settle(1000);
        assertEquals(1, home.reportFragment.adapter.getFooterLayout().getChildCount()); // one page of reports: one end footer
    }

    @Test
    public void searchFindsTeamsByName() throws Exception {
        job.app.tap("fragment_bottom_self_stock_fm");
        job.app.tap("iv_search_2");
        HomeSearchFragment search = (HomeSearchFragment) job.main().currentFragment;
        search.searchEditText.setText("医药");
        StartApp.settle(1000);
        job.app.tap("rl_sixth_tab");
        assertTrue(job.shows("示例证券医药团队"));
        assertFalse(job.shows("示例证券电子团队"));
        job.app.tap("示例证券医药团队");
        assertTrue(job.main().currentFragment instanceof TeamHomeFragment);
    }

    /** A word typed on before the teams of its start are back: the team tab holds the last word's teams only. */
    @Test
    public void lastWordTypedDecidesTheTeams() throws Exception {
        for (int i = 0; i < 20; i++) { // a full page of teams for the start of the word
            com.google.gson.JsonObject team = job.store().byId("teams", 3).deepCopy();
            team.addProperty("id", 100 + i);
            team.addProperty("name", "医药备选" + i);
            job.store().insert("teams", team);
        }
        job.app.tap("fragment_bottom_self_stock_fm");
        job.app.tap("iv_search_2");
        HomeSearchFragment search = (HomeSearchFragment) job.main().currentFragment;
        search.searchEditText.setText("医药");
        StartApp.settle(1000);
        job.app.tap("rl_sixth_tab");
        search.searchEditText.setText("医");
        search.searchEditText.setText("医药团队");
        StartApp.settle(2000);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.fenveto.common.entity.HomeGoldTeamModel team : search.sixthTabFragment.teamList) {
            names.add(team.getName());
        }
        org.junit.Assert.assertEquals(java.util.Arrays.asList("示例证券医药团队"), names);
    }
}
