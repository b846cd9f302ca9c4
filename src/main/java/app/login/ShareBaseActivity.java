/*
 * Drives sharing from a host fragment. It shows a share popup, asks the server for a share link,
 * and hands the result to the WeChat helper. It can also send the content as a chat message to a
 * chosen receiver. The entry points (the showShare* overloads, showShareMenu, shareMessage,
 * shareAfterDelay) first write the share state into public fields and then open SharePopupWindow
 * or ViewPointSharePopup. Popup clicks reach ShareClickListener, which calls shareToFriend or
 * shareToCircle. Those call requestShareUrl, whose response parseShareInfo turns into shareInfo
 * and passes to sendShareToWeChat. When shareBitmap is set, the link request is skipped and the
 * image is shared directly. Receiver id, receiver type and shareOnResume survive state restore, so
 * onEnterPage can send pending content through shareCurrentContent.
 */
package app.login;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.MessageDetailInfo;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.SaveUserRecordStatusLogInfo;
import com.fenveto.common.entity.ShareImgInfo;
import com.fenveto.common.entity.ShareInfo;
import com.fenveto.common.entity.TopicMessageHeader;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.common.share.MWeiChat;
import com.fenveto.module.main.WYResearchActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.share.ui.SharePopupWindow;
import app.viewpoint.share.ViewPointSharePopup;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.parser.JsonMapHelper;
import app.parser.MessageUtils;
import app.parser.DateUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.chat.detail.ContactTypeFragment;
import app.media.SystemUtils;
import com.yanzhenjie.permission.AndPermission;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 分享界面相关
 */
public abstract class ShareBaseActivity extends ResearchBaseFragment
{
    /**
     * Popup built by showShareDialog, showShareMenuPopup or showShareImages, and replaced on each
     * call. For type 30, shareToFriend, shareToCircle, showWeixinShare and showShareOptions call
     * shareSelected on it directly, so one of those builders must have run first.
     */
    public SharePopupWindow sharePopup = null;

    /**
     * Set only by showShareMenu; its share listener feeds applyShareChannel with the chosen
     * bitmap, image path and action name.
     */
    public ViewPointSharePopup shareMenuPopup = null;
    /**
     * Sent as "fromMessageID" by buildShareParams; showShareDialog overwrites it on every share,
     * and most overloads pass 0.
     */
    public long fromMessageId = 0;
    /**
     * Category code that drives almost every branch: the thumbnail icon tables, which popup
     * options show, the message and theme types in buildShareParams, and "relationType" in the
     * link request. The value -1 makes requestShareUrl send shareParams instead of the options it
     * builds.
     */
    public int shareType;
    /**
     * Thumbnail bytes for WeChat fall back to this icon when no other image exists;
     * sendShareToWeChat loads a default icon if it is still null.
     */
    public Bitmap shareIcon;
    public long themeId;
    /**
     * Source of the text placed on the clipboard by the tv_d button; when null, that button only
     * dismisses the popup.
     */
    public EditText linkEditText;

    /**
     * Read only for type 86 in showShareDialog: true shows the confirm text wired to
     * onSharePanelOpened, false shows the chat text instead.
     */
    public boolean hasRefreshButton = false;

    /**
     * Read only for type 86: adds the close text, whose listener ends in onSharePanelClosed.
     */
    public boolean hasThirdButton = false;

    /**
     * Read only for type 86: adds the cancel text.
     */
    public boolean hasSecondButton = false;
    /**
     * Added to the link request as "meetingDate" only when non-null and non-empty; it persists
     * until showShareWithLink sets it again.
     */
    public String meetingDate;
    /**
     * Added to the link request only when greater than 0, so passing 0 leaves it out of the
     * request.
     */
    public long timestamp;

    /**
     * When non-null, this bitmap changes the whole flow: requestShareUrl skips the server and
     * shares straight away, sendShareToWeChat compresses it as the thumbnail, and
     * shareCurrentContent uploads it as an image message.
     */
    public Bitmap shareBitmap;
    /**
     * File written by shareCurrentContent for upload; onPostExecute in uploadShareImage deletes it
     * once the request finishes, whether or not it succeeded.
     */
    public File tempImageFile;
    /**
     * View inserted into the popup's content for type 10000; set by showShareWithAnchor.
     */
    public View anchorView;
    public String shareImagePath;
    /**
     * Bundle keys read in restorePendingLogs to restore the chat receiver and the pending-share
     * flag.
     */
    public static String KEY_SHARE_TO_CHAT_ID = "key_share_to_chat_id";
    public static String KEY_SHARE_RECEIVER_TYPE = "key_share_recevier_type";
    public static String KEY_SHARE_ON_RESUME = "shareOnResume";
    /**
     * Sent as "recevierId" by buildShareParams; the key spelling is what the request carries, so
     * it must stay as written.
     */
    public long receiverId = 0; // 接收人id
    /**
     * Sent as "recevierType" alongside receiverId.
     */
    public int receiverType = 0; // 接收人类型
    /**
     * When true, onEnterPage sends the current content once and then clears this flag.
     */
    public boolean shareOnResume = false;
    /**
     * Holds a copy of the shareOnResume value restored in restorePendingLogs.
     */
    public boolean pendingShareOnResume = false;
    /**
     * Delay in milliseconds between hideMainTabView and the screen capture in shareAfterDelay.
     */
    public int shortDelayMillis = 50;
    /**
     * Delay in milliseconds between the screen capture and saving it and opening the share dialog.
     */
    public int longDelayMillis = 150;
    /**
     * Created lazily by parseShareInfo and reused across responses. A field is overwritten only
     * when the response carries it, so a value absent from a later response keeps the earlier one.
     */
    public ShareInfo shareInfo;
    /**
     * Passed as the link request's "params". For type 86, shareToFriend and shareToCircle wrap it
     * in JSON with shareChannel 1, and showShareDialog parses it to decide whether option C shows.
     */
    public String shareContent;
    /**
     * Request body used when shareType is -1; shareMessage fills it from a message's weixinShare
     * JSON, and requestShareUrl adds shareType and shareDevice to it.
     */
    public Map<String, Object> shareParams;
    /**
     * When true, every popup built afterwards shows option D and hides option A; only
     * showShareWithLink sets it.
     */
    public boolean fullScreen;

