/*
 * Builds a square QR code bitmap for a string and stamps the app's icon in its centre.
 * createQrCode encodes with ZXing and paints the module matrix into an ARGB bitmap. It then hands
 * that bitmap to overlayLogo, which draws the logo scaled to one sixth of the code's width.
 */
package app.parser;

import com.fenveto.R;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.fenveto.module.main.WYResearchActivity;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * 二维码上叠加logo
     *
     * @param qrBitmap
     *            二维码bitmap
     * @param logoBitmap
     *            logo bitmap
     * @return 叠加logo后的bitmap
     */
    public static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        // A null or empty QR bitmap yields null, while a missing or empty logo just returns the
        // code unchanged.
        if (null == qrBitmap) {
            return null;
        }
        if (null == logoBitmap) {
            return qrBitmap;
        }

        int qrBmpWidth = qrBitmap.getWidth();
        int qrBmpHeight = qrBitmap.getHeight();
        int logoBmpWidth = logoBitmap.getWidth();
        int logoBmpHeight = logoBitmap.getHeight();

        if (0 == qrBmpWidth || 0 == qrBmpHeight) {
            return null;
        }

        if (0 == logoBmpWidth || 0 == logoBmpHeight) {
            return qrBitmap;
        }

        // logo 缩放为二维码宽度的1/6
        float scaleFactor = (qrBmpWidth * 1.0f) / 6 / logoBmpWidth;

        Bitmap bitmap = Bitmap.createBitmap(qrBmpWidth, qrBmpHeight,
                Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The scale pivots on the canvas centre, and the logo is placed with its own centre
            // there, so shrinking keeps it centred: with the numbers above it is drawn over
            // 200..400 and ends up covering 250..350.
            canvas.scale(scaleFactor, scaleFactor, qrBmpWidth / 2,
                    qrBmpHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrBmpWidth - logoBmpWidth) / 2,
                    (qrBmpHeight - logoBmpHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }
    /**
     * 生成二维码,图片正中间有图片的
     *
     * @param str
     *            二维码内容
     * @param size
     *            二维码边长
     * @return 叠加logo后的二维码bitmap，失败时为null
     */
    public static Bitmap createQrCode(String str, int size) {
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets non-ASCII content be encoded.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix matrix = qrCodeWriter.encode(str,
                    BarcodeFormat.QR_CODE, size, size, hst);
            int QR_WIDTH = size;
            int QR_HEIGHT = size;
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white, stored row by
                        // row, so in a 200-wide code the point (3, 1) lands at index 203.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            // Needs the static activity instance to be set, since the logo comes from its
            // resources.
            Resources res = WYResearchActivity.instance.getResources();
            // logo 图片资源
            Bitmap logo = BitmapFactory.decodeResource(res, R.drawable.mapp_icon);
            bitmap = overlayLogo(bitmap, logo);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
