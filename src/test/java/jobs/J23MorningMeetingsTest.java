package jobs;

import android.os.Bundle;

import com.fenveto.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.parser.AppUtils2;
import app.research.fragment.BondMainFragment;
import app.research.fragment.MorningMeetingFragment;

import static org.junit.Assert.assertTrue;

/** J23: a company's page opens its morning meetings, which come from the store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J23MorningMeetingsTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void companyMorningMeetings() throws Exception {
        Bundle company = new Bundle();
        company.putLong("orgId", 1);
        AppUtils2.openFragment(new BondMainFragment(), company); // as a company link opens it
        StartApp.settle(2000);
        job.app.show("j23-company");
        job.app.tap("group_bond_tabitem_monthly");
        job.app.show("j23-morning");
        assertTrue(job.main().currentFragment instanceof MorningMeetingFragment);
        assertTrue(job.shows("12月15日晨会纪要"));
        assertTrue(job.shows("12月14日晨会纪要"));
    }
}
