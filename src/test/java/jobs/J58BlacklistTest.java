/*
 * A Robolectric test that logs in as demo and reaches the blacklist page from the Mine tab through
 * settings. Each tap is checked against the fragment that becomes current before the next tap. It
 * then checks which names the list shows, where a row's delete control sits, and what the store
 * holds after one delete. One Job instance is shared by setup, the test and teardown. start must
 * run before logIn, and stop runs after each test.
 */
package jobs;

import android.view.View;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.module.find.MineFrag;
import com.fenveto.module.mine.fragment.SystemSetupMainFrag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.empower.cancel.BlacklistFrag;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J58: Mine -> settings -> blacklist: the user's blocked contacts show, and one can be taken off. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J58BlacklistTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(null);
        job.logIn("demo", "demo123");
        job.tap(job.main().bottomFragment.mineTab);
        assertTrue(job.main().currentFragment instanceof MineFrag);
        job.tap(((MineFrag) job.main().currentFragment).titleRightView);
        assertTrue(job.main().currentFragment instanceof SystemSetupMainFrag);
        job.app.tap("functional_authority_layout");
        assertTrue(job.main().currentFragment instanceof BlacklistFrag);
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void showsOwnBlacklistAndRemovesOne() throws Exception {
        // demo (user 1) has blocked users 2 and 3; user 2's own block of user 4 is not demo's
        assertTrue(job.shows("李示例"));
        assertTrue(job.shows("王样本"));
        assertFalse(job.shows("赵新"));
        int[] name = new int[2], delete = new int[2]; // a row's 删除 stands beside its name, not under it
        row("李示例").findViewById(R.id.tv_author_name).getLocationOnScreen(name);
        row("李示例").findViewById(R.id.tv_collection).getLocationOnScreen(delete);
        // The delete's top must lie above the name's bottom edge and its left must be right of the
        // name's left. For example, a name at y=100 with height 40 allows a delete at y up to 139.
        assertTrue(delete[1] < name[1] + row("李示例").findViewById(R.id.tv_author_name).getHeight() && delete[0] > name[0]);

        job.tap(row("李示例").findViewById(R.id.tv_collection));
        // Only demo's block of user 2 is removed.
        assertNull(job.store().first("blackList",
                r -> "1".equals(Store.str(r, "userId")) && "2".equals(Store.str(r, "chatId"))));
        // The block of user 4, which is user 2's own, must survive the delete.
        assertNotNull(job.store().first("blackList", r -> "4".equals(Store.str(r, "chatId"))));
        // demo keeps exactly one record, the block of user 3.
        assertEquals(1, job.store().find("blackList", r -> "1".equals(Store.str(r, "userId"))).size());
        assertFalse(job.shows("李示例"));
        assertTrue(job.shows("王样本"));
    }

    /** The list row that shows the given name. */
    private View row(String name) {
        BlacklistFrag frag = (BlacklistFrag) job.main().currentFragment;
        // Only the list's current child views are searched, so a row scrolled out of view ends in
        // the AssertionError below.
        for (int i = 0; i < frag.listView.getChildCount(); i++) {
            View row = frag.listView.getChildAt(i);
            TextView n = row.findViewById(R.id.tv_author_name);
            // contentEquals compares against any CharSequence, so styled text still matches, and
            // rows with no name view are skipped.
            if (n != null && name.contentEquals(n.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + name);
    }
}
