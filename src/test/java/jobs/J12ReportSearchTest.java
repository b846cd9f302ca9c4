package jobs;

import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.module.researchreport.NewReportSearchFrag;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J12: the report search of the research tab finds the stored reports by their text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J12ReportSearchTest extends JobTest {

    @Test
    public void searchFindsReports() throws Exception {
        startLoggedIn();
        tap("fragment_bottom_calendar_fm");
        tap("研报");
        tap("iv_search_2");
        assertTrue(main().currentFragment instanceof NewReportSearchFrag);
        app.step("type:edit_query=光伏");
        app.show("report-search-typed");
        assertNull(app.find("示例电子：芯片业务稳步增长"));
        tap("测试光伏：盈利能力改善");
        assertTrue(main().currentFragment instanceof NewReportDetailFrag);
    }

    /** A search that matches nothing, after one that did, shows the list's own empty view and no old rows. */
    @Test
    public void searchWithoutMatchShowsEmptyView() throws Exception {
        startLoggedIn();
        tap("fragment_bottom_calendar_fm");
        tap("研报");
        tap("iv_search_2");
        app.step("type:edit_query=光伏");
        assertNotNull(app.find("测试光伏：盈利能力改善"));
        app.step("type:edit_query=没有这样的研报");
        assertNotNull(app.find("暂无数据"));
        assertNull(app.find("测试光伏：盈利能力改善"));
    }

    /** A new search after the earlier one's second page loaded starts again at its first page. */
    @Test
    public void newSearchAfterLoadMoreStartsAtFirstPage() throws Exception {
        for (int i = 0; i < 25; i++) { // two pages of 光伏 reports (20 a page)
            JsonObject report = job.store().find("reports", r -> true).get(0).deepCopy();
            report.addProperty("id", 100 + i);
            report.addProperty("title", "光伏周报" + i);
            report.addProperty("message", "光伏周报" + i);
            report.addProperty("content", "光伏周报" + i);
            job.store().insert("reports", report);
        }
        startLoggedIn();
        tap("fragment_bottom_calendar_fm");
        tap("研报");
        tap("iv_search_2");
        app.step("type:edit_query=光伏");
        app.step("scroll:-没有更多了-");
        app.step("type:edit_query=示例电子");
        assertNotNull(app.find("示例电子：芯片业务稳步增长"));
        assertNull(app.find("光伏周报0"));
    }
}
