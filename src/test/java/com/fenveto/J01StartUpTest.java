package com.fenveto;

import android.view.View;

import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import app.data.common.SpUtils;
import app.login.WelcomeFragment;
import app.parser.AppUtils2;
import app.parser.UserPrefs;

import jobs.Job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J01 start-up: consent on the first start, then the stored token decides on the next start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J01StartUpTest {

    public final Job job = new Job();

    public StartApp app = job.app;

    @Before
    public void freshProcess() throws Exception {
        job.serve(data -> {
            JsonArray sessions = new JsonArray();
            sessions.add(session("valid-token", System.currentTimeMillis() + 3600000L));
            sessions.add(session("old-token", System.currentTimeMillis() - 3600000L));
            data.add("sessions", sessions);
        });
    }

    @After
    public void stop() {
        job.stop();
    }

    static JsonObject session(String token, long expiresAt) {
        JsonObject s = new JsonObject();
        s.addProperty("token", token);
        s.addProperty("userId", 1);
        s.addProperty("expiresAt", expiresAt);
        return s;
    }

    @Test
    public void firstStartAsksConsentThenShowsTabs() throws Exception {
        app.launch();
        assertTrue(WYResearchActivity.instance.currentFragment instanceof WelcomeFragment);
        assertNotNull(app.find("agree_negotiate_btn"));
        // the agreement's version and date come with the app config of the data file
        assertTrue(job.text("agreement_text").contains("最新版本：V2.1，最近一次修改日期：2026-11-20"));

        app.tap("agree_negotiate_btn");

        assertNull(app.find("agree_negotiate_btn"));
        assertTrue(SpUtils.getBoolean(null, "user_deal_dialog"));
        assertTabsShown();
    }

    void assertTabsShown() {
        assertTrue(WYResearchActivity.instance.currentFragment instanceof FirstHomePageFrag);
        assertEquals(View.VISIBLE, WYResearchActivity.instance.bottomContainer.getVisibility());
        assertNotNull(WYResearchActivity.instance.bottomFragment.homeTab);
    }

    /** The open-screen ad of the config, saved at the first start, shows at the next one until skipped. */
    @Test
    public void storedValidTokenShowsTheAdThenTabs() throws Exception {
        secondStartWithToken("valid-token");

        assertNull(app.find("agree_negotiate_btn"));
        assertTrue(job.text("skip_two").startsWith("跳过"));
        app.tap("skip_two");
        assertNull(app.find("skip_two"));
        assertTabsShown();
        assertEquals("valid-token", AppUtils2.token);
        assertEquals(1L, AppUtils2.userInfo.getUserID());
    }

    /** The code ignores the 1009 answer of user/validationToken: the tabs come up without the user. */
    @Test
    public void storedExpiredTokenLoadsNoUser() throws Exception {
        secondStartWithToken("old-token");
        app.tap("skip_two");

        assertNull(app.find("agree_negotiate_btn"));
        assertTabsShown();
        assertEquals(0L, AppUtils2.userInfo.getUserID());
    }

    /** First start with consent, the token stored as log-in stores it, the app closed and started again. */
    void secondStartWithToken(String token) throws Exception {
        app.launch();
        app.tap("agree_negotiate_btn");
        AppUtils2.token = token;
        UserPrefs.getInstance().saveToPrefs("my_custom_app_all_data", WYResearchActivity.instance);
        app.close();
        AppUtils2.token = null;

        app.launch();
        app.show("second-start-" + token);
    }
}
