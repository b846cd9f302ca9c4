package jobs;

import android.view.View;
import android.widget.TextView;

import com.fenveto.StartApp;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.LoginComponent;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;

import app.data.common.SpUtils;
import app.parser.AppUtils2;
import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertTrue;

/** The steps the log-in jobs share: a fresh start on a copy of the example data, consent, the log-in page. */
public class Job {

    public final StartApp app = new StartApp();

    /** Starts the server on a copy of the example data (changed by edit first), launches and agrees to the consent. */
    public void start(Consumer<JsonObject> edit) throws Exception {
        serve(edit);
        app.launch();
        app.tap("agree_negotiate_btn");
    }

    /** What a new process holds (nothing of an earlier test's app), and the server on a copy of the example data. */
    public void serve(Consumer<JsonObject> edit) throws Exception {
        AppUtils2.token = null;
        AppUtils2.storedVersion = null;
        AppUtils2.loggedIn = false;
        AppUtils2.wxLoginResult = 0;
        AppUtils2.wxAuthCode = null;
        AppUtils2.userInfo = new UserInfo();
        SpUtils.preferences = null;
        WYResearchActivity.instance = null;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/example-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        if (edit != null) {
            edit.accept(data);
        }
        File dir = Files.createTempDirectory("job").toFile();
        dir.deleteOnExit();
        File web = new File(dir, "iaweb"); // the H5 pages beside the data file, as beside the example's
        Files.createSymbolicLink(web.toPath(), new File("stubs/server/iaweb").getAbsoluteFile().toPath());
        web.deleteOnExit();
        File file = new File(dir, "job.json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        app.server = StandInServer.start(0, file);
        app.pointAtServer();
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

    /** Taps a view the test holds (a tab, a row), as a user's finger would. */
    public void tap(View v) {
        app.touch(v);
    }

    /** Not logged in, the self-selected tab opens the log-in page; the privacy box is ticked. */
    public void openLogin() {
        tap(main().bottomFragment.selfSelectTab);
        assertTrue(main().currentFragment instanceof LoginComponent);
        app.tap("cb_privacy");
    }

    public void type(String idName, String text) {
        app.step("type:" + idName + "=" + text);
    }

    /** Logs in on the password tab. */
    public void logIn(String account, String password) {
        openLogin();
        type("phone_edittext_login", account);
        type("password_edittext_login", password);
        app.tap("login_button");
        StartApp.settle(1500);
    }

    /** Whether a window shows a text that contains the given one. */
    public boolean shows(String text) {
        for (String line : StartApp.texts()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the latest toast: a plain one, or the app's own toast view (ToastHelper). */
    public String toast() {
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (latest != null && latest.getView() != null) {
            TextView t = latest.getView().findViewById(com.fenveto.R.id.toast_text);
            return t == null ? null : t.getText().toString();
        }
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? null : t.toString();
    }

    public String text(String idName) {
        View v = app.find(idName);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The contrast ratio (1 to 21) of a view's text on the ground it is drawn on: its own or its nearest painted parent's. */
    public static float contrast(android.widget.TextView text) {
        int ground = ground(text);
        float a = android.graphics.Color.luminance(text.getCurrentTextColor()) + 0.05f, b = android.graphics.Color.luminance(ground) + 0.05f;
        return Math.max(a, b) / Math.min(a, b);
    }

    /** The colour a view is drawn on: its own or its nearest parent's solid ground (a colour or a one-colour picture). */
    public static int ground(android.view.View v) {
        for (; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
            android.graphics.drawable.Drawable d = v.getBackground();
            if (d instanceof android.graphics.drawable.ColorDrawable && ((android.graphics.drawable.ColorDrawable) d).getAlpha() > 0) return ((android.graphics.drawable.ColorDrawable) d).getColor();
            if (d instanceof android.graphics.drawable.BitmapDrawable) return ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getPixel(0, 0);
        }
        return android.graphics.Color.WHITE;
    }
}
