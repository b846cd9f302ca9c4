package jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenveto.StartApp;
import com.fenveto.module.main.WebViewActivity;
import com.fenveto.module.research.MeetingFrag;
import com.fenveto.module.research.ResearchMainFrag;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.login.WebViewFrag;
import app.parser.AppUtils2;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J70: the app's web pages come from the stand-in server; a page's bridge call reaches the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J70WebPagesTest {

    /**
     * A fresh Job for each test instance.
     */
    Job job = new Job();

    /**
     * JUnit runs this after every test, including a failed one, so no server from one test
     * outlives it.
     */
    @After
    public void stop() {
        job.stop();
    }

    /** What the stand-in server answers for a URL (GET, or POST of the form body). */
    static String call(String url, String form) throws Exception {
        // With a null form this stays a GET.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // setDoOutput makes HttpURLConnection send a POST with the form as its body.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("zip", "0");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode sends the request, and any status other than 200 fails with the URL as
        // the message.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // Reads the whole body as UTF-8, so the Chinese page titles compare as text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    String web() {
        return "http://127.0.0.1:" + job.app.server.getPort() + "/iaweb/";
    }

    @Test
    public void agreementOnLogInPageComesFromServer() throws Exception {
        job.start(null);
        job.openLogin();
        job.app.tap("《服务协议》");
        // Robolectric records the started intent instead of opening the activity, so the test
        // builds WebViewActivity from it.
        Intent intent = shadowOf(job.main()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        assertEquals(web() + "views/agreement/agreement.html", url);
        assertTrue(call(url, null).contains("<title>示例服务协议</title>"));

        // The bridge answers the agreement's own host only: a page of another site it links to closes nothing.
        WebViewActivity.JsBridge bridge = (WebViewActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("hdAndroid");
        // Loading another site first shows that toCombInfo does not finish the activity there;
        // after the agreement URL is loaded again, it does.
        page.webView.loadUrl("https://www.example.com/");
        bridge.toCombInfo("1");
        // Lets posted work run before isFinishing is checked.
        StartApp.settle(100);
        assertFalse(page.isFinishing());
        page.webView.loadUrl(url);
        bridge.toCombInfo("1");
        StartApp.settle(100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void meetingPageOfBannerCollectsThroughBridge() throws Exception {
        job.start(null); // the example data's meeting-tab banner links to the H5 meeting page
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.researchTab);
        // The research page's first tab fragment is the meeting list.
        MeetingFrag meetings = (MeetingFrag) ((ResearchMainFrag) job.main().currentFragment).fragments.get(0);
        job.tap(firstImage(meetings.basePageBannerView.bannerView.banner));

        assertTrue(job.main().currentFragment instanceof WebViewFrag);
        WebViewFrag page = (WebViewFrag) job.main().currentFragment;
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // A prefix check, because the URL may carry more parameters after activityId=1.
        assertTrue(url, url.startsWith(web() + "activity/detail.html?activityId=1"));
        // The served page makes the sendInfoToApp call that the test then makes by hand below.
        assertTrue(call(url, null).contains("app.sendInfoToApp("));

        // The page's script: the meeting from the server, handed to the app's JS interface.
        WebViewFrag.JsBridge bridge = (WebViewFrag.JsBridge) shadowOf(page.webView).getJavascriptInterface("hdAndroid");
        // Robolectric's WebView runs no page script and fires no client callbacks, so the start is
        // reported by hand; the checks at the end show that the bridge's answers depend on the
        // page last started.
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, url, null); // the page starts, as on a device
        // Rebuilds the request the page's script sends: token and activityId as JSON, URL-encoded
        // into a params form field.
        String params = "{\"token\":\"" + bridge.getUserToken() + "\",\"activityId\":\"1\"}";
        JsonObject a = JsonParser.parseString(call(AppUtils2.defaultBaseUrl + "/activity/getAppActivityDetail.do",
                "params=" + URLEncoder.encode(params, "UTF-8"))).getAsJsonObject().getAsJsonObject("data");
        // The activity's type and id become the relation the app collects, and the whole activity
        // goes along as object.
        JsonObject info = new JsonObject();
        info.add("relationType", a.get("activityType"));
        info.add("relationCode", a.get("id"));
        info.add("object", a);
        bridge.sendInfoToApp(info.toString());
        StartApp.settle(1000);

        job.app.tap("菜单");
        job.app.tap("收藏");
        // The collection row must belong to user 1 and name item 1 with collectionType 6; its
        // author is expected to be 3.
        JsonObject saved = job.store().first("myCollections", r -> Store.num(r, "userId", 0) == 1
                && Store.num(r, "collectionId", 0) == 1 && Store.num(r, "collectionType", 0) == 6);
        assertNotNull(saved);
        assertEquals(3, Store.num(saved, "authorId", 0));
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(com.fenveto.R.string.collect_success), job.toast());

        // A second collect of the same item is refused, and the toast carries the server's message
        // rather than the app's.
        job.app.tap("菜单"); // twice: the server's own message shows
        job.app.tap("collect_layout");
        assertEquals("您已收藏过该内容", job.toast());

        // the panel's collect icon collects the viewpoint a page names (relationType 2)
        bridge.sendInfoToApp("{\"relationType\":2,\"relationCode\":7}");
        StartApp.settle(1000);
        job.app.tap("webview_collect_icon");
        assertNotNull(job.store().first("myCollections", r -> Store.num(r, "collectionId", 0) == 7 && Store.num(r, "collectionType", 0) == 4));

        // a page of another site, once shown, is not given the user's token
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, "https://www.example.com/", null);
        // After another site starts, the bridge gives a null token.
        assertNull(bridge.getUserToken());
        // nor open a portfolio in the app
        bridge.toCombInfo(1);
        StartApp.settle(1000);
        // Nothing opened, so the web page is still the current fragment.
        assertSame(page, job.main().currentFragment);
    }

    /** The first picture of the banner (a page of its pager). */
    static View firstImage(View v) {
        // Depth-first, in child order; isShown skips views that are themselves or under a view
        // that is not VISIBLE. If no image is found, null is returned.
        if (v instanceof ImageView && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstImage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
