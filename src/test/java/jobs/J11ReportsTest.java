package jobs;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.report.ui.ReportPdfFragment;

import com.fenveto.StartApp;
import com.fenveto.module.research.ResearchMainFrag;
import com.fenveto.module.researchreport.NewReportDetailFrag;
import com.fenveto.module.researchreport.tab.StockReportTabFrag;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J11: the research tab lists the stored reports (those on the user's own stocks on their tab) and
 * opens one with its text and stock; the report's AI summary is made on request and shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J11ReportsTest extends JobTest {

    @Test
    public void reportListOpensDetail() throws Exception {
        String today = java.time.LocalDate.now() + " 08:00:00"; // the list asks for the last week's reports
        job.store().byId("reports", 1).addProperty("infoDate", today);
        job.store().byId("reports", 4).addProperty("infoDate", today);
        JsonObject other = job.store().byId("reports", 1).deepCopy(); // on 样本医药, none of the user's stocks
        other.addProperty("id", 21);
        other.addProperty("message", "样本医药：创新药管线梳理");
        JsonArray stocks = new JsonArray();
        stocks.add(1002);
        other.add("secuList", stocks);
        job.store().insert("reports", other);
        JsonObject solar = job.store().byId("reports", 4); // its summary is made from its own text
        solar.addProperty("content", Store.str(solar, "content") + "\n组件出货同比增长三成。海外占四成。");
        startLoggedIn();
        tap("fragment_bottom_calendar_fm");
        tap("研报");
        assertNotNull(app.find("示例电子：芯片业务稳步增长"));
        assertNotNull(app.find("样本医药：创新药管线梳理"));
        tap("rl_report_sort"); // the type filter opens over the list on a ground of its own, not over the rows' words
        assertNotNull(((View) app.find("tv_chosen_report").getParent()).getBackground());
        tap("rl_report_sort");
        tap("测试光伏：盈利能力改善");
        app.show("detail");
        assertTrue(main().currentFragment instanceof NewReportDetailFrag);
        assertTrue("report text", shows("本文为示例研报摘要"));
        assertTrue("report stock", shows("300004"));
        app.step("scroll:新能源行业周报：装机量持续提升"); // its related report: the logo in the report's own row, beside its org and author
        assertTrue(J51OrgHomeTest.sameLine(app.find("新能源行业周报：装机量持续提升>picture"), app.find("新能源行业周报：装机量持续提升>info_report")));
        // the stock row's name and code stand in stock_item_layout, which opens the stock
        assertEquals(com.fenveto.R.id.stock_item_layout, ((View) app.find("stock_code").getParent().getParent()).getId());
        assertEquals("公司研究", job.text("tv_research_type")); // its type (ybfl 1) by name
        assertEquals("演示资管 | 王样本", job.text("tv_org") + job.text("tv_author")); // one line
        assertSame(app.find("tv_org").getParent(), app.find("tv_author").getParent());

        tap("在线咨询"); // the report's institution (演示资管, 3) opens its service page at its address
        assertTrue(((app.login.WebViewFrag) main().currentFragment).url.contains("/iaweb/views/service/org3.html?companyCode=3&sourceType=4&dataId=4"));
        app.step("back");

        tap("PDF原文"); // the report's own file opens
        assertTrue(main().currentFragment instanceof ReportPdfFragment);
        assertTrue(webView(app.find("webview")).getUrl().endsWith("/iaweb/pdf/report4.pdf"));
        app.step("back");

        assertNotNull(((android.widget.ImageView) app.find("iv_tab_two")).getDrawable()); // AI纪要 drawn before its tap
        assertTrue(StartApp.find(app.find("ll_tab_two"), "AI纪要", false) instanceof android.widget.TextView); // the tab says what it is
        tap("ll_tab_two");
        // the label's white text stands on its ground, not on a pale placeholder
        assertTrue(android.graphics.Color.red(((android.graphics.drawable.BitmapDrawable) app.find("生成AI纪要").getBackground()).getBitmap().getPixel(0, 0)) < 0x80);
        tap("生成AI纪要");
        assertNotNull(job.store().first("aiSummaries", r -> Store.num(r, "dataId", 0) == 4 && Store.num(r, "sourceType", 0) == 2));
        StartApp.settle(6000); // the page asks again for the summary 5 s later
        WebView summary = webView(app.find("view_report_summary_container"));
        assertTrue(shadowOf(summary).getLastLoadDataWithBaseURL().data.startsWith("<p>• 测试光伏：盈利能力改善。</p><p>• 组件出货同比增长三成。</p>"));
        assertTrue(summary.isShown()); // the summary takes the place of the button and the day's count
        assertFalse(shows("今日剩余"));
        assertTrue(shows("(web text) • 测试光伏：盈利能力改善。 • 组件出货同比增长三成。")); // the start command prints the summary's text

        tap("iv_back");
        assertTrue(main().currentFragment instanceof ResearchMainFrag);
        tap("自选股报告");
        View ownStocks = fragment(main().getSupportFragmentManager(), StockReportTabFrag.class).getView();
        assertNotNull(StartApp.find(ownStocks, "示例电子：芯片业务稳步增长", false));
        assertNull(StartApp.find(ownStocks, "样本医药：创新药管线梳理", false));
        assertTrue(J51OrgHomeTest.sameLine(ownStocks.findViewById(com.fenveto.R.id.picture), ownStocks.findViewById(com.fenveto.R.id.info_report))); // a row's logo beside its org and author
        tap("关注"); // the followed analysts' reports: the same rows
        View followed = fragment(main().getSupportFragmentManager(), com.fenveto.module.researchreport.tab.FollowReportTabFrag.class).getView();
        assertTrue(J51OrgHomeTest.sameLine(followed.findViewById(com.fenveto.R.id.picture), followed.findViewById(com.fenveto.R.id.info_report)));
    }

    /** A report closed to the user comes without its text: its header still lists its authors. */
    @Test
    public void closedReportListsItsAuthors() throws Exception {
        job.store().byId("reports", 4).addProperty("restricted", true);
        startLoggedIn();
        tap("fragment_bottom_calendar_fm");
        tap("研报");
        tap("测试光伏：盈利能力改善");
        assertTrue(main().currentFragment instanceof NewReportDetailFrag);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) app.find("list_author")).getAdapter().getItemCount());
    }

    /** A refresh that finds no report this week empties the list, so coming back to it loads again. */
    @Test
    public void anEmptyRefreshLoadsAgainOnReturn() throws Exception {
        String today = java.time.LocalDate.now() + " 08:00:00";
        job.store().byId("reports", 4).addProperty("infoDate", today);
        startLoggedIn();
        tap("fragment_bottom_calendar_fm");
        tap("研报");
        assertNotNull(app.find("测试光伏：盈利能力改善"));
        job.store().find("reports", r -> true).forEach(r -> r.addProperty("infoDate", "2020-01-01 08:00:00"));
        app.step("pull:list");
        assertNull(app.find("测试光伏：盈利能力改善"));
        job.store().byId("reports", 4).addProperty("infoDate", today);
        tap("关注");
        tap("最新");
        assertNotNull(app.find("测试光伏：盈利能力改善"));
    }

    /** A next page that cannot be fetched is told, and that page stays the one to ask next. */
    @Test
    public void aFailedNextPageIsTold() throws Exception {
        for (int i = 1; i <= 20; i++) { // a full first page of this week's reports, so the list asks for a second
            JsonObject report = job.store().byId("reports", 4).deepCopy();
            report.addProperty("id", 100 + i);
            report.addProperty("message", "周报" + i);
            report.addProperty("infoDate", java.time.LocalDate.now() + " 08:00:00");
            job.store().insert("reports", report);
        }
        startLoggedIn();
        tap("fragment_bottom_calendar_fm");
        tap("研报");
        job.app.server.stop();
        app.step("scroll:周报20");
        assertTrue(shows("加载失败，请点我重试"));
        assertEquals(0, fragment(main().getSupportFragmentManager(), com.fenveto.module.researchreport.tab.NewReportTabFrag.class).pageIndex);
    }

    static <T> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? fragment(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
