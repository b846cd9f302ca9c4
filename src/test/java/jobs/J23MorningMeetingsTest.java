package jobs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenveto.R;
import com.fenveto.StartApp;
import com.fenveto.module.homepage.view.HomeCombListView;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.research.fragment.BondMainFragment;
import app.research.fragment.MorningMeetingFragment;
import app.research.fragment.SimuCombListFragment;

import static org.junit.Assert.assertTrue;

/**
 * J23: the home's portfolio cell leads to the portfolio list, a company's page to its morning
 * meetings, which come from the store. An institution account under review is stopped at the cell.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J23MorningMeetingsTest {

    Job job = new Job();

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void companyMorningMeetings() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.tap(combCellMore()); // the home's portfolio cell: more
        assertTrue(job.main().currentFragment instanceof SimuCombListFragment);

        Bundle company = new Bundle();
        company.putLong("orgId", 1);
        AppUtils2.openFragment(new BondMainFragment(), company); // as a portfolio row's institution opens it
        StartApp.settle(2000);
        job.app.show("j23-company");
        job.app.tap("group_bond_tabitem_monthly");
        job.app.show("j23-morning");
        assertTrue(job.main().currentFragment instanceof MorningMeetingFragment);
        assertTrue(job.shows("12月15日晨会纪要"));
        assertTrue(job.shows("12月14日晨会纪要"));
    }

    @Test
    public void institutionAccountUnderReviewIsStopped() throws Exception {
        job.start(data -> {
            JsonObject li = data.getAsJsonArray("users").get(1).getAsJsonObject();
            li.addProperty("accountType", 3);
            li.add("auditResult", JsonParser.parseString("{result: 0, flwStatus: 0, message: '审核中'}"));
        });
        job.logIn("lishili", "demo234");
        job.tap(combCellMore());
        assertTrue(job.shows("您的机构账号正在审核中，审核通过后即可查看"));
        job.app.tap("知道了");
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
    }

    /** The "more" of the home's portfolio cell (HomeCombListView). */
    View combCellMore() {
        List<View> all = new ArrayList<>();
        all.add(job.main().getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof HomeCombListView) {
                return all.get(i).findViewById(R.id.tv_more);
            }
            if (all.get(i) instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) all.get(i)).getChildCount(); c++) {
                    all.add(((ViewGroup) all.get(i)).getChildAt(c));
                }
            }
        }
        return null;
    }
}
