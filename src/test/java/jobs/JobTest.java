package jobs;

import com.fenveto.StartApp;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.data.common.SpUtils;
import app.parser.AppUtils2;
import app.parser.UserPrefs;
import server.StandInServer;

import static org.junit.Assert.assertNotNull;

/**
 * What the job tests share: a new process, the stand-in server on a copy of the example data (with
 * a session of the demo user), the app pointed at it, and a start with or without that user.
 */
public abstract class JobTest {

    public static final String TOKEN = "jobs-demo-token";

    public StartApp app = new StartApp();

    @Before
    public void startServer() throws Exception {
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
        JsonObject session = new JsonObject();
        session.addProperty("token", TOKEN);
        session.addProperty("userId", 1);
        session.addProperty("expiresAt", System.currentTimeMillis() + 3600000L);
        JsonArray sessions = new JsonArray();
        sessions.add(session);
        data.add("sessions", sessions);
        File file = File.createTempFile("job", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        app.server = StandInServer.start(0, file);
        app.pointAtServer();
    }

    @After
    public void stopServer() {
        app.close();
        app.server.stop();
    }

    /** First start: the consent dialog, agreed to; the tabs show. */
    public void startAndAgree() throws Exception {
        app.launch();
        app.tap("agree_negotiate_btn");
    }

    /** A start of the app with the demo user's stored log-in (as after a log-in and a restart). */
    public void startLoggedIn() throws Exception {
        startAndAgree();
        AppUtils2.token = TOKEN;
        UserPrefs.getInstance().saveToPrefs("my_custom_app_all_data", WYResearchActivity.instance);
        app.close();
        AppUtils2.token = null;
        app.launch();
        StartApp.settle(3000);
    }

    /** Taps the view showing that text (or with that id name), which must be on the screen. */
    public void tap(String target) {
        assertNotNull("on screen: " + target, app.find(target));
        app.tap(target);
    }

    /** Whether some visible text on the screen holds part. */
    public static boolean shows(String part) {
        for (String line : StartApp.texts()) {
            if (line.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public WYResearchActivity main() {
        return WYResearchActivity.instance;
    }
}
