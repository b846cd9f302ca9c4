/*
 * Checks WeChat log-in by running the app under Robolectric against the Job harness and its server
 * store. Before each test, the first user gets a thirdAccounts entry whose value is the code the
 * bound-account test later sends back. weChatAnswers feeds a successful SendAuth answer to
 * WXEntryActivity, destroys that activity and pauses and resumes the app's main controller, as
 * when returning from WeChat. One test walks the privacy gate and the not-installed message, then
 * logs in with the known code. The other sends an unknown code and walks phone binding: a refused
 * number first, then a free one for which an SMS code is stored.
 */
package jobs;

import com.fenveto.R;
import com.fenveto.StartApp;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.fenveto.module.main.WXBindPhoneFrag;
import com.fenveto.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.parser.AppUtils2;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J04: the WeChat icon asks WeChat for a code (not installed here: the app says so); the code WeChat
 * answers logs in the bound user, or opens phone binding for an unknown WeChat account.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J04WeChatLoginTest {

    /**
     * Holds the app and the server store for one test; start and stop bracket every test.
     */
    Job job = new Job();

    @Before
    public void start() throws Exception {
        // The lambda edits the data Job starts from; the value under key "1" is the same code
        // boundWeChatLogsIn sends, which is how that code finds user 1.
        job.start(data -> {
            JsonObject third = new JsonObject();
            third.addProperty("1", "wx-code-of-demo");
            data.getAsJsonArray("users").get(0).getAsJsonObject().add("thirdAccounts", third);
        });
    }

    @After
    public void stop() {
        job.stop();
    }

    /** What WeChat hands back to WXEntryActivity after the user allowed the log-in, then back in the app. */
    void weChatAnswers(String code) {
        // setup() takes the activity through create, start and resume, as when WeChat calls back
        // into the app.
        org.robolectric.android.controller.ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        // The answer carries ERR_OK, the code and a state string, as a successful authorization
        // would, and onResp gets it directly.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "meix_wx_login";
        wx.get().onResp(resp);
        wx.pause().stop().destroy(); // WeChat's page goes once it has answered
        // Pausing and resuming the main activity acts out coming back to the app; settle then lets
        // the queued work run.
        job.app.controller.pause().resume();
        StartApp.settle(2000);
    }

    @Test
    public void boundWeChatLogsIn() throws Exception {
        job.tap(job.main().bottomFragment.selfSelectTab);
        job.app.tap("login_02_wechat");
        // With the privacy box unticked, the WeChat icon only shows the consent toast; once
        // cb_privacy is ticked the second tap gets as far as asking WeChat.
        assertTrue(job.toast().startsWith("登录前，请您仔细阅读并同意"));
        job.app.tap("cb_privacy");
        job.app.tap("login_02_wechat");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.uninstalled_weichat), job.toast());

        // The code matches user 1's thirdAccounts entry, so AppUtils2 holds user 1 and the store
        // has a session whose token equals AppUtils2.token.
        weChatAnswers("wx-code-of-demo");
        assertEquals(1L, AppUtils2.userInfo.getUserID());
        assertEquals("1", Store.str(job.store().findBy("sessions", "token", AppUtils2.token), "userId"));
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
    }

    @Test
    public void newWeChatAccountBindsAPhone() throws Exception {
        // "wx-code-new" matches no user's thirdAccounts, so the app opens WXBindPhoneFrag instead
        // of logging in.
        job.openLogin();
        weChatAnswers("wx-code-new");
        assertTrue(job.main().currentFragment instanceof WXBindPhoneFrag);

        // Per the expected message, this number is already tied to a WeChat account; step("back")
        // clears the message before the next number is typed.
        job.type("self_mobilecode", "13800000000");
        job.app.tap("bt_getCode");
        assertTrue(job.shows("该手机号已绑定微信号演示用户"));
        job.app.step("back");

        job.type("self_mobilecode", "13800000002");
        job.app.tap("bt_getCode");
        // The last stored image code is taken as the newest, with "0000" when none exists;
        // confirming must then leave an SMS code record for the new number in verCodes.
        List<JsonObject> images = job.store().find("imageCodes", null);
        job.type("et_code", images.isEmpty() ? "0000" : Store.str(images.get(images.size() - 1), "code"));
        job.app.tap("tv_confirm");
        assertNotNull(job.store().findBy("verCodes", "mobile", "13800000002"));
    }
}
