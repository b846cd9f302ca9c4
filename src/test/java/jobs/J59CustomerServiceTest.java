package jobs;

import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.CustomerFrag;
import com.google.gson.JsonObject;

import com.fenveto.StartApp;
import com.fenveto.module.message.fragment.NewMessageMainFrag;


import java.net.URLEncoder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.chat.detail.ChatFragment;
import app.chat.detail.ServiceEvaluateFragment;
import app.login.WebViewFrag;
import app.parser.AppUtils2;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J59: Mine -> 投诉反馈 -> the online assistant's chat shows its stored messages and service card;
 * the card opens the service evaluation page (H5), whose score reaches the store; a question typed
 * there reaches the assistant.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J59CustomerServiceTest {

    Job job = new Job();

    void start(java.util.function.Consumer<JsonObject> edit) throws Exception {
        job.start(edit);
        job.logIn("demo", "demo123");
    }

    void openAssistantFromMine() throws Exception {
        start(null);
        job.tap(job.main().bottomFragment.mineTab);
        job.app.step("scroll:tvCustomer"); // below on Mine
        job.tap(((MineFrag) job.main().currentFragment).customerBtnView);
        assertTrue(job.main().currentFragment instanceof CustomerFrag);
        job.app.tap("ll_online_feedback");
        assertTrue(job.main().currentFragment instanceof ChatFragment);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void assistantChatShowsServiceCardAndTakesQuestions() throws Exception {
        openAssistantFromMine();
        assertEquals(10427, ((ChatFragment) job.main().currentFragment).chatId);
        assertTrue(job.shows("您好，我是每市助手"));
        assertTrue(job.shows("3月路演服务"));

        job.app.tap("guide_right_upgrade"); // the chat's two guides, laid over it, tapped away
        job.app.tap("guide_left_upgrade");
        job.type("et_input", "组合收益怎么计算？");
        job.tap(job.app.find("m_btn_send_msg"));
        JsonObject sent = job.store().findBy("chatMessages", "message", "组合收益怎么计算？");
        assertNotNull(sent);
        assertEquals("10427", Store.str(sent, "recevierId"));

        job.app.tap("3月路演服务"); // the service card
        assertTrue(job.main().currentFragment instanceof ServiceEvaluateFragment);
        ServiceEvaluateFragment page = (ServiceEvaluateFragment) job.main().currentFragment;
        assertEquals(501, page.serviceId);

        // The evaluation page from the stand-in's H5 pages, told its service; its script (run here,
        // as Robolectric's WebView runs none) saves the score with the token of the app's bridge.
        String url = shadowOf(page.webView).getLastLoadedUrl();
        String web = "http://127.0.0.1:" + job.app.server.getPort() + "/iaweb/mobile/serviceEvaluationApp.do";
        assertTrue(url, url.startsWith(web + "?params=") && url.contains(android.net.Uri.encode("\"serviceId\":501")));
        String html = J70WebPagesTest.call(web, null);
        assertTrue(html.contains("getUserToken()") && html.contains("service/saveComment"));
        WebViewFrag.JsBridge bridge = (WebViewFrag.JsBridge) shadowOf(page.webView).getJavascriptInterface("hdAndroid");
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, url, null); // the page starts, as on a device
        String params = "{\"token\":\"" + bridge.getUserToken() + "\",\"type\":8,\"id\":501,\"content\":\"讲解清楚\",\"score\":4,\"anonymous\":0}";
        assertTrue(J70WebPagesTest.call(AppUtils2.defaultBaseUrl + "/service/saveComment.do",
                "params=" + URLEncoder.encode(params, "UTF-8")).contains("1008"));
        JsonObject saved = job.store().first("serviceComments", r -> "501".equals(Store.str(r, "serviceId"))
                && "1".equals(Store.str(r, "authorCode")));
        assertNotNull(saved);
        assertEquals("讲解清楚", Store.str(saved, "content"));
    }

    /** The assistant's row of the message centre (opened by a message push) opens the same chat. */
    @Test
    public void messageCentreRowOpensAssistantChat() throws Exception {
        start(null);
        job.app.step("push:{\"mt\":41,\"messageId\":78}"); // a message-centre push, tapped
        StartApp.settle(3000);
        assertTrue(job.main().currentFragment instanceof NewMessageMainFrag);
        job.app.step("pull:rl_comb"); // pulled down: the chat list loads
        job.app.tap("请为本次服务打分"); // the assistant's row (its latest message)
        assertTrue(job.main().currentFragment instanceof ChatFragment);
        assertEquals(10427, ((ChatFragment) job.main().currentFragment).chatId);
        assertTrue(job.shows("您好，我是每市助手"));
        assertNotNull(job.app.find("ic_left_icon")); // the chat's own back on its title bar
    }

    /** A report open only to its company's whitelist: "申请查看" asks the online assistant (app://1302). */
    @Test
    public void whitelistRequestGoesToAssistant() throws Exception {
        start(data -> {
            JsonObject report = data.getAsJsonArray("reports").get(3).getAsJsonObject();
            report.addProperty("restricted", true);
            report.addProperty("permissionType", 2);
        });
        job.app.tap("fragment_bottom_calendar_fm");
        job.app.tap("研报");
        job.app.tap("测试光伏：盈利能力改善");
        job.app.tap("tv_no_permission_btn");
        assertTrue(job.main().currentFragment instanceof ChatFragment);
        assertEquals(10427, ((ChatFragment) job.main().currentFragment).chatId);
        assertTrue(job.shows("在线助手")); // the title the report gives the chat, not an empty bar
        JsonObject asked = job.store().first("chatMessages", r -> "10427".equals(Store.str(r, "recevierId")));
        assertNotNull(asked);
        assertTrue(Store.str(asked, "message").startsWith("我要申请成为"));
    }

    /** A chat link naming its chat (app://1302 with chat_id, a number), here a page-jump push tapped, opens that chat, not the assistant's. */
    @Test
    public void chatLinkOpensNamedChat() throws Exception {
        start(null);
        job.app.step("push:{\"mt\":100,\"fu\":\"app://1302:{\\\"chat_id\\\":2,\\\"chat_type\\\":1}\"}"); // a page-jump push with the chat link, tapped
        StartApp.settle(3000);
        assertTrue(job.main().currentFragment instanceof ChatFragment);
        assertEquals(2, ((ChatFragment) job.main().currentFragment).chatId);
    }

    /** The research service page's tabs and its score dialog's options and 匿名 take a finger. */
    @Test
    public void serviceTabsAndScoreOptionsTakeTaps() throws Exception {
        start(null);
        job.main().replaceFragment(new app.research.fragment.ServiceEvaluateFragment());
        StartApp.settle(1500);
        job.app.tap("evaluate_tab_container");
        job.app.tap("service_tab_container");
        app.research.fragment.ServiceEvaluateFragment2 page = new app.research.fragment.ServiceEvaluateFragment2();
        job.main().replaceFragment(page);
        StartApp.settle(1500);
        page.showDialog();
        StartApp.settle(500);
        assertTrue(job.app.find("etinput").getWidth() > 200); // the empty remark keeps the dialog's width, not a stub
        job.app.tap("fl_option2");
        job.app.tap("ll_item");
        assertEquals("数据充分", job.text("etinput"));
        assertTrue(page.anonymous);
    }

    /** 匿名 ticked, the score dialog closed unsent and opened again: its box is unticked, and so is the comment sent. */
    @Test
    public void reopenedScoreDialogIsNotAnonymous() throws Exception {
        start(null);
        app.research.fragment.ServiceEvaluateFragment2 page = new app.research.fragment.ServiceEvaluateFragment2();
        job.main().replaceFragment(page);
        StartApp.settle(1500);
        page.showDialog();
        StartApp.settle(500);
        job.app.tap("ll_item");
        job.app.tap("close_icon");
        page.showDialog();
        StartApp.settle(500);
        assertEquals(false, page.anonymous);
    }
}