    public void showShareMenuPopup(View anchor, int shareType, Bitmap previewBitmap)
    {
        // The type and preview are stored before the permission check, so they stay set even when
        // the dialog interrupts; after a grant the user must start the share again.
        this.shareType = shareType;
        this.shareBitmap = previewBitmap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // On Android 6.0 and later without storage write permission, only the prompt dialog is
            // shown and the method returns without a popup.
            if (!AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle("提示");
                builder.setMessage("为了更好的体验分享功能，需要您授权存储权限");
                // The positive button either opens the app settings when the permission was
                // permanently denied, or asks for it at runtime.
                builder.setPositiveButton("授权", (dialog, which) -> onStoragePermissionPrompt(dialog, which));

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.showDialog();
                return;
            }
        }
        // A new popup replaces the reference on every call; its buttons go to a fresh
        // ShareClickListener.
        sharePopup = new SharePopupWindow(hostActivity, new ShareClickListener());
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                onShareDismissed();
            }
        });
        // This variant shows the save text and the preview bitmap, unlike showShareDialog which
        // picks preview or header by type.
        sharePopup.showSaveText();
        sharePopup.setPreviewBitmap(shareBitmap);
        sharePopup.setOutsideTouchable(true);
        sharePopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The shown popup is handed to trackPopup from the base fragment.
        trackPopup(sharePopup);
    }

    /**
     * Empty hook that subclasses override; it runs whenever a share popup built here is dismissed,
     * by any button or an outside touch.
     */
    public void onShareDismissed()
    {

    }


    /**
     * Empty hook run when the confirm text of a type 86 popup is pressed.
     */
    public void onSharePanelOpened()
    {

    }

    /**
     * Empty hook run when the close text of a type 86 popup is pressed.
     */
    public void onSharePanelClosed()
    {

    }

    /**
     * Empty hook run before the popup is dismissed by the cancel text of a type 97 or type 86
     * popup.
     */
    public void onSharePanelDismissed()
    {

    }

    /**
     * Each subclass supplies this value; ShareClickListener puts it under "entryClassName" in the
     * arguments for ContactTypeFragment.
     */
    public abstract String getEntryClassName();

    /**
     * 输入框输入内容的分享显示
     *
     * @param anchor
     * @param type
     * @param anchorView
     */
    public void showShareWithAnchor(View anchor, int type, View anchorView)
    {
        // anchorView must be stored before the call, because showShareDialog inserts it into the
        // popup for type 10000. themeId is reset to 0 and title, summary and extra are empty
        // strings, while the current timestamp and shareContent fields are passed through.
        this.anchorView = anchorView;
        showShareDialog(anchor, type, 0, "", "", "", 0, null, null, null, timestamp, shareContent);
    }

    private void showErrorToast(String message)
    {
        // The detail text goes only to the log; the user sees just the generic failure text.
        AppLog.logErrorMessage(hostResources.getString(R.string.operation_failed)
                + "\n" + message, true);
        Toast.makeText(hostActivity, hostResources.getString(R.string.operation_failed),
                Toast.LENGTH_SHORT).show();
    }

    private void onStoragePermissionPrompt(DialogInterface dialog, int option)
    {
        // A permanent denial can only be undone from system settings, so that screen opens instead
        // of another runtime request.
        if (AndPermission.hasAlwaysDeniedPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            SystemUtils.openAppSettings(hostActivity);
        } else
        {
            AndPermission.with(hostActivity)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> onStoragePermissionGranted(dialog, permissions))
                    .start();
        }
    }

    private void onStoragePermissionGranted(DialogInterface dialog, List<String> permissions)
    {
        // The interrupted share isn't resumed after the grant; the toast asks the user to start it
        // again.
        ToastHelper.showShortToast(hostActivity, "授权成功，请重新发起分享");
        dialog.dismiss();
    }

    private void onSharePopupDismissed()
    {
        onShareDismissed();
    }

    private void applyShareChannel(int shareType, Bitmap shareBitmap, String shareImagePath, String action)
    {
        // Stored first because shareToFriend and shareToCircle read these fields, and a non-null
        // bitmap makes requestShareUrl skip the link request.
        this.shareBitmap = shareBitmap;
        this.shareImagePath = shareImagePath;
        int shareIconRes = -1;
        // Type-to-thumbnail table, repeated in showWeixinShare, showShareOptions,
        // showShareWithChannel and ShareClickListener; keep the copies in step. Types 1 and 30
        // share one icon, as do 5 and 86.
        switch (shareType)
        {
            case 1:
            case 30:
                shareIconRes = R.drawable.mine_shareapp_icon;
                break;
            case 4:
                shareIconRes = R.drawable.mine_sharereport_icon;
                break;
            case 5:
                shareIconRes = R.drawable.share_rank_tag;
                break;
            case 6:
                shareIconRes = R.drawable.msg_cocoin_share;
                break;
            case 7:
                shareIconRes = R.drawable.msg_life_share;
                break;
            case 8:
                shareIconRes = R.drawable.msg_idea_share;
                break;
            case 65:
                shareIconRes = R.drawable.infomation_product_roadShow;
                break;
            case 86:
                shareIconRes = R.drawable.share_rank_tag;
                break;
            case 11:
                shareIconRes = R.drawable.wx_msg_write;
                break;
            case 12:
                shareIconRes = R.drawable.wx_msg_flash;
                break;
            default:
                break;
        }

        // -1 means the type has no icon in the table, so shareIcon keeps whatever an earlier share
        // left there.
        if (shareIconRes != -1)
        {
            shareIcon = BitmapFactory.decodeResource(getResources(), shareIconRes);
        }

        // The WeChat helper lives in a static field and is created at most once here;
        // shareToFriend and shareToCircle dereference it without a null check, which is why every
        // caller creates it first.
        if (AppUtils2.weChat == null)
        {
            AppUtils2.weChat = new MWeiChat(hostActivity, true);
        }
        // Only these two action names start a share; any other name just updates the bitmap, path
        // and icon. The action must be non-null.
        if (action.equals("shareToFriend"))
        {
            shareToFriend();
        }

        if (action.equals("shareToCircle"))
        {
            shareToCircle();
        }
    }

    public void showShareMenu(View anchor, int shareType, ViewPointInfo viewPointInfo)
    {
        // Unlike showShareMenuPopup, only the type is stored here; the bitmap comes later through
        // the share listener.
        this.shareType = shareType;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (!AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle("提示");
                builder.setMessage("为了更好的体验分享功能，需要您授权存储权限");
                // Same settings-or-request choice as onStoragePermissionPrompt, routed through
                // onStoragePermissionConfirm.
                builder.setPositiveButton("授权", (dialog, which) -> onStoragePermissionConfirm(dialog, which));

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.showDialog();
                return;
            }
        }
        shareMenuPopup = new ViewPointSharePopup(hostActivity, viewPointInfo);
        shareMenuPopup.setOnShareListener((bitmap, shareImagePath, action) ->
        {
            // shareType is the method parameter captured when the popup was built, not the field
            // at click time.
            applyShareChannel(shareType, bitmap, shareImagePath, action);
        });
        shareMenuPopup.setOnDismissListener(() -> onSharePopupDismissed());
        // With no anchor, the popup gets its listeners but is never shown or tracked.
        if (anchor == null)
        {
            return;
        }
        shareMenuPopup.setOutsideTouchable(true);
        shareMenuPopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        trackPopup(shareMenuPopup);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState)
    {
        // With no saved state, the receiver fields and shareOnResume keep their current values.
        if (savedInstanceState == null)
        {
            return;
        }
        // Receiver id and type are restored only when present, so missing keys leave the current
        // values in place.
        if (savedInstanceState.containsKey(KEY_SHARE_TO_CHAT_ID))
        {
            receiverId = savedInstanceState.getLong(KEY_SHARE_TO_CHAT_ID);
        }
        if (savedInstanceState.containsKey(KEY_SHARE_RECEIVER_TYPE))
        {
            receiverType = savedInstanceState.getInt(KEY_SHARE_RECEIVER_TYPE);
        }
        // A missing key clears shareOnResume, so a restore never keeps a stale pending share.
        if (savedInstanceState.containsKey(KEY_SHARE_ON_RESUME))
        {
            shareOnResume = savedInstanceState.getBoolean(KEY_SHARE_ON_RESUME);
        } else
        {
            shareOnResume = false;
        }
        // Taken after the decision above, so it matches the restored value.
        pendingShareOnResume = shareOnResume;

        super.restorePendingLogs(savedInstanceState);
    }

    //当进入前台时，若需要分享，则转发之
    @Override
    public void onEnterPage()
    {
        // The flag is cleared right after the call starts the send, so a later page entry doesn't
        // resend even if the asynchronous send fails.
        if (shareOnResume)
        {
            shareCurrentContent();
            shareOnResume = false;
        }
        super.onEnterPage();
    }

    public void shareAfterDelay(final View anchor)
    {
        // Each step is posted with a new Handler, which binds to the calling thread's Looper, so
        // this must be called on a thread that has one, normally the main thread.
        hideMainTabView();
        // Capture runs 50 ms later with the default shortDelayMillis, after the tab hide has been
        // requested.
        new Handler().postDelayed(() -> captureScreen(anchor), shortDelayMillis);
    }

    private void captureScreen(View anchor)
    {
        // The capture happens now; only saving and showing the dialog wait another
        // longDelayMillis.
        Bitmap screenBitmap = ImageUtils.captureActivityScreen(hostActivity);
        new Handler().postDelayed(() -> shareScreenshot(screenBitmap, anchor), longDelayMillis);
    }

    private void shareScreenshot(Bitmap screenBitmap, View anchor)
    {
        // The saved path becomes shareImagePath, and the screenshot becomes shareBitmap. A later
        // share therefore takes the direct-image path in requestShareUrl instead of asking for a
        // link.
        String path = ImageUtils.saveBitmapToGallery(screenBitmap);
        // Type 0 with placeholder single-space title and summary; no icon in the tables matches
        // type 0, so the thumbnail comes from the screenshot.
        showShareDialog(anchor, 0, 0, " ", " ", null, 0, null, screenBitmap, path, 0, null);
    }



    /**
     * Failure handler for sending the content as a message; logs the network error and shows the
     * generic failure toast.
     */
    public void onShareFailure(VolleyError error)
    {
        AppLog.logNetworkError(error, AppUtils2.getErrorMessage(hostActivity), true);
        Toast.makeText(hostActivity, hostResources.getString(R.string.operation_failed), Toast.LENGTH_SHORT).show();
    }
    /**
     * Failure handler for the link request; it only logs, so the user gets no toast.
     */
    public void onShareFailureGeneric(VolleyError error)
    {
        AppLog.logNetworkError(error, AppUtils2.getErrorMessage(hostActivity), true);
    }
    /**
     * Called back with the popup's selected image from shareToCircle for type 30. Because qrBitmap
     * becomes shareBitmap, requestShareUrl goes straight to sendShareToWeChat with method 2, the
     * timeline branch, when the bitmap is non-null.
     */
    private void onQrShareUrlReady(Bitmap qrBitmap, String qrPath)
    {
        shareImagePath = qrPath;
        shareBitmap = qrBitmap;
        // The request only goes ahead when a path came back; the popup is dismissed either way.
        if (!TextUtils.isEmpty(shareImagePath))
        {
            String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
            requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 2);
        }
        if (sharePopup != null)
        {
            sharePopup.dismiss();
        }
    }
    /**
     * Reached from shareToFriend for type 30; it uses method 1, the session branch of
     * sendShareToWeChat.
     */
    private void onCircleShareUrlReady(Bitmap qrBitmap, String qrPath)
    {
        shareImagePath = qrPath;
        shareBitmap = qrBitmap;
        if (!TextUtils.isEmpty(shareImagePath))
        {
            String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
            requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 1);
        }
        if (sharePopup != null)
        {
            sharePopup.dismiss();
        }
    }
    /**
     * Reached from shareToFriend for type 10000 through shareCurrent; like onCircleShareUrlReady,
     * it requests with method 1.
     */
    private void onMomentShareUrlReady(Bitmap qrBitmap, String qrPath)
    {
        shareImagePath = qrPath;
        shareBitmap = qrBitmap;
        if (!TextUtils.isEmpty(shareImagePath))
        {
            String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
            requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 1);
        }
        if (sharePopup != null)
        {
            sharePopup.dismiss();
        }
    }

    /**
     * Same as onCircleShareUrlReady, but it takes content, type and theme id from the arguments
     * captured by showWeixinShare rather than from the fields.
     */
    private void onShareUrlReadyType1(String shareContent, int shareType, long themeId, Bitmap qrBitmap, String qrPath)
    {
        shareImagePath = qrPath;
        shareBitmap = qrBitmap;
        if (!TextUtils.isEmpty(shareImagePath))
        {
            String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
            requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 1);
        }
        if (sharePopup != null)
        {
            sharePopup.dismiss();
        }
    }

    /**
     * Counterpart of onShareUrlReadyType1 for showShareOptions; it requests with method 2, the
     * timeline branch.
     */
    private void onShareUrlReadyType2(String shareContent, int shareType, long themeId, Bitmap qrBitmap, String qrPath)
    {
        shareImagePath = qrPath;
        shareBitmap = qrBitmap;
        if (!TextUtils.isEmpty(shareImagePath))
        {
            String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
            requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 2);
        }
        if (sharePopup != null)
        {
            sharePopup.dismiss();
        }
    }

    /**
     * Stores type, theme and content for later steps, picks a thumbnail, then shares to a WeChat
     * session with method 1. When WeChat isn't installed, nothing happens and no toast is shown.
     */
    public void showWeixinShare(int shareType, long themeId, String shareContent)
    {
        this.shareType = shareType;
        this.themeId = themeId;
        this.shareContent = shareContent;
        int shareIconRes = -1;
        switch (shareType)
        {
            case 1:
            case 30:
                shareIconRes = R.drawable.mine_shareapp_icon;
                break;
            case 4:
                shareIconRes = R.drawable.mine_sharereport_icon;
                break;
            case 5:
                shareIconRes = R.drawable.share_rank_tag;
                break;
            case 6:
                shareIconRes = R.drawable.msg_cocoin_share;
                break;
            case 7:
                shareIconRes = R.drawable.msg_life_share;
                break;
            case 8:
                shareIconRes = R.drawable.msg_idea_share;
                break;
            case 65:
                shareIconRes = R.drawable.infomation_product_roadShow;
                break;
            case 86:
                shareIconRes = R.drawable.share_rank_tag;
                break;
            case 11:
                shareIconRes = R.drawable.wx_msg_write;
                break;
            case 12:
                shareIconRes = R.drawable.wx_msg_flash;
                break;
            default:
                break;
        }

        if (shareIconRes != -1)
        {
            shareIcon = BitmapFactory.decodeResource(getResources(), shareIconRes);
        }

        if (AppUtils2.weChat == null)
        {
            AppUtils2.weChat = new MWeiChat(hostActivity, true);
        }
        if (AppUtils2.weChat.isWeChatInstalled())
        {
            // Type 30 first asks the popup for the selected image; other types request the link at
            // once and dismiss the popup.
            if (shareType == 30)
            {
                sharePopup.shareSelected((qrBitmap, qrPath) ->
                {
                    onShareUrlReadyType1(shareContent, shareType, themeId, qrBitmap, qrPath);

                });
            } else
            {
                String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
                requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 1);
                if (sharePopup != null)
                {
                    sharePopup.dismiss();
                }
            }
        }
    }

    /**
     * Timeline version of showWeixinShare with method 2. It needs WeChat to be installed and to
     * support the send API; an unsupported API shows no_support_moments, while a missing install
     * does nothing.
     */
    public void showShareOptions(int shareType, long themeId, String shareContent)
    {
        this.shareType = shareType;
        this.themeId = themeId;
        this.shareContent = shareContent;
        int shareIconRes = -1;
        switch (shareType)
        {
            case 1:
            case 30:
                shareIconRes = R.drawable.mine_shareapp_icon;
                break;
            case 4:
                shareIconRes = R.drawable.mine_sharereport_icon;
                break;
            case 5:
                shareIconRes = R.drawable.share_rank_tag;
                break;
            case 6:
                shareIconRes = R.drawable.msg_cocoin_share;
                break;
            case 7:
                shareIconRes = R.drawable.msg_life_share;
                break;
            case 8:
                shareIconRes = R.drawable.msg_idea_share;
                break;
            case 65:
                shareIconRes = R.drawable.infomation_product_roadShow;
                break;
            case 86:
                shareIconRes = R.drawable.share_rank_tag;
                break;
            case 11:
                shareIconRes = R.drawable.wx_msg_write;
                break;
            case 12:
                shareIconRes = R.drawable.wx_msg_flash;
                break;
            default:
                break;
        }

        if (shareIconRes != -1)
        {
            shareIcon = BitmapFactory.decodeResource(getResources(), shareIconRes);
        }

        if (AppUtils2.weChat == null)
        {
            AppUtils2.weChat = new MWeiChat(hostActivity, true);
        }
        if (AppUtils2.weChat.isWeChatInstalled())
        {
            if (AppUtils2.weChat.isSendApiSupported())
            {
                // Type 30 goes through the popup's selected image; other types request the link
                // directly and dismiss the popup.
                if (shareType == 30)
                {
                    sharePopup.shareSelected((qrBitmap, qrPath) ->
                    {
                        onShareUrlReadyType2(shareContent, shareType, themeId, qrBitmap, qrPath);
                    });
                } else
                {
                    String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
                    requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 2);
                    if (sharePopup != null)
                    {
                        sharePopup.dismiss();
                    }
                }

            } else
            {
                Toast.makeText(getActivity(), R.string.no_support_moments, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Fire-and-forget log post to /user/saveUserRecordLog.do. The whole parameter map is
     * JSON-encoded under AppUtils2.paramKey, and both the response and any error are ignored.
     */
    public void saveShareRecord(SaveUserRecordStatusLogInfo info)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);

        params.put("dataId", info.getDataId());
        params.put("dataType", info.getDataType());
        params.put("dataState", info.getDataState());
        // The current user's id is sent as the target, with targetIdType and deviceType as fixed
        // values.
        params.put("targetId", AppUtils2.userInfo.getUserID());
        params.put("targetIdType", 1);
        params.put("deviceType", 2);
        params.put("sessionId", info.getSessionId());

        String serverUrl = "/user/saveUserRecordLog.do";
        Map<String, String> pairs = new HashMap<String, String>();
        pairs.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(params));
        RequestHelper.requestSimple(serverUrl, pairs, null, response ->
        {

        }, error ->
        {

        });
    }


    public final void shareToFriend()
    {
        // Requires AppUtils2.weChat to exist already; the callers create it beforehand.
        if (AppUtils2.weChat.isWeChatInstalled())
        {
            // For type 86 the content is wrapped before sending, so "abc" becomes
            // {"shareChannel":1,"content":"abc"}. Each call wraps the current value again, so two
            // calls nest the JSON twice.
            if (shareType == 86)
            {
                Map<String, Object> map = new HashMap<>();
                map.put("shareChannel", 1);
                map.put("content", shareContent);
                shareContent = gson.toJson(map);
            }
            // Type 30 shares the popup's selected image and type 10000 the popup's current view,
            // both reaching the session branch with method 1. Every other type requests a link at
            // once and dismisses the popup.
            if (shareType == 30)
            {
                sharePopup.shareSelected((qrBitmap, qrPath) ->
                {
                    onCircleShareUrlReady(qrBitmap, qrPath);
                });
            } else if (shareType == 10000)
            {
                sharePopup.shareCurrent((qrBitmap, qrPath) ->
                {
                    onMomentShareUrlReady(qrBitmap, qrPath);
                });
            } else
            {
                String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
                requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 1);
                if (sharePopup != null)
                {
                    sharePopup.dismiss();
                }
            }
        } else
        {
            Toast.makeText(getActivity(), R.string.no_support_wechat, Toast.LENGTH_SHORT).show();
        }
    }


    public void showShareWithChannel(View anchor, int shareType, long timestamp, String shareContent)
    {
        // Shares straight to a WeChat session with method 1 without showing a popup. The link
        // request uses the themeId field, not a parameter, so it carries whatever the last share
        // stored.
        this.shareType = shareType;
        this.timestamp = timestamp;
        this.shareContent = shareContent;
        int shareIconRes = -1;
        switch (shareType)
        {
            case 1:
            case 30:
                shareIconRes = R.drawable.mine_shareapp_icon;
                break;
            case 4:
                shareIconRes = R.drawable.mine_sharereport_icon;
                break;
            case 5:
                shareIconRes = R.drawable.share_rank_tag;
                break;
            case 6:
                shareIconRes = R.drawable.msg_cocoin_share;
                break;
            case 7:
                shareIconRes = R.drawable.msg_life_share;
                break;
            case 8:
                shareIconRes = R.drawable.msg_idea_share;
                break;
            case 65:
                shareIconRes = R.drawable.infomation_product_roadShow;
                break;
            case 86:
                shareIconRes = R.drawable.share_rank_tag;
                break;
            case 11:
                shareIconRes = R.drawable.wx_msg_write;
                break;
            case 12:
                shareIconRes = R.drawable.wx_msg_flash;
                break;
            default:
                break;
        }

        if (shareIconRes != -1)
        {
            shareIcon = BitmapFactory.decodeResource(getResources(), shareIconRes);
        }

        if (AppUtils2.weChat == null)
        {
            AppUtils2.weChat = new MWeiChat(hostActivity, true);
        }
        if (AppUtils2.weChat.isWeChatInstalled())
        {
            // No type-30 or popup handling here, so this path never reads sharePopup.
            String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
            requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 1);
        } else
        {
            Toast.makeText(getActivity(), R.string.no_support_wechat, Toast.LENGTH_SHORT).show();
        }
    }


    public final void shareToCircle()
    {
        // Gated on isSendApiSupported alone, unlike shareToFriend which checks that WeChat is
        // installed.
        if (AppUtils2.weChat.isSendApiSupported())
        {
            // The same type 86 wrapping as in shareToFriend, with shareChannel 1 even though this
            // sends to the timeline.
            if (shareType == 86)
            {
                Map<String, Object> map = new HashMap<>();
                map.put("shareChannel", 1);
                map.put("content", shareContent);
                shareContent = gson.toJson(map);
            }
            // Type 30 shares the selected image through onQrShareUrlReady with method 2; other
            // types request the link with method 2 and dismiss the popup.
            if (shareType == 30)
            {
                sharePopup.shareSelected((qrBitmap, qrPath) ->
                {
                    onQrShareUrlReady(qrBitmap, qrPath);
                });
            } else
            {
                String url = AppUtils2.serverBaseUrl + "mobile/createShareUrl.do";
                requestShareUrl(shareContent, shareType, themeId, 2, meetingDate, timestamp, url, 2);
                if (sharePopup != null)
                {
                    sharePopup.dismiss();
                }
            }
        } else
        {
            Toast.makeText(getActivity(), R.string.no_support_moments, Toast.LENGTH_SHORT).show();
        }
    }

    public void shareMessage(View anchor, MessageInfo info)
    {
        // Message types 11 and 12 skip the switch and go straight to the detail-header path below.
        int messageType = info.mMessageType;
        if (messageType != 11 && messageType != 12)
        {
            // Type 22 carries its own share request JSON. It becomes shareParams, and shareType -1
            // makes requestShareUrl send it as is.
            if (messageType == 22)
            {
                String weixinShare = info.weixinShare;
                if (weixinShare != null)
                {
                    shareParams = JsonMapHelper.toMap(JsonMapHelper.parse(weixinShare));
                    showShareWithSuffix(anchor, -1, System.currentTimeMillis(), null);
                    return;
                }
                // A null weixinShare means there is nothing to request, so only a toast is shown.
                Toast.makeText(hostActivity, "分享链接为空，请确认后重新分享", Toast.LENGTH_SHORT).show();
                return;
            }
            switch (messageType)
            {
                // Message type 3 is shared as share type 4, with the author's company and name
                // joined by a space as the summary.
                case 3:
                    showShareNoIcon(anchor, 4, info.getThemeId(), MessageUtils.getShareTitle(info),
                            info.getAuthorCompany() + " " + info.getAuthorName(), null, info.getMessageId());
                    return;
                case 4:
                {
                    long msgThemeId = info.getThemeId();
                    long pointGroupId = info.mPointGroupId;
                    int type;
                    // A positive point group id selects type 5 with that id; otherwise type 2 uses
                    // the theme id. For example, pointGroupId 0 and themeId 42 give type 2 with id
                    // 42.
                    if (pointGroupId > 0)
                    {
                        type = 5;
                    } else
                    {
                        pointGroupId = msgThemeId;
                        type = 2;
                    }
                    // The header's audio URL goes in as the extra argument; it is null when the
                    // detail or its header is missing.
                    String audioUrl = info.getMsgDetail() != null && info.getMsgDetail().getHeader() != null
                            ? info.getMsgDetail().getHeader().mAudioUrl : null;
                    showShareNoIcon(anchor, type, pointGroupId, info.title + "(" + info.getStockCodeDesc() + ")",
                            info.getAuthorCompany() + " " + info.getAuthorName(), audioUrl, info.getMessageId());
                    return;
                }
                // Message type 5 is shared as type 1, keyed by the simulation comb id.
                case 5:
                    showShareNoIcon(anchor, 1, info.getSimulationCombId(),
                            "《" + info.getSimulationCombName() + "》详情",
                            info.getSimulationCombCreatorOrgName() + " " + info.getSimulationCombCreatorName(), null,
                            info.getMessageId());
                    return;
                // Types 6, 7 and 8 fall through to the header path; any type not listed returns
                // without showing anything.
                case 6:
                case 7:
                case 8:
                    break;
                default:
                    return;
            }
        }
        // The message type itself is used as the share type, and nothing is shown when the detail
        // or its header is null.
        MessageDetailInfo msgDetail = info.getMsgDetail();
        if (msgDetail != null)
        {
            TopicMessageHeader header = msgDetail.getHeader();
            if (header != null)
            {
                // The header's stocks are copied into activityInfo before its share title and
                // summary are read.
                header.activityInfo.mStocks = header.stocks;
                showShareNoIcon(anchor, info.mMessageType, msgDetail.getThemeId(),
                        header.activityInfo.getShareTitle(), header.activityInfo.getShareSummary(), null,
                        info.getMessageId());
            }
        }
    }

    public void showShare(View anchor, int shareType, long themeId)
    {
        // Share with only a type and theme; content is null and the current timestamp field is
        // kept.
        showShareWithContent(anchor, shareType, themeId, 0, null);
    }

    public void showShareWithContent(View anchor, int shareType, long themeId, int unused, String shareContent)
    {
        // The int argument isn't passed on; only shareContent and the stored timestamp reach
        // showShareFull.
        showShareFull(anchor, shareType, themeId, null, null, null, 0, null, null, timestamp, shareContent);
    }

    public void showShareWithTimestamp(View anchor, int shareType, long themeId, long timestamp)
    {
        // Content is cleared to null, and the given timestamp replaces the stored one.
        showShareFull(anchor, shareType, themeId, null, null, null, 0, null, null, timestamp, null);
    }

    public void showShareWithLink(View anchor, int shareType, long themeId, long fromMessageId, String meetingDate,
                                  boolean fullScreen, EditText linkEditText)
    {
        // These three fields persist after this share, so later popups keep the full-screen layout
        // and copy source until this is called again.
        this.meetingDate = meetingDate;
        this.fullScreen = fullScreen;
        this.linkEditText = linkEditText;
        showShareWithIcon(anchor, shareType, themeId, null, null, null, fromMessageId, null);
    }

    public void showShareWithText(View anchor, int shareType, long themeId, String title, String summary,
                                  String extra)
    {
        // Text-only variant without message id or icon.
        showShareWithIcon(anchor, shareType, themeId, title, summary, extra, 0, null);
    }

    public void showShareWithIcon(View anchor, int shareType, long themeId, String title, String summary,
                                  String extra, long fromMessageId, Bitmap shareIcon)
    {
        // The timestamp is passed as 0 and content as null, so this path clears both fields and
        // neither goes into a later link request.
        showShareFull(anchor, shareType, themeId, title, summary, extra, fromMessageId, shareIcon, null, 0, null);
    }

    public void showShareWithSuffix(View anchor, int shareType, long timestamp, String shareContent)
    {
        // Keeps the stored themeId and sets the timestamp and content; shareMessage uses it for
        // type -1.
        showShareFull(anchor, shareType, this.themeId, null, null, null, 0, null, null, timestamp, shareContent);
    }

    public void showShareFull(View anchor, int shareType, long themeId, String title, String summary,
                              String extra, long fromMessageId, Bitmap shareIcon, Bitmap shareBitmap,
                              long timestamp, String shareContent)
    {
        // No image path at this level; shareImagePath is set to null.
        showShareDialog(anchor, shareType, themeId, title, summary, extra, fromMessageId, shareIcon, shareBitmap,
                null, timestamp, shareContent);
    }

    public void showShareNoIcon(View anchor, int shareType, long themeId, String title, String summary,
                                String extra, long fromMessageId)
    {
        showShareWithIcon(anchor, shareType, themeId, title, summary, extra, fromMessageId, null);
    }


    public void showShareDialog(final View anchor, final int shareType, long themeId, final String title,
                                final String summary, final String extra, long fromMessageId,
                                final Bitmap shareIcon, final Bitmap shareBitmap, final String shareImagePath,
                                long timestamp, String shareContent)
    {
        // All share state is overwritten before the permission check, so even an interrupted call
        // replaces the previous share's state.
        this.shareType = shareType;
        this.themeId = themeId;
        this.shareIcon = shareIcon;
        this.fromMessageId = fromMessageId;
        this.shareBitmap = shareBitmap;
        this.shareImagePath = shareImagePath;
        this.timestamp = timestamp;
        this.shareContent = shareContent;

        //SDK版本不小于23时，判断是否有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            //如果没有权限的话弹窗提示
            if (!AndPermission.hasPermissions(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                builder.setTitle("提示");
                builder.setMessage("为了更好的体验分享功能，需要您授权存储权限");
                builder.setPositiveButton("授权", (dialog, which) -> onStoragePermissionRetry(dialog, which));

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                builder.showDialog();
                return;
            }
        }

        // The popup is rebuilt each time and then adjusted by type below; the adjustments add up,
        // so a type that matches several checks gets all of them.
        sharePopup = new SharePopupWindow(hostActivity, new ShareClickListener());
        try
        {
            // shareContent may be JSON; a shareChannel of 1 hides option C. Content that isn't
            // JSON, or is null, is ignored by the empty catch. Type 86 content wrapped by
            // shareToFriend, for example, hides C here.
            JsonObject jsContent = JsonUtils.fromJson(shareContent, JsonObject.class);
            if (jsContent != null && jsContent.has("shareChannel") && !jsContent.get("shareChannel").isJsonNull())
            {
                if (jsContent.get("shareChannel").getAsInt() == 1)
                {
                    sharePopup.hideShareOptionC();
                }
            }
        } catch (Exception e)
        {

        }

        // Type 97 hides option C and adds a cancel text that runs onSharePanelDismissed before
        // dismissing.
        if (shareType == 97)
        {
            sharePopup.hideShareOptionC();

            sharePopup.showCancelText();
            sharePopup.setCancelListener(() ->
            {
                onQrDismissed();
            });
        }

        // Type 86 layout depends on the three button flags; its cancel text runs
        // onSharePanelDismissed and then dismisses the popup.
        if (shareType == 86)
        {
            sharePopup.hideShareOptionC();
            if (hasSecondButton)
            {
                sharePopup.showCancelText();
            }
            if (hasRefreshButton)
            {
                sharePopup.showConfirmText();
                sharePopup.setConfirmListener(() ->
                {
                    onSharePanelOpen();
                });
            } else
            {
                sharePopup.showChatText();
            }

            if (hasThirdButton)
            {
                sharePopup.showCloseText();
                sharePopup.setExitListener(() ->
                {
                    onSharePanelClose();
                });
            }

            sharePopup.setCancelListener(() ->
            {
                onShareDismissedLater();
            });
        }
        // Type 94 only hides option C.
        if (shareType == 94)
        {
            sharePopup.hideShareOptionC();
        }
        if (shareType == 7)
        {
            sharePopup.showChatText();
        }
        // Type 10000 shows the save text and inserts anchorView, which showShareWithAnchor must
        // have set beforehand.
        if (shareType == 10000)
        {
            sharePopup.showSaveText();
            sharePopup.addContentView(anchorView);
        }
        // Every dismissal, including the ones the cancel listeners trigger, ends in the
        // onShareDismissed hook.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                onShareDismissed();
            }
        });

        // Type 87 shows the bitmap as a preview; other types pass the same bitmap, just stored in
        // the field, as the header.
        if (shareType == 87)
        {
            sharePopup.setPreviewBitmap(shareBitmap);
        } else
        {
            sharePopup.setHeaderBitmap(this.shareBitmap);
        }

        // Option A stays visible only for types 4, 6, 7, 8, 11 and 12.
        if (shareType != 12 && shareType != 4 && shareType != 6 && shareType != 8 && shareType != 11
                && shareType != 7)
        {
            sharePopup.setShareOptionAVisible(false);
        }
        // Full-screen mode runs after the type rule, so it hides option A for every type.
        if (fullScreen)
        {
            sharePopup.setShareOptionDVisible(true);
            sharePopup.hideShareOptionA();
        }
        // When the functional authority entry with key 1201 has show set to 0, option A is hidden
        // whatever the type.
        if (AppUtils2.functionalAuthorities != null)
        {
            FunctionalAuthorityInfo functionalAuthorityInfo = AppUtils2.functionalAuthorities.get(1201);
            if (functionalAuthorityInfo != null && functionalAuthorityInfo.show == 0)
            {
                sharePopup.setShareOptionAVisible(false);
            }
        }
        // With no anchor the popup is fully configured and kept in sharePopup but not shown or
        // tracked.
        if (anchor == null)
        {
            return;
        }
        sharePopup.setOutsideTouchable(true);
        sharePopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        trackPopup(sharePopup);
    }

    private void onQrDismissed()
    {
        // The hook runs before dismissal; the dismissal itself then also triggers onShareDismissed
        // through the dismiss listener.
        onSharePanelDismissed();
        sharePopup.dismiss();
    }

    private void onSharePanelOpen()
    {
        onSharePanelOpened();
    }

    private void onSharePanelClose()
    {
        onSharePanelClosed();
    }

    private void onShareDismissedLater()
    {
        // Same order as onQrDismissed: panel hook first, then dismissal, which also fires
        // onShareDismissed.
        onSharePanelDismissed();
        sharePopup.dismiss();
    }

    private void onStoragePermissionConfirm(DialogInterface dialog, int option)
    {
        // Same settings-or-request choice as onStoragePermissionPrompt, for the showShareMenu
        // dialog.
        if (AndPermission.hasAlwaysDeniedPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            SystemUtils.openAppSettings(hostActivity);
        } else
        {
            AndPermission.with(hostActivity)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> onStoragePermissionGrantedLater(dialog, permissions))
                    .start();
        }
    }

    private void onStoragePermissionGrantedLater(DialogInterface dialog, List<String> permissions)
    {
        ToastHelper.showShortToast(hostActivity, "授权成功，请重新发起分享");
        dialog.dismiss();
    }

    private void onShareDismissedAgain()
    {
        onShareDismissed();
    }

    private void onStoragePermissionRetry(DialogInterface dialog, int option)
    {
        // Same settings-or-request choice, for the showShareDialog prompt.
        if (AndPermission.hasAlwaysDeniedPermission(hostActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            SystemUtils.openAppSettings(hostActivity);
        } else
        {
            AndPermission.with(hostActivity)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onGranted(permissions -> onStoragePermissionGrantedAgain(dialog, permissions))
                    .start();
        }
    }

    private void onStoragePermissionGrantedAgain(DialogInterface dialog, List<String> permissions)
    {
        ToastHelper.showShortToast(hostActivity, "授权成功，请重新发起分享");
        dialog.dismiss();
    }

    /**
     * @param anchor
     * @param shareType
     * @param shareImages
     * @param gAnchor
     */
    public void showShareImages(View anchor, int shareType, long themeId, List<ShareImgInfo> shareImages,
                                GroupDetailNewInfo gAnchor)
    {
        // Unlike the other builders, this one has no storage permission check.
        this.shareType = shareType;
        this.themeId = themeId;
        // The popup is replaced before the empty-list check, so with no images the old reference
        // is lost and nothing is shown.
        sharePopup = new SharePopupWindow(hostActivity, new ShareClickListener());
        // Type 69 hides option C.
        if (shareType == 69)
        {
            sharePopup.hideShareOptionC();
        }
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                onShareDismissedAgain();
            }
        });
        // Null or empty image lists return early with the popup built but neither bound nor shown.
        if (shareImages == null || shareImages.size() == 0)
        {
            return;
        }
        sharePopup.bindGroupData(shareImages, gAnchor);
        // The same option A and authority rules as in showShareDialog apply to the image popup.
        if (shareType != 12 && shareType != 4 && shareType != 6 && shareType != 8 && shareType != 11
                && shareType != 7)
        {
            sharePopup.setShareOptionAVisible(false);
        }
        if (fullScreen)
        {
            sharePopup.setShareOptionDVisible(true);
            sharePopup.hideShareOptionA();
        }
        if (AppUtils2.functionalAuthorities != null)
        {
            FunctionalAuthorityInfo functionalAuthorityInfo = AppUtils2.functionalAuthorities.get(1201);
            if (functionalAuthorityInfo != null && functionalAuthorityInfo.show == 0)
            {
                sharePopup.setShareOptionAVisible(false);
            }
        }
        // No null check on the anchor here, and outside touch isn't enabled, unlike
        // showShareDialog.
        sharePopup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        trackPopup(sharePopup);
    }

    public void showShareWithFlags(View anchor, int shareType, long themeId,
                                   boolean hasRefreshBtn, boolean hasThirdBtn, boolean hasSecondBtn, String shareContent)
    {
        // The flags stay in the fields after this call and shape every later type 86 popup until
        // reset.
        hasRefreshButton = hasRefreshBtn;
        hasThirdButton = hasThirdBtn;
        this.hasSecondButton = hasSecondBtn;
        showShareFull(anchor, shareType, themeId, null, null, null, 0, null, null,
                this.timestamp, shareContent);
    }

    /**
     * Shared click handler for the popup buttons: tv_a opens a contact picker, tv_d copies the
     * link, and any other button prepares the thumbnail and shares to WeChat by button.
     */
    public class ShareClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // tv_a opens the contact chooser unless the functional authority entry with key 1201
            // has operable set to 0; in that case that entry's message is shown instead.
            if (v.getId() == R.id.tv_a)
            {
                FunctionalAuthorityInfo functionalAuthorityInfo = null;
                boolean hasOperability = true;
                if (AppUtils2.functionalAuthorities != null)
                {
                    functionalAuthorityInfo = AppUtils2.functionalAuthorities.get(1201);
                    if (functionalAuthorityInfo != null && functionalAuthorityInfo.operable == 0)
                    {
                        hasOperability = false;
                    }
                }
                if (hasOperability)
                {
                    // The arguments are stored with setSavedArgs before ContactTypeFragment is
                    // shown through the main activity's static instance.
                    Bundle args = new Bundle();
                    args.putString("entryClassName", getEntryClassName());
                    args.putInt("searchType", 4);
                    setSavedArgs(args);
                    WYResearchActivity.instance.showFragment(new ContactTypeFragment(), AppUtils2.contactTag);
                } else
                {
                    if (functionalAuthorityInfo != null)
                    {
                        AppUtils2.showFunctionMessage(hostActivity, functionalAuthorityInfo.message,
                                functionalAuthorityInfo.showStyle);
                    }
                }
            } else if (v.getId() != R.id.tv_d)
            {
                // Picks the thumbnail from the same type table as the other share methods before
                // calling the share method for the pressed button.
                int shareImgResId = -1;
                switch (shareType)
                {
                    case 1:
                    case 30:
                        shareImgResId = R.drawable.mine_shareapp_icon;
                        break;
                    case 4:
                        shareImgResId = R.drawable.mine_sharereport_icon;
                        break;
                    case 5:
                        shareImgResId = R.drawable.share_rank_tag;
                        break;
                    case 6:
                        shareImgResId = R.drawable.msg_cocoin_share;
                        break;
                    case 7:
                        shareImgResId = R.drawable.msg_life_share;
                        break;
                    case 8:
                        shareImgResId = R.drawable.msg_idea_share;
                        break;
                    case 65:
                        shareImgResId = R.drawable.infomation_product_roadShow;
                        break;
                    case 86:
                        shareImgResId = R.drawable.share_rank_tag;
                        break;
                    case 11:
                        shareImgResId = R.drawable.wx_msg_write;
                        break;
                    case 12:
                        shareImgResId = R.drawable.wx_msg_flash;
                        break;
                    default:
                        break;
                }

                if (shareImgResId != -1)
                {
                    shareIcon = BitmapFactory.decodeResource(getResources(), shareImgResId);
                }

                // The WeChat helper must exist before shareToFriend and shareToCircle, which use
                // it without a null check.
                if (AppUtils2.weChat == null)
                {
                    AppUtils2.weChat = new MWeiChat(hostActivity, true);
                }
                // The friend and timeline buttons act only when WeChat is installed; otherwise
                // every non-B click other than copy shows no_support_wechat.
                if (AppUtils2.weChat.isWeChatInstalled())
                {
                    // 分享给微信好友
                    if (v.getId() == R.id.tv_b)
                    {
                        // tv_b shares to a WeChat session with method 1.
                        shareToFriend();
                    }
                    // 分享到朋友圈
                    if (v.getId() == R.id.tv_c)
                    {
                        // tv_c shares to the WeChat timeline with method 2.
                        shareToCircle();
                    }
                } else
                {
                    Toast.makeText(getActivity(), R.string.no_support_wechat, Toast.LENGTH_SHORT).show();
                }
            }

            // This check runs after the if/else above, which skips the copy button. The popup is
            // dismissed even when linkEditText is null and nothing is copied.
            if (v.getId() == R.id.tv_d)
            {
                ClipboardManager cbm = (ClipboardManager) hostActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the current text of linkEditText as plain text with no label.
                if (linkEditText != null)
                {
                    if (cbm != null)
                    {
                        ClipData clipData = ClipData.newPlainText(null, linkEditText.getText().toString());
                        cbm.setPrimaryClip(clipData);
                        // 获取剪贴板的剪贴数据集
                        if (cbm.hasPrimaryClip())
                        {
                            cbm.getPrimaryClip().getItemAt(0).getText();
                        }
                    }
                    // The success toast depends only on linkEditText, so it shows even if the
                    // clipboard service was null.
                    ToastHelper.showShortToast(hostActivity, "复制成功");
                }
                if (sharePopup != null)
                {
                    sharePopup.dismiss();
                }
            }
        }

    }

    public void uploadShareImage(final File image, final int messageType)
    {
        // A missing file ends the upload with only the generic failure toast.
        if (!image.exists())
        {
            Toast.makeText(hostActivity, hostResources.getString(R.string.operation_failed), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        try
        {
            // buildShareParams uses messageType as given unless it is -1, so shareCurrentContent's
            // 9 is sent unchanged.
            final Map<String, Object> paramsMap = buildShareParams(messageType);
            final MultipartEntity entity = new MultipartEntity();
            // Multipart body: the image under "file", the JSON parameters under
            // AppUtils2.paramKey, and a fixed "systemName" part.
            entity.addPart("file", new FileBody(image));
            entity.addPart(AppUtils2.paramKey, new StringBody(gson.toJson(paramsMap)));
            entity.addPart("systemName", new StringBody("android"));
            final String url = AppUtils2.buildUrl("/messageView/sendMessage.do");
            new AsyncTask<Void, Void, HttpResponse>() {

                // Filled on the background thread and read in onPostExecute, because the response
                // body is read inside doInBackground.
                public String responseText = null;

                @Override
                public HttpResponse doInBackground(Void... params)
                {
                    try {
                        // Any exception while posting or reading makes doInBackground return null,
                        // which onPostExecute reports as a failure.
                        HttpResponse response = RequestHelper.postEntity(hostActivity, url, entity);
                        responseText = RequestHelper.readResponseString(response);
                        return response;
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onPostExecute(HttpResponse response)
                {
                    // 背景图片无用了，删除之
                    if (tempImageFile != null && tempImageFile.exists())
                    {
                        // The temporary file is removed before the result is checked, so it is
                        // gone after both success and failure.
                        tempImageFile.delete();
                        tempImageFile = null;
                    }
                    // 否则提示发送失败
                    if (response == null)
                    {
                        // A null response means the background request threw an exception.
                        showErrorToast("");
                    }

                    // 否则判断返回状态
                    else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                    {
                        try
                        {
                            JsonObject resultElement = gson.fromJson(responseText,
                                    JsonObject.class);
                            // A 200 status isn't enough; the JSON body must also pass
                            // AppUtils2.isSuccess.
                            if (AppUtils2.isSuccess(resultElement))
                            {
                                Toast.makeText(hostActivity,
                                        hostResources.getString(R.string.msg_sent),
                                        Toast.LENGTH_SHORT).show();
                            } else
                            {
                                String errorMessage = hostResources.getString(R.string.operation_failed);
                                AppUtils2.showResultDialog(resultElement,
                                        errorMessage, errorMessage, 0);
                                // Only the server-failure branch calls resetMainTab.
                                resetMainTab();
                            }
                        } catch (IllegalStateException | JsonParseException e)
                        {
                            e.printStackTrace();
                            showErrorToast(e.getMessage());
                        }
                    } else
                    // 创建失败
                    {
                        // Non-200 statuses show the reason phrase in the log message.
                        showErrorToast("status code:"
                                + response.getStatusLine().getReasonPhrase());
                    }
                }
            }.execute(new Void[0]);

        } catch (Exception e)
        {
            // Covers failures while building the parameters or the multipart body, before any
            // request starts.
            e.printStackTrace();
            showErrorToast(e.getMessage());
        }

    }


    public void handleSendResponse(ConfirmRequest request)
    {
        // Result handler for the plain message send from shareCurrentContent; parse errors and
        // server failures both end in the generic failure text.
        try
        {
            JsonObject resultElement = gson.fromJson(request.getResponseBody(),
                    JsonObject.class);
            if (AppUtils2.isSuccess(resultElement))
            {
                Toast.makeText(hostActivity,
                        hostResources.getString(R.string.msg_sent),
                        Toast.LENGTH_SHORT).show();
            } else
            {
                String errorMessage = hostResources.getString(R.string.operation_failed);
                AppUtils2.showResultDialog(resultElement, errorMessage, errorMessage, 0);
            }
        }
        catch (Exception e)
        {
            Toast.makeText(hostActivity, hostResources.getString(R.string.operation_failed),
                    Toast.LENGTH_SHORT).show();
            AppLog.logError(hostResources.getString(R.string.operation_failed) + e.getMessage(), e, true);
        }

    }


    public void requestShareUrl(String content, int shareType, long themeId, int linkShareType, String meetingDate, long timestamp, String url, final int shareMethod)
    {
        // With a bitmap present, no link is needed: the share is recorded and sent at once with
        // shareChannel "0", which picks the plain, non-mini-program branch.
        if (shareBitmap != null)
        {
            AppUtils2.recordShareAction(hostActivity, themeId, 8, 6);
            sendShareToWeChat(shareMethod, null, "", "", null, null, "0");
            return;
        }
        // The progress dialog is hidden in both the response and the error callback.
        showProgressDialog(hostResources.getString(R.string.generate_link), false);
        Map<String, Object> options = new HashMap<>();
        options.put("relationType", shareType);
        options.put("relationCode", themeId);
        options.put("shareType", linkShareType);
        options.put("shareDevice", 2);
        // Optional fields are added only when set: meetingDate when non-empty, timestamp when
        // positive.
        if (meetingDate != null && meetingDate.length() > 0)
        {
            options.put("meetingDate", meetingDate);
        }
        if (timestamp > 0)
        {
            options.put("timestamp", timestamp);
        }
        // Type 3 ignores content and sends shareChannel from the method: method 1 gives
        // {"shareChannel":1}, and method 2 gives {"shareChannel":0}.
        if (shareType == 3)
        {
            Map<String, Object> map = new HashMap<>();
            if (shareMethod == 1)
            {
                map.put("shareChannel", 1);
            } else
            {
                map.put("shareChannel", 0);
            }
            options.put("params", gson.toJson(map));
        } else
        {
            if (!TextUtils.isEmpty(content))
            {
                options.put("params", content);
            }
        }

        Map<String, String> pairs = new HashMap<String, String>();
        // Type -1 needs shareParams to be non-null, as shareMessage sets it for message type 22.
        // The built options map is then not sent at all.
        if (shareType == -1)
        {
            shareParams.put("shareType", linkShareType);
            shareParams.put("shareDevice", 2);
            pairs.put(AppUtils2.paramKey, gson.toJson(shareParams));
        } else
        {
            pairs.put(AppUtils2.paramKey, gson.toJson(options));
        }
        // The method rides along as a request-side parameter so parseShareInfo can read it back
        // with getParam("shareOutsideType").
        Map<String, Object> suffixParams = new HashMap<>();
        suffixParams.put("shareOutsideType", shareMethod);
        requestWithTag(url, pairs, suffixParams, new Response.Listener<ConfirmRequest>()
        {
            @Override
            public void onResponse(ConfirmRequest response)
            {
                hideProgress();
                parseShareInfo(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                hideProgress();
                onShareFailureGeneric(error);
            }
        }, AppUtils2.requestTag);
    }

    public final void parseShareInfo(ConfirmRequest request)
    {
        try
        {
            // The stored value comes back as an Object and is unboxed to int here, so it must be
            // the Integer put in by requestShareUrl.
            int shareOutsideType = (int) request.getParam("shareOutsideType");
            JsonObject resultElement = gson.fromJson(
                    request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(resultElement))
            {
                JsonObject data = null;
                // A successful response without the share-info key does nothing: no share is sent
                // and no message is shown.
                if (resultElement.has(AppUtils2.shareInfoKey) && !resultElement.get(AppUtils2.shareInfoKey).isJsonNull())
                {
                    data = resultElement.get(AppUtils2.shareInfoKey).getAsJsonObject();
                    if (shareInfo == null)
                    {
                        shareInfo = new ShareInfo();
                    }
                    // The share method from the request decides session or timeline later in
                    // sendShareToWeChat.
                    shareInfo.shareType = shareOutsideType;
                    if (data.has("shareChannel") && !data.get("shareChannel").isJsonNull())
                    {
                        shareInfo.shareChannel = data.get("shareChannel").getAsString();
                    }
                    if (data.has("link") && !data.get("link").isJsonNull())
                    {
                        shareInfo.link = data.get("link").getAsString();
                    }
                    if (data.has("imgUrl") && !data.get("imgUrl").isJsonNull())
                    {
                        shareInfo.imgUrl = data.get("imgUrl").getAsString();
                    }
                    if (data.has("title") && !data.get("title").isJsonNull())
                    {
                        shareInfo.title = data.get("title").getAsString();
                    }
                    if (data.has("desc") && !data.get("desc").isJsonNull())
                    {
                        shareInfo.desc = data.get("desc").getAsString();
                    }
                    if (data.has("type") && !data.get("type").isJsonNull())
                    {
                        shareInfo.type = data.get("type").getAsString();
                    }
                    if (data.has("dataUrl") && !data.get("dataUrl").isJsonNull())
                    {
                        shareInfo.dataUrl = data.get("dataUrl").getAsString();
                    }
                    if (data.has("imgScale") && !data.get("imgScale").isJsonNull())
                    {
                        shareInfo.imgScale = data.get("imgScale").getAsFloat();
                    }

                    // With an image URL, the picture is loaded off the main thread and sent when
                    // loading finishes; without one the share goes out at once with no image
                    // bytes.
                    if (shareInfo.imgUrl != null && shareInfo.imgUrl.length() > 0)
                    {
                        new AsyncTask<String, Void, Void>()
                        {
                            public byte[] imageBytes = null;

                            @Override
                            protected Void doInBackground(String... params)
                            {
                                String url = params[0];
                                // The target is 500 wide, with height 500 divided by imgScale; for
                                // example, imgScale 2.0 requests 500 by 250.
                                Bitmap bitmap = ImageUtils.loadPicture(hostActivity, url, true, 500,
                                        (int) (500.0F / shareInfo.imgScale));
                                // A failed load leaves imageBytes null, so sendShareToWeChat falls
                                // back to shareBitmap or the icon.
                                if (bitmap != null)
                                {
                                    imageBytes = ImageUtils.compressBitmapToSize(
                                            bitmap, true, 60);
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result)
                            {
                                // Reads shareInfo when the task finishes, so a response parsed in
                                // the meantime would change what is sent.
                                sendShareToWeChat(shareInfo.shareType, shareInfo.link, shareInfo.title,
                                        shareInfo.desc, shareInfo.dataUrl, imageBytes, shareInfo.shareChannel);
                            }
                        }.execute(shareInfo.imgUrl);
                    } else
                    {
                        sendShareToWeChat(shareInfo.shareType, shareInfo.link, shareInfo.title, shareInfo.desc,
                                shareInfo.dataUrl, null, shareInfo.shareChannel);
                    }

                }
            } else
            {
                AppUtils2.showResultDialog(resultElement, "",
                        hostResources.getString(R.string.operation_failed), 0);
            }
        } catch (Exception e)
        {
            // Failures are only logged; the user gets no toast from this method.
            e.getMessage();
            AppLog.logError(hostResources.getString(R.string.operation_failed) + e.getMessage(), e, true);
        }
    }


    public final void sendShareToWeChat(int shareMethod, String shareUrl, String shareTitle, String shareDesc, String dataUrl, byte[] zoomedBitmapBytes, String shareChannel)
    {
        // A stored shareBitmap always wins over the bytes passed in; it is fitted to the screen
        // and compressed. Android 11 and later use the false flag for compressBitmapToSize.
        if (shareBitmap != null)
        {
            Bitmap zoomedBitmap = ImageUtils.fitBitmapToScreen(hostActivity, shareBitmap);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            {
                zoomedBitmapBytes = ImageUtils.compressBitmapToSize(zoomedBitmap, false, 30);
            } else
            {
                zoomedBitmapBytes = ImageUtils.compressBitmapToSize(zoomedBitmap, true, 30);
            }
        }
        // With no image bytes at all, the thumbnail is shareIcon, or the default share image when
        // that is null, scaled to 150 by 150.
        if (zoomedBitmapBytes == null)
        {
            if (shareIcon == null)
            {
                shareIcon = BitmapFactory.decodeResource(getResources(), R.drawable.share_default_img);
            }
            Bitmap launchBitmap = ImageUtils.getInstance().scaleBitmap(shareIcon, 150, 150);
            zoomedBitmapBytes = ImageUtils.compressBitmapToSize(launchBitmap, true, 30);
        }
        // Method 1 sends to a WeChat session, and method 2 to the timeline after checking the send
        // API; any other method sends nothing.
        switch (shareMethod)
        {
            case 1:
                // shareChannel "1" selects the mini-program variant; requestShareUrl's direct path
                // passes "0", which gives the plain share.
                if (shareChannel.equals("1"))// 是否是小程序
                {
                    AppUtils2.weChat.shareMiniProgramToSession(shareUrl, shareTitle, shareDesc, dataUrl, shareBitmap, shareImagePath, zoomedBitmapBytes);
                } else
                {
                    AppUtils2.weChat.shareToSession(shareUrl, shareTitle, shareDesc, dataUrl, shareBitmap, shareImagePath, zoomedBitmapBytes);
                }
                break;

            case 2:
                if (AppUtils2.weChat.isSendApiSupported())
                {
                    if (shareChannel.equals("1"))// 是否是小程序
                    {
                        AppUtils2.weChat.shareMiniProgramToTimeline(shareUrl, shareTitle, shareDesc, dataUrl,
                                shareBitmap, shareImagePath, zoomedBitmapBytes);
                    } else
                    {
                        AppUtils2.weChat.shareToTimeline(shareUrl, shareTitle, shareDesc, dataUrl,
                                shareBitmap, shareImagePath, zoomedBitmapBytes);
                    }

                } else
                {
                    Toast.makeText(getActivity(),
                            "您当前的微信客户端版本不支持朋友圈",
                            Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    public void shareCurrentContent()
    {
        // With a bitmap, the content goes out as an uploaded image message of type 9 instead of
        // the JSON message.
        if (shareBitmap != null)
        {
            shareBitmap = ImageUtils.fitBitmapToScreen(hostActivity, shareBitmap);
            // The file name joins the user id and the current time text with an underscore, inside
            // AppUtils2.shareImageDir.
            String filename = AppUtils2.userInfo.getUserID() + "_" + DateUtils.nowText();
            if (tempImageFile != null)
            {
                tempImageFile = null;
            }
            tempImageFile = ImageUtils.getInstance().saveBitmap(shareBitmap, AppUtils2.shareImageDir, filename);
            uploadShareImage(tempImageFile, 9);
            return;
        }

        // Without a bitmap, the message parameters are derived from shareType, because
        // buildDefaultShareParams passes -1.
        final Map<String, Object> paramsMap = buildDefaultShareParams();

        final Map<String, String> pairs = new HashMap<String, String>();
        pairs.put(AppUtils2.paramKey, gson.toJson(paramsMap));
        requestWithTag("/messageView/sendMessage.do", pairs, null, new Response.Listener<ConfirmRequest>()
        {
            @Override
            public void onResponse(ConfirmRequest response)
            {
                handleSendResponse(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                onShareFailure(error);
            }
        }, AppUtils2.requestTag);
    }

    public final Map<String, Object> buildDefaultShareParams()
    {
        // -1 tells buildShareParams to take the message type from the shareType mapping.
        return buildShareParams(-1);
    }

    public final Map<String, Object> buildShareParams(int messageType)
    {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("senderId", AppUtils2.userInfo.getUserID());
        paramsMap.put("recevierId", receiverId);
        paramsMap.put("recevierType", receiverType);
        int shareMessageType = 0;
        int shareThemeType = 0;
        long shareThemeId = -1;
        // Maps the share type to message type, theme type and point group id. For example, type 5
        // with themeId 77 gives messageType 4, themeType 2 and pointGroupId 77. Types 6, 7, 8, 11
        // and 12 map to themselves, and unlisted types give 0 and 0 with no pointGroupId.
        switch (shareType)
        {
            case 1:
                shareMessageType = 5;
                shareThemeType = 5;
                shareThemeId = -1;
                break;
            case 2:
                shareMessageType = 4;
                shareThemeType = 2;
                shareThemeId = -1;
                break;
            case 4:
                shareThemeType = 1;
                shareMessageType = 3;
                shareThemeId = -1;
                break;
            case 5:
                shareMessageType = 4;
                shareThemeType = 2;
                shareThemeId = themeId;
                break;
            case 6:
            case 7:
            case 8:
            case 11:
            case 12:
                shareMessageType = shareType;
                shareThemeType = shareType;
                shareThemeId = -1;
                break;
            default:
                break;
        }
        // An explicit messageType, such as 9 from shareCurrentContent, overrides the mapping, but
        // themeType still comes from shareType.
        if (messageType == -1)
        {
            messageType = shareMessageType;
        }
        paramsMap.put("messageType", messageType);
        paramsMap.put("message", "");
        paramsMap.put("resourceUrl", "");
        // clientId is the current time in milliseconds for each request.
        paramsMap.put("clientId", System.currentTimeMillis());
        // pointGroupId is sent only for type 5, the one case that sets shareThemeId to something
        // other than -1.
        if (shareThemeId != -1)
        {
            paramsMap.put("pointGroupId", shareThemeId);
        }
        paramsMap.put("fromMessageID", fromMessageId);
        paramsMap.put("messageId", -1);
        paramsMap.put("themeId", themeId);
        paramsMap.put("themeType", shareThemeType);
        paramsMap.put("token", AppUtils2.token);
        return paramsMap;
    }

    @Override
    public void onLeavePage()
    {
        // Clears the global AppUtils2.shareInProgress flag on every page exit, before the base
        // class handles the exit.
        AppUtils2.shareInProgress = false;
        super.onLeavePage();
    }
}
