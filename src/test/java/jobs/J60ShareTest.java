package jobs;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import com.fenveto.R;
import com.fenveto.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.parser.AppUtils2;
import app.report.ui.ReportListFragment;
import app.research.fragment.BondMainFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J60: a company's report list (a ShareBaseActivity page) opens the share popup from its title bar;
 * a report list shares as a link only (no in-app contact option), and WeChat, not installed with the
 * stand-in SDK, is refused with the app's own message before any share link is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J60ShareTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        // the user's data: report 1 is a report of company 1
        job.start(data -> data.getAsJsonArray("reports").get(0).getAsJsonObject().addProperty("companyCode", 1));
        job.logIn("demo", "demo123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void reportListShareToWeChatIsRefused() throws Exception {
        Bundle company = new Bundle();
        company.putLong("orgId", 1);
        AppUtils2.openFragment(new BondMainFragment(), company); // as a company link opens it
        StartApp.settle(2000);
        job.app.tap("group_bond_tabitem_report");
        assertTrue(job.main().currentFragment instanceof ReportListFragment);
        List<View> titleButtons = job.main().getTitleBar().bottomViews;
        View share = titleButtons.get(titleButtons.size() - 1); // "more": shown once the list has reports
        for (int i = 0; i < 10 && share.getVisibility() != View.VISIBLE; i++) {
            StartApp.settle(500);
        }
        assertEquals(View.VISIBLE, share.getVisibility());
        job.tap(share);

        assertNotNull(job.app.find("朋友圈"));
        assertNull(job.app.find("站内好友")); // type 41 (a report list) has no in-app option
        job.app.tap("微信好友");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_support_wechat), job.toast());
        assertTrue(job.store().find("shareLinks", r -> true).isEmpty());
    }
}
