package jobs;

import com.fenveto.module.researchreport.NewReportDetailFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J11: the research tab lists the stored reports and opens one with its text and stock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J11ReportsTest extends JobTest {

    @Test
    public void reportListOpensDetail() throws Exception {
        startLoggedIn();
        tap("fragment_bottom_calendar_fm");
        tap("研报");
        assertNotNull(app.find("示例电子：芯片业务稳步增长"));
        tap("测试光伏：盈利能力改善");
        app.show("detail");
        assertTrue(main().currentFragment instanceof NewReportDetailFrag);
        assertTrue("report text", shows("本文为示例研报摘要"));
        assertTrue("report stock", shows("300004"));
    }
}
