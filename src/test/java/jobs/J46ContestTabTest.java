package jobs;

import android.webkit.WebView;

import com.fenveto.module.group.CompetitionFrag;
import com.fenveto.module.group.GroupMainPageFrag;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J46: portfolio tab -> 组合大赛 shows the contest web page. Its address is one of the maker's
 * fixed sites chosen by AppUtils2.envType, which no server setting changes: against the stand-in
 * server (envType 0) the page loads nothing, and no outside address is called.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J46ContestTabTest {

    Job job = new Job();

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void contestTabLoadsNoOutsideAddress() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.app.tap("fragment_bottom_notice_fm");
        assertTrue(job.main().currentFragment instanceof GroupMainPageFrag);
        for (String button : new String[] {"tv_create_comb", "iv_group_help", "rl_add_group"}) {
            assertTrue(button, job.app.find(button).getBackground() != null); // a ground: read as buttons, not bare words
            assertTrue(button, job.app.find(button).getWidth() < job.app.find(button).getRootView().getWidth() / 2); // sized to its words, not a full-width band
        }
        job.app.tap("组合大赛");
        CompetitionFrag contest = null;
        for (androidx.fragment.app.Fragment f : job.main().currentFragment.getChildFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof CompetitionFrag && c.isVisible()) {
                    contest = (CompetitionFrag) c;
                }
            }
            if (f instanceof CompetitionFrag && f.isVisible()) {
                contest = (CompetitionFrag) f;
            }
        }
        assertTrue("contest tab shown", contest != null);
        WebView web = contest.mWebView;
        assertNull(contest.currentUrl);
        assertNull(shadowOf(web).getLastLoadedUrl());
    }
}
