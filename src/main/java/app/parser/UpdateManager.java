/*
 * Checks a server for a newer app version, shows an update dialog, downloads the APK and starts
 * the system installer. checkUpdate posts the app version, OS and token; onUpdateResponse and
 * parseUpdateInfo copy url, version, description and the force flag into the singleton's fields,
 * then showUpdateDialog and showUpdateDialogContent wire the buttons. Confirming (after the
 * storage permission check) calls startDownload, whose worker thread stores the url in the static
 * updateInfo and posts message 0. The handler then runs showDownloadProgress, which downloads on
 * another thread through downloadApk and calls installApk. Message codes are 0 start, 1 setup
 * failure, 2 download or install failure and 3 user cancel; cancelled and connection are shared
 * between the threads and the handler.
 */
package app.parser;

import com.fenveto.R;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.media.MediaFileUtils;
import app.media.SystemUtils;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.UpdateInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//更新管理类
public class UpdateManager {
    public CustomDialog customDialog;
    public static UpdateManager instance = new UpdateManager();
    public static Gson gson = new Gson();
    /**
     * Set by DownloadTask and read by showDownloadProgress and downloadApk; each new download
     * replaces it.
     */
    public static UpdateInfo updateInfo = null;
    /**
     * The update dialog built by showUpdateDialog; both of its buttons dismiss this instance.
     */
    public AlertDialog dialog;
    /**
     * Set by checkUpdate and used as the context for the permission checks in the update dialog.
     */
    public Activity activity;

    public String url = "";//更新地址
    public String version = "";//更新版本
    public String versionDesc = "";//更新版本描述
    public String forceUpgradeVersion;//强制更新版本
    /**
     * True only when the server sends a non-empty forceUpgradeVersion; it makes the update dialog
     * impossible to dismiss by touch, back or the cancel button.
     */
    public boolean forceUpgrade = false;//是否强制更新的标志
    /**
     * Held so the cancel message can disconnect a download that is still running.
     */
    public HttpURLConnection connection = null;
    /**
     * Set when the progress dialog is cancelled so that the failure message which follows is shown
     * without a toast, once.
     */
    public boolean cancelled = false;//下载被取消的标志;

    /**
     * Static accessors that the anonymous listeners use to reach the enclosing instance's fields.
     */
    public static Activity getActivity(UpdateManager manager) {
        return manager.activity;
    }

    public static AlertDialog getDialog(UpdateManager manager) {
        return manager.dialog;
    }

    public static UpdateManager getInstance() {
        return instance;
    }

    // 启动下载apk
    public void startDownload(String url) {
        // A null url starts nothing.
        if (url == null) {
            return;
        }
        DownloadTask task = new DownloadTask(url);
        // Runs on a new thread; its only result is a message to the handler.
        new Thread(task).start();
    }

    // 记录下载地址并通知 Handler 开始下载
    public class DownloadTask implements Runnable {
        public String url = null;

