/*
 * Checks scanning a QR code picture chosen from the album. Before each test, two PC log-in codes
 * go into the store, one new and one already confirmed, and demo logs in. scanPicture builds the
 * scanner, draws the given text as a QR code PNG in its cache, taps the album button and answers
 * the pick with that file. It then returns the next activity the scanner started. The tests cover
 * four texts: a new PC code (confirmation page, then the PC is logged in), a used one (refused), a
 * web address (web page in the main activity) and plain text (result page).
 */
package jobs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.fenveto.StartApp;
import com.fenveto.base.widget.RippleButton;
import com.fenveto.module.ScanResultActivity;
import com.fenveto.module.main.MyScanActivity;
import com.fenveto.module.main.ScanLoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yxing.utils.QrCodeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06: a QR code picture of the PC web log-in, picked from the album, logs the PC in after confirming. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class J06ScanQrCodeTest {

    Job job = new Job();

    @Before
    public void start() throws Exception {
        job.start(data -> {
            JsonArray codes = new JsonArray();
            // "pc-new" waits for a scan, while "pc-used" is already confirmed, which is the state
            // the refusal needs.
            codes.add(qr("pc-new", "new"));
            codes.add(qr("pc-used", "confirmed"));
            data.add("qrCodes", codes);
        });
        // Logging in first matters: confirming the PC log-in writes this user's id, "1", onto the
        // code.
        job.logIn("demo", "demo123");
    }

    /**
     * Builds one stored QR code record; channel is "1" for both records.
     */
    static JsonObject qr(String uuid, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        o.addProperty("channel", "1");
        o.addProperty("status", status);
        return o;
    }

    @After
    public void stop() {
        job.stop();
    }

    /**
     * The scanner built by the last scanPicture, kept so a test can check whether it is finishing.
     */
    Activity scan;

    /** Opens the scanner, taps the album button and hands back a picture of the QR code text. */
    Intent scanPicture(String text) throws Exception {
        scan = Robolectric.buildActivity(MyScanActivity.class).setup().get();
        assertNotNull(((android.widget.ImageView) scan.findViewById(com.fenveto.R.id.iv_scan_back)).getDrawable()); // back shows its picture
        // ':' and '/' become '_' so any text gives a flat file name, e.g. "Meix_Map:pc-new" gives
        // "Meix_Map_pc-new.png".
        File png = new File(scan.getCacheDir(), text.replaceAll("[:/]", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // 400 is the size handed to createQRCode; PNG is lossless, so the scanner decodes
            // exactly the text drawn.
            QrCodeUtil.createQRCode(text, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        job.tap(scan.findViewById(com.fenveto.R.id.iv_album));
        ShadowActivity shadow = shadowOf(scan);
        // The album tap must have started an activity for result; answering that intent with
        // RESULT_OK and the file's Uri stands for the picker's reply.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        StartApp.settle(2000);
        // Null when the scan started no further activity from the scanner.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void pcLogInByQrCode() throws Exception {
        // A new code is marked scanned in the store, and the scanner opens ScanLoginActivity with
        // the intent used to build the page below.
        Intent confirm = scanPicture("Meix_Map:pc-new");
        assertNotNull(confirm);
        assertEquals(ScanLoginActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("scanned", Store.str(job.store().findBy("qrCodes", "uuid", "pc-new"), "status"));

        ScanLoginActivity page = Robolectric.buildActivity(ScanLoginActivity.class, confirm).setup().get();
        // The RippleButton's doneButton is the view that takes the tap; confirming stores status
        // confirmed and the user id on the record.
        job.tap(((RippleButton) page.findViewById(com.fenveto.R.id.btn_confirm)).doneButton);
        JsonObject code = job.store().findBy("qrCodes", "uuid", "pc-new");
        assertEquals("confirmed", Store.str(code, "status"));
        assertEquals("1", Store.str(code, "userId"));
        assertEquals("PC端已登录", job.toast());
    }

    @Test
    public void usedQrCodeIsRefused() throws Exception {
        // The text names the already confirmed code, so only the expired-code toast is expected.
        scanPicture("Meix_Map:pc-used");
        assertEquals("二维码已失效", job.toast());
    }

    @Test
    public void webAddressOpensThePageOverTheScanner() throws Exception {
        // A web address opens WebViewFrag in the main activity rather than a new activity.
        scanPicture("http://127.0.0.1/iaweb/a.html");
        assertTrue(job.main().currentFragment instanceof app.login.WebViewFrag);
        assertTrue(scan.isFinishing()); // the scanner goes, so the page it opened is seen
    }

    @Test
    public void plainTextIsShownToCopy() throws Exception {
        // Text that is neither a PC code nor a web address goes to ScanResultActivity; building it
        // from the returned intent shows the text in tv_result.
        Intent result = scanPicture("示例二维码文本");
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ScanResultActivity.class, result).setup().get();
        assertEquals("示例二维码文本", ((TextView) page.findViewById(com.fenveto.R.id.tv_result)).getText().toString());
    }
}
