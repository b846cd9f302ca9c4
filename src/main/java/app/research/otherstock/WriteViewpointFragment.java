/*
 * Composes a viewpoint (its related objects, who may see it, a title and a reason given as typed
 * text or a recorded tape), saves it to the server and keeps an unsent version as a per-user
 * draft. parseArguments reads the launch bundle, initAfterCreate binds the views, offers to
 * restore a stored draft and wires the listeners, and onEnterPage seeds default objects and
 * viewers each time the page is shown, including on return from the object, label and contact
 * pickers. Submitting goes through onTapeAction: text reasons post at once, while tape reasons
 * first show a progress dialog whose progress the tape view sends to the shared handler.
 * submitViewpoint then posts the request; onUploadSuccess or onUploadFailed report back through
 * handler messages 2, 3 or 4. The flags isSubmitting, isUploadingAudio and isSaved link these
 * steps, and pageFrom (0, 1 or 2) picks the layout, the finish action and the exit result.
 */
package app.research.otherstock;

import com.fenveto.R;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.PowerManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.BaseTapePlayerView;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.WriteViewPointTapePlayerView;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.AttitudeOrTimeperiodInfo;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.FunctionalAuthorityInfo;
import com.fenveto.common.entity.StockRelationData;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.common.entity.ViewpointAuthorityInfo;
import com.fenveto.common.entity.ViewpointDetailInfo;
import com.fenveto.common.entity.ViewpointObjectInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.newselfstock.SelfStockDetailNewFrag;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.umeng.analytics.MobclickAgent;
import app.chat.detail.ContactListFragment;
import app.chat.detail.ViewpointLabelSelectFragment;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.login.ShareBaseActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.ScreenUtil;
import app.parser.UserPrefs;
import app.share.ui.SharePopupWindow;
import app.stock.dialog.AttitudeDialog;

public class WriteViewpointFragment extends ShareBaseActivity {
    /**
     * Bundle keys that parseArguments reads; any key left out keeps the field's default.
     */
    public static String KEY_PAGE_FROM = "key_write_viewpoint_page_from";
    public static String KEY_INNER_CODE = "key_write_viewpoint_innercode";
    public static String KEY_SECU_ABBR = "key_write_viewpoint_secuabbr";
    public static String KEY_SECU_CODE = "key_write_viewpoint_secucode";
    public static String KEY_CHAT_ID = "key_write_viewpoint_chat_id";
    public static String KEY_CHAT_TYPE = "key_write_viewpoint_chat_type";
    public static String KEY_CHAT_NAME = "key_write_viewpoint_chat_name";
    public static String KEY_OBJECT_TYPE = "key_write_viewpoint_object_type";
    public static String KEY_FROM_YD = "key_write_viewpoint_from_yd";
    /**
     * Used as the analytics page name in onEnterPage and onLeavePage and as the wake lock tag.
     */
    public String pageName = "WriteViewpointMainNewFrag";
    /**
     * Built lazily by showPopupWindow and then reused; only pageFrom 0 opens it.
     */
    public PopupWindow popupWindow = null;
    /**
     * The last view passed to showPopupWindow; shareStockRelation anchors the share panel on it,
     * so it stays null when the popup was never shown.
     */
    public View anchorView;
    public VTitleBar titleBar;
    /**
     * Created by initTitleBar; until then checkInputValid returns false without touching any view.
     */
    public TextView finishButton;
    public LinearLayout pointInfoLayout;
    public RelativeLayout stockCodeLayout;
    public TextView objectTitleView;
    public TextView objectNamesView;
    public LinearLayout openRangeLayout;
    public TextView openRangeView;
    public TextView receiverView;
    public RelativeLayout titleLayout;
    public EditText titleEdit;
    public LinearLayout pointTypeLayout;
    public TextView pointTypeView;
    public LinearLayout reasonTextLayout;
    public EditText reasonEdit;
    public WriteViewPointTapePlayerView tapePlayerView;
    public TextView switchModeView;
    public LinearLayout saveDraftLayout;
    public TextView shareButton;
    /**
     * A value of 0 or less with pageFrom 2 marks the page as withoutStock in parseArguments;
     * onEnterPage adds the stock only when this is above 0.
     */
    public int innerCode;
    public String secuAbbr;
    public String secuCode;
    public String pageTitle = "新增观点";
    /**
     * Defaults to 1, the code of the pointTypeList entry that initAttitudeLists preselects, so the
     * label and the list agree before any pick.
     */
    public int pointType = 1;
    public String pointTypeName = "重大事项通知";
    /**
     * Mirrors reasonEdit through its text watcher and is sent both as pointDesc and as the content
     * of the local stockRelationData.
     */
    public String pointDesc;
    /**
     * Selects the flow: 0 opens the save/share popup and asks the stock page to refresh on exit, 1
     * submits at once and hands stockRelationData back, and 2 uses the point type picker and
     * receiver view and adds the message and origin flags.
     */
    public int pageFrom = 0;
    /**
     * Read from the response field pid; used to share the viewpoint and stamped into
     * stockRelationData for pageFrom 1.
     */
    public long pointId;
    /**
     * Related objects sent as innerCodes; filled from the launch bundle, a picker result, a
     * restored draft or the defaults added in onEnterPage.
     */
    public ArrayList<ViewpointObjectInfo> objectList = new ArrayList<>();
    /**
     * One-shot flag so the stock from the launch bundle is added on the first onEnterPage only,
     * not again after returning from a picker.
     */
    public boolean needAddStock = true;
    public String openRangeText = "";
    /**
     * One-shot flag that keeps onEnterPage from replacing a contact list the user picked with the
     * defaults.
     */
    public boolean needInitShare = true;
    public String pointTitle = "";
    /**
     * Set by the popup share button; handler case 3 then opens the share panel instead of leaving
     * the page.
     */
    public boolean shareAfterUpload = false;
    /**
     * One-shot flag for the fixed object that objectType 2 adds in onEnterPage.
     */
    public boolean needAddDefaultObject = true;
    /**
     * chatId and chatType are sent as receiveId and receiveType; with pageFrom 1 and chatType 2 or
     * 3 they also form the default viewer entry.
     */
    public long chatId;
    public int chatType = 0;
    public String chatName = "";
    /**
     * 1 lets the user pick stocks through ViewpointObjectAddFragment, 2 uses one fixed object with
     * its names hidden, and 3 opens ViewpointLabelSelectFragment.
     */
    public int objectType = 1;
    /**
     * Option lists for AttitudeDialog, filled by initAttitudeLists; only the lists for the current
     * pageFrom get entries.
     */
    public ArrayList<AttitudeOrTimeperiodInfo> attitudeList = new ArrayList<>();
    public ArrayList<AttitudeOrTimeperiodInfo> periodList = new ArrayList<>();
    public ArrayList<AttitudeOrTimeperiodInfo> pointTypeList = new ArrayList<>();
    /**
     * At most one dialog exists at a time; a selection clears this field so the next
     * showTypeDialog builds a new one.
     */
    public AttitudeDialog attitudeDialog;
    /**
     * Re-entry guard for submitViewpoint; the request callbacks, onEnterPage, resetRequestFlags
     * and handler case 3 set it back to false.
     */
    public boolean isSubmitting = false;
    public StockRelationData stockRelationData;
    /**
     * Set once the server confirms the save; from then on the inputs are locked, back exits
     * without asking and the popup offers only sharing.
     */
    public boolean isSaved = false;
    /**
     * 0 means a typed reason and 1 a recorded tape; tape is the default unless KEY_FROM_YD is
     * true.
     */
    public int reasonType = 1;
    /**
     * Holds the restored local tape path, or the audioUrl returned by the server after a save;
     * shareStockRelation passes it to the share panel.
     */
    public String audioPath;
    /**
     * These four fields describe a tape restored from a draft; onTapeAction reads them to skip
     * recording, and resetAudioState clears them.
     */
    public File pendingAudioFile = null;
    public long audioTotalTime = 0L;
    public boolean hasCachedAudio = false;
    public boolean audioUploadFinished = false;
    /**
     * Viewers of the viewpoint; rendered by refreshAuthorText, sent as shareCodeArray and merged
     * into the recent contacts after a save.
     */
    public ArrayList<CheckableAuthorInfo> shareList = new ArrayList<>();
    /**
     * The working copy of the per-user draft; never null after clearDraft or saveDraft, but
     * loadDraft may set it to null when nothing is stored.
     */
    public ViewpointDetailInfo draftInfo = new ViewpointDetailInfo();
    public PowerManager.WakeLock wakeLock;
    /**
     * Entry 702 of AppUtils2.functionalAuthorities: show 0 hides the open range row, operable 0
     * blocks the contact picker, and either one makes the default viewer open to all.
     */
    public FunctionalAuthorityInfo shareAuthority = null;
    public Drawable arrowDrawable;
    public boolean fromYd = false;
    /**
     * True only for pageFrom 2 launched without a positive innerCode; such pages keep the editable
     * object and open range layout.
     */
    public boolean withoutStock = false;
    /**
     * Tells the loadDraft dismiss listener that the dialog closed through the restore choice, so
     * the stored draft is kept.
     */
    public boolean restoringDraft = false;
    // Upload progress and result messages: 0 progress, 1 submit, 2 finish bar, 3 saved, 4 error
    public Handler handler = new Handler() {
        // Runs on the main thread. Progress messages from the tape view and the result messages
        // from the upload callbacks both arrive here, so the dialog updates and the exit steps
        // keep their order.
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // The tape view sends the upload fraction as a Float in obj, with 1.0 meaning
                    // complete.
                    float floatValue = (Float) message.obj;
                    // The bar stops at 90 until the server answers: 0.42 shows 42, but 0.95 shows
                    // only 90.
                    float percent = floatValue > 0.9 ? 0.9F : floatValue;
                    progressDialog.setProgress((int) (percent * 100.0F));
                    return;
                case 1:
                    // Sets the bar to 90 and posts the viewpoint; when finishTape has already
                    // started a request, the isSubmitting guard makes this call return at once.
                    progressDialog.setProgress(90);
                    submitViewpoint();
                    return;
                case 2:
                    // The tape path fills the bar first and shows the saved state 500 ms later, so
                    // the full bar is visible for half a second.
                    progressDialog.setProgress(100);
                    handler.sendEmptyMessageDelayed(3, 500L);
                    return;
                case 3:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Marks the save and locks the inputs before exiting or sharing, so the page
                    // cannot be edited or sent again.
                    isSaved = true;
                    refreshEditableState();
                    // pageFrom 2 gets no saved toast; when it has a stock, exitWithConfirm shows
                    // its own dialog instead.
                    if (pageFrom != 2) {
                        Toast.makeText(hostActivity, R.string.write_viewpoint_toast_5, Toast.LENGTH_SHORT).show();
                    }
                    // The stored draft is emptied only after the server has confirmed the save.
                    clearDraft();
                    // The popup share button set shareAfterUpload, so the user stays on the page
                    // to share; otherwise the page leaves with its exit result.
                    if (shareAfterUpload) {
                        shareStockRelation();
                    } else {
                        exitWithConfirm();
                    }
                    // Both flags are reset here so that a later share-triggered save, or a page
                    // re-entry, does not see a stale upload.
                    isSubmitting = false;
                    isUploadingAudio = false;
                    return;
                case 4:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // onUploadFailed and onUploadSuccess send empty messages, so in those paths
                    // only the dialog closes and no toast is shown.
                    if (message.obj != null) {
                        String obj = message.obj.toString();
                        if (obj.length() > 0) {
                            Toast.makeText(hostActivity, obj, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Created fresh by each showUploadProgress call; handler cases 0 to 2 call it without a null
     * check, so they depend on that method having run first.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Set by showUploadProgress; onUploadSuccess then sends message 2 (fill the bar, then finish)
     * instead of message 3 (finish at once).
     */
    public boolean isUploadingAudio = false;

    /**
     * Called by the title bar cancel button and by the back key. It leaves at once when the
     * viewpoint is saved or nothing was entered; otherwise it asks whether to keep a draft.
     */
    public final void onBackPressedAction() {
        hideKeyboard();
        // A saved viewpoint leaves nothing worth keeping, so the draft is cleared and the page
        // returns with no result.
        if (isSaved) {
            clearDraft();
            setSavedArgs(null);
            resetMainTab();
            return;
        }
        // Playback is stopped before the dialog so the tape does not keep playing behind it.
        if (tapePlayerView != null) {
            tapePlayerView.stopCurrent();
        }
        if (hasInputContent()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle(R.string.common_set_title);
            builder.setMessage(R.string.write_viewpoint_fragment_text_4);
            builder.setPositiveButton(R.string.write_viewpoint_positive_3, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // A running recording is finished first, so the file path, name and total time
                    // that saveDraft reads from the tape view are complete.
                    if (tapePlayerView.hasRecording()) {
                        tapePlayerView.finishTape(2);
                    }
                    saveDraft();
                    setSavedArgs(null);
                    resetMainTab();
                    dialogInterface.dismiss();
                }
            });
            // The negative choice discards both the typed input and any stored draft.
            builder.setNegativeButton(R.string.write_viewpoint_negative_2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    clearDraft();
                    setSavedArgs(null);
                    resetMainTab();
                    dialogInterface.dismiss();
                }
            });
            trackDialog(builder.showDialog());
        } else {
            clearDraft();
            setSavedArgs(null);
            resetMainTab();
        }
    }

