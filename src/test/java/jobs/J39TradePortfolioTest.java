package jobs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.StartApp;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.AutoReduceDetailFrag;
import com.fenveto.module.simulationcomb.fragment.GroupBatchTunePositionFrag;
import com.fenveto.module.simulationcomb.fragment.GroupPositionDetailFrag;
import com.fenveto.module.simulationcomb.fragment.GroupStockTunePositionFrag;
import com.fenveto.module.simulationcomb.fragment.NewGroupStockSearchFrag;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.Consumer;

import app.parser.AppRouter;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J39: my portfolio's holdings -> add a stock and buy it with a reason, rebalance on the batch page, or take back an automatic reduction: the holdings in the store change. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J39TradePortfolioTest {

    Job job = new Job();

    @After
    public void stop() {
        job.stop();
    }

    /** My portfolios (the link the home and mine pages hand out), first card -> detail -> holdings. */
    void openHoldings(Consumer<JsonObject> edit) throws Exception {
        job.start(edit);
        job.logIn("demo", "demo123");
        AppRouter.open(WYResearchActivity.instance, "app://100:{\"searchType\":104}", "");
        StartApp.settle(3000);
        com.chad.library.adapter.base.BaseQuickAdapter cards = ((app.research.fragment.SimuCombListFragment) job.main().currentFragment).combAdapter;
        cards.getOnItemClickListener().onItemClick(cards, null, 0);
        StartApp.settle(3000);
        job.app.step("scroll:detail_position_tv"); // the holdings block, below the detail's header
        job.app.tap("detail_position_tv");
        assertTrue(job.main().currentFragment instanceof GroupPositionDetailFrag);
    }

    @Test
    public void myPortfoliosCardsHaveALineUnderThem() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        AppRouter.open(WYResearchActivity.instance, "app://100:{\"searchType\":104}", "");
        StartApp.settle(3000);
        RecyclerView cards = ((app.research.fragment.SimuCombListFragment) job.main().currentFragment).listRecycler;
        cards.scrollBy(0, cards.getHeight()); // to the end of the list, under the last card
        StartApp.settle(500);
        View last = cards.getChildAt(cards.getChildCount() - 1);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(cards.getWidth(), cards.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        cards.draw(new android.graphics.Canvas(drawn));
        assertEquals(cards.getResources().getColor(com.fenveto.R.color.image_utils_dp_to_px_color), drawn.getPixel(cards.getWidth() / 2, last.getBottom() + 2));
    }

    @Test
    public void buyNewStockWithReason() throws Exception {
        openHoldings(null);
        assertTrue(job.shows("示例电子"));
        assertEquals("50.00", job.text("position_rate_view"));

        job.app.tap("add_stock_layout");
        assertTrue(job.main().currentFragment instanceof NewGroupStockSearchFrag);
        assertTrue(!job.shows("调仓记录") && !job.shows("持仓明细")); // the holdings page's bar items are gone
        job.type("edit_query", "样例");
        job.app.tap("样例储能");
        assertNotNull(((View) job.app.find("positive_button").getParent()).getBackground()); // the tip's transparent window: its layout gives the ground
        job.app.tap("positive_button"); // not of the portfolio's industry: take it anyway
        GroupStockTunePositionFrag trade = (GroupStockTunePositionFrag) job.main().currentFragment;
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, ((EditText) job.app.find("amount_edit")).getInputType() & android.text.InputType.TYPE_MASK_CLASS); // its page reads it with Double.parseDouble
        job.type("amount_edit", "10");
        assertTrue(job.app.find("et_change_reason").getWidth() > 200); // the empty reasons keep the page's width to type in
        job.type("reason_edit_2", "储能需求旺盛，订单饱满，加仓一成");
        job.tap(trade.submitButton);
        assertEquals("变更理由不能为空", job.toast());
        assertTrue(job.store().find("combOrders", null).isEmpty());

        job.type("et_change_reason", "公司储能业务占比过半");
        job.app.step("grant:RECORD_AUDIO");
        job.app.step("scroll:tv_recording");
        job.app.step("hold:tv_recording=4"); // a spoken reason, uploaded
        job.tap(trade.submitButton);
        assertTrue(job.shows("本次调仓内容将同步发布一条公开的简要观点")); // the publish tip says what it asks
        if (job.app.find("btn_negative") != null) {
            job.app.tap("btn_negative"); // the publish tip: go on
        }
        JsonObject held = job.store().first("combPositions", r -> Store.num(r, "combId", 0) == 1 && Store.num(r, "innerCode", 0) == 1005);
        assertNotNull(held);
        assertEquals(10.0, Double.parseDouble(Store.str(held, "endPosition")), 0.001);
        JsonObject order = job.store().first("combOrders", r -> Store.num(r, "innerCode", 0) == 1005);
        assertEquals("储能需求旺盛，订单饱满，加仓一成", Store.str(order, "orderDesc"));
        assertEquals(3, Store.num(order, "audioMt", 0)); // the upload's length, as its answer gave it
        // back on the holdings, read again from the store
        assertTrue(job.shows("样例储能"));
        assertEquals("60.00", job.text("position_rate_view"));
    }

    /** The reason's counter shows the length of what is typed, not of the text before it. */
    @Test
    public void reasonCounterShowsTypedLength() throws Exception {
        openHoldings(null);
        job.app.tap("add_stock_layout");
        job.type("edit_query", "样例");
        job.app.tap("样例储能");
        job.app.tap("positive_button");
        assertTrue(job.main().currentFragment instanceof GroupStockTunePositionFrag);
        job.type("reason_edit_2", "储能需求旺盛");
        assertEquals("6/500", job.text("word_count_view"));
    }

    /** Opened with only the portfolio's id, as the home notice does: the one-stock cap is loaded once the portfolio is known. */
    @Test
    public void openedByIdLoadsStockCap() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        android.os.Bundle args = new android.os.Bundle();
        args.putLong(GroupPositionDetailFrag.GROUP_DETAIL_ID_KEY, 1L);
        job.main().currentFragment.setSavedArgs(args);
        job.main().replaceFragmentWithAnim(new GroupPositionDetailFrag(), app.parser.AppUtils2.defaultAnim);
        StartApp.settle(3000);
        assertTrue(job.shows("示例电子"));
        assertEquals(0.2, ((GroupPositionDetailFrag) job.main().currentFragment).maxStockPosition, 0.001);
    }

    @Test
    public void takeBackAutoReduction() throws Exception {
        openHoldings(null);
        assertTrue(job.shows("您有1笔自动减仓待处理"));
        job.app.tap("pending_tip_layout");
        int[] name = new int[2], detail = new int[2], from = new int[2]; // the reduction's row: 详情 on its stock's line, its positions on the next
        job.app.find("tv_stock_name").getLocationOnScreen(name);
        job.app.find("tv_detail").getLocationOnScreen(detail);
        job.app.find("tv_reduce_start").getLocationOnScreen(from);
        assertTrue(name[1] == detail[1] && from[1] > name[1] && from[1] - name[1] < 2 * job.app.find("tv_stock_name").getHeight());
        job.app.tap("tv_detail");
        assertTrue(job.main().currentFragment instanceof AutoReduceDetailFrag);
        android.view.View back = job.app.find("iv_back_btn"); // the page's back: a picture above the list
        assertTrue(back instanceof android.widget.ImageView && ((android.widget.ImageView) back).getDrawable() != null);
        assertTrue(back.getBottom() <= job.app.find("refreshLayout").getTop());
        job.app.tap("tv_recover_position"); // take it back: the holding returns to 40%
        job.app.tap("确定");
        JsonObject held = job.store().first("combPositions", r -> Store.num(r, "combId", 0) == 1 && Store.num(r, "innerCode", 0) == 1001);
        assertEquals(40.0, Double.parseDouble(Store.str(held, "endPosition")), 0.001);
        assertTrue(job.store().find("autoReduceOrders", null).isEmpty());
    }

    /** The batch page: two holdings cut at once (each keeps the reason of its last order), posted as one list. */
    @Test
    public void rebalanceTwoHoldings() throws Exception {
        openHoldings(d -> {
            JsonArray orders = new JsonArray();
            orders.add(order(1, 1001, "芯片国产替代加速，首次建仓"));
            orders.add(order(2, 1004, "光伏装机回暖，首次建仓"));
            d.add("combOrders", orders);
        });
        job.app.tap("batch_tune_layout");
        assertTrue(job.main().currentFragment instanceof GroupBatchTunePositionFrag);
        rate("示例电子", "15");
        rate("测试光伏", "10");
        job.app.tap("tv_save");
        assertEquals("调仓成功", job.toast());
        assertEquals(15.0, position(1001), 0.01);
        assertEquals(10.0, position(1004), 0.01);
        JsonObject order = job.store().first("combOrders", r -> Store.num(r, "innerCode", 0) == 1004 && Store.num(r, "orderFlag", 0) == -1);
        assertEquals("光伏装机回暖，首次建仓", Store.str(order, "orderDesc"));
        assertEquals("25.00", job.text("position_rate_view")); // back on the holdings, read again
    }

    /** The batch page: a rate changed without a reason is still unsaved, so back asks first. */
    @Test
    public void batchBackAsksForUnsavedRate() throws Exception {
        openHoldings(null);
        job.app.tap("batch_tune_layout");
        rate("示例电子", "15");
        job.app.step("back"); // the first back only closes the keyboard
        job.app.step("back");
        assertTrue(job.shows("本次操作尚未保存，确定返回吗？"));
        assertTrue(job.main().currentFragment instanceof GroupBatchTunePositionFrag);
    }

    static JsonObject order(int id, int innerCode, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("combId", 1);
        o.addProperty("innerCode", innerCode);
        o.addProperty("orderFlag", 1);
        o.addProperty("orderDesc", desc);
        o.addProperty("orderTime", "2026-10-10 10:00:00");
        return o;
    }

    double position(int innerCode) {
        JsonObject held = job.store().first("combPositions", r -> Store.num(r, "combId", 0) == 1 && Store.num(r, "innerCode", 0) == innerCode);
        return Double.parseDouble(Store.str(held, "endPosition"));
    }

    /** Types a new rate into the stock's row and leaves the field, as the page takes it then. */
    void rate(String stock, String percent) {
        RecyclerView list = (RecyclerView) job.app.find("list_stock");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i); // the user scrolls down to the row
            StartApp.settle(300);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (stock.equals(((TextView) StartApp.find(row, "txtPositionSecuCode", true)).getText().toString())) {
                EditText field = (EditText) StartApp.find(row, "groupPositionProportionEt", true);
                assertEquals(android.text.InputType.TYPE_CLASS_NUMBER, field.getInputType() & android.text.InputType.TYPE_MASK_CLASS); // read with Float.parseFloat
                field.requestFocus();
                field.setText(percent);
                field.clearFocus();
                StartApp.settle(500);
                return;
            }
        }
        throw new AssertionError(stock + " not in the batch list");
    }
}
