/*
 * Drives the stock viewpoint editor under Robolectric with native graphics on a 360×760 dp screen,
 * with a Job harness that logs the demo user in before each test and stops after it. Each test
 * opens WriteViewpointFragment through openEditor with the same stock arguments, types a title and
 * a text, and taps the finish button. Results are checked in the store's pointViews records of
 * author code 1, in the toast shown, and in pixels: the popup test compares screenshots taken with
 * and without the popup.
 */
package jobs;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.StartApp;
import com.google.gson.JsonObject;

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
import app.research.otherstock.WriteViewpointFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15: a stock viewpoint written from the stock service page (text mode) is stored as the user's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J15WriteViewpointTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own Job.
     */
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

    /** Opens the editor with the arguments the stock service page's "more stock" button (from 2) and a chosen stock give. */
    WriteViewpointFragment openEditor(int from) {
        Bundle args = new Bundle();
        // The page-from value decides what finish does: from 2 the tests see the viewpoint stored
        // at once, from 0 a popup of 存草稿 and 发布 opens instead.
        args.putInt(WriteViewpointFragment.KEY_PAGE_FROM, from);
        args.putBoolean(WriteViewpointFragment.KEY_FROM_YD, true);
        args.putInt(WriteViewpointFragment.KEY_OBJECT_TYPE, 1);
        args.putInt(WriteViewpointFragment.KEY_INNER_CODE, 1004);
        args.putString(WriteViewpointFragment.KEY_SECU_ABBR, "测试光伏");
        args.putString(WriteViewpointFragment.KEY_SECU_CODE, "300004");
        AppUtils2.openFragment(new WriteViewpointFragment(), args);
        // Waits for the fragment transaction and layout before currentFragment is read, so the
        // cast at the return finds the editor.
        StartApp.settle(2000);
        return (WriteViewpointFragment) job.main().currentFragment;
    }

    @Test
    public void stockViewpointIsStored() throws Exception {
        WriteViewpointFragment page = openEditor(2);
        assertTrue(job.app.find("et_title_enter").getWidth() > 200 && job.app.find("reason_edit_3").getWidth() > 200); // the empty title and text keep the page's width
        job.type("et_title_enter", "测试光伏：订单饱满");
        job.type("reason_edit_3", "四季度组件排产环比提升，维持推荐。");
        job.tap(page.finishButton);
        StartApp.settle(2000);
        job.app.show("j15-saved");

        // Only records of author code 1 count, so viewpoints by other authors in the store don't
        // change the expected count of one.
        List<JsonObject> mine = job.store().find("pointViews", r -> r.get("authorCode").getAsInt() == 1);
        assertEquals(1, mine.size());
        assertEquals("测试光伏：订单饱满", mine.get(0).get("title").getAsString());
        assertTrue(mine.get(0).get("pointDesc").getAsString().contains("组件排产"));
    }

    @Test
    public void restoredDraftKeepsItsPointType() throws Exception {
        WriteViewpointFragment page = openEditor(2);
        job.type("et_title_enter", "测试光伏：订单饱满");
        job.type("reason_edit_3", "四季度组件排产环比提升，维持推荐。");
        // Sets the point type to 不限 before the draft is saved, so the restore below must bring
        // that choice back.
        job.app.tap("point_type_view");
        job.app.tap("不限");
        job.app.step("back");
        // Backing out of the edited page offers to keep the draft; 保存 stores it, and reopening the
        // editor offers 恢复.
        page.onBackPressedAction();
        StartApp.settle(1000);
        job.app.tap("保存");
        page = openEditor(2);
        job.app.tap("恢复");
        assertEquals("不限", ((TextView) job.app.find("point_type_view")).getText().toString());
        job.tap(page.finishButton);
        StartApp.settle(2000);
        // The 不限 choice is stored as type -1 once the restored draft is published.
        assertEquals(-1, job.store().find("pointViews", r -> r.get("authorCode").getAsInt() == 1).get(0).get("type").getAsInt());
    }

    @Test
    public void emptyTitleIsRefused() throws Exception {
        WriteViewpointFragment page = openEditor(2);
        job.type("reason_edit_3", "四季度组件排产环比提升。");
        job.tap(page.finishButton);
        // No settle follows the tap: the refusal shows its toast at once and nothing reaches the
        // store.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.write_viewpoint_toast_4), job.toast());
        assertEquals(0, job.store().find("pointViews", r -> r.get("authorCode").getAsInt() == 1).size());
    }

    /** From 0 (the self-selected stocks menu) 发布 opens a popup of 存草稿 and 发布, drawn 10 px from the right edge just under 发布. */
    @Test
    public void publishPopupShowsUnderTheButton() throws Exception {
        WriteViewpointFragment page = openEditor(0);
        job.type("et_title_enter", "测试光伏：订单饱满");
        job.type("reason_edit_3", "四季度组件排产环比提升，维持推荐。");
        job.tap(page.finishButton);
        job.app.show("j15-publish-popup");
        assertEquals("存草稿 on one line", 1, ((TextView) page.saveDraftLayout.getChildAt(0)).getLineCount());
        // The popup's root view is what gets hidden below, so its whole window drops out of the
        // second screenshot.
        View popup = page.popupWindow.getContentView().getRootView();
        Bitmap shot = StartApp.screenshot();
        // Hiding and then re-showing the popup gives a shot of what lies beneath it, so any pixel
        // that differs was drawn by the popup.
        popup.setVisibility(View.INVISIBLE);
        Bitmap under = StartApp.screenshot();
        popup.setVisibility(View.VISIBLE);
        int[] at = new int[2];
        page.finishButton.getLocationOnScreen(at);
        // The expected top-left is 10 px in from the right edge, at the button's bottom; for
        // example, a 1080 px wide shot and a 300 px popup give x = 770.
        int x = shot.getWidth() - 10 - popup.getWidth(), y = at[1] + page.finishButton.getHeight(), drawn = 0;
        Rect where = new Rect(x, y, x + popup.getWidth(), y + popup.getHeight());
        // Every changed pixel must fall inside the expected rectangle, and a popup drawn elsewhere
        // fails with the pixel's position.
        for (int i = 0; i < shot.getWidth(); i++) {
            for (int j = 0; j < shot.getHeight(); j++) {
                if (shot.getPixel(i, j) != under.getPixel(i, j)) {
                    drawn++;
                    assertTrue("popup drawn at " + i + "," + j + ", outside " + where, where.contains(i, j));
                }
            }
        }
        // Fails a popup that drew nothing, which would otherwise pass the loop with no pixels
        // checked.
        assertTrue(drawn > 0);
    }
}