        public DownloadTask(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            try {
                // Replaces any earlier UpdateInfo, so the download that follows always uses this
                // url.
                updateInfo = new UpdateInfo();
                updateInfo.setUrl(url);
                // 0表示获取成功，通知 Handler 开始下载
                Message message = new Message();
                message.what = 0;
                // The handler processes this on the looper thread it was created on, where the
                // dialog and toasts are shown.
                handler.sendMessage(message);
            } catch (Exception e) {
                // 1表示数据获取异常，并将返回信息传递给 Handler
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Built with no looper argument, so it is bound to the looper of the thread that creates the
     * singleton.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showDownloadProgress();
                    break;
                case 1:
                    // Toasts use WYResearchActivity.instance as their context, not the stored
                    // activity.
                    Toast.makeText(WYResearchActivity.instance, "获取服务器更新信息失败！", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    // After a user cancel, the failure that follows is silenced and the flag is
                    // reset, so later real failures still show the toast.
                    if (cancelled) {
                        cancelled = false;
                    } else {
                        Toast.makeText(WYResearchActivity.instance, "新版安装出现问题！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // Disconnecting can end the blocked read in downloadApk with an error, which
                    // posts 2; the cancelled flag set in onCancel keeps that quiet.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    Toast.makeText(WYResearchActivity.instance, "新版下载已被取消！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public void showDownloadProgress() {
        final ProgressDialog progressDialog = new ProgressDialog(WYResearchActivity.instance);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载最新版本，请稍等...");
        // The back key does not cancel this dialog; the listener below runs only when cancel() is
        // called on it.
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelled = true;
                progressDialog.dismiss();
                // Posts 3 from a short-lived thread; the disconnect itself happens on the
                // handler's thread.
                new Thread() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 3;
                        handler.sendMessage(message);
                    }
                }.start();
            }
        });
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on a background thread and updates the progress dialog from it as bytes
                    // arrive.
                    File file = downloadApk(updateInfo.getUrl(), progressDialog);
                    if (file != null) {
                        // Waits three seconds after a finished download before closing the dialog
                        // and starting the installer.
                        Thread.sleep(3000);
                        progressDialog.dismiss();
                        installApk(file);
                    } else {
                        progressDialog.dismiss();
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                } catch (IOException e) {
                    progressDialog.dismiss();
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (InterruptedException e) {
                    progressDialog.dismiss();
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    public File downloadApk(String url, ProgressDialog progressDialog) throws IOException {
        // Downloads only when external storage is mounted; otherwise null is returned without
        // opening a connection.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL apkUrl = new URL(url);
            connection = (HttpURLConnection) apkUrl.openConnection();
            // Only a connect timeout is set, so a stalled read waits until the connection is
            // closed.
            connection.setConnectTimeout(5000);
            // Content length in bytes, which also becomes the progress maximum, so progress and
            // max are both counted in bytes.
            float fullLength = connection.getContentLength();
            progressDialog.setMax((int) fullLength);
            InputStream in = connection.getInputStream();
            // The stream is opened before this check, and the file is written only when updateInfo
            // holds a url.
            if (updateInfo != null && updateInfo.getUrl() != null) {
                String fileDirPath = "/meishi/apk/";
                fileDirPath = MediaFileUtils.getExternalPath(fileDirPath);
                File fileDir = new File(fileDirPath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // A fixed file name, so each download overwrites the previous APK.
                String filePath = fileDir.getPath() + "/meishi.apk";
                File file = new File(filePath);
                FileOutputStream fos = null;
                BufferedInputStream bis = new BufferedInputStream(in);
                try {
                    fos = new FileOutputStream(filePath);
                    byte[] buffer = new byte[1024];
                    int length;
                    float bytedLength = 0;
                    // Total size in megabytes for display; e.g. 10,485,760 bytes gives 10.00.
                    float fullSize = (fullLength / 1024) / 1024;
                    while ((length = bis.read(buffer)) != -1) {
                        fos.write(buffer, 0, length);
                        bytedLength += length;
                        progressDialog.setProgress((int) bytedLength);
                        // Shows progress as megabytes done over total, e.g. "5.00M/10.00M" halfway
                        // through a 10 MB file.
                        progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", bytedLength / 1024 / 1024, fullSize));
                    }
                } finally {
                    // Nested finally blocks close the output file, then the input streams, then
                    // the connection, so each later step still runs when an earlier close throws.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } finally {
                        try {
                            bis.close();
                            in.close();
                        } finally {
                            connection.disconnect();
                        }
                    }
                }
                // Returned only after the whole stream has been written and closed.
                return file;
            }
        }
        return null;
    }

    /**
     * 显示更新对话框的内容
     */
    public final void showUpdateDialogContent(Window window, final String url) {
        // With no window, no labels are set and no buttons are wired.
        if (window == null) {
            return;
        }

        // These ids come from the dialog_update_info_content layout that showUpdateDialog sets on
        // the window.
        TextView versionTextView = window.findViewById(R.id.tv_version);
        TextView versionDescTextView = window.findViewById(R.id.tv_update_content);
        TextView updateOKButton = window.findViewById(R.id.btnPositive);
        TextView cancelUpdateBtn = window.findViewById(R.id.btnNegative);

        // A forced-upgrade version takes priority over the plain version in the label.
        if (forceUpgradeVersion != null && forceUpgradeVersion.length() > 0) {
            versionTextView.setText("版本:" + forceUpgradeVersion);
        } else if (version != null) {
            versionTextView.setText("版本:" + version);
        }
        versionDescTextView.setText(versionDesc);
        updateOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Android 6 and later, a missing storage permission shows a toast and then
                // opens app settings if the permission was permanently denied, or asks for it if
                // not.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !com.yanzhenjie.permission.AndPermission.hasPermissions(getActivity(UpdateManager.this), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastHelper.showShortToast(getActivity(UpdateManager.this), "您需要同意存储权限才能继续");
                    if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(getActivity(UpdateManager.this), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        SystemUtils.openAppSettings(getActivity(UpdateManager.this));
                    } else {
                        com.yanzhenjie.permission.AndPermission.with(getActivity(UpdateManager.this))
                                .runtime()
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .onGranted(granted -> {
                                    // The download starts only when the permission is granted; a
                                    // denial leaves the update dialog open.
                                    downloadAfterPermission(url, granted);
                                })
                                .start();
                    }
                } else {
                    // Below Android 6, or with the permission already granted, the download starts
                    // right away.
                    downloadAfterPermission(url, null);
                }
            }

