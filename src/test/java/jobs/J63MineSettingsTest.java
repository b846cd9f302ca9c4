package jobs;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.fenveto.R;
import com.fenveto.StartApp;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.mine.fragment.PersonCenterFrag;
import com.fenveto.module.mine.fragment.SystemSetupMainFrag;
import com.fenveto.module.mine.fragment.UserPushSettingFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.parser.AppUtils2;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J63: Mine -> settings -> push settings: a switch reaches the store; Mine's settings guide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J63MineSettingsTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        AppUtils2.pushConfigLoaded = false;
        AppUtils2.pushConfig = null;
        AppUtils2.remindShown = false;
        job.start(data -> { // a user whose institution account is still being reviewed
            JsonObject user = data.getAsJsonArray("users").get(3).getAsJsonObject().deepCopy();
            user.addProperty("id", 8);
            user.addProperty("userName", "gaoshen");
            user.addProperty("password", "gs888");
            user.addProperty("mobile", "13800000008");
            user.addProperty("accountType", 3);
            user.addProperty("initTime", "2024-01-01 00:00:00");
            data.getAsJsonArray("users").add(user);
            data.getAsJsonObject("appUpdate").addProperty("version", "2.1.0"); // a newer version on offer
            data.getAsJsonObject("appUpdate").addProperty("url", "http://127.0.0.1/fenveto.apk");
        });
    }

    void openMine(String account, String password) {
        job.logIn(account, password);
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
    }

    @After
    public void stop() {
        job.stop();
        AppUtils2.remindShown = false; // seen by a reviewed-pending user: the process's next users start without it
    }

    @Test
    public void pushSwitchIsSaved() throws Exception {
        openMine("demo", "demo123");
        assertEquals("演示用户", job.text("tvUserName")); // the user's name, not the log-in account "demo"
        job.tap(((MineFrag) job.main().currentFragment).titleRightView);
        assertTrue(job.main().currentFragment instanceof SystemSetupMainFrag);
        assertTrue(J51OrgHomeTest.sameLine(job.app.find("about_app_entry"), job.app.find("version_entry"))); // 关于我们 with its version on its row
        assertTrue(J51OrgHomeTest.sameLine(job.app.find("search_frag_head_image"), job.app.find("search_frag_user_name"))); // the user's head beside the name
        job.app.tap("push_setting_layout");
        assertTrue(job.main().currentFragment instanceof UserPushSettingFrag);

        CompoundButton stock = (CompoundButton) job.app.find("toggle_btn_push_stock");
        boolean was = stock.isChecked();
        job.tap(stock);
        assertEquals(!was, stock.isChecked());
        JsonObject cfg = job.store().findBy("pushConfigs", "userId", "1");
        assertNotNull(cfg);
        assertEquals(was ? 0 : 1, Store.num(cfg, "selfStockPushFlag", -1));

        job.tap(stock);
        assertEquals(was ? 1 : 0, Store.num(job.store().findBy("pushConfigs", "userId", "1"), "selfStockPushFlag", -1));
        android.view.View back = job.app.find("iv_back"); // the page's back: a picture above the switches, which leaves the page
        assertTrue(back instanceof android.widget.ImageView && ((android.widget.ImageView) back).getDrawable() != null);
        assertTrue(back.getBottom() <= job.app.find("toggle_btn_push_system").getTop());
        job.app.tap("iv_back");
        assertTrue(job.main().currentFragment instanceof SystemSetupMainFrag);
        job.app.tap("about_app_entry");
        job.app.tap("tv_update_app"); // the update offer's window is transparent: its layout gives the ground
        assertNotNull(((android.view.View) job.app.find("btnPositive").getParent().getParent()).getBackground());
    }

    /** A switch whose save fails (server gone) goes back to what the server keeps. */
    @Test
    public void failedPushSaveTurnsBack() throws Exception {
        openMine("demo", "demo123");
        job.tap(((MineFrag) job.main().currentFragment).titleRightView);
        job.app.tap("push_setting_layout");
        CompoundButton stock = (CompoundButton) job.app.find("toggle_btn_push_stock");
        boolean was = stock.isChecked();
        job.app.server.stop();
        job.tap(stock);
        assertEquals(was, stock.isChecked());
    }

    /** About -> 检查更新 with the offered version forced: 暂不升级 leaves the offer up. */
    @Test
    public void forcedUpdateOfferStaysOnCancel() throws Exception {
        job.store().object("appUpdate").addProperty("forceUpgradeVersion", "2.1.0");
        openMine("demo", "demo123");
        job.tap(((MineFrag) job.main().currentFragment).titleRightView);
        job.app.tap("about_app_entry");
        job.app.tap("tv_update_app");
        job.app.tap("btnNegative");
        assertNotNull(job.app.find("btnPositive"));
    }

    @Test
    public void openAccountPageShowsItsBar() throws Exception {
        openMine("demo", "demo123");
        job.app.tap("tvAccountStat");
        assertTrue(job.main().currentFragment instanceof com.fenveto.module.mine.fragment.PersonalOpenAccountFrag);
        assertTrue(job.main().getTitleBar().isShown()); // its title 上传名片 and its back
    }

    /** Personal info -> 研究领域: the fields not yet picked and 确认 read on their grounds; picked and not picked stay apart. */
    @Test
    public void researchFieldChoicesRead() throws Exception {
        openMine("demo", "demo123");
        job.app.tap("llUserBtn");
        job.app.tap("tv_edit_user_info");
        job.app.step("scroll:ll_research_field");
        job.app.tap("ll_research_field");
        assertTrue(job.main().currentFragment instanceof com.fenveto.module.mine.fragment.SelectUserFieldFrag);
        android.widget.TextView confirm = (android.widget.TextView) job.app.find("bt_confirm");
        boolean noneReads = Job.contrast(confirm) > 4.5f; // 确认 with nothing picked
        int noneGround = Job.ground(confirm);
        job.app.tap("电子");
        android.widget.TextView picked = (android.widget.TextView) job.app.find("电子"), left = (android.widget.TextView) job.app.find("医药生物");
        assertTrue(Job.contrast(left) > 4.5f && Job.ground(left) != Job.ground(picked)); // 医药生物, not picked, reads; 电子, picked, stands apart
        assertTrue(noneReads && Job.contrast(confirm) > 4.5f && noneGround != Job.ground(confirm)); // 确认 and 确认(1) read, on grounds told apart
    }

    /** Person centre -> 从业经历: the header and the entries read on their grounds (no dark blue behind them). */
    @Test
    public void careerEntriesRead() throws Exception {
        JsonObject home = new JsonObject(); // demo's person centre in the new style, which holds the resume
        home.addProperty("userId", 1);
        home.addProperty("style", 1);
        home.addProperty("careerPubFlag", 1);
        job.store().insert("homePages", home);
        openMine("demo", "demo123");
        job.app.tap("llUserBtn");
        android.view.View one = job.app.find("tv_one_not_get"), two = job.app.find("tv_two_not_get"), three = job.app.find("tv_three_not_get");
        int[] a = new int[2], b = new int[2], c = new int[2];
        one.getLocationOnScreen(a);
        two.getLocationOnScreen(b);
        three.getLocationOnScreen(c);
        assertTrue(J51OrgHomeTest.sameLine(one, three) && a[0] + one.getWidth() < b[0] && b[0] + two.getWidth() < c[0] && c[0] + three.getWidth() <= one.getRootView().getWidth()); // 我的成就's three tiles side by side, each text apart in its own tile, on the screen
        job.app.tap("tv_work_experience");
        android.view.View page = job.main().getWindow().getDecorView();
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(page.getWidth(), page.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        page.draw(new android.graphics.Canvas(shot));
        int[] head = new int[2], entry = new int[2];
        job.app.find("fl_works").getLocationInWindow(head);
        job.app.find("llContent").getLocationInWindow(entry);
        assertTrue(android.graphics.Color.luminance(shot.getPixel(head[0] + 2, head[1] + 2)) > 0.8f && android.graphics.Color.luminance(shot.getPixel(entry[0] + 2, entry[1] + 2)) > 0.8f); // 从业经历 and the first entry on a light ground
    }

    /** Settings -> 退出登录: the app starts again at its start (the home tab), logged out, and a new start keeps no token. */
    @Test
    public void logOutEndsAtTheStart() throws Exception {
        openMine("demo", "demo123");
        job.tap(((MineFrag) job.main().currentFragment).titleRightView);
        job.app.tap("logout_layout");
        job.app.tap("确定");
        job.app.follow(); // restartApp's launch reaches the running activity
        StartApp.settle(2000);
        assertNull(AppUtils2.token);
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.app.find("tv_login_tip").isShown());
        job.app.step("restart");
        assertNull(AppUtils2.token);
    }

    /** Settings -> 退出登录 -> 取消: the saved guest phone number stays. */
    @Test
    public void logOutCancelKeepsGuestPhone() throws Exception {
        openMine("demo", "demo123");
        job.tap(((MineFrag) job.main().currentFragment).titleRightView);
        app.parser.UserPrefs.putConfigString(job.main(), "key_guest_phone_num", "13800000001");
        job.app.tap("logout_layout");
        job.app.tap("取消");
        assertEquals("13800000001", app.parser.UserPrefs.getConfigString(job.main(), "key_guest_phone_num", ""));
    }

    /** The settings guide (shown once the review notice was seen) is one layer, gone after one tap on it. */
    @Test
    public void settingsGuideGoneAfterOneTap() throws Exception {
        openMine("gaoshen", "gs888");
        job.app.tap("知道了"); // the review notice
        ViewGroup page = (ViewGroup) job.main().findViewById(R.id.content_layout).getParent();
        int layers = page.getChildCount();
        job.tap(job.main().bottomFragment.homeTab);
        job.tap(job.main().bottomFragment.mineTab); // the guide shows again, untapped
        assertEquals(layers, page.getChildCount());
        job.app.tap("tvUserName"); // the guide covers the page: a tap on it opens the settings
        assertTrue(job.main().currentFragment instanceof SystemSetupMainFrag);
        job.app.step("back");
        assertEquals(layers - 1, page.getChildCount());
        job.app.tap("llUserBtn");
        assertTrue(job.main().currentFragment instanceof PersonCenterFrag);
    }

    /** A toast asked for first from a worker thread (no Looper) shows, and the thread goes on. */
    @Test
    public void toastFromWorkerThreadShows() throws Exception {
        app.ui.ToastHelper.toast = null; // none built yet, as in a new process
        Throwable[] thrown = new Throwable[1];
        Thread worker = new Thread(() -> app.ui.ToastHelper.showShortToast(job.main(), "已保存"));
        worker.setDaemon(true);
        worker.setUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
        assertNull(thrown[0]);
        StartApp.settle(500);
        assertEquals("已保存", job.toast());
    }
}
