package jobs;

import com.fenveto.module.album.AlbumDetailFrag;
import com.fenveto.module.album.IpAlbumDetailMouldFrag;
import com.fenveto.module.album.AlbumHomeFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J22: the album strip's "more" opens the album home with the store's albums; an album lists its items; subscribing is stored; its IP album row opens the IP album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J22AlbumsTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        // an identity type 2 user: the album page offers subscribing to them; the 金股团队 advert (app://1309) on the
        // monthly gold-stock portfolios' ad strip (typeCode 6)
        job.start(data -> {
            data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("identityType", 2);
            data.getAsJsonArray("goldStockAdverts").get(1).getAsJsonObject().addProperty("typeCode", 6);
        });
        job.logIn("demo", "demo123");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void albumHomeDetailAndSubscribe() throws Exception {
        job.tap(job.main().bottomFragment.researchTab);
        job.app.show("j22-research");
        assertTrue(((android.widget.ImageView) job.app.find("iv_search_2")).getDrawable() != null); // the search shows its picture
        job.tap(job.app.find("home_album").findViewById(com.fenveto.R.id.tv_more)); // the album cell's more, not the meetings'
        job.app.show("j22-album-home");
        assertTrue(job.main().currentFragment instanceof AlbumHomeFrag);
        assertTrue(job.shows("消费行业跟踪"));
        assertTrue(job.shows("电话会议精选"));

        job.app.tap("电话会议精选");
        job.app.show("j22-album-detail");
        assertTrue(job.main().currentFragment instanceof AlbumDetailFrag);
        assertTrue(job.shows("电话会议精选：专辑介绍")); // the album's description from the store
        assertTrue(job.shows("新能源产业链年度展望")); // its items: a meeting and an IP album
        assertTrue(job.shows("王样本新能源研究"));

        job.app.tap("tv_subscribe");
        assertEquals(1, job.store().find("albumSubscribes", r -> r.get("userId").getAsInt() == 1
                && r.get("albumId").getAsInt() == 4).size());

        job.app.tap("甄选11王样本新能源研究"); // the IP album (its row leads with a 甄选 tag)
        job.app.show("j22-ip-album");
        assertTrue(job.main().currentFragment instanceof IpAlbumDetailMouldFrag);
        assertTrue(job.shows("tv_top_title: 近期会议")); // its top module: the meeting
        assertTrue(job.shows("新能源产业链年度展望电话会"));
        assertTrue(job.shows("预告1测试光伏：盈利能力改善")); // the first stock's content: a report
        // the report's card (card_view, which the row clicks) holds its title (in a frame with its 研报 label over the title's start)
        assertEquals(job.app.find("card_view"), job.app.find("tv_meeting_name").getParent().getParent());
        assertTrue(job.shows("tv_see_data_2: 制作同款")); // someone else's album (its owner sees 查看数据)
        android.graphics.drawable.Drawable ground = job.app.find("ll_user>tv_author_name").getBackground(); // the chosen member's white name
        assertTrue(ground instanceof android.graphics.drawable.ColorDrawable && android.graphics.Color.luminance(((android.graphics.drawable.ColorDrawable) ground).getColor()) < 0.5f);
        // the stock chart's legend words stand beside their boxes; a tap on one turns its box
        job.app.step("scroll:legend_buy_view");
        android.widget.CompoundButton buy = (android.widget.CompoundButton) job.app.find("cb_buy");
        assertSame(buy.getParent(), job.app.find("legend_buy_view").getParent());
        android.view.View sell = job.app.find("legend_sell_view"); // in the boxes' one row
        assertTrue(sell.getTop() < buy.getBottom() && sell.getBottom() > buy.getTop() && sell.getLeft() > buy.getRight());
        boolean was = buy.isChecked();
        job.app.tap("legend_buy_view");
        assertEquals(!was, buy.isChecked());
        job.app.tap("cb_buy"); // the box itself, then its word again: the word turns the box once more
        job.app.tap("legend_buy_view");
        assertEquals(!was, buy.isChecked());
        job.app.step("scroll:ll_user"); // down to the team row: the scroll moves the portfolio chart's highlight
        assertTrue(job.shows("tv_author_name: 王样本"));
        app.parser.AppRouter.open(job.main(), "app://1309:{}", ""); // the star analysts' page, by its link
        com.fenveto.StartApp.settle(2000);
        assertTrue(job.app.find("edit_query").getWidth() > 200); // its empty search box takes the row
        // the IP album made the user's: its 查看数据 lists the visitors one a row, head | name over company | 访问 n 次
        job.store().byId("ipContents", 1).addProperty("uid", 1);
        job.store().find("userVisits", r -> true).forEach(r -> r.addProperty("ownerUid", 1));
        job.app.step("back");
        job.app.step("back");
        job.app.tap("甄选11王样本新能源研究");
        job.app.tap("ll_see_data");
        assertTrue(J51OrgHomeTest.sameLine(job.app.find("李示例>iv_author_head"), job.app.find("李示例")) && J51OrgHomeTest.sameLine(job.app.find("李示例"), job.app.find("访问 3 次")));
    }

    @Test
    public void starLabelOpensIpAlbum() throws Exception {
        job.app.step("scroll:券商金股"); // home's 券商金股 更多 -> 金股组合 -> its ad 金股团队: the star analysts' page
        job.app.tap("券商金股>ll_more");
        job.app.tap("金股组合");
        job.app.tap("gold_stock_comb_list_ads");
        com.fenveto.StartApp.settle(2000);
        assertTrue(job.main().currentFragment instanceof com.fenveto.module.album.StarAnalystTeamFrag);
        // a team album: its head names the team, though a team has no position
        job.store().byId("ipContents", 1).addProperty("templateType", 2);
        job.store().byId("ipContents", 1).addProperty("teamName", "演示资管新能源团队");
        job.app.tap("tv_label"); // a star's label opens the star's IP album
        assertTrue(job.main().currentFragment instanceof IpAlbumDetailMouldFrag);
        assertTrue(job.shows("tv_title_4: 演示资管新能源团队"));
        // the 会议 label's list: its first row's line keeps the 18dp gap at the top, as the 观点 label's first row does
        IpAlbumDetailMouldFrag album = (IpAlbumDetailMouldFrag) job.main().currentFragment;
        int gap = app.ui.DensityUtils.dpToPx(job.main(), 18);
        assertEquals(gap, ((android.view.ViewGroup.MarginLayoutParams) com.fenveto.StartApp.find(album.recycler_view_content, "heartline_view", true).getLayoutParams()).topMargin);
        job.app.tap("会议");
        assertTrue(job.shows("新能源产业链年度展望"));
        assertEquals(gap, ((android.view.ViewGroup.MarginLayoutParams) com.fenveto.StartApp.find(album.recycler_view_content, "heartline_view", true).getLayoutParams()).topMargin);
    }
}
