package app.core.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenveto.MeixApplication;
import com.fenveto.common.entity.PageActionLogInfo;
import com.google.gson.Gson;

import app.http.ConfirmRequest;
import app.picker.ResearchBaseFragment;
import app.login.ShareBaseActivity;

/**
 * Page base of the older pages: a ResearchBaseFragment (so WYResearchActivity shows it like any
 * other page) with the hook names those pages use. Each hook here is run from the matching step of
 * ResearchBaseFragment's life cycle.
 */
public class BaseFragment extends ShareBaseActivity {

    /** Share pages name their entry class; the older pages are their own entry. */
    @Override
    public String getEntryClassName() {
        return getClass().getName();
    }


    public Context mContext;
    public Gson mGson = gson;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    /** Runs once with the saved state of onCreate (null on a first start). */
    public void initData(Bundle savedInstanceState) {
    }

    // ---- content ----

    @Override
    public void onCreateContent() {
        super.onCreateContent();
        initLayout();
        if (contentView != null) {
            onViewInflated();
        }
    }

    /** Makes the page's content (setContentLayout). */
    public void initLayout() {
    }

    /** The content view exists (made by initContentView or initLayout). */
    public void onViewInflated() {
    }

    public View inflateLayout(int layoutId) {
        return inflateContent(layoutId);
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        onFragmentReady();
    }

    public void onFragmentReady() {
    }

    // ---- arguments passed between pages (savedArgs) ----

    @Override
    public void onFragmentRestore(Bundle args) {
        super.onFragmentRestore(args);
        readArguments(args);
        onRestoreArguments(args);
        restoreFromBundle(args);
    }

    public void readArguments(Bundle args) {
    }

    public void onRestoreArguments(Bundle args) {
    }

    public void restoreFromBundle(Bundle args) {
    }

    /** A result handed back by a page above (same path as the args of a closed page). */
    public void onFragmentResult(Bundle result) {
        restorePendingLogs(result);
    }

    /** Args for the next page opened from this one. */
    public void setTargetBundle(Bundle args) {
        setSavedArgs(args);
    }

    public void showWithArgs(Bundle args) {
        setSavedArgs(args);
    }

    /** Result for the page below, read when this page closes. */
    public void setResultData(Bundle result) {
        setSavedArgs(result);
    }

    public void setResultBundle(Bundle result) {
        setSavedArgs(result);
    }

    public void setPageResult(Bundle result) {
        setSavedArgs(result);
    }

    public Bundle getResultBundle() {
        return getSavedArgs();
    }

    // ---- visibility ----

    @Override
    public void onPageResume() {
        super.onPageResume();
        onPageStart();
        onResumePage();
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        onPausePage();
        onFragmentHide();
    }

    public void onPageStart() {
    }

    public void onResumePage() {
    }

    public void onPausePage() {
    }

    public void onFragmentHide() {
    }

    /** The page name used in page logs; the class name unless a page gives its own. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    // ---- back ----

    /** Back of the page: closes it. */
    public void onBack() {
        goBack();
    }

    // ---- requests ----

    public void onRequestSuccess(ConfirmRequest response) {
    }

    public void onRequestError(VolleyError error) {
        onDefaultError(error);
    }

    public void onFollowResult(ConfirmRequest response) {
    }

    /** The answer of saveUserRecordState (a follow or unfollow) is the older pages' onFollowResult. */
    @Override
    public void onStatusResponse(ConfirmRequest response) {
        onFollowResult(response);
    }

    /** Cancels this page's requests still in the queue (they are tagged with the class name). */
    public void cancelRequests() {
        if (MeixApplication.primaryStore != null) {
            MeixApplication.primaryStore.cancelAll(getClass().getName());
        }
        if (MeixApplication.secondaryStore != null) {
            MeixApplication.secondaryStore.cancelAll(getClass().getName());
        }
    }

    /** Loads the system labels of one requireType; onSystemLabelsLoaded follows. */
    public void loadSystemLabels(int requireType) {
        requestIndustryList(requireType);
    }

    @Override
    public void onIndustryLoaded() {
        super.onIndustryLoaded();
        onSystemLabelsLoaded();
    }

    public void onSystemLabelsLoaded() {
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void refreshData() {
        refreshPage();
    }

    // ---- logs ----

    public void submitPageLog(PageActionLogInfo info) {
        sendActionLog(info);
    }

    public void logPageAction(PageActionLogInfo info) {
        sendActionLog(info);
    }

    public void recordPageAction(PageActionLogInfo info) {
        sendActionLog(info);
    }

    public void onShareEnd() {
    }

    public void onStoragePermissionResult(boolean granted) {
    }

    // ---- ui helpers ----

    public void updateTitleBar() {
        refreshTitleBar();
    }

    public void applyStatusBar() {
        refreshStatusBar();
    }

    public void hideLoadingView() {
        dismissLoading();
    }

    public void closeLoadingDialog() {
        dismissLoadingDialog();
    }

    public void hideInput(EditText editText) {
        clearFocusAndHide(editText);
    }

    public void registerDialog(Dialog dialog) {
        trackDialog(dialog);
    }

    public void showToast(String text) {
        if (mContext != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** A two-button alert; the positive button runs the listener, the other one just closes. */
    public void showAlertDialog(String title, String message, String positiveText,
                                DialogInterface.OnClickListener positiveListener, boolean cancelable) {
        if (hostActivity == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(hostActivity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(android.R.string.cancel, null)
                .setCancelable(cancelable)
                .create();
        trackDialog(dialog);
        dialog.show();
    }

    /** Brings the shared activity in line with this page: a page of its own has no bottom tabs. */
    public void updatePageState() {
        if (com.fenveto.module.main.WYResearchActivity.instance != null) {
            com.fenveto.module.main.WYResearchActivity.instance.setBottomBarVisible(false);
        }
    }
}
