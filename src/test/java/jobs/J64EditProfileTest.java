package jobs;

import android.widget.CompoundButton;

import com.fenveto.R;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.SystemSetupMainFrag;
import com.fenveto.module.mine.fragment.UpdatePersonalInfoFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J64: Mine -> settings -> personal info: hiding the phone number and the self-introduction reach the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J64EditProfileTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        // the log-in answer carries the user's research fields; the profile page lists them
        job.start(data -> {
            com.google.gson.JsonArray fields = new com.google.gson.JsonArray();
            fields.add("新能源");
            data.getAsJsonArray("users").get(0).getAsJsonObject().add("industryStrs", fields);
            JsonObject home = new JsonObject(); // demo's person centre in the new style, which holds the resume
            home.addProperty("userId", 1);
            home.addProperty("style", 1);
            home.addProperty("careerPubFlag", 1); // the career entry shows
            data.getAsJsonArray("homePages").add(home);
        });
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        job.tap(((MineFrag) job.main().currentFragment).titleRightView);
        assertTrue(job.main().currentFragment instanceof SystemSetupMainFrag);
        job.app.tap("update_personal_info");
        assertTrue(job.main().currentFragment instanceof UpdatePersonalInfoFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void hideMobile() throws Exception {
        assertEquals("1", job.text("tv_user_no")); // 用户编号: the number the log-in answer gives (userNo)
        CompoundButton toggle = (CompoundButton) job.app.find("toggle_hide_mobile");
        assertEquals(false, toggle.isChecked());
        job.tap(toggle);
        assertEquals(1, Store.num(job.store().byId("users", 1), "hideMobile", -1));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.person_info_msg12), job.toast());
        job.tap(toggle);
        assertEquals(0, Store.num(job.store().byId("users", 1), "hideMobile", -1));
        job.app.tap("layout_region"); // 地区: its empty field takes the row
        assertTrue(job.app.find("city").getWidth() > 200);
        // its white title and 保存 on the title bar's own ground, not the profile page's white
        assertEquals(job.main().getColor(R.color.theme_color), Job.ground(job.main().getTitleBar().rootView));
    }

    @Test
    public void comment() throws Exception {
        job.app.tap("layout_comment");
        // the text dialog's window is transparent: its layout gives the ground the box is typed on
        assertTrue(((android.view.View) job.app.find("input_et").getParent()).getBackground() != null);
        assertTrue(job.app.find("input_et").getRootView().getWidth() > 250); // not a narrow strip
        job.type("input_et", "专注新能源研究");
        job.app.tap("submit_tv");
        assertEquals("专注新能源研究", Store.str(job.store().byId("users", 1), "comment"));
        assertEquals("专注新能源研究", job.text("tv_comment"));
    }

    /** The server refuses the new text: the old one stays shown. */
    @Test
    public void commentRefused() throws Exception {
        String before = job.text("tv_comment");
        job.app.server.route("setting/updateUser", req -> server.StandInServer.fail("简介未通过审核"));
        job.app.tap("layout_comment");
        job.type("input_et", "专注新能源研究");
        job.app.tap("submit_tv");
        assertEquals(before, job.text("tv_comment"));
    }

    /** The head picture's page: a pendant my level opens is worn; my pendants hold it. */
    @Test
    public void pendant() throws Exception {
        job.app.tap("layout_head_image");
        job.app.tap("研究新星>text_pendant_button");
        assertEquals("佩戴成功", job.toast());
        assertEquals("1", Store.str(job.store().byId("users", 1), "pendantId"));
        assertEquals("装扮中", ((android.widget.TextView) job.app.find("研究新星>text_pendant_button")).getText().toString());
        job.app.tap("我的挂件");
        assertTrue(job.shows("研究新星"));
        assertFalse(job.shows("组合达人")); // level 5, demo is at 3
        android.view.View back = job.app.find("llBack"); // the page's back row holds its picture, above the tabs, and leaves the page
        assertTrue(back.getHeight() > 0 && back.getBottom() <= job.app.find("magic_indicator").getTop());
        Object page = job.main().currentFragment;
        job.app.tap("llBack");
        assertFalse(job.main().currentFragment == page);
    }

    /** A pendant my level doesn't open: 查看成就 opens the achievement that gives it (its levels, locked). */
    @Test
    public void pendantAchievement() throws Exception {
        job.app.tap("layout_head_image");
        job.app.tap("组合达人>text_pendant_button");
        job.app.tap("查看成就");
        assertTrue(job.shows("组合累计收益超过10%"));
    }

    /** Person centre -> career -> a row's edit: a new start month brings the labels of the period; an uploaded card is kept. */
    @Test
    public void resumeEditedLabelsAndCard() throws Exception {
        JsonObject label = new JsonObject();
        label.addProperty("uid", 1);
        label.addProperty("labelId", 7);
        label.addProperty("labelName", "本月路演");
        label.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        job.store().insert("resumeLabels", label);
        job.app.step("back");
        job.app.step("back");
        job.app.tap("llUserBtn");
        job.app.tap("tv_work_experience");
        job.app.tap("ivPersonalResumeAdd");
        job.app.tap("tv_start_time");
        job.app.tap("confirm_button_2"); // this month
        assertTrue(job.shows("本月路演"));
        java.io.File card = new java.io.File(job.main().getFilesDir(), "card.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(card)) {
            android.graphics.Bitmap.createBitmap(48, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        job.app.step("scroll:fl_upload_card");
        job.app.tap("fl_upload_card");
        job.app.tap("从相册选择上传"); // the system picker needs no storage permission
        job.app.follow(); // the gallery, outside the app
        job.app.step("pick:" + card);
        assertTrue(String.valueOf(((com.fenveto.module.mine.fragment.AddWorkExperienceFrag) job.main().currentFragment).resumeInfo.getCardUrl()).contains("/meishi/pic/"));
    }

    /** Person centre -> career -> add: a chosen start month still reads as a month after the company search brings the page back. */
    @Test
    public void resumeStartMonthKeptAfterSearch() throws Exception {
        job.app.step("back");
        job.app.step("back");
        job.app.tap("llUserBtn");
        job.app.tap("tv_work_experience");
        job.app.tap("rl_add_experience");
        job.app.tap("tv_start_time");
        job.app.tap("confirm_button_2"); // this month
        job.app.tap("tv_add");
        job.type("edit_query", "样本");
        job.app.tap("样本研究所");
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), job.text("tv_start_time"));
    }

    /** Person centre -> career -> add, departed: the end dialog reopened on a chosen month confirms that month, not the year alone. */
    @Test
    public void resumeEndMonthReopened() throws Exception {
        job.app.step("back");
        job.app.step("back");
        job.app.tap("llUserBtn");
        job.app.tap("tv_work_experience");
        job.app.tap("rl_add_experience");
        job.app.tap("tv_depart");
        job.app.tap("tv_start_time");
        job.app.tap("confirm_button_2"); // this month
        com.fenveto.module.mine.fragment.AddWorkExperienceFrag page = (com.fenveto.module.mine.fragment.AddWorkExperienceFrag) job.main().currentFragment;
        page.endYearPosition = 0; // this month was picked as the end before
        page.endMonthPosition = 0;
        job.app.tap("tv_end_time");
        job.app.tap("confirm_button_2");
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), job.text("tv_end_time"));
    }

    /** Person centre -> career -> add: a company found by search, a start month and a position are saved and listed. */
    @Test
    public void resumeAdded() throws Exception {
        job.app.step("back");
        job.app.step("back");
        job.app.tap("llUserBtn");
        job.app.tap("tv_work_experience");
        job.app.tap("rl_add_experience");
        job.app.tap("tv_add");
        job.type("edit_query", "样本");
        job.app.tap("样本研究所");
        job.app.tap("tv_start_time");
        assertTrue(((android.view.View) job.app.find("month_wheel").getParent()).getBackground() != null); // the date dialog's ground
        assertTrue(job.app.find("confirm_button_2").getHeight() < 200); // a button's height, not half the window
        job.app.tap("confirm_button_2"); // this month
        job.type("edit_position", "消费分析师");
        job.app.tap("tv_finish");
        assertEquals("保存成功", job.toast());
        JsonObject saved = job.store().first("resumes", r -> "样本研究所".equals(Store.str(r, "companyName")));
        assertEquals("消费分析师", Store.str(saved, "position"));
        assertTrue(job.shows("消费分析师"));
        assertTrue(job.shows(new SimpleDateFormat("yyyy.MM").format(new Date()) + "-至今"));
    }
}
