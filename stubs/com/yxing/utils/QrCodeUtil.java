// Stand-in for YXing (com.github.amggg:YXing:V2.1.2): makes QR code bitmaps (optionally with a logo) and decodes a QR code from an image, with ZXing core.
package com.yxing.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtil {
    private static final int DEFAULT_SIZE = 500;

    public static Bitmap createQRCode(String text) {
        return createQRCode(text, DEFAULT_SIZE);
    }

    public static Bitmap createQRCode(String text, int size) {
        if (text == null || text.isEmpty() || size <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }

    public static Bitmap createQRcodeWithLogo(String text, Bitmap logo) {
        return createQRcodeWithLogo(text, DEFAULT_SIZE, logo, DEFAULT_SIZE / 5, DEFAULT_SIZE / 5, 0f, 0f);
    }

    public static Bitmap createQRcodeWithLogo(String text, int size, Bitmap logo, int logoWidth, int logoHeight,
                                              float logoRadiusX, float logoRadiusY) {
        Bitmap qr = createQRCode(text, size);
        if (qr == null || logo == null) {
            return qr;
        }
        Bitmap out = qr.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        float left = (size - logoWidth) / 2f;
        float top = (size - logoHeight) / 2f;
        RectF dst = new RectF(left, top, left + logoWidth, top + logoHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (logoRadiusX > 0 || logoRadiusY > 0) {
            int save = canvas.save();
            android.graphics.Path clip = new android.graphics.Path();
            clip.addRoundRect(dst, logoRadiusX, logoRadiusY, android.graphics.Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawBitmap(logo, null, dst, paint);
            canvas.restoreToCount(save);
        } else {
            canvas.drawBitmap(logo, null, dst, paint);
        }
        return out;
    }

    /** Decodes the QR code in the image at uri; null when there is none or the image can't be read. */
    public static String scanningImage(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return null;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return decode(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }
}
