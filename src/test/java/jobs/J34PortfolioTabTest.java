package jobs;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenveto.StartApp;
import com.fenveto.common.entity.CombDataInfo;
import com.fenveto.module.group.GroupMainPageFrag;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J34: the portfolio tab (tab 2) asks for log-in, then its ranking lists hold the store's portfolios. */
public class J34PortfolioTabTest extends PortfolioJobBase {

    @Test
    public void portfolioTabRanksStorePortfolios() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_notice_fm");
        app.show("tab2");
        assertTrue(page() instanceof GroupMainPageFrag);
        assertTrue(shows("组合排行"));
        List<String> ranked = new ArrayList<String>();
        collectCombNames(StartApp.topRoot(), ranked);
        System.out.println("ranked portfolios: " + ranked);
        assertTrue(ranked.contains("稳健成长一号"));
        assertTrue(ranked.contains("新能源先锋")); // 全市场 (industry 1) is every industry
        assertTrue(shows("+9.40%")); // the newest one's total return, a fraction on the ranking rows
        View top = firstRankRow(StartApp.topRoot());
        assertNotNull(top); // a ranking row: rank, name and its figure on one line
        int[] rank = new int[2], name = new int[2], figure = new int[2];
        top.findViewById(com.fenveto.R.id.tv_rank).getLocationOnScreen(rank);
        top.findViewById(com.fenveto.R.id.tv_name).getLocationOnScreen(name);
        top.findViewById(com.fenveto.R.id.tv_intention_value).getLocationOnScreen(figure);
        assertTrue(Math.abs(name[1] - figure[1]) < top.findViewById(com.fenveto.R.id.tv_name).getHeight() && Math.abs(name[1] - rank[1]) < top.findViewById(com.fenveto.R.id.tv_name).getHeight() && rank[0] < name[0] && figure[0] > name[0]);

        // a ranking's description above its rows; its tabs 超额收益榜 | 累计收益榜 on one line
        assertTrue(at("tv_desc_rank")[1] < at("tv_rank")[1] && oneLine("超额收益榜", "累计收益榜") && at("累计收益榜")[0] > at("超额收益榜")[0]);

        // the vane: bars are the share of portfolios per daily-return band, the industry money as figures
        app.tap("组合风向标");
        app.show("vane");
        assertTrue(shows("50.00%"));
        assertTrue(shows("2个组合"));
        assertTrue(shows(">5%")); // the eight bands share the width: the last is laid out too
        // one axis: the up bar of 1%~3% stands on it where the down bar of -1%~0% hangs from it; the names on one line
        View up = ((View) app.find("1%~3%").getParent()).findViewById(com.fenveto.R.id.view_bar), down = ((View) app.find("-1%~0%").getParent()).findViewById(com.fenveto.R.id.view_bar);
        int[] upAt = new int[2], downAt = new int[2];
        up.getLocationOnScreen(upAt);
        down.getLocationOnScreen(downAt);
        assertTrue(oneLine("1%~3%", "-1%~0%") && up.getHeight() > 1 && upAt[1] + up.getHeight() == downAt[1]);
        assertTrue(shows("电子 +1.2亿"));
        assertFalse(shows("重试")); // loaded: no retry; the 买卖 tab is the one its handler is bound to
        // the 买卖 card: each count after its word in its tab, 涨 n个 at the bar's left end and 跌 n个 at its right
        assertTrue(at("涨")[0] < at("tv_up_num_2")[0] && oneLine("涨", "tv_up_num_2") && oneLine("tv_up_num_2", "tv_down_num_2") && at("tv_down_num_2")[0] > at("tv_up_num_2")[0]);
        assertTrue(oneLine("tv_bar_left_txt_2", "tv_bar_right_txt_2") && at("tv_bar_right_txt_2")[0] > at("tv_bar_left_txt_2")[0]);
        app.tap("买卖");
        assertTrue(shows("日涨幅TOP2组合"));
        assertTrue(at("tv_top_tip_2")[1] < at("tv_compname")[1]); // the TOP title above its portfolios
        assertTrue(((View) app.find("tv_compname").getParent().getParent()).getWidth() <= StartApp.topRoot().getWidth() / 2); // two TOP tiles side by side
        assertTrue(android.graphics.Color.green(((android.graphics.drawable.BitmapDrawable) app.find("ll_buy_sell_2").getBackground()).getBitmap().getPixel(0, 0)) > 0xE0); // the chosen tab's ground is light under its words
        app.tap("指数"); // an index card's ground is a light tint under its red/green figures
        assertTrue(oneLine("group_name", "day_up_down") && at("day_up_down")[0] > at("group_name")[0]); // 指数成分组合: a row's rate at its name's right
        assertNotNull(StartApp.find(app.find("item_2"), "+2.07%", false, true)); // the second hot concept's figures are not hidden under 指数成分组合
        assertTrue(android.graphics.Color.green(((android.graphics.drawable.BitmapDrawable) app.find("layout_index").getBackground()).getBitmap().getPixel(0, 0)) > 0xE0);
        // a ranking's 查看更多: each row reads number | name (industry), author | figure on one line, the industry chips side by side
        app.tap("组合");
        app.tap("组合排行");
        app.tap("tv_more_rank");
        assertTrue(at("number")[0] < at("name")[0] && at("return_rate")[0] > at("name")[0] && oneLine("number", "return_rate") && oneLine("全市场", "电子"));
    }

    /** Where the named view (the first shown) stands on the screen. */
    int[] at(String name) {
        int[] xy = new int[2];
        app.find(name).getLocationOnScreen(xy);
        return xy;
    }

    /** Whether the two named views stand on one line. */
    boolean oneLine(String a, String b) {
        return Math.abs(at(a)[1] - at(b)[1]) < app.find(a).getHeight() / 2;
    }

    /** The first row of a ranking list (RankTypeView's adapter_comb_item rows). */
    static View firstRankRow(View v) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof app.combination.adapter.CombListAdapter && ((RecyclerView) v).getChildCount() > 0) {
            return ((RecyclerView) v).getChildAt(0);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View row = firstRankRow(((ViewGroup) v).getChildAt(i));
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The portfolio names the ranking lists' adapters hold (rows may be off-screen). */
    static void collectCombNames(View v, List<String> out) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter) {
            for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) v).getAdapter()).getData()) {
                if (item instanceof CombDataInfo) {
                    out.add(((CombDataInfo) item).getCombName());
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectCombNames(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
