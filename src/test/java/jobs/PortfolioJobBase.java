package jobs;

import com.fenveto.StartApp;
import com.fenveto.common.entity.UserInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.data.common.SpUtils;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import server.StandInServer;
import server.Store;

import static org.junit.Assert.assertNotNull;

/** The start of the portfolio, group, contest and vote jobs: stand-in server on a copy of the example data, consent, log-in as demo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public abstract class PortfolioJobBase {

    public StartApp app = new StartApp();

    @Before
    public void startServer() throws Exception {
        AppUtils2.token = null;
        AppUtils2.storedVersion = null;
        AppUtils2.userInfo = new UserInfo();
        SpUtils.preferences = null;
        WYResearchActivity.instance = null;
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/example-data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        prepare(data);
        File file = File.createTempFile("jobs", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        app.server = StandInServer.start(0, file);
        app.pointAtServer();
    }

    /** Changes to the job's copy of the example data. */
    protected void prepare(JsonObject data) {
    }

    @After
    public void stopServer() {
        app.close();
        app.server.stop();
    }

    protected Store store() {
        return app.server.store();
    }

    /** Starts the app, agrees to the terms, and logs in as demo through the log-in page the portfolio tab asks for. */
    protected void startLoggedIn() throws Exception {
        app.launch();
        app.tap("agree_negotiate_btn");
        app.tap("fragment_bottom_notice_fm");
        app.tap("cb_privacy");
        app.step("type:phone_edittext_login=demo");
        app.step("type:password_edittext_login=demo123");
        app.tap("login_button");
        StartApp.settle(2000);
        assertNotNull("logged in", AppUtils2.token);
    }

    /** Follows a server link (banner, cell, message) the way the app's link handler does. */
    protected void openLink(String url) throws Exception {
        AppRouter.open(WYResearchActivity.instance, url, "");
        StartApp.settle(3000);
        app.show(url.replaceAll("\\W+", "_"));
    }

    /** Opens "my portfolios" and taps its first portfolio card (the cards may lie outside the test screen). */
    protected void openFirstOwnPortfolio() throws Exception {
        openLink("app://100:{\"searchType\":104}");
        com.chad.library.adapter.base.BaseQuickAdapter cards = ((app.research.fragment.SimuCombListFragment) page()).combAdapter;
        for (int i = 0; i < cards.getData().size(); i++) {
            if (cards.getData().get(i) instanceof com.fenveto.common.entity.SimulationCombInfo) {
                cards.getOnItemClickListener().onItemClick(cards, null, i);
                break;
            }
        }
        StartApp.settle(3000);
        app.show("portfolio-detail");
    }

    protected ResearchBaseFragment page() {
        return WYResearchActivity.instance.currentFragment;
    }

    /** Whether a text is shown anywhere on the screen. */
    protected boolean shows(String text) {
        for (String line : StartApp.texts()) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
