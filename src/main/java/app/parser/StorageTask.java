/*
 * Saves one configuration entry through AppUtils2 on a background thread, then gives the caller's
 * stored data object back to a weakly held listener. The first two execute arguments are the
 * values passed on. With no context the context-free save is used.
 */
package app.parser;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class StorageTask extends AsyncTask<String, Void, Void> {
    public WeakReference<OnResultListener> listener;
    public Object data;
    public Context context;

    public StorageTask(Context context, OnResultListener listener) {
        this.context = context;
        this.listener = new WeakReference<OnResultListener>(listener);
    }

    public StorageTask(OnResultListener listener) {
        this.listener = new WeakReference<OnResultListener>(listener);
    }

    @Override
    public Void doInBackground(String... params) {
        if (null != this.context) {
            AppUtils2.saveConfig(this.context, params[0], params[1]);
        } else {
            AppUtils2.saveConfigNoContext(params[0], params[1]);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void res) {

        OnResultListener listener = this.listener.get();
        if (null != listener) {
            // The listener gets the object from setData, not anything produced by the save; it is
            // null if setData was never called.
            listener.onResult(this.data);
        }
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Listener interface for the StorageTask
     */
    public interface OnResultListener {

        void onResult(Object data);
    }
}
