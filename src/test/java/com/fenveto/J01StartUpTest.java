package com.fenveto;

import android.view.View;

import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.data.common.SpUtils;
import app.login.WelcomeFragment;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J01 start-up: consent on the first start, then the stored token decides on the next start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J01StartUpTest {

    public StartApp app = new StartApp();

    @Before
    public void freshProcess() throws Exception {
        // What a new process would hold: nothing of an earlier test's application.
        AppUtils2.token = null;
        AppUtils2.storedVersion = null;
        AppUtils2.userInfo = new UserInfo();
        SpUtils.preferences = null;
        WYResearchActivity.instance = null;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/example-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray sessions = new JsonArray();
        sessions.add(session("valid-token", System.currentTimeMillis() + 3600000L));
        sessions.add(session("old-token", System.currentTimeMillis() - 3600000L));
        data.add("sessions", sessions);
        File file = File.createTempFile("j01", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        app.server = StandInServer.start(0, file);
        app.pointAtServer();
    }

    @After
    public void stop() {
        app.close();
        app.server.stop();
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

    @Test
    public void storedValidTokenGoesStraightToTabs() throws Exception {
        secondStartWithToken("valid-token");

        assertNull(app.find("agree_negotiate_btn"));
        assertTabsShown();
        assertEquals("valid-token", AppUtils2.token);
        assertEquals(1L, AppUtils2.userInfo.getUserID());
    }

    /** The code ignores the 1009 answer of user/validationToken: the tabs come up without the user. */
    @Test
    public void storedExpiredTokenLoadsNoUser() throws Exception {
        secondStartWithToken("old-token");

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
        StartApp.settle(3000);
        app.show("second-start-" + token);
    }
}
