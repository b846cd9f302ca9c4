package jobs;

import com.fenveto.module.find.MineFrag;
import com.fenveto.module.orghomepage.AllOrgFrag;
import com.fenveto.module.orghomepage.NewOrgHomePage;
import com.fenveto.module.orghomepage.OrgHomeSearchFrag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J51: Mine -> research value -> see colleagues opens the user's institution home page; its directory lists institutions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J51OrgHomeTest {

    Job job = new Job();

    /** Mine -> research value -> see colleagues. */
    void openOrgHome(boolean enabled) throws Exception {
        job.start(enabled ? null : data -> data.getAsJsonArray("researchValues").get(0).getAsJsonObject()
                .addProperty("enableCompanyHomePage", 0));
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        job.app.tap("ll_yan_value");
        job.app.tap("tv_see_colleague");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void membersAndTeamsOfTheInstitutionShown() throws Exception {
        openOrgHome(true);
        assertTrue(job.main().currentFragment instanceof NewOrgHomePage);
        assertEquals("示例证券", job.text("tv_org_name_2"));
        assertTrue(Job.contrast((android.widget.TextView) job.app.find("bt_follow_2")) > 4.5f); // +关注 reads on its own ground
        assertTrue(job.shows("周电子"));
        assertTrue(android.graphics.Color.luminance(drawnAt(job.app.find("tv_tab_group"))) > 0.8f); // the tabs' dark words on a light ground
        assertTrue(job.shows("吴医药"));
        android.widget.TextView figure = (android.widget.TextView) job.app.find("analystIndu2"), label = null;
        for (android.view.ViewParent p = figure.getParent(); label == null && p instanceof android.view.View; p = p.getParent())
            label = ((android.view.View) p).findViewById(com.fenveto.R.id.dsr);
        int[] at = new int[2], fat = new int[2];
        label.getLocationOnScreen(at);
        figure.getLocationOnScreen(fat);
        assertTrue("研值".equals(label.getText().toString()) && at[1] < fat[1] + figure.getHeight() && fat[1] < at[1] + label.getHeight() && at[0] + label.getWidth() <= fat[0]); // the 研值 word stands on its figure's line, just before it
        // a member of another institution stays out
        assertFalse(job.shows("李示例"));
        assertTrue(sameLine(job.app.find("周电子>followButton"), job.app.find("周电子"))); // a member's +关注 stands on the member's own row

        job.app.tap("团队");
        assertTrue(job.shows("示例证券医药团队"));
        android.view.View teamFigure = job.app.find("teamGroup");
        android.view.ViewGroup figures = (android.view.ViewGroup) teamFigure.getParent();
        assertEquals("组合", ((android.widget.TextView) figures.getChildAt(figures.indexOfChild(teamFigure) + 1)).getText().toString()); // a team's count is followed by its word
        assertFalse(job.shows("演示资管新能源团队"));

        job.app.tap("tv_tab_group"); // a portfolio is one row: its name and its rate side by side
        assertTrue(sameLine(job.app.find("tv_name"), job.app.find("tv_rate")));
        job.app.tap("tv_tab_meet"); // a meeting is one row: its org and time on a line, its kind and views on the next
        assertTrue(sameLine(job.app.find("tv_location"), job.app.find("tv_start_time")) && sameLine(job.app.find("btn_category_name"), job.app.find("tv_read_num")));

        // the institution's tabs sit under its head: its reports
        job.app.tap("tv_tab_report");
        assertTrue(job.shows("示例电子：芯片业务稳步增长"));
    }

    /** Whether the two views share a line on the screen. */
    static boolean sameLine(android.view.View a, android.view.View b) {
        int[] at = new int[2], bt = new int[2];
        a.getLocationOnScreen(at);
        b.getLocationOnScreen(bt);
        return at[1] < bt[1] + b.getHeight() && bt[1] < at[1] + a.getHeight();
    }

    /** The colour drawn on the screen just inside the view's top left corner. */
    static int drawnAt(android.view.View v) {
        android.view.View page = v.getRootView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        page.draw(new android.graphics.Canvas(shot));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return shot.getPixel(at[0] + 1, at[1] + 1);
    }

    @Test
    public void searchFindsMembers() throws Exception {
        openOrgHome(true);
        job.app.tap("ll_search");
        assertTrue(job.main().currentFragment instanceof OrgHomeSearchFrag);
        job.type("edit_query", "医药");
        assertTrue(job.shows("吴医药"));
        assertFalse(job.shows("周电子"));
        job.type("edit_query", "无此人"); // no member matches: the list empties
        assertTrue(job.shows("暂无数据"));
        assertFalse(job.shows("吴医药"));
    }

    @Test
    public void directoryListsInstitutionsByType() throws Exception {
        openOrgHome(true);
        job.app.tap("tv_all_org_2");
        assertTrue(job.main().currentFragment instanceof AllOrgFrag);
        assertTrue(job.app.find("edit_query").getWidth() > 200); // the empty search box takes its row
        assertTrue(sameLine(job.app.find("tv_attend_tab"), job.app.find("ll_org_type_tab"))); // the two tabs side by side
        assertTrue(sameLine(job.app.find("示例证券>btn_follow"), job.app.find("示例证券")) && sameLine(job.app.find("tv_analyst_num"), job.app.find("tv_analyst_hint"))); // one row an institution: +关注 beside its name, 3 位投研人员 on one line
        assertTrue(sameLine(job.app.find("tv_my_org_name"), job.app.find("iv_org_head"))); // my institution's name beside its logo
        // the first type (research institutes)
        assertTrue(job.shows("北辰研究院"));
        assertFalse(job.shows("演示资管"));
    }

    @Test
    public void typeSheetClosedUnchosenKeepsFollowedTab() throws Exception {
        openOrgHome(true);
        job.app.tap("tv_all_org_2");
        job.app.tap("tv_attend_tab"); // the followed institutions
        job.app.tap("ll_org_type_tab");
        job.app.tap("iv_close"); // the type sheet closed without a choice: the followed list stays, and its next pages ask for it
        AllOrgFrag directory = (AllOrgFrag) job.main().currentFragment;
        assertTrue(directory.currentTab == 0 && directory.searchType == 1);
    }

    @Test
    public void membersPulledDownStopRefreshing() throws Exception {
        openOrgHome(true);
        job.app.step("pull:周电子"); // the member list pulled down reloads and its spinner ends
        assertTrue(job.shows("周电子"));
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, ((NewOrgHomePage) job.main().currentFragment).userFrag.personalFrag.refresh_layout.getState());
    }

    @Test
    public void homePageNotOpenedWhenNotEnabled() throws Exception {
        openOrgHome(false);
        assertEquals("暂未开启机构主页", job.toast());
        assertFalse(job.main().currentFragment instanceof NewOrgHomePage);
    }

    @Test
    public void teamListPullEndsItsRefresh() throws Exception {
        openOrgHome(true);
        job.app.tap("团队");
        android.view.View list = job.app.find("示例证券医药团队");
        while (!(list instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout)) list = (android.view.View) list.getParent();
        job.app.step("pull:示例证券医药团队"); // the team list pulled down: it reloads, then its spinner closes
        com.fenveto.StartApp.settle(3000);
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, ((com.scwang.smart.refresh.layout.SmartRefreshLayout) list).getState());
    }
}
