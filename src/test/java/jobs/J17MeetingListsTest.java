package jobs;

import android.view.View;
import android.widget.ImageView;

import com.fenveto.R;
import com.fenveto.module.calendar.fragment.MeetingSearchFrag;
import com.fenveto.module.calendar.fragment.NewMeetingFrag;
import com.fenveto.module.calendar.fragment.ReviewMeetingFrag;
import com.fenveto.module.homepage.view.HomeReviewMeetingView;
import com.fenveto.module.research.MeetingFrag;
import com.fenveto.module.research.ResearchMainFrag;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J17: the research tab opens on the meeting tab, which lists the store's upcoming meetings (all of
 * them under 查看更多, whose 我的 tab holds the user's own); the
 * home's replay cell leads to all replays, whose "我的" tab holds only the user's own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J17MeetingListsTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        // the demo user signed up for the replay of meeting 3
        job.start(data -> data.getAsJsonArray("activitySubscribes").add(JsonParser.parseString("{id: 2, userId: 1, activityId: 3}")));
        job.logIn("demo", "demo123");
    }

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void upcomingMeetingsAreListed() throws Exception {
        job.tap(job.main().bottomFragment.researchTab);
        ResearchMainFrag research = (ResearchMainFrag) job.main().currentFragment;
        assertTrue(research.fragments.get(0) instanceof MeetingFrag);
        job.app.show("j17-meetings");
        assertTrue(job.shows("新能源产业链年度展望")); // the first card of the strip
        // the header line: 我的会议 beside the left tab (查看更多 at the line's right), not under it
        assertTrue(job.app.find("fl_tab_right").getLeft() > job.app.find("fl_tab_left").getRight());
        // the card's bottom line: the time and the permission label (专场) side by side
        assertTrue(job.app.find("tv_permission").getLeft() > job.app.find("tv_meeting_time").getLeft());
        MeetingFrag meetings = (MeetingFrag) research.fragments.get(0);
        assertEquals(4, meetings.meetingList.size()); // the four upcoming meetings of the store
        assertEquals("消费复苏电话会", meetings.meetingList.get(1).getTitle());

        job.app.tap("查看更多"); // all upcoming meetings; 我的 = signed up for (1) or hosted (2)
        assertTrue(job.main().currentFragment instanceof NewMeetingFrag);
        assertTrue(job.shows("东海宏观电话会"));
        // the row's status chip lies over the title's start, where the code puts the prefix it covers
        int[] chip = new int[2], title = new int[2];
        job.app.find("ll_home_chat_room_meeting_state_bg").getLocationOnScreen(chip);
        job.app.find("tv_home_chat_room_meeting_title").getLocationOnScreen(title);
        assertTrue(java.util.Arrays.equals(chip, title));
        View row = job.app.find("tv_home_chat_room_meeting_date"); // the first row's divider lies under its date, not between its cover and its texts
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        int[] date = new int[2], line = new int[2];
        row.findViewById(R.id.tv_home_chat_room_meeting_date).getLocationOnScreen(date);
        row.findViewById(R.id.line).getLocationOnScreen(line);
        assertTrue(line[1] >= date[1] + row.findViewById(R.id.tv_home_chat_room_meeting_date).getHeight());
        assertTrue(row.findViewById(R.id.tv_home_chat_room_meeting_date).getLeft() > row.findViewById(R.id.tv_home_chat_room_orgname).getRight()
                && row.findViewById(R.id.tv_home_chat_room_meeting_read_num).getLeft() > row.findViewById(R.id.tv_home_chat_room_meeting_is_public).getRight()); // org beside its time, 专场 beside 浏览
        job.app.tap("我的");
        job.app.show("j17-my-meetings");
        assertTrue(job.shows("新能源产业链年度展望"));
        assertTrue(job.shows("消费复苏电话会"));
        assertFalse(job.shows("东海宏观电话会"));
        // the title row: the back draws its picture, 全部会议 reads its word and opens all meetings
        assertDrawnBack("back_view");
        job.app.tap("全部会议");
        assertTrue(job.main().currentFragment instanceof MeetingFrag);
    }

    @Test
    public void ownReplays() throws Exception {
        job.app.scroll("ll_review_meeting"); // the replay cell, down the home page
        View cell = job.app.find("ll_review_meeting");
        while (!(cell instanceof HomeReviewMeetingView)) {
            cell = (View) cell.getParent();
        }
        job.tap(cell.findViewById(R.id.tv_more)); // all replays
        assertTrue(job.main().currentFragment instanceof ReviewMeetingFrag);
        job.app.tap("我的");
        job.app.show("j17-my-replays");
        assertTrue(job.shows("半导体周期回顾（回放）"));
        assertFalse(job.shows("医药创新药季度路演"));
        assertDrawnBack("iv_back"); // the title bar's back shows its picture
        job.app.tap("iv_back");
        assertFalse(job.main().currentFragment instanceof ReviewMeetingFrag);
    }

    @Test
    public void replayCardsStayWhenFewerCome() throws Exception {
        job.app.scroll("ll_review_meeting"); // two replay cards, kept for the next start
        for (JsonObject a : job.store().find("activities", r -> r.get("id").getAsInt() != 4)) {
            job.store().update(a, JsonParser.parseString("{isEnd: 0}").getAsJsonObject()); // one replay left
        }
        job.app.step("restart");
        job.app.scroll("ll_review_meeting2");
        job.app.tap("ll_review_meeting2"); // the right card, still shown, takes the tap without a crash
        assertTrue(job.shows("半导体周期回顾（回放）"));
    }

    @Test
    public void meetingSearchHasBack() throws Exception {
        job.tap(job.main().bottomFragment.researchTab);
        assertDrawnBack("iv_search_2"); // the search draws its picture too
        job.app.tap("iv_search_2"); // the research page's search, on its meetings tab
        job.app.show("j17-meeting-search");
        assertTrue(job.main().currentFragment instanceof MeetingSearchFrag);
        assertDrawnBack("iv_back");
        job.app.tap("iv_back");
        assertFalse(job.main().currentFragment instanceof MeetingSearchFrag);
    }

    /** The page's back has a size and draws a picture a user can tap. */
    void assertDrawnBack(String name) {
        View back = job.app.find(name);
        assertTrue(back.getWidth() > 0 && back.getHeight() > 0);
        assertTrue(back instanceof ImageView && ((ImageView) back).getDrawable() != null);
    }

    /** A success answer that carries no meeting list leaves the meeting tab as it was, without a crash. */
    @Test
    public void meetingAnswerWithoutDataKeepsTheTab() throws Exception {
        job.app.server.route("activity/getAppLatestActivityList", r -> server.StandInServer.ok());
        job.tap(job.main().bottomFragment.researchTab);
        assertTrue(((ResearchMainFrag) job.main().currentFragment).fragments.get(0) instanceof MeetingFrag);
    }
}
