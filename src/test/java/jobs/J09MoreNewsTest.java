package jobs;

import com.fenveto.StartApp;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.login.MoreNewsFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J09: the home tab's hot news (typeCode 4, five of them) and its "more" link to the full news
 * list. The other home variants and category pages of J09 are opened by nothing in the code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J09MoreNewsTest {

    Job job = new Job();

    @After
    public void stop() {
        job.stop();
    }

    @Test
    public void homeHotNewsAndMore() throws Exception {
        job.start(data -> {
            for (int i = 1; i <= 6; i++) {
                JsonObject news = new JsonObject();
                news.addProperty("id", 900 + i);
                news.addProperty("typeCode", 4);
                news.addProperty("title", "热点快讯" + i);
                news.addProperty("orgName", "示例证券");
                news.addProperty("createtime", "2026-12-1" + i + " 09:00:00");
                data.getAsJsonArray("news").add(news);
            }
        });
        FirstHomePageFrag home = (FirstHomePageFrag) job.main().currentFragment;
        assertTrue(home.hotNewsView.isShown());
        assertTrue(job.shows("热点快讯1"));
        assertFalse(job.shows("热点快讯6")); // the home asks for five

        job.app.step("scroll:热门资讯");
        job.tap(StartApp.find(home.hotNewsView, "ll_more", true));
        job.app.show("j09-more-news");
        assertTrue(job.main().currentFragment instanceof MoreNewsFragment);
        assertTrue(job.shows("热点快讯6"));
        assertFalse(job.shows("示例电子发布季度业绩")); // a news of another type
        assertTrue(job.app.find("item_date_txt").getLeft() > job.app.find("item_photo").getRight()); // the institution beside its logo
    }
}
