package jobs;

import com.fenveto.StartApp;
import com.fenveto.module.main.WYResearchActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;
import server.Store;

import static org.junit.Assert.assertNotNull;

/** The start of the portfolio, group, contest and vote jobs: Job's stand-in server, consent, log-in as demo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public abstract class PortfolioJobBase {

    public final Job job = new Job();

    public StartApp app = job.app;

    @Before
    public void startServer() throws Exception {
        job.serve(this::prepare);
    }

    /** Changes to the job's copy of the example data. */
    protected void prepare(JsonObject data) {
    }

    @After
    public void stopServer() {
        job.stop();
    }

    protected Store store() {
        return job.store();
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
        return job.shows(text);
    }
}
