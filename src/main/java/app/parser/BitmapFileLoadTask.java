/*
 * Decodes one image file off the main thread and hands the bitmap, with a caller-chosen tag, back
 * to a listener on the main thread. The path and tag must be set through the setters before
 * execute, because the execute arguments are ignored.
 */
package app.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class BitmapFileLoadTask extends AsyncTask < String, Void, Bitmap> {
    /**
     * Held weakly so a pending task does not keep the listener alive; if it has been collected,
     * the result is dropped.
     */
    public WeakReference<OnBitmapLoadListener> listener;
    public String tag;
    public String filePath;


    public BitmapFileLoadTask (OnBitmapLoadListener listener) {
        this.listener = new WeakReference<OnBitmapLoadListener>(listener);
    }

    @Override
    public Bitmap doInBackground(String... params) {
        Bitmap bmp = null;
        // Without a path the task delivers null rather than failing.
        if(null != this.filePath) {
            bmp = BitmapFactory.decodeFile(this.filePath);
        }

        return bmp;
    }

    @Override
    public void onPostExecute(Bitmap bmp) {

        OnBitmapLoadListener listener = this.listener.get();
        if (null != listener) {
            listener.onBitmapLoaded(bmp, tag);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFilePath (String filePath) {
        this.filePath = filePath;
    }
    /**
     * Listener interface for the BitmapFileLoadTask
     */
    public interface OnBitmapLoadListener {
        void onBitmapLoaded (Bitmap bmp, String tag);
    }
}
