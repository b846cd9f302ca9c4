package jobs;

import org.junit.Test;

import app.research.fragment.IndustryListFragment;
import com.fenveto.StartApp;
import app.research.index.IndexCombFragment;
import app.research.index.IndexFrag;
import app.parser.AppUtils2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J35: the portfolio tab's index page opens the index list, which shows the store's indexes. */
public class J35IndexesTest extends PortfolioJobBase {

    @Test
    public void indexListFromStore() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_notice_fm");
        app.tap("指数");
        app.step("scroll:rank>title_text"); // the index ranking's link, below the market cells
        app.tap("rank>title_text");
        app.show("indexes");
        assertTrue(page() instanceof IndexFrag);
        assertTrue(android.graphics.Color.luminance(Job.ground(job.main().getTitleBar().rootView)) < 0.5f); // its white title 指数 reads on a dark bar
        // the link opens the index page on its second tab (index type 2)
        assertTrue(shows("示例价值指数"));
        assertTrue(shows("MX002"));
        // the figures swiped left to their 4th and 5th columns: each heading stands over its own column, the header scrolled with them
        app.step("swipe:week_zsf");
        StringBuilder off = new StringBuilder();
        int[] head = new int[2];
        int[] figure = new int[2];
        for (String[] column : new String[][] {{"现价", "now_price"}, {"涨跌幅", "start_zsf"}, {"近一周", "week_zsf"}, {"近一月", "month_zsf"}, {"今年以来", "year_zsf"}}) {
            app.find(column[0]).getLocationOnScreen(head);
            app.find(column[1]).getLocationOnScreen(figure);
            off.append(head[0] == figure[0] && figure[0] + app.find(column[1]).getWidth() <= app.find(column[1]).getRootView().getWidth() ? "" : column[0] + " at " + head[0] + ", its figure at " + figure[0] + "; ");
        }
        assertEquals("", off.toString());
        // 今年以来 tapped again turns its sort round: the two rows change places
        app.tap("今年以来");
        app.find("示例价值指数").getLocationOnScreen(head);
        app.find("示例成长指数").getLocationOnScreen(figure);
        boolean valueFirst = head[1] < figure[1];
        app.tap("今年以来");
        app.find("示例价值指数").getLocationOnScreen(head);
        app.find("示例成长指数").getLocationOnScreen(figure);
        assertTrue(valueFirst != head[1] < figure[1]);

