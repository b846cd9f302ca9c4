/*
 * Picks one of three gesture detector classes by the device's SDK level, sets the given listener
 * on it, and returns it as a GestureDetector2.
 */
package photoview.gesture;

import android.content.Context;
import android.os.Build;

import com.fenveto.common.photo.photoviewer.photoviewlibs.gestures.CupcakeGestureDetector;
import com.fenveto.common.photo.photoviewer.photoviewlibs.gestures.EclairGestureDetector;
import com.fenveto.common.photo.photoviewer.photoviewlibs.gestures.FroyoGestureDetector;

public final class GestureDetectorFactory {
    public static GestureDetector2 create(Context context, GestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;

        GestureDetector2 detector;

        // SDK levels below ECLAIR (5) get the Cupcake class, 5 to 7 the Eclair class, and 8 and
        // above the Froyo class; a device on SDK 21 passes neither check and gets
        // FroyoGestureDetector.
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new CupcakeGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new EclairGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }

        // The listener is set before returning, so callers receive a detector that is already
        // wired.
        detector.setListener(listener);

        return detector;
    }
}
