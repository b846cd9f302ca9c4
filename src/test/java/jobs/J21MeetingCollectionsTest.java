/*
 * Opens the meeting collections page by its app link and checks what it shows, using the shared
 * Job harness that each test starts, logs in as demo and stops. The first test checks the listed
 * albums, that the page is a MeetingCollectionListFlag, and that tapping a row opens an album
 * page. The second routes the album list request to a refusal first, so that the page's very first
 * load fails.
 */
package jobs;

import com.fenveto.StartApp;
import com.fenveto.module.calendar.fragment.MeetingCollectionListFlag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.parser.AppRouter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21: the server link app://1315 opens the meeting collections, which list the store's albums. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J21MeetingCollectionsTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        // Null passes no edit to the seeded data, so the store keeps its default albums.
        job.start(null);
        job.logIn("demo", "demo123");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void collectionsAreListed() throws Exception {
        AppRouter.open(job.main(), "app://1315:{}", "");
        // The page loads its list asynchronously; settling lets the answer arrive and render
        // before anything is asserted.
        StartApp.settle(3000);
        job.app.show("j21-collections");
        assertTrue(job.main().currentFragment instanceof MeetingCollectionListFlag);
        assertTrue(job.shows("电话会议精选"));
        assertTrue(job.shows("年度策略合集"));
        job.app.tap("电话会议精选"); // a row opens its album's page
        assertTrue(job.shows("/iaweb/album/detail.html?albumId=4"));
    }

    /** A refused answer ends the page's refresh spinner. */
    @Test
    public void refusedAnswerEndsTheRefresh() throws Exception {
        // The route is set before the link opens, so the page's first request already gets the
        // refusal.
        job.app.server.route("album/getAlbumListByTitle", r -> server.StandInServer.fail("refused"));
        AppRouter.open(job.main(), "app://1315:{}", "");
        StartApp.settle(3000);
        assertFalse(((MeetingCollectionListFlag) job.main().currentFragment).mSwipeRefreshLayout.isRefreshing());
    }
}
