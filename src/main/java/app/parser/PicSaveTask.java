/*
 * Moves each listed picture from a picture directory into an announcement directory under a
 * numbered name, then persists the list, all on a background thread. The constructor resolves both
 * directories into static fields on AppUtils2 and creates them, but only when the stored
 * "user_deal_dialog" flag is true; saveImage reads those fields. setItems must be called before
 * execute, and the listener is told once the loop and the save are done.
 */
package app.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import app.data.MediaInfo;
import app.data.common.SpUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class PicSaveTask extends AsyncTask<Void, Void, Boolean> {
    public WeakReference<OnSaveFinishedListener> listener;
    public Context context;
    public int targetWidth, targetHeight;
    public List<MediaInfo> items;

    public PicSaveTask (Context context, OnSaveFinishedListener listener, int targetWidth,int targetHeight) {
        this.context = context;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;

        this.listener = new WeakReference<OnSaveFinishedListener>(listener);
        boolean userDealFlag = SpUtils.getBoolean(this.context, "user_deal_dialog");
        if (userDealFlag) {
            // Above Android 10 the app-specific external files directory is used; older versions
            // use the shared external storage root. Both paths end in "/sampleapp/pic/".
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                AppUtils2.picDir = context.getExternalFilesDir(null).getAbsolutePath() + "/sampleapp/pic/";
            } else {
                AppUtils2.picDir = Environment.getExternalStorageDirectory().getPath() + "/sampleapp/pic/";
            }
            File p = new File (AppUtils2.picDir);
            if (!p.exists()) {
                p.mkdirs();
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                AppUtils2.announcementDir = context.getExternalFilesDir(null).getAbsolutePath() + "/sampleapp/announcement/";
            } else {
                AppUtils2.announcementDir = Environment.getExternalStorageDirectory().getPath() + "/sampleapp/announcement/";
            }
            p = new File (AppUtils2.announcementDir);
            if (!p.exists()) {
                p.mkdirs();
            }
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {

        int cnt = 0;
        // cnt always equals i, so the n-th item becomes file number n, counting from 0.
        for (int i=0; i<items.size(); i++) {
            saveImage(items.get(i).name, cnt);
            cnt ++;
        }

        // The whole list is stored under "key_m_user_info" and "notice_info" only after every file
        // has been handled.
        UserPrefs.putSerializedObject(context, "key_m_user_info", "notice_info", items);

        // Always true, since per-file results are not tracked.
        return true;
    }

    @Override
    public void onPostExecute(Boolean success) {
        OnSaveFinishedListener listener = this.listener.get();
        if (null != listener) {
            listener.onSaveFinished();
        }
    }

    public final void saveImage(String picName, int id) {
        ImageUtils.loadThumbnail(this.context, picName,
                true, this.targetWidth, this.targetHeight);
        //源文件
        int index = picName.lastIndexOf("/");
        // Takes the text after the last slash, so "img/2/a.jpg" gives "a.jpg"; with no slash
        // lastIndexOf returns -1 and the whole name is kept.
        String targetDir = picName.substring(index+1, picName.length());
        File sourceFile=new File(AppUtils2.picDir + targetDir);
        //目标文件
        String targetPath=AppUtils2.announcementDir+AppUtils2.announcementPrefix+"_"+id+".jpg";
        // For id 3 the target name is the announcement prefix followed by "_3.jpg", inside the
        // announcement directory.
        File targetFile=new File(targetPath);
        AppUtils.copyFile(sourceFile,targetFile,true);
        // The source is removed after a complete copy, so each picture ends up only in the announcement
        // directory.
        if (sourceFile.exists() && targetFile.exists() && targetFile.length() == sourceFile.length()) {
            sourceFile.delete();
        }
    }

    public void setItems(List<MediaInfo> items) {
        this.items = items;
    }

    /**
     * Listener interface for the PicSaveTask
     */
    public interface OnSaveFinishedListener {
        void onSaveFinished ();
    }
}
