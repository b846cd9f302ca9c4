package jobs;

import com.fenveto.module.belsavan.fragment.BelsaVanDetailFrag;
import com.fenveto.module.belsavan.fragment.EditBelsaVanFrag;
import com.fenveto.module.belsavan.fragment.MyBelsaVanFrag;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J42: Mine -> my portfolio groups lists the user's groups from the store, and a group opens its detail and portfolios. */
public class J42PortfolioGroupsTest extends PortfolioJobBase {

    @Test
    public void myGroupsListedFromStore() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_find_fm");
        app.step("scroll:tv_my_group"); // below on Mine
        app.tap("tv_my_group");
        app.show("my-groups");
        assertTrue(page() instanceof MyBelsaVanFrag);
        assertTrue(shows("热度排名")); // the row's bare figure says what it is
        assertTrue(shows("我的科技组合集"));
        app.tap("我的科技组合集");
        app.show("group-detail");
        assertTrue(page() instanceof BelsaVanDetailFrag);
        assertTrue(shows("跟踪电子与新能源方向"));
        assertTrue(at("tv_self_group_name")[0] >= at("iv_group")[0] + app.find("iv_group").getWidth()); // the header: name beside the cover
        assertEquals("2", job.text("tv_hot_num")); // its place among the public groups by favours (none sent: 0)
        assertEquals(at("ll_praise")[1], at("ll_comment")[1]); // 点赞, 收藏, 评论 in one bar
        // the group's portfolios (custGroupCombs) with the store's column figures
        assertTrue(shows("新能源先锋"));
        assertTrue(shows("累计收益"));
        assertTrue(shows("18.60%")); // 稳健成长一号's total return in its column
        // in its row: right of the name, within the name's row (not in one column under all the names)
        int[] name = new int[2], figure = new int[2];
        app.find("稳健成长一号").getLocationOnScreen(name);
        app.find("18.60%").getLocationOnScreen(figure);
        assertTrue(figure[0] > name[0] && Math.abs(figure[1] - name[1]) < app.find("稳健成长一号").getHeight() * 2);
        assertTrue(app.find("tv_nick_name") != null && "演示用户".equals(job.text("tv_nick_name"))); // the creator among its members

        app.tap("iv_more_menu"); // the own group's menu, then its edit page
        // the menu's window is transparent: its layout gives the ground its rows are read on, not the page's counts
        assertTrue(((android.view.View) app.find("tv_self_group_edit").getParent()).getBackground() != null);
        app.tap("编辑分组");
        assertTrue(page() instanceof EditBelsaVanFrag);
        app.step("type:et_self_group_name="); // the name cleared keeps the row's width to type a new one in, not a stub
        assertTrue(app.find("et_self_group_name").getWidth() > ((android.view.View) app.find("et_self_group_name").getParent()).getWidth() / 2);
    }

    @Override
    protected void prepare(com.google.gson.JsonObject data) {
        // one trade of 稳健成长一号, a portfolio of the group
        data.add("combOrders", com.google.gson.JsonParser.parseString("[{\"id\": 1, \"combId\": 1, \"innerCode\": 1001, \"orderFlag\": 1, "
                + "\"orderValue\": 175000, \"startPosition\": 12.5, \"endPosition\": 30, \"orderDesc\": \"芯片国产替代加速，加仓\", "
                + "\"orderTime\": \"2026-10-10 10:00:00\"}]"));
    }

    /** A group's 调仓动态 lists its portfolios' trades; its 添加组合 search lists portfolios, those of the group marked. */
    @Test
    public void groupTradesAndPortfolioSearch() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_find_fm");
        app.step("scroll:tv_my_group");
        app.tap("tv_my_group");
        app.tap("我的科技组合集");
        app.tap("ll_comment"); // the group's comments: each row reads as one record, its author above its text
        assertTrue(at("text_user_name")[1] < at("text_content")[1]);
        app.tap("iv_close");
        app.tap("调仓动态");
        assertTrue(shows("芯片国产替代加速，加仓"));
        android.widget.TextView flag = (android.widget.TextView) app.find("tv_order_volume"); // 买入 reads on its ground (it was grey on solid red)
        android.graphics.Bitmap flagGround = ((android.graphics.drawable.BitmapDrawable) flag.getBackground()).getBitmap();
        int ground = flagGround.getPixel(flagGround.getWidth() / 2, flagGround.getHeight() / 2);
        double lt = android.graphics.Color.luminance(flag.getCurrentTextColor()), lg = android.graphics.Color.luminance(ground);
        assertTrue((Math.max(lt, lg) + 0.05) / (Math.min(lt, lg) + 0.05) >= 2);
        app.tap("iv_more_menu");
        app.tap("tv_create_group");
        app.step("type:edit_query=稳健");
        assertTrue(shows("已添加"));
        assertTrue(Math.abs(at("已添加")[1] - at("tv_comb_name")[1]) < app.find("tv_comb_name").getHeight() * 2); // on its portfolio's row
    }

    /** A long press on a portfolio of the group opens its menu below the row when there is room below. */
    @Test
    public void portfolioMenuBelowItsRow() throws Exception {
        startLoggedIn();
        app.tap("fragment_bottom_find_fm");
        app.step("scroll:tv_my_group");
        app.tap("tv_my_group");
        app.tap("我的科技组合集");
        app.step("longpress:稳健成长一号");
        assertTrue(at("tv_del")[1] > at("稳健成长一号")[1]);
    }

    /** Where the named view (the first found) stands on the screen. */
    private int[] at(String name) {
        int[] xy = new int[2];
        app.find(name).getLocationOnScreen(xy);
        return xy;
    }
}
