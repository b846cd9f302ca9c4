/*
 * Static helpers for a research app, extending AppUtils2. They cover bumping a combination's read
 * counter, copying a file, DES-CBC decryption, in-memory gzip decoding, launching the feedback
 * page with permission-explanation dialogs, reporting server and network errors, screen and
 * keyboard checks, simple dialogs and mapping status codes. Shared state is a per-run uuid, which
 * generateUuid must set before getUuidPrefix is called and which openFeedback sends, and a cached
 * debuggable flag. Several methods read AppUtils2.userInfo, AppUtils2.appVersion or
 * WYResearchActivity.instance, so those must be set up before the methods are called.
 */
package app.parser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.log.AppLog;
import app.research.fragment.SimulationCombListFragment;
import app.ui.ToastHelper;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.data.ItemDetailData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Key;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils extends AppUtils2 {

    /**
     * Null until generateUuid runs; getUuidPrefix dereferences it and throws NullPointerException
     * if it is still null.
     */
    public static String uuid = null;
    /**
     * Cache for isDebuggable: -1 means not yet known, 1 means debuggable, 0 means not.
     */
    public static int debuggableState = -1;

    /**
     * 阅读数加一，并同步到阅读数条目
     */
    public static void incrementSimulationCounter(SimulationCombInfo scInfo) {
        // The counter from getYdsm is raised by one and stored back, so 41 becomes 42. The new
        // value is then copied as text into the item titled TITLE_READ_COUNT, so the detail list
        // shows "42".
        int counter = scInfo.getYdsm();
        counter++;
        scInfo.setYdsm(counter);
        ItemDetailData[] dataArr = scInfo.getItemData();
        if(dataArr != null && dataArr.length > 0) {
        	for(int i = 0; i < dataArr.length; i++) {
        		// Only the first item with that title is updated, and the loop stops there.
        		if(dataArr[i].getTitleName().equals(SimulationCombListFragment.TITLE_READ_COUNT)) {
        			dataArr[i].setTitleValue(scInfo.getYdsm() + "");
        			break;
        		}
        	}
        }
    }

    /**
     * Returns silently when the source is missing, is not a regular file or is unreadable, and
     * when the destination exists and force is false. force is unboxed, so it must not be null.
     */
    public static void copyFile(File src, File dest, Boolean force) {
        if (!src.exists()) {
            return;
        }

        if (!src.isFile()) {
            return;
        }

        if (!src.canRead()) {
            return;
        }

        // Missing parent directories of the destination are created first, so that opening the
        // output stream does not fail.
        if (!dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }

        // With force set, an existing destination is deleted and then rewritten.
        if (dest.exists()) {
            if (force) {
                dest.delete();
            } else {
                return;
            }
        }
        try (FileInputStream fileInputStream = new FileInputStream(src);
             FileOutputStream fileOutputStream = new FileOutputStream(dest)) {
            // Copies in 1 KB chunks until read reports end of stream. Try-with-resources closes
            // both streams, and any I/O error is only logged.
            byte[] buf = new byte[1024];
            int len;
            while ((len = fileInputStream.read(buf)) > 0) {
                fileOutputStream.write(buf, 0, len);
            }

        } catch (Exception e) {
            Log.e("readfile", e.getMessage());
        }
    }

    /**
     * Decrypts with DES in CBC mode with PKCS5 padding, using the key bytes as given and a
     * constant IV that is built on every call. Null data returns null. Wrong keys, bad padding and
     * other cipher errors propagate to the caller.
     */
    public static byte[] desDecrypt(byte[] data, byte[] desKey) throws Exception {
        if (data == null)
            return null;
        IvParameterSpec iv = new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        Key key = new SecretKeySpec(desKey, "DES");

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        data = cipher.doFinal(data);

        return data;
    }

    /**
     * A null key returns the input unchanged. On any decryption exception, the catch block returns
     * the original bytes, because the reassignment never happened. Callers therefore get either
     * the plaintext or the untouched input. The key string is turned into bytes with the default
     * charset.
     */
    public final static byte[] desDecryptSafe(byte[] bytes, String sDesKey) {
        if (sDesKey == null)
            return bytes;
        try {
            bytes = desDecrypt(bytes, sDesKey.getBytes());
            if (bytes == null)
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return bytes;
        }
        return bytes;
    }

    /**
     * Creates a new random UUID for this process; calling it again replaces the value that
     * openFeedback and getUuid see.
     */
    public static void generateUuid() {
        uuid = UUID.randomUUID().toString();
    }

    /**
     * Returns the first 8 characters of the uuid, which is the first hyphen-separated group of the
     * standard UUID text form.
     */
    public static String getUuidPrefix() {
        return uuid.substring(0, 8);
    }

    public static String getUuid() {
        return uuid;
    }

    /**
     * Decompresses a complete gzip byte array in memory, reading in 1 KB chunks. bytes is only
     * assigned after the whole stream has been read, so any failure returns null. That includes a
     * null array, a missing gzip header and truncated data.
     */
    public static byte[] gunzip(byte[] data) {
        //生成原数据流
        ByteArrayInputStream bais = null;
        GZIPInputStream gzipIs = null;//解压缩用的输入流
        int num;

        //read GZIPInputStream的最大长度
        byte[] buf = new byte[1024];
        ByteArrayOutputStream stream = null;//字节数组输出流

        byte[] bytes = null;
        try {
            bais = new ByteArrayInputStream(data);
            gzipIs = new GZIPInputStream(bais);


            stream = new ByteArrayOutputStream();

            while ((num = gzipIs.read(buf, 0, buf.length)) != -1) {
                stream.write(buf, 0, num);
            }

            bytes = stream.toByteArray();

            stream.flush();
            stream.close();
            gzipIs.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * gunzip方法
     */
    public static String gunzipToString(byte[] binary) {
        // Returns null for null input or when gunzip fails; otherwise decodes the bytes with the
        // platform default charset.
        String result = null;
        if (binary != null) {
            byte[] gzipUnc = gunzip(binary);
            if (gzipUnc != null) {
                result = new String(gzipUnc);
            }
        }
        return result;
    }

    /**
     * Reads versionName for this app's own package, and returns "" if the package lookup fails.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }



    /**
     * 打开feedback
     */
    public static void openFeedback(final Context activity, final String phoneNum) {
        // The phone number is saved to preferences before the feedback page opens, under a fixed
        // key.
        UserPrefs.putConfigString(activity, "key_guest_phone_num", phoneNum);

        JSONObject jsonObject = new JSONObject();
        try {
            // 向反馈页面传递信息
            jsonObject.put("imei", uuid);
            // The mobile field comes from the logged-in user's phone when it is non-empty.
            // phoneNum is used only when there is no user or the user phone is null. uid and name
            // are sent only when the user ID is positive.
            String phone = null;
            if (AppUtils2.userInfo != null) {
                phone = AppUtils2.userInfo.getUserPhoneNumber();
            }
            if (phone == null && phoneNum != null) {
                jsonObject.put("mobile", phoneNum);
            }
            if (AppUtils2.userInfo != null) {
                if(phone != null && phone.length() > 0) {
                    jsonObject.put("mobile", phone);
                }
                long uid = AppUtils2.userInfo.getUserID();
                if(uid > 0) {
                    jsonObject.put("uid", uid);
                    jsonObject.put("name", AppUtils2.userInfo.getUserName());
                }
            }
            jsonObject.put("version", AppUtils2.appVersion);
        } catch (JSONException e) {
            // On a JSON error, the partly filled object is still passed on and the page still
            // opens; the toast only asks the user to restart.
            e.printStackTrace();
            ToastHelper.showShortToast(activity, "请重启应用后重试");
        }
        // The extra info is set before the feedback page is opened. The three permission
        // interrupts that follow each show a dialog explaining why that permission is needed.
        // Cancel calls stopRequest and confirm calls goOnRequest, and both dismiss the dialog
        // first.
        FeedbackAPI.setAppExtInfo(jsonObject);
        FeedbackAPI.openFeedbackActivity();
        FeedbackAPI.setPermissionInterrupt("camera", new IPermissionRequestInterrupt() {

            @Override
            public void interrupt(Context context, String permission, String[] permissionGroup, final InterruptCallback c) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("即将进行敏感权限授权");
                builder.setMessage("相机权限作用：拍照问题进行反馈");

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        c.stopRequest();

                    }
                });

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        c.goOnRequest();
                    }
                });

                builder.show();
            }
        });
        FeedbackAPI.setPermissionInterrupt("album", new IPermissionRequestInterrupt() {

            @Override
            public void interrupt(Context context, String permission, String[] permissionGroup, final InterruptCallback c) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("即将进行敏感权限授权");
                builder.setMessage("相册权限作用：选择问题照片进行反馈");

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        c.stopRequest();

                    }
                });

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        c.goOnRequest();
                    }
                });

                builder.show();
            }
        });
        FeedbackAPI.setPermissionInterrupt("audio_record", new IPermissionRequestInterrupt() {

            @Override
            public void interrupt(Context context, String permission, String[] permissionGroup, final InterruptCallback c) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setTitle("即将进行敏感权限授权");
                builder.setMessage("录音权限作用：录制语音描述进行反馈");

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        c.stopRequest();

                    }
                });

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        c.goOnRequest();
                    }
                });

                builder.show();
            }
        });
    }

    /**
     * Uses a generic network message unless the JSON carries a non-null, non-blank value under
     * AppUtils2.errorMessageKey. The chosen text is written back into the same JSON and logged
     * with methodName as a prefix.
     */
    public static void showErrorFromJson(JsonObject json, String methodName) {
        String errorMessage = "网络错误，请稍后重试！";
        if (json.has(AppUtils2.errorMessageKey)) {
            if (!json.get(AppUtils2.errorMessageKey).isJsonNull()) {
                JsonElement msgElement = json.get(AppUtils2.errorMessageKey);
                if(!msgElement.isJsonNull()) {
                    String serverMessage = msgElement.getAsString();
                    if (serverMessage != null && !serverMessage.trim().isEmpty()) {
                        errorMessage = serverMessage;
                    }
                }
            }
        }
        AppUtils2.putErrorMessage(json, errorMessage);
        AppLog.logErrorMessage(methodName + errorMessage, true);
    }

    /**
     * Needs WYResearchActivity.instance to be set, because it is the Context the toast is built
     * on.
     */
    public static void showNetworkError(Exception e, String methodName) {
        Toast.makeText(WYResearchActivity.instance, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        AppLog.logError(methodName + e.getMessage(), e, true);
    }

    /**
     * 隐藏虚拟键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Compares the window's whole softInputMode value with SOFT_INPUT_STATE_HIDDEN. A focused
        // view is required, because its window token identifies the window to hide the keyboard
        // from.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * After the first successful check, the cached flag is returned without touching the activity.
     */
    public static boolean isDebuggable() {
        if (debuggableState != -1) {
            return debuggableState == 1;
        }
        // While no activity instance exists, it answers false without caching, so a later call can
        // still find the real value.
        if (WYResearchActivity.instance == null) {
            return false;
        }
        // Debuggable means the application info has FLAG_DEBUGGABLE set; a null ApplicationInfo
        // counts as not debuggable.
        debuggableState = (WYResearchActivity.instance.getApplicationInfo() != null && (WYResearchActivity.instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) ? 1 : 0;
        return debuggableState == 1;
    }

    /**
     * context must be an Activity because it is cast. A square display, where width equals height,
     * reports false.
     */
    public static boolean isLandscape(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels > dm.heightPixels;
    }


    @SuppressLint("WrongConstant")
    public static boolean hasPermission(Context context, String permission) {
        // PermissionChecker can also report a denial through app-ops, so only an exact
        // PERMISSION_GRANTED counts as true.
        return androidx.core.content.PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 创建错误提示弹框
     */
    public static CustomDialog buildRetryDialog(Context context) {
        // The dialog is shown at once and the shown instance is returned; its only button just
        // dismisses it.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(R.string.error_dialog_title);
        builder.setMessage(R.string.error_msg_return);
        builder.setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.show();
    }

    /**
     * 构建确认弹框
     */
    public static CustomDialog buildConfirmDialog(Context context) {
        // Same single-button dialog as buildRetryDialog, but with the stock-selection error
        // message.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(R.string.error_dialog_title);
        builder.setMessage(R.string.error_msg_select_stock);
        builder.setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.show();
    }

    /**
     * Maps status 3 to 1 and 5 to 6. Status 4 maps to 8 when overdueTime is positive and to 2
     * otherwise; for example, (4, 0) gives 2. Every other status maps to 2.
     */
    public static int mapStatusCode(int status, long overdueTime) {
        int code;
        switch (status) {
            case 3:
                code = 1;
                break;
            case 4:
                if (overdueTime > 0)
                    code = 8;
                else
                    code = 2;
                break;
            case 5:
                code = 6;
                break;
            default:
                code = 2;
                break;
        }
        return code;
    }
}
