package jobs;

import android.view.View;

import com.fenveto.StartApp;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.data.common.SpUtils;
import app.parser.AppUtils2;
import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertNotNull;

/** What the stock and analyst job tests share: a fresh start on a copy of the example data, consent, log-in as demo. */
public class StockJob {

    public final StartApp app = new StartApp();

    public void startLoggedIn() throws Exception {
        AppUtils2.token = null;
        AppUtils2.storedVersion = null;
        AppUtils2.wxLoginResult = 0;
        AppUtils2.wxAuthCode = null;
        AppUtils2.loggedIn = false;
        AppUtils2.userInfo = new UserInfo();
        SpUtils.preferences = null;
        WYResearchActivity.instance = null;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/example-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        File file = File.createTempFile("stockjob", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        app.server = StandInServer.start(0, file);
        app.pointAtServer();
        app.launch();
        app.tap("agree_negotiate_btn");
        // Not logged in, the self-selected tab opens the log-in page.
        tap(main().bottomFragment.selfSelectTab);
        app.tap("cb_privacy");
        app.step("type:phone_edittext_login=demo");
        app.step("type:password_edittext_login=demo123");
        app.tap("login_button");
        StartApp.settle(2000);
        assertNotNull("logged in", AppUtils2.token);
    }

    public void stop() {
        app.close();
        app.server.stop();
    }

    public Store store() {
        return app.server.store();
    }

    public WYResearchActivity main() {
        return WYResearchActivity.instance;
    }

    public void tap(View v) {
        v.performClick();
        StartApp.settle(2000);
    }

    /** Taps the view with that id name or text; it must be on the screen. */
    public void tap(String target) {
        View v = app.find(target);
        assertNotNull("on screen: " + target + "\n" + StartApp.texts(), v);
        // The view itself or the row / tab it sits in takes the touch.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    /** The text of the latest toast (the app's toasts carry their own view with toast_text). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t != null && t.getView() != null) {
            android.widget.TextView text = t.getView().findViewById(com.fenveto.R.id.toast_text);
            if (text != null) {
                return text.getText().toString();
            }
        }
        CharSequence plain = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return plain == null ? null : plain.toString();
    }

    public boolean shows(String text) {
        for (String line : StartApp.texts()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
