/*
 * Checks the first-log-in onboarding. Before each test, the lishili user loses initTime and
 * identityType, so logging in sends it to FirstIndustrySetFragment. The test goes through
 * identity, then industries, and reads what was saved back from the store. It then checks the
 * binding reminder and the home that follows. Last, it picks an interest tag through the stock
 * tab's industry filter and checks the saved label id.
 */
package jobs;

import android.widget.GridView;

import com.fenveto.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.login.BindingRemindFragment;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import app.login.FirstIndustrySetFragment;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J05: the first log-in of a user without init time asks identity and industries and saves them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J05OnboardingTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(data -> {
            // Removing both fields is what makes the log-in of this user count as a first one.
            JsonObject lishili = data.getAsJsonArray("users").get(1).getAsJsonObject();
            lishili.remove("initTime");
            lishili.remove("identityType");
        });
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void identityAndIndustriesAreSaved() throws Exception {
        job.logIn("lishili", "demo234");
        assertTrue(job.main().currentFragment instanceof FirstIndustrySetFragment);

        // title_text is the step's submit control; with no identity chosen it only shows the
        // empty-identity toast.
        job.app.tap("title_text");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.first_industry_set_identity_empty), job.toast());

        // With an identity picked, the same title tap moves on to the industry grid.
        job.app.tap("identity_one_btn");
        job.app.tap("title_text");
        GridView grid = (GridView) job.app.find("label_grid");
        assertEquals(4, grid.getAdapter().getCount()); // the industry labels of the store (type 1)
        // A null view is enough for performItemClick; positions 0 and 3 are 电子 and 新能源, saved in
        // that order by the next title tap.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 3, 0);
        job.app.tap("title_text");

        // The values are read from the store, not the screen, so they show the server received
        // them; identity_one_btn yields identityType "1".
        JsonObject user = job.store().byId("users", 2);
        assertEquals("1", Store.str(user, "identityType"));
        assertNotNull(Store.str(user, "initTime"));
        assertEquals(2, user.getAsJsonArray("systemLabels").size());
        assertEquals("电子", Store.str(user.getAsJsonArray("systemLabels").get(0).getAsJsonObject(), "labelName"));
        assertEquals("新能源", Store.str(user.getAsJsonArray("systemLabels").get(1).getAsJsonObject(), "labelName"));
        // The binding reminder comes before home; only after its OK button is home shown with the
        // bottom bar visible.
        assertTrue(job.main().currentFragment instanceof BindingRemindFragment);
        assertTrue(job.shows("bind_remind_ok_btn: 我知道了"));
        job.app.tap("bind_remind_ok_btn");
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
        assertEquals(android.view.View.VISIBLE, job.main().bottomContainer.getVisibility());
        // the home from before the log-in does not show through
        assertEquals(1, job.main().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FirstHomePageFrag).count());

        // interest tags, from the stock tab's industry filter (which opens its industry popup as well)
        job.tap(job.main().bottomFragment.selfSelectTab);
        // iv_filter opens the industry popup as well, so its close mark is tapped before 半导体 can
        // be picked on the filter.
        job.app.tap("iv_filter");
        // the popup's window is transparent: the industries have their own ground, and its close mark a picture
        assertNotNull(((android.view.View) job.app.find("rv_grid").getParent()).getBackground());
        assertNotNull(((android.widget.ImageView) job.app.find("ib_dismiss")).getDrawable());
        job.app.tap("ib_dismiss");
        job.app.tap("半导体");
        // The confirm button counts the picks, one here.
        assertTrue(job.shows("bt_confirm: 确认(1)"));
        job.app.tap("bt_confirm");
        assertEquals("选择成功，我们将根据您的偏好呈现更多精彩内容！", job.toast());
        // labelIds holds the ids of the chosen tags; "[2]" is the id of 半导体 in the store.
        assertEquals("[2]", job.store().byId("users", 2).get("labelIds").toString());
    }
}
