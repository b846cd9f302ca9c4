package jobs;

import android.widget.CompoundButton;

import com.fenveto.R;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.SystemSetupMainFrag;
import com.fenveto.module.mine.fragment.UpdatePersonalInfoFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Store;

import static org.junit.Assert.assertEquals;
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
        CompoundButton toggle = (CompoundButton) job.app.find("toggle_hide_mobile");
        assertEquals(false, toggle.isChecked());
        job.tap(toggle);
        assertEquals(1, Store.num(job.store().byId("users", 1), "hideMobile", -1));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.person_info_msg12), job.toast());
        job.tap(toggle);
        assertEquals(0, Store.num(job.store().byId("users", 1), "hideMobile", -1));
    }

    @Test
    public void comment() throws Exception {
        job.app.tap("layout_comment");
        job.type("input_et", "专注新能源研究");
        job.app.tap("submit_tv");
        assertEquals("专注新能源研究", Store.str(job.store().byId("users", 1), "comment"));
        assertEquals("专注新能源研究", job.text("tv_comment"));
    }
}