            private void downloadAfterPermission(String url, List granted) {
                startDownload(url);
                // The update dialog is closed once the download has started.
                if (getDialog(UpdateManager.this).isShowing()) {
                    getDialog(UpdateManager.this).dismiss();
                }
            }
        });
        cancelUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Under a forced upgrade the cancel button does nothing, so the dialog stays open.
                if (!forceUpgrade && getDialog(UpdateManager.this).isShowing()) {
                    getDialog(UpdateManager.this).dismiss();
                }
            }
        });
    }


    /****************** 检查更新 ***********************/
    public void checkUpdate(Activity activity) {
        // Kept for the permission checks made when the update button is pressed.
        this.activity = activity;
        Map<String, String> headParams = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        // Gives onUpdateResponse a fragment on which to call hideProgress.
        if (WYResearchActivity.instance.currentFragment == null) {
            WYResearchActivity.instance.currentFragment = new ResearchBaseFragment();
        }
        // The version is sent with a "V" prefix, e.g. appVersion 1.2.0 is sent as V1.2.0.
        params.put("version", "V" + AppUtils2.appVersion);
        params.put("OS", "Android");
        params.put("token", AppUtils2.token);

        // All parameters travel as one JSON string under requestParamKey.
        headParams.put(AppUtils2.requestParamKey, gson.toJson(params));
        // No error listener is given, so a failed request produces no callback and no dialog.
        RequestHelper.requestSimple("/user/onlineUpdate.do", headParams, null, new com.android.volley.Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest requestBase) {
                onUpdateResponse(requestBase);
            }
        }, null);
    }

    public void onUpdateResponse(ConfirmRequest cRequest) {
        // Hides the progress shown by the current fragment before the body is checked.
        if (WYResearchActivity.instance != null && WYResearchActivity.instance.currentFragment != null) {
            WYResearchActivity.instance.currentFragment.hideProgress();
        }
        JsonObject data = null;
        // A missing or empty response body ends the check quietly.
        if (cRequest == null || cRequest.getResponseBody() == null || cRequest.getResponseBody().length() <= 0) {
            return;
        }
        try {
            data = gson.fromJson(cRequest.getResponseBody(), JsonObject.class);
            // Update info is parsed only when AppUtils2 reports the response as a success.
            if (AppUtils2.isSuccess(data)) {
                parseUpdateInfo(data);
            }
        } catch (Exception e) {

        }

    }


    public void parseUpdateInfo(JsonObject obj) {
        // The update fields are read from the object under dataKey.
        JsonObject data = obj.get(AppUtils2.dataKey).getAsJsonObject();
        if (data == null) return;

        // Without a non-empty url, no field changes and no dialog is shown.
        if (data.has("url") && !data.get("url").isJsonNull()) {
            url = data.get("url").getAsString();
            if (url != null && url.length() > 0) {
                // When version is absent, the value from an earlier check stays in the field.
                if (data.has("version") && !data.get("version").isJsonNull()) {
                    version = data.get("version").getAsString();
                }
                if (data.has("versionDesc") && !data.get("versionDesc").isJsonNull()) {
                    versionDesc = data.get("versionDesc").getAsString();
                }
                if (data.has("forceUpgradeVersion") && !data.get("forceUpgradeVersion").isJsonNull()) {
                    forceUpgradeVersion = data.get("forceUpgradeVersion").getAsString();
                    if (forceUpgradeVersion != null && forceUpgradeVersion.length() > 0) {
                        forceUpgrade = true;
                    } else {
                        forceUpgrade = false;
                    }
                } else {
                    // A missing forceUpgradeVersion clears both the version and the flag.
                    forceUpgradeVersion = null;
                    forceUpgrade = false;
                }
                // The dialog appears when there is a version to show or the update is forced.
                if ((version != null && version.length() > 0) || forceUpgrade) {
                    showUpdateDialog(url);
                }
            }
        }
    }


    public void showUpdateDialog(String url) {
        dialog = new AlertDialog.Builder(WYResearchActivity.instance).create();
        // Shown before the content view is set, so the custom layout replaces the dialog's default
        // content.
        dialog.show();
        // Touching outside or pressing back dismisses the dialog only when the update is not
        // forced.
        dialog.setCanceledOnTouchOutside(!forceUpgrade);
        dialog.setCancelable(!forceUpgrade);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_update_info_content);
        WindowManager.LayoutParams params = window.getAttributes();
        // A transparent background, so the layout itself draws the dialog's shape.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // A fixed width of 280 dp converted to pixels for this screen.
        params.width = DensityUtils.dpToPx(WYResearchActivity.instance, 280.0F);
        window.setAttributes(params);
        showUpdateDialogContent(window, url);
    }

    //显示版本过旧的升级对话框
    public CustomDialog showUpgradeDialog(final JsonObject obj) {
        CustomDialog.Builder builder = new CustomDialog.Builder(WYResearchActivity.instance);
        builder.setTitle(R.string.loginFailed);
        builder.setMessage("您当前的版本太旧，已无法使用，请您升级新版本！");
        builder.setPositiveButton("现在升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The url is read from obj's data object only when the user presses the upgrade
                // button; with no url, the dialog just closes.
                JsonObject upObject = obj.get(AppUtils2.dataKey).getAsJsonObject();
                if (upObject.has("url") && !upObject.get("url").isJsonNull()) {
                    String url = upObject.get("url").getAsString();
                    startDownload(url);
                }
            }
        });
        // Dismisses only; nothing is downloaded.
        builder.setNegativeButton("暂不升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        CustomDialog upgradeDialog = builder.createDialog();
        upgradeDialog.show();
        return upgradeDialog;
    }


    public void installApk(File file) {
        Intent intent = new Intent();
        // The new-task flag is needed because the intent is started outside an activity task
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From Android 7 on, the APK is shared as a content URI from FileProvider with a temporary
        // read grant; the authority string must match the provider declared in the manifest. Older
        // versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(WYResearchActivity.instance, "com.fenveto.update.fileprovider", file);
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        // Launches the system package installer through WYResearchActivity.instance.
        WYResearchActivity.instance.startActivity(intent);
    }

}