        // the labelled type tabs: 行业 (index type 3), then that index's constituents and who holds them
        app.tap("行业");
        assertTrue(shows("MX003"));
        assertFalse(shows("MX002"));
        app.tap("示例新能源指数");
        assertTrue(shows("300004SZ")); // 资料: the stand-in's answer carries the lists it reads (top ten constituents)
        assertFalse(shows("加载失败，请重试")); // its pie charts take the view's context
        // 资料: each figure beside its word; the top portfolios' cards side by side
        StringBuilder info = new StringBuilder();
        for (String shown : new String[] {"first", "volume", "stock_item_binding_view_2", "code_2", "time_2", "amount"}) {
            android.view.View word = ((android.view.ViewGroup) app.find(shown).getParent()).getChildAt(0);
            info.append(word instanceof android.widget.TextView ? ((android.widget.TextView) word).getText() : "-").append(' ');
        }
        assertEquals("指数名称 指数代码 基点 发布日期 样本数 指数简介 ", info.toString());
        android.view.ViewGroup cards = (android.view.ViewGroup) app.find("recycler_view_custom");
        assertTrue(cards.getChildCount() > 1 && cards.getChildAt(1).getRight() <= cards.getRight());
        // the distribution: its classification above its legend, each top-ten row one record (name and code beside industry and weight)
        app.step("scroll:rv2");
        int[] title = new int[2];
        int[] legend = new int[2];
        app.find("title1").getLocationOnScreen(title);
        app.find("tv_company_abbr").getLocationOnScreen(legend);
        assertTrue(title[1] < legend[1]);
        assertEquals("", beside("tv_company_abbr", "tv_company_abbr", "tv_asset_percent") + beside("300004SZ", "测试光伏", "rv2>stock_weight") + beside("300004SZ", "测试光伏", "rv2>module_name"));
        app.tap("市值分布"); // the other radio button: the constituents' weights by their market value (测试光伏 320亿)
        assertTrue(shows("tv_company_abbr: 100亿-500亿"));
        // the header's figures read on a light ground, each after its word (今开 最高 最低, 偏向增持 观望 偏向减持)
        StringBuilder header = new StringBuilder();
        for (String shown : new String[] {"tv_open", "tv_high", "tv_low", "tv_up_group", "tv_hold_group", "tv_down_group"}) {
            android.view.View first = ((android.view.ViewGroup) app.find(shown).getParent()).getChildAt(0);
            header.append(first instanceof android.widget.TextView && first != app.find(shown) ? ((android.widget.TextView) first).getText() : "-").append(' ');
        }
        assertEquals("今开 最高 最低 偏向增持 观望 偏向减持 true", header.toString() + (android.graphics.Color.luminance(ground(app.find("appbar_layout"))) > 0.5f));
        assertTrue(shows("tv_open: 2010.50") && shows("tv_high: 2052.30") && shows("tv_low: 2003.80")); // the stand-in's quote of the index carries them
        // the header's figures side by side: 今开 最高 最低 on one line, price with its change, 净买 with its amount, the three counts on one line
        StringBuilder lines = new StringBuilder();
        for (String[] pair : new String[][] {{"tv_open", "tv_low"}, {"stock_price", "stock_zdf"}, {"tv_money_title", "tv_money"}, {"tv_up_group", "tv_down_group"}}) {
            int[] a = new int[2];
            int[] b = new int[2];
            app.find(pair[0]).getLocationOnScreen(a);
            app.find(pair[1]).getLocationOnScreen(b);
            lines.append(b[0] > a[0] && Math.abs(b[1] + app.find(pair[1]).getHeight() / 2 - a[1] - app.find(pair[0]).getHeight() / 2) < 24 ? "" : pair[0] + " / " + pair[1] + "; ");
        }
        assertEquals("", lines.toString());
        app.tap("stock_item_binding_view"); // its constituents sent to the user's email
        app.tap("确定");
        assertEquals("发送成功", job.toast());
        app.tap("成分股");
        app.show("constituents");
        assertTrue(shows("测试光伏"));
        assertTrue(shows("60.00")); // its weight
        assertTrue(shows("新能源先锋")); // the portfolio that holds it
        // each row one record: its weights and dates beside its own name and code, not stacked one under another
        assertEquals("", beside("300004SZ", "测试光伏", "60.00") + beside("300004SZ", "测试光伏", "55.00") + beside("300004SZ", "测试光伏", "2026/03/31"));
        app.tap("权重成分组合"); // its portfolios a row each: the return to the right of its name, level with it
        int[] name = new int[2];
        int[] rate = new int[2];
        app.find("32.80%>tv_compname").getLocationOnScreen(name);
        app.find("32.80%").getLocationOnScreen(rate);
        assertTrue(rate[0] > name[0] + app.find("32.80%>tv_compname").getWidth() && rate[1] < name[1] + 2 * app.find("32.80%>tv_compname").getHeight());
        app.tap("ll_time_sort"); // its sort arrow: the dialog lists the app config's report industries, the pick's word beside the arrow
        app.tap("医药生物");
        assertEquals("医药生物", ((android.widget.TextView) app.find("tv_income_type")).getText().toString());
    }

    /** "" when the figure's middle lies level with the row of top (its name) and bottom (its code), else what is off. */
    private String beside(String bottom, String top, String figure) {
        int[] a = new int[2];
        int[] b = new int[2];
        int[] f = new int[2];
        app.find(top).getLocationOnScreen(a);
        app.find(bottom).getLocationOnScreen(b);
        app.find(figure).getLocationOnScreen(f);
        int middle = f[1] + app.find(figure).getHeight() / 2;
        return middle >= a[1] && middle <= b[1] + app.find(bottom).getHeight() ? "" : figure + " at " + middle + ", its row " + a[1] + "-" + b[1] + "; ";
    }

    /** The colour a view's background paints (a plain colour or a shape filled with one). */
    static int ground(android.view.View v) {
        android.graphics.drawable.Drawable d = v.getBackground();
        if (d == null) {
            return 0;
        }
        android.graphics.Rect bounds = d.copyBounds();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 1, 1);
        d.draw(new android.graphics.Canvas(b));
        d.setBounds(bounds);
        return b.getPixel(0, 0);
    }

    @Test
    public void indexPortfoliosFromMore() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_notice_fm");
        app.tap("指数");
        app.step("scroll:指数成分组合>tv_more");
        app.tap("指数成分组合>img2"); // its 说明
        assertTrue(shows("知道了"));
        // the dialog is sized by its message, not by its 88dp button: the message on one line, the button's word not clipped
        assertEquals(1, ((android.widget.TextView) app.find("message")).getLineCount());
        android.widget.TextView ok = (android.widget.TextView) app.find("知道了");
        assertTrue(ok.getHeight() >= ok.getPaddingTop() + ok.getLayout().getHeight() + ok.getPaddingBottom());
        app.tap("知道了");
        // the block's rows: each portfolio's return to the right of its name, level with it
        int[] nameAt = new int[2];
        int[] rateAt = new int[2];
        app.find("group_name").getLocationOnScreen(nameAt);
        app.find("day_up_down").getLocationOnScreen(rateAt);
        assertTrue(rateAt[0] > nameAt[0] + app.find("group_name").getWidth() && rateAt[1] < nameAt[1] + app.find("group_name").getHeight());
        app.tap("指数成分组合>tv_more"); // the 指数成分组合 block's 更多
        assertTrue(page() instanceof IndexCombFragment);
        assertEquals(android.graphics.Color.WHITE, Job.ground(app.find("root_layout_3"))); // the page's own white title bar, under its dark title
        assertTrue(shows("医药价值"));
        // the first portfolio row lies below the filter bar (组合行业), not under it
        int[] filter = new int[2];
        int[] firstRow = new int[2];
        app.find("tvIndustry").getLocationOnScreen(filter);
        ((android.view.ViewGroup) app.find("listAllConstituentGroup")).getChildAt(0).getLocationOnScreen(firstRow);
        assertTrue(firstRow[1] >= filter[1] + app.find("tvIndustry").getHeight());
        app.tap("tvIndustry"); // its panel: the chosen 全部 reads on its ground
        assertTrue(Job.contrast((android.widget.TextView) app.find("全部")) > 3);
        app.tap("医药生物"); // the app config's portfolio industries: picked, the list holds that industry's portfolios only
        assertTrue(shows("医药价值") && !shows("消费精选"));
        app.tap("tvIndustry");
        app.tap("全部");
        app.tap("tvTime"); // the app config's sorts: 日收益 puts 消费精选 (+1.10%) above 医药价值 (+0.08%) above 新能源先锋 (-0.35%)
        app.tap("日收益");
        String shown = String.join("\n", StartApp.texts());
        assertTrue(shown.indexOf("消费精选") < shown.indexOf("医药价值") && shown.indexOf("医药价值") < shown.indexOf("新能源先锋"));
    }

    @Test
    public void aTrendAnswerThatIsNotJsonShowsTheChartsError() throws Exception {
        startLoggedIn();
        app.server.route("app/comb/getMeixTrend", r -> {
            throw new server.StandInServer.RawAnswer("text/html", "<html>502</html>".getBytes());
        });
        app.tap("fragment_bottom_notice_fm");
        app.tap("指数");
        app.step("scroll:rank>title_text");
        app.tap("rank>title_text");
        app.tap("行业");
        app.tap("示例新能源指数"); // its trend chart offers a retry; the app goes on
        assertTrue(shows("加载失败，点击重试") && shows("MX003"));
    }

    @Test
    public void industryListTable() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_notice_fm");
        app.tap("指数");
        app.step("scroll:two_right_log_text");
        app.tap("two_right_log_text"); // 行业
        app.step("scroll:查看更多");
        app.tap("查看更多");
        app.show("industries");
        assertTrue(page() instanceof IndustryListFragment);
        // the table's rows: the store's portfolios' four industries
        assertEquals(4, ((IndustryListFragment) page()).tableView.getListAdapter().getCount());
        assertTrue(shows("医药生物"));
        assertFalse(((IndustryListFragment) page()).recyclerView.isShown()); // the table mode (pageMode 1) shows no second, card list under the table
        String shown = String.join("\n", StartApp.texts()); // by the industries' daily return, falling: 食品饮料 +1.10 first, 新能源 -0.35 last
        assertTrue(shown.indexOf("食品饮料") < shown.indexOf("新能源"));
    }

    /** The sector ranking's 行业 tab with six sectors or fewer keeps none of the 指数 tab's lower grid. */
    @Test
    public void rankTabKeepsNoStaleSectors() throws Exception {
        for (int i = 1; i <= 5; i++) { // the 指数 tab's eight sectors: six above, the last two below
            com.google.gson.JsonObject sector = store().first("sectorRanks", r -> true).deepCopy();
            sector.addProperty("indexName", "样例行业" + i);
            sector.addProperty("zdf", -0.01 * i);
            store().list("sectorRanks").add(sector);
        }
        startLoggedIn();
        app.tap("fragment_bottom_notice_fm");
        app.tap("指数");
        app.step("scroll:next_day_rc");
        assertTrue(shows("样例行业5"));
        app.tap("two_right_log_text"); // 行业: its two sectors
        assertTrue(shows("储能概念"));
        assertFalse(shows("样例行业5"));
    }

    /** 权重成分组合's sort on an index's page opened anew marks that page's label only, not also the one picked on the page before. */
    @Test
    public void sortDialogMarksOneIndustry() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_notice_fm");
        app.tap("指数");
        app.step("scroll:rank>title_text");
        app.tap("rank>title_text");
        app.tap("行业");
        for (String pick : new String[] {"医药生物", null}) {
            app.tap("示例新能源指数");
            app.tap("成分股");
            app.tap("权重成分组合");
            app.tap("ll_time_sort");
            if (pick == null) break;
            app.tap(pick);
            app.step("back");
        }
        assertEquals(1, AppUtils2.reportIndustryList.stream().filter(e -> e.isSelect()).count());
    }
}
