/*
 * Robolectric tests that drive the app's AI summary tab through the shared Job helper. Before each
 * test, start logs in as demo and goes from the home page to the AI query page, then taps
 * rightPanel, so every test begins on the summary list. Some tests edit an upload record in
 * job.store() before tapping its row, which steers what the detail page shows. Uploads go through
 * pick and choose: choose writes the file, maps its extension to a MIME type and catches the
 * document-picker intent. It then answers that intent with a FileProvider URI whose content is
 * served from memory.
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.fenveto.StartApp;
import com.fenveto.module.homepage.fragment.FirstHomePageFrag;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import ai.question.SummaryDetailFragment2;
import ai.question.UploadFragment;
import app.chat.AiQueryFragment;
import app.media.FileHelper;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J62: home -> AI assistant -> summary tab: the user's uploads with their summaries; uploading a file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J62AiSummaryTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        // Null is passed where other tests give a function that edits the starting data before the
        // app starts.
        job.start(null);
        job.logIn("demo", "demo123");
        assertTrue(job.main().currentFragment instanceof FirstHomePageFrag);
        job.app.tap("iv_ai");
        assertTrue(job.main().currentFragment instanceof AiQueryFragment);
        // The summary tab must be open before any test runs, since every test taps rows of this
        // list by their file names.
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
        assertTrue(job.app.find("et_input").getWidth() > 200); // the empty field keeps the page's width, not a stub
        // The ">" path picks the delete control inside the row named by the file, so only that
        // upload is removed.
        job.app.tap("新能源车调研纪要.docx>删除"); // the row's own delete, then the dialog's 确定
        job.app.tap("确定");
        assertEquals("删除成功", job.toast());
        assertFalse(job.shows("新能源车调研纪要.docx"));
        // The other upload still shows, so the delete reached one record and not the whole list.
        assertTrue(job.shows("芯片行业专家电话会.mp3"));
    }

    @Test
    public void detailShowsSummaryOfStoredText() throws Exception {
        job.app.tap("芯片行业专家电话会.mp3");
        assertTrue(job.main().currentFragment instanceof SummaryDetailFragment2);
        // The text is read from the record with summaryId 9001, the row tapped above.
        assertTrue(job.shows("今年芯片需求回暖，订单同比增长三成。"));
        // the summary and the page's disclaimer show as text, not as markup
        assertTrue(job.shows("【免责声明】该内容由AI大模型生成"));
        assertFalse(job.shows("<p"));
    }

    @Test
    public void speedDialogClosesOnCancel() throws Exception {
        JsonObject changes = new JsonObject();
        changes.addProperty("fileType", 2); // an audio upload: the page plays it, with a speed button
        // findBy returns the upload record whose summaryId is 9001, and update applies changes to
        // it. This must happen before the row is tapped so the detail page reads the new fileType.
        job.store().update(job.store().findBy("aiUploads", "summaryId", 9001), changes);
        job.app.tap("芯片行业专家电话会.mp3");
        job.app.tap("tvPlaySpeed");
        assertTrue(job.shows("前进15S"));
        job.app.tap("tv_cancel");
        assertFalse(job.shows("前进15S"));
    }

    @Test
    public void originalThatFailsToDownloadIsToldNotCrashed() throws Exception {
        JsonObject changes = new JsonObject();
        changes.addProperty("fileUrl", "${server}/iaweb/files/missing.docx"); // the server answers 404
        // The record is changed before the tap, so viewOriginal downloads from a URL that fails.
        job.store().update(job.store().findBy("aiUploads", "summaryId", 9001), changes);
        job.app.tap("芯片行业专家电话会.mp3");
        assertTrue(job.main().currentFragment instanceof SummaryDetailFragment2);
        job.app.tap("viewOriginal");
        // The wait lets the failed download's answer arrive before the toast is read.
        job.app.step("wait:2");
        assertEquals("下载失败", job.toast());
    }

    /** On the upload page, picks the file in the document picker the page opens. */
    void pick(String name, String mime, byte[] content) throws Exception {
        job.app.tap("barTitleText");
        assertTrue(job.main().currentFragment instanceof UploadFragment);
        assertTrue(((android.widget.ImageView) job.app.find("btn_back")).getDrawable() != null); // the back shows its picture
        choose(job, "search_bar_binding_view", name, mime, content);
    }

    /** Taps the view that opens the document picker and picks there a file of this name and content. */
    static void choose(Job job, String opener, String name, String mime, byte[] content) throws Exception {
        // The file lies under the activity's files directory, and getUriForFile below turns it
        // into a content URI under FileHelper.AUTHORITY.
        File file = new File(job.main().getFilesDir(), name);
        Files.write(file.toPath(), content);
        // The greedy pattern drops everything up to the last dot, so "光伏调研.txt" maps "txt" to
        // text/plain. A name without a dot would be used whole.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(name.replaceAll(".*\\.", ""), mime);
        job.app.tap(opener);
        ShadowActivity shadow = shadowOf(job.main());
        // This is the intent the tap started for a result, and it is checked to be the document
        // picker before it is answered.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        // FileProvider keeps the roots it resolved first in a static cache: drop those of earlier tests' folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Uri uri = FileProvider.getUriForFile(job.main(), FileHelper.AUTHORITY, file);
        // The content is read as a stream (closing Robolectric's file descriptors fails on this JDK).
        shadowOf(job.main().getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(content));
        // Returning RESULT_OK with the URI as data stands for the user's pick; settle then lets
        // the page handle the result.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        StartApp.settle(1000);
    }

    @Test
    public void uploadedFileIsSummarisedFromItsText() throws Exception {
        byte[] text = "光伏组件价格企稳，龙头开工率回升。海外需求保持旺盛。\n储能订单排产饱满。毛利率有望修复。\n"
                .getBytes(StandardCharsets.UTF_8);
        // pick opens the upload page from the title bar and then picks the file there.
        pick("光伏调研.txt", "text/plain", text);
        assertTrue(job.shows("光伏调研.txt"));
        job.type("et_industry", "光伏");
        // The wait after this tap lets the upload and the summary request finish before the toast
        // is read.
        job.app.tap("subtitle_2");
        job.app.step("wait:2");
        assertEquals("处理成功", job.toast());

        // first returns the first stored object whose key ends in ".txt". Its data field is
        // Base64, decoded here and compared byte for byte with the picked text.
        JsonObject stored = job.store().first("ossObjects", r -> Store.str(r, "key").endsWith(".txt"));
        assertArrayEquals(text, Base64.getDecoder().decode(Store.str(stored, "data")));
        JsonObject rec = job.store().findBy("aiUploads", "summaryName", "光伏调研.txt");
        // A missing jobStatus reads as 0, so the record must carry 2 to pass.
        assertEquals(2, Store.num(rec, "jobStatus", 0));
        assertEquals("光伏", Store.str(rec, "industryOrCompany"));
        // The summary is stored as HTML paragraphs, and the exact markup is compared.
        assertEquals("<p>• 光伏组件价格企稳，龙头开工率回升。</p><p>• 储能订单排产饱满。</p>", Store.str(rec, "aiSummary"));

        // Once processing succeeds, the app is back on the AI query page, where the new row is
        // tapped.
        assertTrue(job.main().currentFragment instanceof AiQueryFragment);
        job.app.tap("光伏调研.txt");
        assertTrue(job.main().currentFragment instanceof SummaryDetailFragment2);
        WebView summary = (WebView) job.app.find("web_view_2");
        // getLastLoadDataWithBaseURL gives the HTML last loaded into the WebView, which must hold
        // the stored summary.
        assertTrue(shadowOf(summary).getLastLoadDataWithBaseURL().data.contains("储能订单排产饱满。"));
        assertTrue(job.shows("(web text) • 光伏组件价格企稳"));
    }

    @Test
    public void unsupportedFileIsRefused() throws Exception {
        pick("图表.png", "image/png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        assertEquals("暂不支持该文件类型", job.toast());
        // Neither an object nor an upload record exists, so the refusal came before anything
        // reached the store.
        assertTrue(job.store().find("ossObjects", null).isEmpty());
        assertNull(job.store().findBy("aiUploads", "summaryName", "图表.png"));
    }
}