    /**
     * One-way lock: it only disables the inputs once isSaved is true and never enables them again.
     */
    public final void refreshEditableState() {
        if (isSaved) {
            stockCodeLayout.setEnabled(false);
            openRangeLayout.setEnabled(false);
            titleLayout.setEnabled(false);
            titleEdit.setEnabled(false);
            reasonEdit.setEnabled(false);
            tapePlayerView.setEnabled(false);
            switchModeView.setEnabled(false);
        }
    }

    @Override
    public void initViews() {
        inflateContent(R.layout.fragment_write_viewpoint_add_view);
        super.initViews();
    }

    /**
     * type 0 shows attitudeList, 1 periodList and 2 pointTypeList. When a dialog already exists,
     * the type argument is ignored and that dialog is shown again. Only a type 2 pick changes page
     * state; picks from the other lists just close the dialog.
     */
    public final void showTypeDialog(final int type) {
        if (attitudeDialog == null) {
            if (type == 0) {
                attitudeDialog = new AttitudeDialog(hostActivity, hostResources.getString(R.string.write_viewpoint_attitude_dialog), attitudeList, true, 1);
            } else if (type == 1) {
                attitudeDialog = new AttitudeDialog(hostActivity, hostResources.getString(R.string.write_viewpoint_attitude_dialog_2), periodList, true);
            } else if (type == 2) {
                attitudeDialog = new AttitudeDialog(hostActivity, hostResources.getString(R.string.write_viewpoint_attitude_dialog_3), pointTypeList, true);
            }
            attitudeDialog.setListener(new AttitudeDialog.AttitudeSelectListener() {
                @Override
                public void onSelect(int position) {
                    // The select flags are kept in the list so that reopening shows the last pick.
                    // With the pageFrom 2 list, position 2 sets pointType to 2 and the label to
                    // that entry's name, and clears the flags of positions 0, 1 and 3.
                    if (type == 2) {
                        for (int i = 0; i < pointTypeList.size(); i++) {
                            if (position == i) {
                                pointTypeList.get(i).setSelectStatus(1);
                            } else {
                                pointTypeList.get(i).setSelectStatus(0);
                            }
                        }
                        AttitudeOrTimeperiodInfo info = pointTypeList.get(position);
                        pointType = info.getCode();
                        pointTypeName = info.getName();
                        pointTypeView.setText(pointTypeName);
                    }
                    attitudeDialog.dismiss();
                    // Clearing the field makes the next call build a dialog from the current list
                    // state.
                    attitudeDialog = null;
                }
            });
        }
        AttitudeDialog dialog = this.attitudeDialog;
        // Avoids calling show on a dialog that is already visible.
        if (dialog != null && !dialog.isShowing()) {
            attitudeDialog.show();
        }
    }

    /**
     * Returns true only when at least one object is chosen, the title is not empty and, in text
     * mode, the reason is not empty. The tape reason is not checked here; onTapeAction handles it.
     * The finish button colour doubles as an enabled cue. Checks run in order (objects, then
     * title, then reason), so with one object and an empty title the tip is toast_4 and the result
     * is false.
     */
    public final boolean checkInputValid(boolean showTip) {
        if (finishButton == null) {
            return false;
        }
        if (objectList != null && objectList.size() > 0) {
            if (titleEdit.getText().length() <= 0) {
                if (showTip) {
                    Toast.makeText(hostActivity, R.string.write_viewpoint_toast_4, Toast.LENGTH_SHORT).show();
                }
                finishButton.setTextColor(hostResources.getColor(R.color.common_text_color_14));
                return false;
            }
            if (reasonType == 0 && reasonEdit.getText().length() <= 0) {
                if (showTip) {
                    Toast.makeText(hostActivity, R.string.write_viewpoint_toast_3, Toast.LENGTH_SHORT).show();
                }
                finishButton.setTextColor(hostResources.getColor(R.color.common_text_color_14));
                return false;
            }
            finishButton.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
            return true;
        }
        if (showTip) {
            Toast.makeText(hostActivity, R.string.write_viewpoint_toast, Toast.LENGTH_SHORT).show();
        }
        finishButton.setTextColor(hostResources.getColor(R.color.common_text_color_14));
        return false;
    }

    /**
     * Overwrites the stored per-user draft with a fresh empty ViewpointDetailInfo instead of
     * deleting the key. It does nothing when draftInfo is null, which happens after loadDraft
     * finds nothing stored.
     */
    public final void clearDraft() {
        if (draftInfo != null) {
            draftInfo = null;
            draftInfo = new ViewpointDetailInfo();
            UserPrefs.putSerializedObjectWithSuffix(hostActivity, "key_m_point_detail", "cache_viewpoint_detail", String.valueOf(AppUtils2.userInfo.getUserID()), draftInfo);
        }
    }

