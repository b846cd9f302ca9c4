package jobs;

import com.fenveto.StartApp;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;


import app.parser.AppUtils2;
import app.parser.UserPrefs;

import static org.junit.Assert.assertNotNull;

/**
 * What the job tests share: Job's new process and stand-in server (its data with a session of the
 * demo user), and a start with or without that user.
 */
public abstract class JobTest {

    public static final String TOKEN = "jobs-demo-token";

    public final Job job = new Job();

    public StartApp app = job.app;

    @Before
    public void startServer() throws Exception {
        job.serve(data -> {
            JsonObject session = new JsonObject();
            session.addProperty("token", TOKEN);
            session.addProperty("userId", 1);
            session.addProperty("expiresAt", System.currentTimeMillis() + 3600000L);
            JsonArray sessions = new JsonArray();
            sessions.add(session);
            data.add("sessions", sessions);
        });
    }

    @After
    public void stopServer() {
        job.stop();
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
    public boolean shows(String part) {
        return job.shows(part);
    }

    public WYResearchActivity main() {
        return job.main();
    }
}
