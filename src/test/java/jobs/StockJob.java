package jobs;

import com.fenveto.StartApp;

import app.parser.AppUtils2;

import static org.junit.Assert.assertNotNull;

/** What the stock and analyst job tests share: Job's fresh start, then log-in as demo. */
public class StockJob extends Job {

    public void startLoggedIn() throws Exception {
        start(null);
        logIn("demo", "demo123");
        StartApp.settle(500);
        assertNotNull("logged in", AppUtils2.token);
    }

    /** Taps the view with that id name or text; it must be on the screen. */
    public void tap(String target) {
        assertNotNull("on screen: " + target + "\n" + StartApp.texts(), app.find(target));
        app.tap(target); // the view itself or the row / tab it sits in takes the touch
    }
}
