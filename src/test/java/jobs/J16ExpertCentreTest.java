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

import app.empower.cancel.ExpertCenterFragment;
import app.parser.AppUtils2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J16: the expert centre shows the stored expert and only that expert's comments. No button or
 * app:// code of the code opens this page, so the test opens it as a server link would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J16ExpertCentreTest {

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
    public void expertAndComments() throws Exception {
        Bundle args = new Bundle();
        args.putLong(ExpertCenterFragment.expertIdKey, 3);
        AppUtils2.openFragment(new ExpertCenterFragment(), args);
        StartApp.settle(3000);
        job.app.show("j16-expert");
        assertTrue(job.main().currentFragment instanceof ExpertCenterFragment);
        assertTrue(job.shows("专注新能源产业链研究十年。"));
        assertTrue(job.shows("光伏产业链月度点评"));
        assertTrue(job.shows("储能招标跟踪"));
        assertFalse(job.shows("存储周期观察")); // another expert's
        assertTrue(job.app.find("tv_author_name").getLeft() > job.app.find("img_head").getRight()); // a comment's author: head, name and title on one line, not the head under the time
        android.view.View points = job.app.find("pointNum"); // 2个 stands over its word, not bare
        android.view.ViewGroup column = (android.view.ViewGroup) points.getParent();
        assertEquals("观点", ((android.widget.TextView) column.getChildAt(column.indexOfChild(points) + 1)).getText().toString());
        int word = ((android.widget.TextView) job.app.find("推荐作者")).getCurrentTextColor(); // the bar's button is read on the bar
        int bar = Job.ground(com.fenveto.module.main.WYResearchActivity.instance.getTitleBar().rootView);
        assertTrue(Integer.toHexString(word) + " on " + Integer.toHexString(bar), androidx.core.graphics.ColorUtils.calculateContrast(androidx.core.graphics.ColorUtils.compositeColors(word, bar), bar) > 4.5);
    }
}
