package jobs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fenveto.StartApp;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.MyCollectionFrag;
import com.fenveto.module.mine.fragment.MyDocListFrag;
import com.fenveto.module.mine.fragment.MyRegisterChildFrag;
import com.fenveto.module.mine.fragment.MyRegisterFrag;
import com.fenveto.module.mine.fragment.MySubscribeAlbumFrag;
import com.fenveto.module.mine.fragment.MySubscribeFrag;
import com.fenveto.module.mine.fragment.RoadShowMeetFrag;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import app.chat.detail.MyActivityListFragment;

import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J68: Mine's own lists: collected videos, my reservations, my watch history, sign-ups, subscribed albums, my documents. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J68MyListsTest {

    Job job = new Job();
    MineFrag mine;

    @Rule
    public TestName test = new TestName();

    @Before
    public void start() throws Exception {
        job.start(data -> {
            // a buyer (identity 2) also sees the albums tab; demo subscribed to album 2. My Documents
            // shows to a seller (identity 1) only
            if (!test.getMethodName().matches("myDocuments|uploadedDocumentIsConverted")) {
                data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("identityType", 2);
            }
            JsonObject sub = new JsonObject();
            sub.addProperty("userId", 1);
            sub.addProperty("albumId", 2);
            sub.addProperty("createTime", "2026-12-10 09:00:00");
            data.getAsJsonArray("albumSubscribes").add(sub);
            // sign-ups: one passed (meeting 4), one under review (meeting 3)
            for (int[] a : new int[][]{{4, 1}, {3, 0}}) {
                JsonObject apply = new JsonObject();
                apply.addProperty("userId", 1);
                apply.addProperty("activityId", a[0]);
                apply.addProperty("status", a[1]);
                apply.addProperty("createTime", "2026-12-09 09:00:00");
                data.getAsJsonArray("activityWhitelistApplies").add(apply);
            }
        });
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        mine = (MineFrag) job.main().currentFragment;
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void reservationsAndWatchHistory() throws Exception {
        job.tap(mine.tv_my_order);
        assertTrue(job.main().currentFragment instanceof RoadShowMeetFrag);
        RoadShowMeetFrag orders = (RoadShowMeetFrag) job.main().currentFragment;
        assertEquals(1, orders.pageType);
        assertEquals(1, orders.meetList.size()); // demo's one reservation in activitySubscribes
        assertTrue(job.shows("新能源产业链年度展望"));
        job.app.step("back");

        job.tap(((MineFrag) job.main().currentFragment).tv_meet_history);
        RoadShowMeetFrag history = (RoadShowMeetFrag) job.main().currentFragment;
        assertEquals(2, history.pageType);
        assertEquals(2, history.meetList.size()); // activityViews, latest view first
        assertEquals("消费复苏电话会", history.meetList.get(0).getTitle());
        assertTrue(job.app.find("meeting_time_tv_2").getLeft() > job.app.find("meeting_info_tv_2").getRight()
                && job.app.find("tv_view_count_3").getLeft() > job.app.find("meeting_status_tv_2").getRight()); // org beside its time, 专场 beside 浏览
    }

    /** The activities I joined: my reservation as a row under its month; the loading dialog goes with the answer. */
    @Test
    public void joinedActivities() throws Exception {
        job.app.step("scroll:tvJoinActivity"); // below on Mine
        job.app.tap("tvJoinActivity");
        assertTrue(job.main().currentFragment instanceof MyActivityListFragment);
        assertTrue(job.shows("新能源产业链年度展望"));
        assertEquals("2026年12月", job.text("tv_activity_month"));
        assertFalse(job.shows("加载中"));
    }

    /** A joined activity's time is drawn in a colour that shows. */
    @Test
    public void joinedActivityShowsItsTime() throws Exception {
        job.app.step("scroll:tvJoinActivity");
        job.app.tap("tvJoinActivity");
        assertTrue(android.graphics.Color.alpha(((android.widget.TextView) job.app.find("tv_activity_time")).getCurrentTextColor()) > 0);
    }

    @Test
    public void registrations() throws Exception {
        job.app.step("scroll:click_view_10"); // below on Mine
        job.app.tap("我的报名"); // click_view_10, the row MineFrag_ViewBinding wires to onMyRegisterClick
        assertTrue(job.main().currentFragment instanceof MyRegisterFrag);
        MyRegisterFrag page = (MyRegisterFrag) job.main().currentFragment;
        MyRegisterChildFrag passed = (MyRegisterChildFrag) page.fragments.get(0);
        assertEquals(1, passed.meetings.size());
        assertEquals("医药创新药季度路演", passed.meetings.get(0).getTitle());
        assertTrue(job.shows("医药创新药季度路演")); // the shown tab lists it, not 暂无数据
        assertFalse(job.shows("暂无数据"));
        assertTrue(job.app.find("meeting_time_tv_2").getLeft() > job.app.find("meeting_info_tv_2").getRight()); // the institution beside its time
        job.app.tap("meeting_title_tv_2"); // the row's card_view holds its title: a tap on it opens the meeting
        assertTrue(job.main().currentFragment instanceof app.chat.detail.ActivityDetailFragment);
        job.app.step("back");
        job.app.tap("审核中");
        MyRegisterChildFrag pending = (MyRegisterChildFrag) page.fragments.get(1);
        assertEquals(1, pending.meetings.size());
        assertEquals("半导体周期回顾（回放）", pending.meetings.get(0).getTitle());
        assertTrue(job.shows("半导体周期回顾（回放）"));
        assertFalse(job.shows("医药创新药季度路演")); // the passed tab is hidden
        assertFalse(job.shows("暂无数据"));
    }

    @Test
    public void subscribedAlbums() throws Exception {
        job.app.step("scroll:llDocList"); // below on Mine
        job.tap(mine.docListBtnView);
        assertTrue(job.main().currentFragment instanceof MySubscribeFrag);
        View back = job.app.find("iv_back"); // the page's back: a picture above the tabs
        assertTrue(back instanceof ImageView && ((ImageView) back).getDrawable() != null);
        assertTrue(back.getBottom() <= job.app.find("mg_indicator").getTop());
        // 组合: the card's figures lie within the list's sight; the sort bar (日收益排序 ... 降序) is one row
        int[] figures = new int[2], list = new int[2];
        job.app.find("grid_group_desc").getLocationOnScreen(figures);
        job.app.find("list_recycler").getLocationOnScreen(list);
        assertTrue(figures[1] < list[1] + job.app.find("list_recycler").getHeight());
        assertEquals(job.app.find("ll_sort").getTop(), job.app.find("ll_order").getTop());
        assertTrue(job.main().currentFragment.getView().findViewById(com.fenveto.R.id.ads_view_3).getVisibility() != View.VISIBLE); // no ads: no empty band (the code shows it when it has one)
        job.app.tap("专题");
        MySubscribeAlbumFrag albums = (MySubscribeAlbumFrag) ((MySubscribeFrag) job.main().currentFragment).fragments.get(1);
        assertEquals(1, albums.albumList.size());
        assertEquals("消费行业跟踪", albums.albumList.get(0).getSubscribeTitle());
        assertTrue(job.shows("消费行业跟踪"));
    }

    @Test
    public void collectedVideos() throws Exception {
        JsonObject analyst = new JsonObject();
        analyst.addProperty("companyCode", 286); // the company 推荐 (RecommendFrag) asks for
        analyst.addProperty("userName", "丙分析");
        job.store().insert("cmsHotAnalysts", analyst);
        job.app.step("scroll:tvMyActivity"); // below on Mine
        job.tap(mine.activityBtnView);
        assertTrue(job.main().currentFragment instanceof MyCollectionFrag);
        MyCollectionFrag page = (MyCollectionFrag) job.main().currentFragment;
        assertEquals(5, page.fragments.size()); // one page for each title
        // 推荐: the analyst under its section's title; 返回 in the title row, above the pages
        int[] title = new int[2], name = new int[2], back = new int[2], pages = new int[2];
        job.app.find("热门分析师").getLocationOnScreen(title);
        job.app.find("丙分析").getLocationOnScreen(name);
        job.app.find("btn_back").getLocationOnScreen(back);
        job.app.find("fl_content").getLocationOnScreen(pages);
        assertTrue(title[1] < name[1] && back[1] < pages[1]);
        job.app.tap("快视频");
        assertTrue(page.videoFrag.isVisible());
        assertEquals(1, page.videoFrag.videoList.size()); // videoRecords: demo collected video 1
        assertEquals("三分钟看懂半导体周期", page.videoFrag.videoList.get(0).getTitle());
        assertEquals(job.app.find("rl_cover").getHeight(), job.app.find("iv_cover").getHeight()); // the cover fills its 4:3 frame
        job.tap(job.app.find("研报"));
        assertEquals(3, page.currentIndex);
        assertFalse(page.videoFrag.isVisible());
    }

    @Test
    public void myDocuments() throws Exception {
        job.tap(mine.meetHistoryView);
        assertTrue(job.main().currentFragment instanceof MyDocListFrag);
        MyDocListFrag docs = (MyDocListFrag) job.main().currentFragment;
        assertEquals(1, docs.pptInfoList.size()); // only demo's own
        assertTrue(job.shows("半导体年度策略.pdf"));
        assertFalse(job.shows("消费复苏路演.pptx"));
        View close = job.app.find("close"); // the page's close: a picture above the list
        assertTrue(close instanceof ImageView && ((ImageView) close).getDrawable() != null && close.getHeight() > 0);
        assertTrue(close.getBottom() <= job.app.find("recycler_view_doc_list").getTop());

        job.app.tap("iv_img_state"); // the row's delete, then the dialog's 确定
        job.app.tap("确定");
        assertEquals("删除成功", job.toast());
        assertEquals(0, docs.pptInfoList.size());
    }

    @Test
    public void uploadedDocumentIsConverted() throws Exception {
        job.tap(mine.meetHistoryView);
        MyDocListFrag docs = (MyDocListFrag) job.main().currentFragment;
        byte[] pdf = "%PDF-1.4 路演纪要".getBytes(StandardCharsets.UTF_8);
        File file = new File(job.main().getFilesDir(), "路演纪要.pdf");
        Files.write(file.toPath(), pdf);
        // No code of the app hands the page a file (its guide shows opening one with the app); the page
        // takes it as file_path_key in its args when entered again, here on coming back to the app.
        Bundle args = new Bundle();
        args.putString("file_path_key", file.getPath());
        docs.setSavedArgs(args);
        job.app.controller.pause().resume();
        StartApp.settle(6000);

        String key = "meix-live/" + docs.fileUuid + ".pdf"; // getAliConfig's folder, the page's key
        JsonObject stored = job.store().first("ossObjects", r -> key.equals(Store.str(r, "key")));
        assertNotNull(stored);
        assertArrayEquals(pdf, Base64.getDecoder().decode(Store.str(stored, "data")));
        JsonObject doc = job.store().findBy("consoleDocs", "fileUuid", docs.fileUuid);
        assertEquals("路演纪要.pdf", Store.str(doc, "fileName"));
        assertEquals("1", Store.str(doc, "uid"));
        assertEquals(2, docs.pptInfoList.size()); // the list is asked again once converted
        assertTrue(job.shows("路演纪要.pdf"));
    }
}
