package jobs;

import com.fenveto.module.homepage.fragment.FirstHomePageFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/** J08: the home tab shows its cells filled from the server's store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J08HomeFeedTest extends JobTest {

    @Test
    public void homeShowsStoredContent() throws Exception {
        startLoggedIn();
        app.show("home");
        assertTrue(main().currentFragment instanceof FirstHomePageFrag);
        assertTrue("my portfolio", shows("稳健成长一号"));
        assertTrue("replayed meeting", shows("半导体周期回顾"));
        assertTrue("hot album", shows("新能源深度系列"));
        assertTrue("broker gold stock", shows("演示酒业"));
        assertTrue("hot concept", shows("光伏概念"));
    }
}