    /**
     * Shared entry point for submitting. Text mode posts at once. Tape mode first takes one of
     * these paths: a restored tape that is already uploaded, a restored tape still to upload, a
     * new tape whose upload finished, a new tape still uploading, or no tape at all, which only
     * shows a tip.
     */
    public final void onTapeAction() {
        if (reasonType == 1 && tapePlayerView != null) {
            if (hasCachedAudio) {
                // A restored tape marked as uploaded needs no upload; an unfinished one is
                // uploaded from pendingAudioFile, with progress sent to the handler by the dialog
                // setup.
                if (audioUploadFinished) {
                    finishTape();
                    return;
                }
                showUploadProgress();
                tapePlayerView.uploadTapeAsync(pendingAudioFile);
                return;
            }
            // Stops the recording; a finish percent of 1.0 or more means the tape needs no
            // progress wait, so the viewpoint is submitted directly.
            tapePlayerView.finishTape(1);
            if (tapePlayerView.getFinishPercent() >= 1.0F) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                finishTape();
                return;
            }
            // A ready file is still being uploaded, so only the progress dialog is shown; the tape
            // view reports progress to the handler.
            if (tapePlayerView.isTapeFileReady()) {
                showUploadProgress();
                return;
            }
            // No usable tape exists, so the same tip as for an empty text reason is shown and
            // nothing is sent.
            Toast.makeText(hostActivity, R.string.write_viewpoint_toast_3, Toast.LENGTH_SHORT).show();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            return;
        }
        submitViewpoint();
    }

    @Override
    public void parseArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey(KEY_PAGE_FROM)) {
            pageFrom = bundle.getInt(KEY_PAGE_FROM);
        }
        if (bundle.containsKey(KEY_INNER_CODE)) {
            innerCode = bundle.getInt(KEY_INNER_CODE);
        }
        // Depends on both pageFrom and innerCode having been read first; if those two reads are
        // moved below this line, withoutStock is computed from the defaults.
        if (pageFrom == 2 && innerCode <= 0) {
            withoutStock = true;
        }
        if (bundle.containsKey(KEY_SECU_ABBR)) {
            secuAbbr = bundle.getString(KEY_SECU_ABBR);
        }
        if (bundle.containsKey(KEY_SECU_CODE)) {
            secuCode = bundle.getString(KEY_SECU_CODE);
        }
        // The object picker returns its selection under this key, and it replaces the whole list.
        if (bundle.containsKey(ViewpointObjectAddFragment.KEY_SELECTED_DATA)) {
            objectList = (ArrayList<ViewpointObjectInfo>) bundle.getSerializable(ViewpointObjectAddFragment.KEY_SELECTED_DATA);
        }
        if (bundle.containsKey(KEY_CHAT_ID)) {
            chatId = bundle.getLong(KEY_CHAT_ID);
        }
        if (bundle.containsKey(KEY_CHAT_TYPE)) {
            chatType = bundle.getInt(KEY_CHAT_TYPE);
        }
        if (bundle.containsKey(KEY_CHAT_NAME)) {
            chatName = bundle.getString(KEY_CHAT_NAME);
        }
        if (bundle.containsKey(KEY_OBJECT_TYPE)) {
            objectType = bundle.getInt(KEY_OBJECT_TYPE);
        }
        // The contact list returns its selection under the same key that the open range click
        // sends it.
        if (bundle.containsKey("selectedContactList")) {
            shareList = (ArrayList<CheckableAuthorInfo>) bundle.getSerializable("selectedContactList");
        }
        if (bundle.containsKey(KEY_FROM_YD)) {
            fromYd = bundle.getBoolean(KEY_FROM_YD);
            // This entry path allows only a typed reason; initAfterCreate also hides the mode
            // switch.
            if (fromYd) {
                reasonType = 0;
            }
        }
        super.parseArguments(bundle);
    }

    /**
     * Opens the progress dialog and then posts the viewpoint. The direct call runs first, because
     * message 1 is only queued; that message then moves the bar to 90, and its own submit call
     * returns at once while isSubmitting is still true. showUploadProgress sets isUploadingAudio,
     * so success goes through message 2.
     */
    public final void finishTape() {
        showUploadProgress();
        handler.sendEmptyMessage(1);
        submitViewpoint();
    }

    /**
     * Returns true when any field of the stored draft holds data. For example, a draft with only
     * timeCycle 3 counts, while a tape draft counts only if its file still exists on disk.
     */
    public final boolean hasDraftContent() {
        ViewpointDetailInfo viewpointDetailInfo = this.draftInfo;
        if (viewpointDetailInfo == null) {
            return false;
        }
        if (viewpointDetailInfo.getRelationCodeArray() != null && this.draftInfo.getRelationCodeArray().size() > 0) {
            return true;
        }
        if (this.draftInfo.getShareCodeArray() != null && this.draftInfo.getShareCodeArray().size() > 0) {
            return true;
        }
        if (this.draftInfo.getTitle() != null && this.draftInfo.getTitle().length() > 0) {
            return true;
        }
        if (this.draftInfo.getFlagDesc() != null && this.draftInfo.getFlagDesc().length() > 0) {
            return true;
        }
        if (this.draftInfo.getTimeCycle() > 0) {
            return true;
        }
        if (this.draftInfo.getTargetPrice() != null && this.draftInfo.getTargetPrice().length() > 0) {
            return true;
        }
        if (this.draftInfo.getReasonType() == 0) {
            if (this.draftInfo.getPointDesc() != null && this.draftInfo.getPointDesc().length() > 0) {
                return true;
            }
        } else if (this.draftInfo.getReasonType() == 1 && this.draftInfo.getFileName() != null && this.draftInfo.getFileName().length() > 0) {
            String filePath = this.draftInfo.getFilePath();
            if (filePath != null && filePath.length() > 0 && new File(filePath).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the live inputs rather than the draft. Because onEnterPage may seed objectList and
     * shareList with defaults, either list being non-empty already counts as content and makes
     * back ask about a draft. A tape counts only with a path, a name and a total time above 0.
     */
    public final boolean hasInputContent() {
        ArrayList<ViewpointObjectInfo> arrayList = this.objectList;
        if (arrayList != null && arrayList.size() > 0) {
            return true;
        }
        ArrayList<CheckableAuthorInfo> arrayList2 = this.shareList;
        if (arrayList2 != null && arrayList2.size() > 0) {
            return true;
        }
        if (this.titleEdit.getText().length() > 0) {
            return true;
        }
        if (this.reasonType == 0) {
            if (this.pointDesc != null && this.pointDesc.length() > 0) {
                return true;
            }
        } else if (this.reasonType == 1) {
            String currentTapeFilePath = this.tapePlayerView.getCurrentTapeFilePath();
            String currentTapeFileName = this.tapePlayerView.getCurrentTapeFileName();
            if (currentTapeFilePath != null && currentTapeFilePath.length() > 0 && currentTapeFileName != null
                    && currentTapeFileName.length() > 0 && this.tapePlayerView.getTotalTime() > 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears focus from both editors and hides the soft keyboard.
     */
    public final void hideKeyboard() {
        clearFocusAndHide(this.reasonEdit);
        clearFocusAndHide(this.titleEdit);
    }

    /**
     * Builds the option lists for the current pageFrom: pageFrom 0 and 1 get six attitude and four
     * period entries, and pageFrom 2 gets four point type entries. Other values leave the lists
     * untouched. Each list is cleared first, so calling it again does not duplicate entries.
     */
    public final void initAttitudeLists() {
        if (pageFrom == 0 || pageFrom == 1) {
            if (attitudeList == null) {
                attitudeList = new ArrayList<>();
            } else {
                attitudeList.clear();
            }
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo.setCode(1);
            attitudeOrTimeperiodInfo.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info_set_name));
            attitudeOrTimeperiodInfo.setSelectStatus(1);
            this.attitudeList.add(attitudeOrTimeperiodInfo);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo2 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo2.setCode(2);
            attitudeOrTimeperiodInfo2.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info2_set_name));
            attitudeOrTimeperiodInfo2.setSelectStatus(0);
            this.attitudeList.add(attitudeOrTimeperiodInfo2);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo3 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo3.setCode(0);
            attitudeOrTimeperiodInfo3.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info3_set_name));
            attitudeOrTimeperiodInfo3.setDesc(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info3_set_name));
            attitudeOrTimeperiodInfo3.setSelectStatus(0);
            this.attitudeList.add(attitudeOrTimeperiodInfo3);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo4 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo4.setCode(-2);
            attitudeOrTimeperiodInfo4.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info4_set_name));
            attitudeOrTimeperiodInfo4.setSelectStatus(0);
            this.attitudeList.add(attitudeOrTimeperiodInfo4);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo5 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo5.setCode(-1);
            attitudeOrTimeperiodInfo5.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info5_set_name));
            attitudeOrTimeperiodInfo5.setSelectStatus(0);
            this.attitudeList.add(attitudeOrTimeperiodInfo5);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo6 = new AttitudeOrTimeperiodInfo();
            // This is a second entry with code 0, marked as editable.
            attitudeOrTimeperiodInfo6.setCode(0);
            attitudeOrTimeperiodInfo6.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info6_set_name));
            attitudeOrTimeperiodInfo6.setSelectStatus(0);
            attitudeOrTimeperiodInfo6.setCanEdit(true);
            this.attitudeList.add(attitudeOrTimeperiodInfo6);
            // The first period entry, code 0, is preselected.
            if (periodList == null) {
                periodList = new ArrayList<>();
            } else {
                periodList.clear();
            }
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo7 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo7.setCode(0);
            attitudeOrTimeperiodInfo7.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info7_set_name));
            attitudeOrTimeperiodInfo7.setSelectStatus(1);
            this.periodList.add(attitudeOrTimeperiodInfo7);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo8 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo8.setCode(3);
            attitudeOrTimeperiodInfo8.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info8_set_name));
            attitudeOrTimeperiodInfo8.setSelectStatus(0);
            this.periodList.add(attitudeOrTimeperiodInfo8);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo9 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo9.setCode(6);
            attitudeOrTimeperiodInfo9.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info9_set_name));
            attitudeOrTimeperiodInfo9.setSelectStatus(0);
            this.periodList.add(attitudeOrTimeperiodInfo9);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo10 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo10.setCode(12);
            attitudeOrTimeperiodInfo10.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info10_set_name));
            attitudeOrTimeperiodInfo10.setSelectStatus(0);
            this.periodList.add(attitudeOrTimeperiodInfo10);
        } else if (pageFrom == 2) {
            if (pointTypeList == null) {
                pointTypeList = new ArrayList<>();
            } else {
                pointTypeList.clear();
            }
            // The first point type entry has code -1 and reuses the name of the first period
            // entry; code 1, the second entry, is preselected to match the default pointType.
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo.setCode(-1);
            attitudeOrTimeperiodInfo.setName(this.hostResources.getString(R.string.write_viewpoint_attitude_or_timeperiod_info7_set_name));
            attitudeOrTimeperiodInfo.setSelectStatus(0);
            this.pointTypeList.add(attitudeOrTimeperiodInfo);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo2 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo2.setCode(1);
            attitudeOrTimeperiodInfo2.setName(this.hostResources.getString(R.string.write_viewpoint_long_type));
            attitudeOrTimeperiodInfo2.setSelectStatus(1);
            this.pointTypeList.add(attitudeOrTimeperiodInfo2);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo3 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo3.setCode(2);
            attitudeOrTimeperiodInfo3.setName(this.hostResources.getString(R.string.write_viewpoint_short_type));
            attitudeOrTimeperiodInfo3.setSelectStatus(0);
            this.pointTypeList.add(attitudeOrTimeperiodInfo3);
            AttitudeOrTimeperiodInfo attitudeOrTimeperiodInfo4 = new AttitudeOrTimeperiodInfo();
            attitudeOrTimeperiodInfo4.setCode(3);
            attitudeOrTimeperiodInfo4.setName(this.hostResources.getString(R.string.write_viewpoint_cash_type));
            attitudeOrTimeperiodInfo4.setSelectStatus(0);
            this.pointTypeList.add(attitudeOrTimeperiodInfo4);
        }
    }

    /**
     * Joins the viewer names with the separator 、 and drops the trailing one. For pageFrom 2 with
     * a stock, organisation names are added, so A in org X and B with no org give A(X)、B;
     * elsewhere it would be A、B. The text goes to whichever of receiverView and openRangeView
     * setPointButtonState made visible.
     */
    public final void refreshAuthorText() {
        this.openRangeText = "";
        ArrayList<CheckableAuthorInfo> arrayList = this.shareList;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < this.shareList.size(); i++) {
                CheckableAuthorInfo checkableAuthorInfo = this.shareList.get(i);
                if (this.pageFrom == 2 && !this.withoutStock) {
                    if (!TextUtils.isEmpty(checkableAuthorInfo.getOrgName())) {
                        this.openRangeText += checkableAuthorInfo.getAuthorName() + "(" + checkableAuthorInfo.getOrgName() + ")、";
                    } else {
                        this.openRangeText += checkableAuthorInfo.getAuthorName() + "、";
                    }
                } else {
                    this.openRangeText += checkableAuthorInfo.getAuthorName() + "、";
                }
            }
            // Every name ends in the separator, so the last one is cut off.
            if (this.openRangeText.length() > 0 && this.openRangeText.endsWith("、")) {
                this.openRangeText = this.openRangeText.substring(0, this.openRangeText.length() - 1);
            }
        }
        if (this.pageFrom == 2 && !this.withoutStock) {
            if (this.receiverView != null) {
                this.receiverView.setText(this.openRangeText);
            }
        } else if (this.openRangeView != null) {
            this.openRangeView.setText(this.openRangeText);
        }
    }

    /**
     * Wires the finish popup. The saveDraftLayout row posts the viewpoint without sharing. The
     * share row posts and then shares, or shares at once when the viewpoint is already saved.
     */
    public final void initPopupView(View view) {
        if (view != null) {
            saveDraftLayout = (LinearLayout) view.findViewById(R.id.save_draft_layout);
            shareButton = (TextView) view.findViewById(R.id.finish_share);
            refreshPopupState();
            saveDraftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a save this row is hidden by refreshPopupState; the guard also stops a
                    // second submit.
                    if (!isSaved) {
                        onTapeAction();
                    }
                    popupWindow.dismiss();
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isSaved) {
                        shareAfterUpload = true;
                        onTapeAction();
                    } else {
                        shareStockRelation();
                    }
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Applies the mode-dependent layout and attaches every input listener. It runs once from
     * initAfterCreate, after the views are bound and the draft has been read, and ends by setting
     * the finish button colour.
     */
    public final void initContentViews() {
        // Objects and viewers stay editable for pageFrom 0 and 1; for pageFrom 2 only withoutStock
        // pages allow editing, and others show the receiver and point type rows instead.
        if (pageFrom == 0 || pageFrom == 1) {
            setPointButtonState(true);
        } else if (pageFrom == 2) {
            setPointButtonState(withoutStock);
        }
        if (objectType == 1) {
            objectTitleView.setText(R.string.write_viewpoint_object_title_view_text_3);
            objectNamesView.setVisibility(View.VISIBLE);
        } else if (objectType == 2) {
            objectTitleView.setText(R.string.write_viewpoint_object_title_view_text_2);
            objectNamesView.setVisibility(View.GONE);
        } else if (objectType == 3) {
            objectTitleView.setText(R.string.write_viewpoint_object_title_view_text);
            objectNamesView.setVisibility(View.VISIBLE);
        }
        pointInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        receiverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        // objectType 1 opens the stock picker for a result and objectType 3 opens the label
        // picker; both receive the current list, and objectType 2 ignores the click. The pickers
        // reply through parseArguments.
        stockCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                Bundle bundle = new Bundle();
                if (objectType != 1) {
                    if (objectType == 3) {
                        bundle.putInt(ViewpointObjectAddFragment.KEY_PAGE_FROM, 1);
                        bundle.putSerializable(ViewpointObjectAddFragment.KEY_SELECTED_DATA, objectList);
                        setSavedArgs(bundle);
                        WYResearchActivity.instance.openPage(new ViewpointLabelSelectFragment());
                    }
                } else {
                    bundle.putInt(ViewpointObjectAddFragment.KEY_PAGE_FROM, 1);
                    bundle.putSerializable(ViewpointObjectAddFragment.KEY_SELECTED_DATA, objectList);
                    setSavedArgs(bundle);
                    WYResearchActivity.instance.openPageWithCode(new ViewpointObjectAddFragment(), AppUtils2.pageRequestCode);
                }
            }
        });
        openRangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without operate rights, a tip is shown and the contact picker stays closed.
                if (shareAuthority != null && shareAuthority.operable == 0) {
                    AppUtils2.showAuthorityTip(hostActivity, shareAuthority.message, shareAuthority.showStyle);
                    return;
                }
                Bundle bundle = new Bundle();
                // The contact list gets the current viewers and this page's class name, and
                // replies under selectedContactList.
                bundle.putInt("searchType", 3);
                bundle.putBoolean("needMerge", true);
                bundle.putString("entryClassName", getEntryClassName());
                bundle.putBoolean("isFirstPage", true);
                bundle.putSerializable("selectedContactList", shareList);
                setSavedArgs(bundle);
                WYResearchActivity.instance.openPageWithCode(new ContactListFragment(), AppUtils2.pageRequestCode);
            }
        });
        // The title gets the initial focus.
        titleEdit.setFocusable(true);
        titleEdit.setFocusableInTouchMode(true);
        titleEdit.requestFocus();
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only the finish button colour is refreshed while typing; tips appear only when
                // finish is pressed.
                checkInputValid(false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboardDelayed(titleEdit);
            }
        });
        pointTypeView.setText(this.pointTypeName);
        pointTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTypeDialog(2);
            }
        });
        if (reasonEdit != null) {
            // Pre-fills the editor with any reason that is already held.
            if (pointDesc != null && pointDesc.length() > 0) {
                reasonEdit.setText(pointDesc);
            }
            reasonEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    pointDesc = reasonEdit.getEditableText().toString();
                    // Only warns once the trimmed text reaches 5000 characters; the text is not
                    // cut here.
                    if (pointDesc.trim().length() >= 5000) {
                        Toast.makeText(hostActivity, R.string.write_viewpoint_toast_2, Toast.LENGTH_SHORT).show();
                    }
                    checkInputValid(false);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
        }
        if (this.tapePlayerView != null) {
            this.tapePlayerView.prepareRecord(0, 0, 0L, 0L, 2);
            this.tapePlayerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideKeyboard();
                }
            });
        }
        // Shows only the input for the current reasonType and offers a switch; each direction asks
        // for confirmation before throwing away existing input.
        if (this.switchModeView != null) {
            if (this.reasonType == 0) {
                this.switchModeView.setText(R.string.common_switch_mode_view_text);
                this.reasonTextLayout.setVisibility(View.VISIBLE);
                this.tapePlayerView.setVisibility(View.GONE);
            } else if (this.reasonType == 1) {
                this.switchModeView.setText(R.string.common_switch_mode_view_text_2);
                this.reasonTextLayout.setVisibility(View.GONE);
                this.tapePlayerView.setVisibility(View.VISIBLE);
            }
            this.switchModeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reasonType == 0) {
                        // Switching to tape clears the typed reason, so the user confirms only
                        // when some text would be lost.
                        if (pointDesc != null && pointDesc.length() > 0) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                            builder.setTitle(R.string.common_set_title);
                            builder.setMessage(R.string.write_viewpoint_fragment_text);
                            builder.setPositiveButton(R.string.write_viewpoint_positive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    reasonType = 1;
                                    switchModeView.setText(R.string.common_switch_mode_view_text_2);
                                    reasonTextLayout.setVisibility(View.GONE);
                                    tapePlayerView.setVisibility(View.VISIBLE);
                                    pointDesc = "";
                                    reasonEdit.setText(pointDesc);
                                    checkInputValid(false);
                                }
                            });
                            builder.setNegativeButton(R.string.common_negative, null);
                            trackDialog(builder.showDialog());
                        } else {
                            reasonType = 1;
                            switchModeView.setText(R.string.common_switch_mode_view_text_2);
                            reasonTextLayout.setVisibility(View.GONE);
                            tapePlayerView.setVisibility(View.VISIBLE);
                            checkInputValid(false);
                        }
                    } else if (reasonType == 1) {
                        // Playback stops first; with no recording the switch to text mode happens
                        // without a dialog.
                        tapePlayerView.stopCurrent();
                        if (!tapePlayerView.hasRecording()) {
                            reasonType = 0;
                            switchModeView.setText(R.string.common_switch_mode_view_text);
                            reasonTextLayout.setVisibility(View.VISIBLE);
                            tapePlayerView.setVisibility(View.GONE);
                            checkInputValid(false);
                            return;
                        }
                        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                        builder.setTitle(R.string.common_set_title);
                        builder.setMessage(R.string.write_viewpoint_fragment_text_2);
                        builder.setPositiveButton(R.string.write_viewpoint_positive, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The confirmed switch discards the tape and resets the
                                // restored-audio fields, so onTapeAction does not send the old
                                // file.
                                tapePlayerView.discardTape();
                                reasonType = 0;
                                switchModeView.setText(R.string.common_switch_mode_view_text);
                                reasonTextLayout.setVisibility(View.VISIBLE);
                                tapePlayerView.setVisibility(View.GONE);
                                resetAudioState();
                                checkInputValid(false);
                            }
                        });
                        builder.setNegativeButton(R.string.common_negative, null);
                        trackDialog(builder.showDialog());
                    }
                }
            });
        }
        // Sets the finish button colour for the initial input.
        checkInputValid(false);
    }

    /**
     * Reads the draft stored under this user's ID and, if it holds content, offers to restore it.
     * Any dismissal that did not come through the restore choice clears the stored draft, so
     * declining throws it away.
     */
    public final void loadDraft() {
        this.draftInfo = (ViewpointDetailInfo) UserPrefs.readSerializedObjectWithSuffix(this.hostActivity, "key_m_point_detail", "cache_viewpoint_detail", String.valueOf(AppUtils2.userInfo.getUserID()));
        if (hasDraftContent()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle(R.string.common_set_title);
            builder.setMessage(R.string.write_viewpoint_fragment_text_3);
            builder.setPositiveButton(R.string.write_viewpoint_positive_2, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    restoringDraft = true;
                    restoreDraft();
                }
            });
            builder.setNegativeButton(R.string.write_viewpoint_negative, null);
            Dialog showDialog = builder.createDialog();
            showDialog.show();
            trackDialog(showDialog);
            // The listener is attached after show and runs for every way of closing the dialog; it
            // also resets restoringDraft for later dialogs.
            showDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (!restoringDraft) {
                        clearDraft();
                    } else {
                        restoringDraft = false;
                    }
                }
            });
        }
    }

    /**
     * Logs the network failure and closes the loading and progress views through message 4; the
     * caller resets isSubmitting afterwards.
     */
    public void onUploadFailed(VolleyError requestError) {
        AppLog.logNetworkError(requestError, AppUtils2.getNetworkInfo(this.hostActivity), true);
        AppUtils2.dismissLoading(this.hostActivity);
        this.isUploadingAudio = false;
        this.handler.sendEmptyMessage(4);
    }

    /**
     * Leaves the page with the result for the caller. pageFrom 2 with a stock first shows a notice
     * and leaves when that notice closes. pageFrom 0 asks the stock detail page to refresh.
     * pageFrom 1 returns stockRelationData with the new pointId and pageType 3. Other cases return
     * no bundle.
     */
    public final void exitWithConfirm() {
        // The pending share path is cleared on every exit.
        AppUtils2.pendingSharePath = "";
        if (this.pageFrom == 2 && !this.withoutStock) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle(R.string.common_set_title);
            builder.setMessage(R.string.write_viewpoint_fragment_text_5);
            builder.setPositiveButton(R.string.common_positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
            Dialog dialog = builder.showDialog();
            trackDialog(dialog);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    setSavedArgs(null);
                    resetMainTab();
                }
            });
        } else {
            Bundle bundle = null;
            if (this.pageFrom == 0) {
                bundle = new Bundle();
                bundle.putBoolean(SelfStockDetailNewFrag.keyIsRefresh, true);
            } else if (this.pageFrom == 1) {
                bundle = new Bundle();
                if (this.stockRelationData != null) {
                    this.stockRelationData.setId(this.pointId);
                }
                bundle.putSerializable("changeWareHouse", this.stockRelationData);
                bundle.putInt("pageType", 3);
            }
            setSavedArgs(bundle);
            resetMainTab();
        }
    }

    /**
     * Reads the request extras that submitViewpoint attached and parses the JSON body. On success
     * it records the viewers as recent contacts, stores pid and audioUrl, and finishes through
     * message 2 or 3. A server error or any exception falls through to message 4, which closes the
     * progress dialog.
     */
    public void onUploadSuccess(ConfirmRequest confirmRequest) {
        try {
            this.stockRelationData = new StockRelationData();
            if (confirmRequest.getParam("stockRelationData") != null && (confirmRequest.getParam("stockRelationData") instanceof StockRelationData)) {
                this.stockRelationData = (StockRelationData) confirmRequest.getParam("stockRelationData");
            }
            ArrayList<CheckableAuthorInfo> arrayList = new ArrayList<>();
            if (confirmRequest.getParam("share") != null) {
                // A clone is used because saveCommonContacts removes entries from its argument,
                // and this keeps the list stored in the request from changing.
                arrayList = (ArrayList<CheckableAuthorInfo>) ((ArrayList) confirmRequest.getParam("share")).clone();
            }
            JsonObject jsonObject = this.gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                saveCommonContacts(arrayList);
                JsonObject data = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                if (data.has("pid") && !data.get("pid").isJsonNull()) {
                    this.pointId = data.get("pid").getAsLong();
                }
                if (data.has("audioUrl") && !data.get("audioUrl").isJsonNull()) {
                    this.audioPath = data.get("audioUrl").getAsString();
                }
                if (this.isUploadingAudio) {
                    this.handler.sendEmptyMessage(2);
                } else {
                    this.handler.sendEmptyMessage(3);
                }
                return;
            }
            // Shows the server's error, then continues below to reset the upload flag and close
            // the dialog.
            AppUtils2.showResponseError(jsonObject, "网络错误，请稍后重试！", this.hostResources.getString(R.string.write_viewpoint_response_error), 0);
        } catch (Exception e) {
            Toast.makeText(this.hostActivity, "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
            AppLog.logError(this.hostResources.getString(R.string.write_viewpoint_response_error) + e.getMessage(), e, true);
        }
        this.isUploadingAudio = false;
        this.handler.sendEmptyMessage(4);
    }

    /**
     * Copies the draft fields back into page state and refreshes every view. Objects come back
     * only when the draft was saved with the same objectType: a draft with stocks (type 1) is
     * skipped on a page opened with objectType 3. A tape comes back only if its file still exists,
     * and an upload that was not finished leaves the file pending for onTapeAction.
     */
    public final void restoreDraft() {
        ViewpointDetailInfo viewpointDetailInfo = this.draftInfo;
        if (viewpointDetailInfo == null) {
            return;
        }
        if (viewpointDetailInfo.getRelationCodeArray() != null && this.draftInfo.getRelationCodeArray().size() > 0 && this.draftInfo.getViewpointType() == this.objectType) {
            this.objectList = this.draftInfo.getRelationCodeArray();
        }
        if (this.draftInfo.getShareCodeArray() != null && this.draftInfo.getShareCodeArray().size() > 0) {
            this.shareList = this.draftInfo.getShareCodeArray();
        }
        if (this.draftInfo.getTitle() != null && this.draftInfo.getTitle().length() > 0) {
            this.pointTitle = this.draftInfo.getTitle();
        }
        // The point type is restored only with its label, so the code and the shown name stay
        // paired.
        if (this.draftInfo.getTypeDesc() != null && this.draftInfo.getTypeDesc().length() > 0) {
            this.pointType = this.draftInfo.getPointType();
            this.pointTypeName = this.draftInfo.getTypeDesc();
        }
        if (this.draftInfo.getReasonType() == 0) {
            this.reasonType = this.draftInfo.getReasonType();
            if (this.draftInfo.getPointDesc() != null && this.draftInfo.getPointDesc().length() > 0) {
                this.pointDesc = this.draftInfo.getPointDesc();
            }
        } else if (this.draftInfo.getReasonType() == 1) {
            this.reasonType = this.draftInfo.getReasonType();
            if (this.draftInfo.getFileName() != null && this.draftInfo.getFileName().length() > 0) {
                String filePath = this.draftInfo.getFilePath();
                if (filePath != null && filePath.length() > 0) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        this.audioPath = filePath;
                        this.audioUploadFinished = this.draftInfo.isAudioFinishedUpload();
                        if (!this.audioUploadFinished) {
                            this.pendingAudioFile = file;
                        }
                        this.audioTotalTime = this.draftInfo.getAudioTotalTime();
                        this.hasCachedAudio = true;
                    }
                }
            }
        }
        refreshStockText();
        refreshAuthorText();
        this.titleEdit.setText(this.pointTitle);
        // Puts the cursor after the restored title.
        this.titleEdit.setSelection(this.titleEdit.getText().toString().length());
        this.pointTypeView.setText(this.pointTypeName);
        if (this.reasonType == 0) {
            this.switchModeView.setText(R.string.common_switch_mode_view_text);
            this.reasonTextLayout.setVisibility(View.VISIBLE);
            this.tapePlayerView.setVisibility(View.GONE);
            this.reasonEdit.setText(this.pointDesc);
        } else if (this.reasonType == 1) {
            if (this.audioPath != null) {
                this.tapePlayerView.loadTape(2, 0, 0L, this.audioTotalTime, 2, this.audioPath);
                // Recording again replaces the restored tape, so the cached-audio fields are
                // cleared and onTapeAction treats the new tape as fresh.
                this.tapePlayerView.setOnTapeAgainListener(new BaseTapePlayerView.TapeAgainListener() {
                    @Override
                    public void onTapeAgain() {
                        resetAudioState();
                    }
                });
            }
            this.switchModeView.setText(R.string.common_switch_mode_view_text_2);
            this.reasonTextLayout.setVisibility(View.GONE);
            this.tapePlayerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every restored-tape field, so onTapeAction takes the fresh-recording path.
     */
    public final void resetAudioState() {
        this.audioPath = "";
        this.pendingAudioFile = null;
        this.audioTotalTime = 0L;
        this.hasCachedAudio = false;
        this.audioUploadFinished = false;
    }

    /**
     * Rebuilds the shared title bar on every page entry: a cancel button that acts like back, and
     * a finish button. Finish opens the popup for pageFrom 0 and posts at once for pageFrom 1 and
     * 2, but only after checkInputValid passes and shows its tips.
     */
    public final void initTitleBar() {
        if (WYResearchActivity.instance != null) {
            this.titleBar = WYResearchActivity.instance.getTitleBar();
            if (this.titleBar != null) {
                this.titleBar.clearTopViews();
                this.titleBar.clearTitle();
                this.titleBar.clearBottomViews();
                this.titleBar.setTitle(this.pageTitle);
                this.titleBar.addTopTextView(this.hostResources.getString(R.string.common_negative), -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressedAction();
                    }
                });
                String string = this.hostResources.getString(R.string.write_viewpoint_text);
                this.finishButton = this.titleBar.addBottomTextView(string, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (reasonEdit != null && checkInputValid(true)) {
                            if (pageFrom == 0) {
                                showPopupWindow(view);
                            } else if (pageFrom == 1 || pageFrom == 2) {
                                onTapeAction();
                            }
                            hideKeyboard();
                        }
                    }
                });
                // The button starts grey; the check below recolours it from the current input.
                this.finishButton.setTextColor(getResources().getColor(R.color.common_text_color_14));
                checkInputValid(false);
            }
        }
    }

    /**
     * Writes the current input into draftInfo and stores it under this user's ID. A tape counts as
     * uploaded when the tape view reports a finish percent of 1.0 or more, or when a restored tape
     * was already uploaded; this flag later lets onTapeAction skip the upload.
     */
    public final void saveDraft() {
        if (this.draftInfo == null) {
            this.draftInfo = new ViewpointDetailInfo();
        }
        this.draftInfo.setViewpointType(this.objectType);
        this.draftInfo.setRelationCodeArray(this.objectList);
        this.draftInfo.setShareCodeArray(this.shareList);
        this.draftInfo.setTitle(this.titleEdit.getText().toString());
        this.draftInfo.setTypeDesc(this.pointTypeName);
        this.draftInfo.setPointType(this.pointType);
        this.draftInfo.setReasonType(this.reasonType);
        if (this.reasonType == 0) {
            this.draftInfo.setPointDesc(this.pointDesc);
        } else if (this.reasonType == 1) {
            if (this.tapePlayerView.getFinishPercent() >= 1.0f) {
                this.draftInfo.setAudioFinishedUpload(true);
            } else if (this.audioUploadFinished) {
                this.draftInfo.setAudioFinishedUpload(true);
            } else {
                this.draftInfo.setAudioFinishedUpload(false);
            }
            this.draftInfo.setFilePath(this.tapePlayerView.getCurrentTapeFilePath());
            this.draftInfo.setFileName(this.tapePlayerView.getCurrentTapeFileName());
            this.draftInfo.setAudioTotalTime(this.tapePlayerView.getTotalTime());
        }
        UserPrefs.putSerializedObjectWithSuffix(this.hostActivity, "key_m_point_detail", "cache_viewpoint_detail", String.valueOf(AppUtils2.userInfo.getUserID()), this.draftInfo);
    }

    /**
     * Merges the given viewers into a per-user list of recent contacts, newest first. Open-to-all,
     * buyer and seller entries are removed from the argument and never stored. A contact already
     * in the list, matched on both ID and name, is moved to the front instead of being stored
     * twice. For example, recent [B, C] plus new [A, B] gives [A, B, C].
     */
    public final void saveCommonContacts(ArrayList<CheckableAuthorInfo> contacts) {
        ArrayList<CheckableAuthorInfo> recentContacts = (ArrayList<CheckableAuthorInfo>) UserPrefs.readSerializedObjectWithSuffix(this.hostActivity, "key_m_common_contacts", "cache_who_can_see_common_contacts", String.valueOf(AppUtils2.userInfo.getUserID()));
        if (recentContacts == null) {
            recentContacts = new ArrayList<>();
        }
        // Both loops walk backwards, so removing an entry does not shift the indexes still to be
        // visited.
        for (int i = contacts.size() - 1; i >= 0; i--) {
            CheckableAuthorInfo contact = contacts.get(i);
            if (contact != null && !contact.isOpenToAllMarket && !contact.isBuyer && !contact.isSeller) {
                for (int j = recentContacts.size() - 1; j >= 0; j--) {
                    CheckableAuthorInfo recent = recentContacts.get(j);
                    if (contact.getAuthorId() == recent.getAuthorId() && contact.getAuthorName().equals(recent.getAuthorName())) {
                        recentContacts.remove(j);
                    }
                }
            } else {
                contacts.remove(i);
            }
        }
        recentContacts.addAll(0, contacts);
        // Keep at most ten recent contacts
        if (recentContacts.size() > 10) {
            // With 12 entries, indexes 11 and 10 are removed, which leaves 10.
            for (int i = recentContacts.size() - 1; i >= 0 && i > 9; i--) {
                recentContacts.remove(i);
            }
        }
        UserPrefs.putSerializedObjectWithSuffix(this.hostActivity, "key_m_common_contacts", "cache_who_can_see_common_contacts", String.valueOf(AppUtils2.userInfo.getUserID()), recentContacts);
    }

    @Override
    public void initAfterCreate() {
        // The wake lock is acquired in onEnterPage and released in releaseOnDestroy.
        this.wakeLock = ((PowerManager) this.hostActivity.getSystemService("power")).newWakeLock(PowerManager.FULL_WAKE_LOCK, this.pageName);
        // Without reference counting, the single release in releaseOnDestroy undoes any number of
        // acquires from repeated onEnterPage calls.
        this.wakeLock.setReferenceCounted(false);
        // The option lists depend only on pageFrom, which parseArguments has already set.
        initAttitudeLists();
        this.pointInfoLayout = (LinearLayout) findViewInContent(R.id.point_info_layout);
        this.stockCodeLayout = (RelativeLayout) findViewInContent(R.id.stock_code_layout);
        this.objectTitleView = (TextView) findViewInContent(R.id.object_title_view);
        this.objectNamesView = (TextView) findViewInContent(R.id.object_names_view);
        this.openRangeLayout = (LinearLayout) findViewInContent(R.id.open_range_layout);
        this.openRangeView = (TextView) findViewInContent(R.id.open_range_view);
        this.receiverView = (TextView) findViewInContent(R.id.receiver_view);
        this.titleLayout = (RelativeLayout) findViewInContent(R.id.title_layout_3);
        this.titleEdit = (EditText) findViewInContent(R.id.et_title_enter);
        this.pointTypeLayout = (LinearLayout) findViewInContent(R.id.point_type_layout);
        this.pointTypeView = (TextView) findViewInContent(R.id.point_type_view);
        this.reasonTextLayout = (LinearLayout) findViewInContent(R.id.reason_text_layout);
        this.reasonEdit = (EditText) findViewInContent(R.id.reason_edit_3);
        this.tapePlayerView = (WriteViewPointTapePlayerView) findViewInContent(R.id.tape_player_view);
        this.switchModeView = (TextView) findViewInContent(R.id.switch_mode_view);
        if (this.fromYd) {
            this.switchModeView.setVisibility(View.GONE);
        }
        SparseArray<FunctionalAuthorityInfo> authorities = AppUtils2.functionalAuthorities;
        if (authorities != null) {
            FunctionalAuthorityInfo functionalAuthorityInfo = authorities.get(702);
            this.shareAuthority = functionalAuthorityInfo;
            if (functionalAuthorityInfo != null) {
                if (functionalAuthorityInfo.show == 0) {
                    this.openRangeLayout.setVisibility(View.GONE);
                } else {
                    this.openRangeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // The draft is read before the listeners are wired; restoring waits for the user's choice
        // in the dialog.
        loadDraft();
        initContentViews();
        super.initAfterCreate();
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (fromYd) {
                    String sharePath = AppUtils2.pendingSharePath;
                    if (sharePath != null) {
                        sharePath.length();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Back is always consumed, so the page handles leaving itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedAction();
            return true;
        }
        return false;
    }

    /**
     * Builds and posts the save request, and returns at once while another request is in flight.
     * The JSON body goes under paramKey together with the action code. The extras carry a locally
     * built stockRelationData for sharing or returning, and the viewer list for
     * saveCommonContacts. Both callbacks clear isSubmitting after handling the result.
     */
    public final void submitViewpoint() {
        if (this.isSubmitting) {
            return;
        }
        this.isSubmitting = true;
        Map<String, Object> body = new HashMap<>();
        // The title is read again here because the request and the share title must match what is
        // on screen.
        this.pointTitle = this.titleEdit.getText().toString();
        body.put("title", this.pointTitle);
        if (this.pageFrom == 2) {
            body.put("type", this.pointType);
            if (!this.withoutStock) {
                body.put("messageFlag", 1);
            }
            body.put("originFlag", 1);
        }
        body.put("pointDesc", this.pointDesc);
        // Only the object codes are sent, in list order.
        int[] innerCodes = new int[this.objectList.size()];
        for (int i = 0; i < this.objectList.size(); i++) {
            innerCodes[i] = this.objectList.get(i).getCode();
        }
        body.put("innerCodes", innerCodes);
        ArrayList<ViewpointAuthorityInfo> shareCodes = new ArrayList<>();
        if (this.shareList != null && this.shareList.size() > 0) {
            for (int i = 0; i < this.shareList.size(); i++) {
                ViewpointAuthorityInfo viewpointAuthorityInfo = new ViewpointAuthorityInfo();
                CheckableAuthorInfo checkableAuthorInfo = this.shareList.get(i);
                viewpointAuthorityInfo.setName(checkableAuthorInfo.getAuthorName());
                viewpointAuthorityInfo.setCode(checkableAuthorInfo.getAuthorId());
                // Group entries are sent with code 0 and a group type: buyer 4, seller 5 and open
                // to all 0. For example, a buyer entry with ID 55 is sent as code 0, type 4; a
                // single contact keeps its ID and its chat type.
                if (checkableAuthorInfo.isBuyer) {
                    viewpointAuthorityInfo.setCode(0L);
                    viewpointAuthorityInfo.setType(4);
                } else if (checkableAuthorInfo.isSeller) {
                    viewpointAuthorityInfo.setCode(0L);
                    viewpointAuthorityInfo.setType(5);
                } else if (checkableAuthorInfo.isOpenToAllMarket) {
                    viewpointAuthorityInfo.setCode(0L);
                    viewpointAuthorityInfo.setType(0);
                } else {
                    viewpointAuthorityInfo.setType(checkableAuthorInfo.mChatType);
                }
                shareCodes.add(viewpointAuthorityInfo);
            }
        }
        body.put("shareCodeArray", shareCodes);
        // fileName is added only when the tape view has a ready file; a tape reason without one is
        // posted without it.
        if (this.reasonType == 1 && this.tapePlayerView != null && this.tapePlayerView.isTapeFileReady()) {
            body.put("fileName", this.tapePlayerView.getCurrentTapeFileName());
        }
        body.put("receiveId", this.chatId);
        body.put("receiveType", this.chatType);
        body.put("token", AppUtils2.token);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, this.gson.toJson(body));
        params.put(AppUtils2.actionKey, UserActionCode.RequestActionCode.SAVE_VIEWPOINT_WRITE_VIEWPOINT_MAIN_FRAG.requestActionCode);
        Map<String, Object> extra = new HashMap<>();
        StockRelationData stockRelationData = new StockRelationData();
        stockRelationData.stocks = new ArrayList<>();
        for (int i = 0; i < this.objectList.size(); i++) {
            ViewpointObjectInfo viewpointObjectInfo = this.objectList.get(i);
            StockVo stockVo = new StockVo();
            // Only stock objects (type 1) carry a code; labels keep just their name, which
            // shareStockRelation then uses in the share title.
            if (viewpointObjectInfo.getType() == 1) {
                stockVo.setSecuCode(viewpointObjectInfo.getSecuCode());
            }
            stockVo.setSecuAbbr(viewpointObjectInfo.getSecuName());
            stockRelationData.stocks.add(stockVo);
        }
        stockRelationData.setTitle(this.pointTitle);
        stockRelationData.setThemeType(2);
        // The current time is formatted with dateFormat and then passed through formatShowDate for
        // display.
        stockRelationData.setShowInfoDate(DateUtils.formatShowDate(DateUtils.dateFormat.format(new Date())));
        stockRelationData.setContent(this.pointDesc);
        extra.put("stockRelationData", stockRelationData);
        extra.put("share", this.shareList);
        requestData("/pointView/savePointView_1_3_0.do", params, extra, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                onUploadSuccess(confirmRequest);
                isSubmitting = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError requestError) {
                onUploadFailed(requestError);
                isSubmitting = false;
            }
        });
    }

    /**
     * Releases what the page holds: the wake lock, the tape view and any pending handler messages,
     * so a delayed message 3 cannot run after destroy, and then the progress dialog.
     */
    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        if (this.wakeLock != null) {
            this.wakeLock.release();
        }
        this.tapePlayerView.releaseAll();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.progressDialog != null) {
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            this.progressDialog = null;
        }
    }

    /**
     * true shows a right arrow on the object names, enables the object and open range rows and
     * shows openRangeView; false removes the arrow, disables those rows and shows the point type
     * row and receiverView instead.
     */
    public final void setPointButtonState(boolean editable) {
        if (editable) {
            this.arrowDrawable = this.hostResources.getDrawable(R.drawable.iv_navagation_scroll_right);
            // setCompoundDrawables draws only with bounds set, so the bounds are set to the
            // drawable's minimum size first.
            this.arrowDrawable.setBounds(0, 0, this.arrowDrawable.getMinimumWidth(), this.arrowDrawable.getMinimumHeight());
            this.objectNamesView.setCompoundDrawablePadding(ScreenUtil.dpToPx(this.hostActivity, 5));
            this.objectNamesView.setCompoundDrawables(null, null, this.arrowDrawable, null);
            this.stockCodeLayout.setEnabled(true);
            this.openRangeLayout.setEnabled(true);
            this.pointTypeLayout.setVisibility(View.GONE);
            this.openRangeView.setVisibility(View.VISIBLE);
            this.receiverView.setVisibility(View.GONE);
            return;
        }
        this.arrowDrawable = null;
        this.objectNamesView.setCompoundDrawables(null, null, null, null);
        this.stockCodeLayout.setEnabled(false);
        this.openRangeLayout.setEnabled(false);
        this.pointTypeLayout.setVisibility(View.VISIBLE);
        this.openRangeView.setVisibility(View.GONE);
        this.receiverView.setVisibility(View.VISIBLE);
    }

    /**
     * Lists the objects separated by 、: stocks (type 1) as name(code), and types 2 and 3 by name
     * only; other types are left out. Alpha with code 0001 followed by label Beta gives
     * Alpha(0001)、Beta.
     */
    public final void refreshStockText() {
        String names = "";
        if (this.objectList != null && this.objectList.size() > 0) {
            for (int i = 0; i < this.objectList.size(); i++) {
                ViewpointObjectInfo viewpointObjectInfo = this.objectList.get(i);
                if (viewpointObjectInfo.getType() == 1) {
                    names = names + viewpointObjectInfo.getSecuName() + "(" + viewpointObjectInfo.getSecuCode() + ")、";
                } else if (viewpointObjectInfo.getType() == 2 || viewpointObjectInfo.getType() == 3) {
                    names = names + viewpointObjectInfo.getSecuName() + "、";
                }
            }
            if (names.length() > 0 && names.endsWith("、")) {
                names = names.substring(0, names.length() - 1);
            }
        }
        if (this.objectNamesView != null) {
            this.objectNamesView.setText(names);
        }
    }

    /**
     * Ends the analytics page and leaves editing mode; the wake lock stays held until
     * releaseOnDestroy.
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(this.pageName);
        hideKeyboard();
        WYResearchActivity.instance.setEditingMode(false);
    }

    /**
     * Creates the finish popup on first use (wrap-content size, focusable) and only refreshes its
     * rows afterwards. The anchor is stored for the share panel.
     */
    public final void showPopupWindow(View view) {
        this.anchorView = view;
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(this.hostActivity);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            this.popupWindow.setWidth(-2);
            this.popupWindow.setHeight(-2);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setFocusable(true);
            View contentView = this.hostActivity.getLayoutInflater().inflate(R.layout.fragment_write_viewpoint, null);
            initPopupView(contentView);
            this.popupWindow.setContentView(contentView);
        } else {
            // A reused popup may be shown after a save, so its rows are refreshed.
            refreshPopupState();
        }
        if (!this.popupWindow.isShowing()) {
            this.popupWindow.setAnimationStyle(R.style.simu_comb_list_fragment_animation);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The popup sits at the top right, 10 px from the right edge, just under the anchor. For
            // example, an anchor at y 200 with height 96 opens the popup at y 296.
            this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 10, location[1] + view.getHeight());
            trackPopup(this.popupWindow);
        }
    }

    /**
     * Opens the share panel for the saved viewpoint. The title falls back to the auto title, and
     * up to two stock codes, or abbreviations when there is no code, are added in brackets. Three
     * stocks X, Y and Z give T(X、Y、...), and two give T(X、Y). Saving from the share panel leaves
     * the page through exitWithConfirm.
     */
    public final void shareStockRelation() {
        if (this.stockRelationData == null) {
            return;
        }
        String title = this.stockRelationData.getTitle();
        if (title == null || title.length() <= 0) {
            title = this.stockRelationData.getAutoTitle();
        }
        List<StockVo> list = this.stockRelationData.stocks;
        if (list != null && list.size() > 0) {
            String shareTitle = title + "(";
            for (int i = 0; i < this.stockRelationData.stocks.size(); i++) {
                StockVo stockVo = this.stockRelationData.stocks.get(i);
                // From the third stock on, only an ellipsis is added and the loop ends.
                if (i > 1) {
                    shareTitle = shareTitle + "...";
                    break;
                } else if (stockVo.getSecuCode() == null || stockVo.getSecuCode().length() <= 0) {
                    shareTitle = shareTitle + stockVo.getSecuAbbr() + "、";
                } else {
                    shareTitle = shareTitle + stockVo.getSecuCode() + "、";
                }
            }
            if (shareTitle.length() > 0 && shareTitle.endsWith("、")) {
                shareTitle = shareTitle.substring(0, shareTitle.length() - 1);
            }
            title = shareTitle + ")";
        }
        // Share type 5 with the new pointId; the subtitle is the user's company abbreviation and
        // name, and the tape link is added when audioPath is set.
        showShareWithText(this.anchorView, 5, this.pointId, title, AppUtils2.userInfo.getCompanyAbbr() + " " + AppUtils2.userInfo.getUserName(), this.audioPath);
        SharePopupWindow sharePopupWindow = this.sharePopup;
        if (sharePopupWindow != null) {
            sharePopupWindow.setSaveListener(new SharePopupWindow.SaveListener() {
                @Override
                public void onSave() {
                    exitWithConfirm();
                }
            });
        }
    }

    /**
     * Runs on every entry, including returns from the pickers. The one-shot flags keep defaults
     * from replacing what the user picked. Default viewers are open to all when rights are
     * restricted, buyers for pageFrom 0, and the chat for pageFrom 1 with chatType 2 or 3.
     * pageFrom 2 resets to open to all only when withoutStock.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(this.pageName);
        WYResearchActivity.instance.setBottomBarVisible(false);
        WYResearchActivity.instance.setEditingMode(true);
        if (this.wakeLock != null) {
            this.wakeLock.acquire();
        }
        initTitleBar();
        // A request still marked in flight from before the page was left would otherwise block
        // submitting.
        this.isSubmitting = false;
        if (this.objectType == 2 && this.needAddDefaultObject) {
            // objectType 2 always uses one fixed object, code 1 and type 3, named after the object
            // title text.
            ViewpointObjectInfo viewpointObjectInfo = new ViewpointObjectInfo();
            viewpointObjectInfo.setCode(1);
            viewpointObjectInfo.setSecuName(this.hostResources.getString(R.string.write_viewpoint_object_title_view_text_2));
            viewpointObjectInfo.setSelected(1);
            viewpointObjectInfo.setType(3);
            this.objectList.add(viewpointObjectInfo);
            this.needAddDefaultObject = false;
        }
        if (this.objectType == 1 && this.needAddStock) {
            // The launch stock is added only when its abbreviation, code and a positive innerCode
            // are all present; the flag is cleared either way, so it is tried only once.
            if (this.secuAbbr != null && this.secuAbbr.length() > 0 && this.secuCode != null && this.secuCode.length() > 0 && this.innerCode > 0) {
                ViewpointObjectInfo viewpointObjectInfo2 = new ViewpointObjectInfo();
                viewpointObjectInfo2.setCode(this.innerCode);
                viewpointObjectInfo2.setSecuName(this.secuAbbr);
                viewpointObjectInfo2.setSecuCode(this.secuCode);
                viewpointObjectInfo2.setSelected(1);
                viewpointObjectInfo2.setType(1);
                this.objectList.add(viewpointObjectInfo2);
            }
            this.needAddStock = false;
        }
        refreshStockText();
        if (this.needInitShare) {
            if (this.pageFrom != 2) {
                this.shareList.clear();
                if (this.shareAuthority != null && (this.shareAuthority.show == 0 || this.shareAuthority.operable == 0)) {
                    CheckableAuthorInfo checkableAuthorInfo = new CheckableAuthorInfo();
                    checkableAuthorInfo.setAuthorId(0L);
                    checkableAuthorInfo.setAuthorName(this.hostResources.getString(R.string.write_viewpoint_checkable_author_info_set_author_name));
                    checkableAuthorInfo.isOpenToAllMarket = true;
                    checkableAuthorInfo.bChecked = true;
                    this.shareList.add(checkableAuthorInfo);
                } else if (this.pageFrom == 0) {
                    CheckableAuthorInfo checkableAuthorInfo2 = new CheckableAuthorInfo();
                    checkableAuthorInfo2.setAuthorId(0L);
                    checkableAuthorInfo2.setAuthorName(this.hostResources.getString(R.string.write_viewpoint_checkable_author_info2_set_author_name));
                    checkableAuthorInfo2.isBuyer = true;
                    checkableAuthorInfo2.bChecked = true;
                    this.shareList.add(checkableAuthorInfo2);
                } else if (this.pageFrom == 1) {
                    if (this.chatType == 2) {
                        CheckableAuthorInfo checkableAuthorInfo3 = new CheckableAuthorInfo();
                        checkableAuthorInfo3.setAuthorId(this.chatId);
                        checkableAuthorInfo3.setAuthorName(this.chatName);
                        checkableAuthorInfo3.bChecked = true;
                        checkableAuthorInfo3.mChatType = 2;
                        this.shareList.add(checkableAuthorInfo3);
                    } else if (this.chatType == 3) {
                        CheckableAuthorInfo checkableAuthorInfo4 = new CheckableAuthorInfo();
                        checkableAuthorInfo4.setAuthorId(this.chatId);
                        checkableAuthorInfo4.setAuthorName(this.chatName);
                        checkableAuthorInfo4.bChecked = true;
                        checkableAuthorInfo4.mChatType = 3;
                        this.shareList.add(checkableAuthorInfo4);
                    }
                }
            } else if (this.withoutStock) {
                this.shareList.clear();
                CheckableAuthorInfo checkableAuthorInfo5 = new CheckableAuthorInfo();
                checkableAuthorInfo5.setAuthorId(0L);
                checkableAuthorInfo5.setAuthorName(this.hostResources.getString(R.string.write_viewpoint_checkable_author_info_set_author_name));
                checkableAuthorInfo5.isOpenToAllMarket = true;
                checkableAuthorInfo5.bChecked = true;
                this.shareList.add(checkableAuthorInfo5);
            }
            this.needInitShare = false;
        }
        refreshAuthorText();
        // A pending finish request from elsewhere makes the page leave with its exit result on
        // entry, and both flags are cleared first.
        if (this.pendingShareOnResume || AppUtils2.finishPending) {
            AppUtils2.finishPending = false;
            this.pendingShareOnResume = false;
            exitWithConfirm();
        }
    }

    /**
     * Shows a new horizontal progress dialog (style 1) from 0 to 100 and sends tape upload
     * progress to the handler. It also sets isUploadingAudio, so success finishes through message
     * 2. Without a tape view it does nothing.
     */
    public final void showUploadProgress() {
        if (this.tapePlayerView == null) {
            return;
        }
        this.progressDialog = new ProgressDialog(this.hostActivity);
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                progressDialog.dismiss();
            }
        });
        this.progressDialog.show();
        this.progressDialog.setMax(100);
        this.progressDialog.setProgress(0);
        this.isUploadingAudio = true;
        this.tapePlayerView.setUploadFinishPercentHandler(this.handler);
    }

    /**
     * Before a save both rows show; after one, only share remains, with its other label.
     */
    public final void refreshPopupState() {
        if (this.saveDraftLayout != null && this.shareButton != null) {
            if (this.isSaved) {
                this.saveDraftLayout.setVisibility(View.GONE);
                this.shareButton.setText(R.string.write_viewpoint_share_button_text_2);
            } else {
                this.saveDraftLayout.setVisibility(View.VISIBLE);
                this.shareButton.setText(R.string.write_viewpoint_share_button_text);
            }
        }
    }

    /**
     * Sent to the contact list as entryClassName.
     */
    @Override
    public String getEntryClassName() {
        return WriteViewpointFragment.class.getName();
    }

    /**
     * Stops tape playback when the page update hook runs.
     */
    @Override
    public void onPageUpdate() {
        if (this.tapePlayerView != null) {
            this.tapePlayerView.stopCurrent();
        }
    }

    /**
     * Also clears the submit guard, so a reset request state allows posting again.
     */
    @Override
    public void resetRequestFlags() {
        super.resetRequestFlags();
        this.isSubmitting = false;
    }
}
