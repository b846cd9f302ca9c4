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

        // the vane: bars are the share of portfolios per daily-return band, the industry money as figures
        app.tap("组合风向标");
        app.show("vane");
        assertTrue(shows("50.00%"));
        assertTrue(shows("2个组合"));
        assertTrue(shows(">5%")); // the eight bands share the width: the last is laid out too
        assertTrue(shows("电子 +1.2亿"));
        assertFalse(shows("重试")); // loaded: no retry; the 买卖 tab is the one its handler is bound to
        app.tap("买卖");
        assertTrue(shows("日涨幅TOP2组合"));
        app.tap("指数"); // an index card's ground is a light tint under its red/green figures
        assertNotNull(StartApp.find(app.find("item_2"), "+2.07%", false, true)); // the second hot concept's figures are not hidden under 指数成分组合
        assertTrue(android.graphics.Color.green(((android.graphics.drawable.BitmapDrawable) app.find("layout_index").getBackground()).getBitmap().getPixel(0, 0)) > 0xE0);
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
