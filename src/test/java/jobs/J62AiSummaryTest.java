package jobs;

import com.fenveto.module.homepage.fragment.FirstHomePageFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import ai.question.SummaryDetailFragment2;
import app.chat.AiQueryFragment;

import static org.junit.Assert.assertTrue;

/** J62: home -> AI assistant -> summary tab: the user's uploads with their summaries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J62AiSummaryTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
        job.app.tap("iv_ai");
        assertTrue(job.main().currentFragment instanceof AiQueryFragment);
        job.app.tap("rightPanel");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void summaryListShowsStoredUploads() throws Exception {
        assertTrue(job.shows("芯片行业专家电话会.mp3"));
        assertTrue(job.shows("新能源车调研纪要.docx"));
    }

    @Test
    public void detailShowsSummaryOfStoredText() throws Exception {
        job.app.tap("芯片行业专家电话会.mp3");
        assertTrue(job.main().currentFragment instanceof SummaryDetailFragment2);
        assertTrue(job.shows("今年芯片需求回暖，订单同比增长三成。"));
    }
}
