package jobs;

import android.widget.CompoundButton;

import com.fenveto.module.find.MineFrag;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J63: Mine -> settings -> push settings: a switch reaches the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J63MineSettingsTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        AppUtils2.pushConfigLoaded = false;
        AppUtils2.pushConfig = null;
        job.start(null);
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void pushSwitchIsSaved() throws Exception {
        job.tap(((MineFrag) job.main().currentFragment).titleRightView);
        assertTrue(job.main().currentFragment instanceof SystemSetupMainFrag);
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
    }
}
