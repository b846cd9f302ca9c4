/*
 * Base Fragment for the pages in the research activity's fragment container. It binds the host
 * activity and its resources, wraps each page's layout in a clickable holder and runs optional
 * hooks in a fixed order. An entered flag lets both resume/pause and hidden changes drive
 * enterPage and leavePage without counting a visit twice. Server calls go through requestWithTag,
 * which closes the page's loading dialog on every answer and runs reset hooks on failure. Dialogs
 * and popups registered with the page are dismissed in onDestroy. Many public methods are alias
 * names that forward to one core method.
 */
package app.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.LoginAuditResultInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.common.entity.UserRecordStateInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.graphics.Rect;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.animation.TranslateAnimation;
import android.Manifest;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import com.fenveto.R;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the pages hosted by WYResearchActivity in R.id.fragment_container. The subclass inflates
 * its layout in initViews (inflateContent/setContent); the base then binds its ButterKnife views and
 * calls initAfterCreate. onEnterPage/onLeavePage follow the page becoming visible or hidden.
 */
public class ResearchBaseFragment extends Fragment {

    /** Colour of the status bar icons chosen with setStatusBarColor2: WHITE = light bar, dark icons. */
    public enum StatusBarStyle {
        WHITE, BLACK
    }

    /**
     * Static, so all pages share it: leavePage stores the milliseconds between the last enter and
     * leave of whichever page left most recently.
     */
    public static long lastVisitDuration;

    /**
     * hostActivity, activity, mActivity and _mActivity hold the same reference and are set
     * together in bindHost. They stay null when the attach context is not an AppCompatActivity.
     */
    public AppCompatActivity hostActivity;
    public AppCompatActivity activity;
    public AppCompatActivity mActivity;
    /**
     * context is the attach context itself; appContext is its application context.
     */
    public Context context;
    public Context appContext;
    /**
     * All four Resources fields point to the attach context's resources.
     */
    public Resources hostResources;
    public Resources resources;
    public Resources appResources;
    public Resources mResources;
    /**
     * This page's own Gson with default settings (HTML escaping on), kept apart from
     * JsonUtils.gson; jsonUtil refers to the same instance.
     */
    public Gson gson = new Gson();
    public Gson jsonUtil = gson;
    /**
     * Both inflater fields are set from onCreateView; inflateContent falls back to the host
     * activity's inflater when they are still null.
     */
    public LayoutInflater layoutInflater;
    public LayoutInflater inflater;
    /** Holder returned from onCreateView; the page's layout is put into it by inflateContent. */
    public FrameLayout pageContainer;
    /** The page's inflated layout (contentView and rootView are the same view). */
    public View contentView;
    public View rootView;
    public View mContentView;
    public VTitleBar titleBar;
    /**
     * Stored by setSavedArgs and its many alias setters and returned by getSavedArgs; the base
     * only keeps it.
     */
    public Bundle savedArgs;
    public PageActionLogInfo pendingActionLog = new PageActionLogInfo();
    /**
     * True between enterPage and the next leavePage.
     */
    public boolean isVisibleFlag;
    public boolean isPaused;
    /**
     * Zero until the first enterPage. A non-zero value is how enterPage tells a return visit from
     * the first one.
     */
    public long enterTime;
    public long leaveTime;
    /**
     * Created when content is bound and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Bound to the main looper; onDestroy removes all of its pending callbacks, such as the
     * delayed keyboard request.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Dialogs and popups listed here are dismissed in onDestroy; the track methods add each one at
     * most once.
     */
    public final List<Dialog> trackedDialogs = new ArrayList<Dialog>();
    public final List<PopupWindow> trackedPopups = new ArrayList<PopupWindow>();
    /**
     * Created on first use by showProgressWithMessage and then reused for the page's whole life.
     */
    public ProgressDialog progressDialog;
    /**
     * Guard that makes enterPage and leavePage alternate.
     */
    public boolean entered;
    /**
     * Makes onActivityCreated run only on the first onResume.
     */
    public boolean activityCreatedCalled;
    public AppCompatActivity _mActivity;
    public View rootFragmentView;
    /**
     * Starts empty and is replaced by each successful requestSimuCombList.
     */
    public List<SimulationCombInfo> combList = new ArrayList<SimulationCombInfo>();
    public long displayStartTime;
    public long displayEndTime;
    public long animDelayMs = 300;
    public boolean resumeHandled;
    public boolean clearOnNextResponse;
    /**
     * The last keyboard state seen by the layout listener of initKeyboardListener.
     */
    public boolean keyboardShown;
    public boolean networkConnected;
    public Dialog currentDialog;
    public static final String hiddenStateKey = "STATE_SAVE_IS_HIDDEN";

    // ---- lifecycle ----

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before any view is created, so onCreateView can already use the host and resource
        // fields.
        bindHost(context);
    }

    public final void bindHost(Context context) {
        // Only an AppCompatActivity fills the activity fields. With any other context they stay
        // null, and the methods that need hostActivity return early.
        if (context instanceof AppCompatActivity) {
            hostActivity = (AppCompatActivity) context;
            activity = hostActivity;
            mActivity = hostActivity;
            _mActivity = hostActivity;
        }
        this.context = context;
        // context must not be null here, since getApplicationContext and getResources are called
        // on it directly.
        appContext = context.getApplicationContext();
        hostResources = context.getResources();
        resources = hostResources;
        appResources = hostResources;
        mResources = hostResources;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.inflater = inflater;
        // The holder is built on the host activity when known, otherwise on the inflater's
        // context, and fills its container.
        pageContainer = new FrameLayout(hostActivity != null ? hostActivity : inflater.getContext());
        pageContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps touches from falling through to a hidden page below.
        pageContainer.setClickable(true);
        // Takes the shared bar from the host's static instance when it exists; getTitleBar tries
        // again later if the instance was missing here.
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
        }
        // Runs on every view creation, including a recreated view, so the page always starts on
        // the bar's theme ground.
        resetTitleBarGround();
        // A new page of the main container starts on an empty bar, not the last page's title and buttons.
        if (contentView == null && isMainContainerPage() && titleBar != null) {
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
        }
        // A page whose view is made again (a view pager dropped it) moves its content into the new holder.
        if (contentView != null) {
            // A view still attached to the old holder must be detached first, because addView
            // throws IllegalStateException for a child that already has a parent.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            pageContainer.addView(contentView);
            // Bindings are made again because onDestroyView unbound them. The content hooks and
            // initViews do not run again for a recreated view.
            unbinder = ButterKnife.bind(this, contentView);
            return pageContainer;
        }
        // Some pages make their content under another hook name; initViews then runs only when
        // none of them did.
        initContentView();
        onCreateContent();
        onInitView();
        onViewCreated();
        // A page whose initViews is a final method of its own uses initView as the content hook.
        if (contentView == null) {
            // A page that made initViews final gets initView as its content hook instead. If both
            // are final, neither runs, and the page must have set content in one of the earlier
            // hooks.
            if (!isOwnFinalMethod("initViews")) {
                initViews();
            } else if (!isOwnFinalMethod("initView")) {
                initView();
            }
        }
        // Bindings are made only when content exists. A page that set no content returns an empty
        // holder and gets no unbinder.
        if (contentView != null) {
            unbinder = ButterKnife.bind(this, contentView);
        }
        return pageContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returned the holder, so contentView and its bound fields are in
        // place. These hooks, and the loaders below, also run again when the view is recreated, so
        // they must tolerate repeated calls.
        initAfterCreate();
        onInitViews();
        onViewsReady();
        onInitData();
        onInitAfterCreate();
        onContentReady();
        fragmentOnCreate();
        onViewReady();
        // What the page holds already (its arguments), then the first load of the page's data.
        loadLocalData();
        onInitLoaded();
        loadPageData();
    }

    /**
     * True when a Java page declares this no-argument method final: then it is the page's own step,
     * not the hook. (Kotlin members are final by default, so Kotlin pages never count.)
     */
    public final boolean isOwnFinalMethod(String name) {
        try {
            // getMethod finds only public methods, inherited ones included. The base declares
            // initViews and initView public and not final, so a page that does not redeclare them
            // gets false.
            java.lang.reflect.Method method = getClass().getMethod(name);
            // The declaring class is the one with the override that was found, so the Kotlin check
            // applies to the page class that declared it, not to the base.
            for (java.lang.annotation.Annotation annotation : method.getDeclaringClass().getAnnotations()) {
                if ("kotlin.Metadata".equals(annotation.annotationType().getName())) {
                    return false;
                }
            }
            return java.lang.reflect.Modifier.isFinal(method.getModifiers());
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // onActivityCreated runs once, on the first resume, before that resume's enterPage.
        if (!activityCreatedCalled) {
            activityCreatedCalled = true;
            onActivityCreated();
        }
        // A page that is resumed but hidden does not count as entered; onHiddenChanged enters it
        // once it is shown.
        if (!isHidden()) {
            enterPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        // Only a visible page leaves here; a hidden one already left when it was hidden.
        if (!isHidden()) {
            leavePage();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes while the page is not resumed are ignored. onResume and onPause then
        // decide from isHidden, so a page shown while paused is entered on its next resume.
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            leavePage();
        } else {
            enterPage();
        }
    }

    public final void enterPage() {
        // enterPage and leavePage must alternate: a second enter without a leave returns here, so
        // the hooks and the page-start log run once per visit.
        if (entered) {
            return;
        }
        entered = true;
        isVisibleFlag = true;
        // A page shown again (back from a page above it, or the app brought back) refreshes what it keeps.
        if (enterTime != 0) {
            // Only return visits refresh; the check runs before enterTime is set, so the first
            // visit skips it.
            onResumeRefresh();
            resetTitleBarGround();
        }
        enterTime = System.currentTimeMillis();
        displayStartTime = enterTime;
        // A page of the main container starts with the shared title bar shown; pages with their
        // own header hide it in onEnterPage (hideMainTabView).
        if (getParentFragment() == null && getId() == R.id.fragment_container && getTitleBar() != null) {
            titleBar.setVisibility(showsTitleBar() ? View.VISIBLE : View.GONE);
        }
        // isLogPageEnabled lets a page opt out. onPageStart here pairs with onPageEnd in leavePage
        // under the same simple class name.
        if (isLogPageEnabled()) {
            AppUtils2.onPageStart(getClass().getSimpleName());
        }
        // The hooks run after the bar's visibility is set, in this fixed order, so a page's
        // onEnterPage can hide the bar again.
        onEnterPage();
        onPageResume();
        onPageVisible();
        onEnterPageHook();
        onPageShow();
        onFragmentResume();
    }

    public final void leavePage() {
        if (!entered) {
            return;
        }
        entered = false;
        isVisibleFlag = false;
        leaveTime = System.currentTimeMillis();
        // For example, entering at 1000 ms and leaving at 4500 ms stores 3500.
        lastVisitDuration = leaveTime - enterTime;
        displayEndTime = leaveTime;
        // The keyboard is closed on every leave, so it does not stay open over the next page.
        hideSoftInput();
        if (isLogPageEnabled()) {
            AppUtils2.onPageEnd(getClass().getSimpleName());
        }
        onLeavePage();
        onPagePause();
        onPageInvisible();
        onExitPage();
        onPageHide();
        onFragmentPause();
    }

    @Override
    public void onDestroyView() {
        // The release hooks run before super.onDestroyView and before unbinding, so they can still
        // reach the bound views.
        onViewReleased();
        onViewRelease();
        super.onDestroyView();
        if (unbinder != null) {
            // ButterKnife's unbind throws IllegalStateException when the bindings were already
            // cleared. That case is ignored, and the reference is dropped either way.
            try {
                unbinder.unbind();
            } catch (IllegalStateException ignored) {
            }
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only showing windows are dismissed, but both lists are cleared either way, so the page
        // keeps no references to them.
        for (Dialog dialog : trackedDialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        trackedDialogs.clear();
        for (PopupWindow popup : trackedPopups) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
        trackedPopups.clear();
        dismissLoadingDialog();
        // Removes every pending runnable of this handler, such as the delayed request from
        // showKeyboardDelayed.
        handler.removeCallbacksAndMessages(null);
        releaseOnDestroy();
        onPageDestroy();
        onDestroyPage();
        onDestroyContent();
    }

    // ---- hooks ----

    public void initViews() {
    }

    public void initAfterCreate() {
    }

    public void onEnterPage() {
    }

    public void onLeavePage() {
    }

    /** Back by default: the page closes (a tab root goes to the background). True when the key was used. */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // A page takes the key through onKeyDown or handleKeyEvent. Only when both return false
        // does the base's back rule apply.
        if (onKeyDown(keyCode, event) || handleKeyEvent(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A tab root has nothing below it: the app goes to the background.
            if (isRootPage() && hostActivity != null) {
                hostActivity.moveTaskToBack(true);
            } else {
                // Any other page closes through resetMainTab, which pages may override. Back
                // counts as handled either way.
                resetMainTab();
            }
            return true;
        }
        return false;
    }

    public void releaseOnDestroy() {
    }

    /** Receives the saved args of the page shown before (or closed above) this one. */
    public void restorePendingLogs(Bundle args) {
        // The same bundle goes to all seven argument hooks in this order. Each is empty in the
        // base, so a page overrides whichever name it uses.
        onReceiveArguments(args);
        initArguments(args);
        parseArguments(args);
        onReceiveArgs(args);
        handleArguments(args);
        restoreSavedState(args);
        onFragmentRestore(args);
    }

    public void onListUpdated() {
    }

    public void onInitLoaded() {
    }

    public void resetRequestFlags() {
    }

    public void onKeyboardHidden() {
    }

    public void onRefresh() {
    }

    public void onPageUpdate() {
    }

    public void markIndustryUpdated(String code) {
    }

    public void loadLocalData() {
    }

    public void initData() {
    }

    public void onSimuCombLoaded() {
    }

    public void onViewReleased() {
    }

    public boolean isLogPageEnabled() {
        // Returning false stops the onPageStart/onPageEnd calls in enterPage and leavePage, not
        // the page's hooks.
        return true;
    }

    public boolean shouldRestorePage() {
        return true;
    }

    public String getEntryClassName() {
        return getClass().getName();
    }

    public void onDefaultError(VolleyError error) {
        // Without a host activity the error is dropped.
        if (hostActivity != null) {
            AppUtils2.showNetworkError(hostActivity);
        }
    }

    // ---- page stack ----

    public boolean isLoginRequired() {
        return false;
    }

    /** A root page is one of the tab pages of the main activity. */
    public boolean isRootPage() {
        // Membership comes from the host's fragmentPages list. With no host instance no page
        // counts as root, and back closes the page instead.
        WYResearchActivity host = WYResearchActivity.instance;
        return host != null && host.fragmentPages.contains(this);
    }

    public boolean isKeptInStack() {
        return true;
    }

    public boolean shouldRefreshOnResume() {
        return true;
    }

    public Bundle getSavedArgs() {
        return savedArgs;
    }

    public void setSavedArgs(Bundle args) {
        this.savedArgs = args;
    }

    public void setTransferBundle(Bundle args) {
        setSavedArgs(args);
    }

    public void setCurrentFragmentArgs(Bundle args) {
        setSavedArgs(args);
    }

    public void setPageArgs(Bundle args) {
        setSavedArgs(args);
    }

    public void setCurSubPageArgs(Bundle args) {
        setSavedArgs(args);
    }

    /** Closes this page and returns to the one below it. */
    public void resetMainTab() {
        // goBack, finishPage and dismissInputKeyboard all route through here, so a page's override
        // of resetMainTab covers them too.
        closePage();
    }

    public void goBack() {
        resetMainTab();
    }

    public void finishPage() {
        resetMainTab();
    }

    /**
     * A page of the main container sets its title bar up on the bar's own ground (theme_color), not the last page's.
     * The ground is the bar's own, under a clear layout, so a page's titleBar.setBackgroundColor shows.
     */
    public final void resetTitleBarGround() {
        if (isMainContainerPage() && getTitleBar() != null) {
            titleBar.setBackgroundColor(ContextCompat.getColor(titleBar.getContext(), R.color.theme_color));
            titleBar.setVTitleBarBackground(android.graphics.Color.TRANSPARENT);
        }
    }

    /** A page of the main container (not a child page), which sets the shared title bar up. */
    private boolean isMainContainerPage() {
        // Child fragments (with a parent fragment) and pages in any other container leave the
        // shared bar alone.
        return getParentFragment() == null && getId() == R.id.fragment_container;
    }

    /** Hides the shared title bar (pages with a header of their own). */
    public void hideMainTabView() {
        VTitleBar bar = getTitleBar();
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    /**
     * showBottomTabView and showMainTabBar show the shared title bar; hideBottomBar is the method
     * that reaches the host's bottom bar.
     */
    public void showBottomTabView() {
        VTitleBar bar = getTitleBar();
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    public void showMainTabBar() {
        showBottomTabView();
    }

    public boolean isActive() {
        // True for any added page that is not hidden, even a paused one; isVisibleFlag tells the
        // entered state instead.
        return isAdded() && !isHidden();
    }

    public boolean isShowing() {
        return isActive();
    }

    // ---- content ----

    public View inflateContent(int layoutId) {
        // Falls back to an inflater from the host activity when called before onCreateView stored
        // one.
        LayoutInflater li = layoutInflater != null ? layoutInflater : LayoutInflater.from(hostActivity);
        // The holder gives the layout params, but the view is not attached here (false);
        // setContentView adds it.
        View view = li.inflate(layoutId, pageContainer, false);
        setContentView(view);
        return view;
    }

    public final void setContentView(View view) {
        if (pageContainer != null) {
            // Replaces earlier content, so a second call keeps only the last view. Before
            // onCreateView made the holder, only the fields are set, and onCreateView's reuse path
            // adds the view later.
            pageContainer.removeAllViews();
            pageContainer.addView(view);
        }
        // All four view fields refer to the same view.
        rootView = view;
        contentView = view;
        mContentView = view;
        rootFragmentView = view;
    }

    public View setContent(int layoutId) {
        return inflateContent(layoutId);
    }

    public View setContentView(int layoutId) {
        return inflateContent(layoutId);
    }

    public View setContentLayout(int layoutId) {
        return inflateContent(layoutId);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewInContent(int id) {
        // Searches only the page's content, not the holder or the activity; the result is null
        // before content is set.
        if (contentView == null) {
            return null;
        }
        // The unchecked cast is resolved at the call site, so asking for the wrong view type fails
        // there with ClassCastException.
        return (T) contentView.findViewById(id);
    }

    public <T extends View> T findView(int id) {
        return findViewInContent(id);
    }

    public <T extends View> T findViewById(int id) {
        return findViewInContent(id);
    }

    public VTitleBar getTitleBar() {
        // Tried again on each call, so a page created before the host set its instance still gets
        // the bar later.
        if (titleBar == null && WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
        }
        return titleBar;
    }

    // ---- server ----

    public void requestData(String path, Map<?, ?> params, Map<?, ?> extra,
                            Response.Listener<ConfirmRequest> listener, Response.ErrorListener errorListener) {
        // The page's class name is the tag, so all requests of one page class share a tag.
        requestWithTag(path, params, extra, listener, errorListener, getClass().getName());
    }

    public void requestWithTag(String path, Map<?, ?> params, Map<?, ?> extra,
                               final Response.Listener<ConfirmRequest> listener, final Response.ErrorListener errorListener,
                               Object tag) {
        // the answer ends the loading dialog the page showed for it (onDismissCallback)
        RequestHelper.requestWithExtra(path, toStringMap(params), toObjectMap(extra), response -> {
                    // Each answer closes the page's loading dialog first, whether or not this
                    // request opened it.
                    dismissLoadingDialog();
                    if (listener != null) {
                        listener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        if (errorListener != null) {
                            errorListener.onErrorResponse(error);
                        }
                        // A failed request must not block the next one, and refresh spinners stop.
                        if (isAdded()) {
                            // Only these two hooks are guarded by isAdded; the caller's
                            // errorListener above still runs for a page that was removed.
                            resetRequestFlags();
                            onListUpdated();
                        }
                    }
                }, tag);
    }

    /** Receives the answer of the next action run for another component (see deleteCombOrder). */
    public ResultCallback resultCallback;

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * Revokes a pending portfolio order; the answer goes to the registered ResultCallback.
     */
    public void deleteCombOrder(long orderId) {
        // The body is built as a map, written to JSON with this page's Gson and sent as one form
        // value under AppUtils2.paramKey.
        Map<String, Object> reqObj = new HashMap<>();
        reqObj.put("token", AppUtils2.token);
        reqObj.put("orderId", orderId);
        Map<String, String> reqParam = new HashMap<>();
        reqParam.put(AppUtils2.paramKey, gson.toJson(reqObj));
        // No error listener is given, so a failure only closes the loading dialog and runs the
        // reset hooks, and resultCallback hears nothing.
        requestData("/simulationComb/revokeSimulationCombOrder.do", reqParam, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                if (resultCallback != null) {
                    resultCallback.onResult(response);
                }
            }
        }, null);
    }

    public void sendRequest(String path, Map<?, ?> params, Map<?, ?> extra,
                            Response.Listener<ConfirmRequest> listener, Response.ErrorListener errorListener) {
        requestData(path, params, extra, listener, errorListener);
    }

    public void postRequest(String path, Map<?, ?> params, Map<?, ?> extra,
                            Response.Listener<ConfirmRequest> listener, Response.ErrorListener errorListener) {
        requestData(path, params, extra, listener, errorListener);
    }

    /** Errors go to onDefaultError. */
    public void requestWithDefaultError(String path, Map<?, ?> params, Map<?, ?> extra,
                                        Response.Listener<ConfirmRequest> listener) {
        requestData(path, params, extra, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDefaultError(error);
            }
        });
    }

    /**
     * Keys and values become their String.valueOf text: {page=1} becomes {"page"="1"}. A null
     * value stays null rather than turning into the text null, and a null map gives an empty map.
     */
    public static Map<String, String> toStringMap(Map<?, ?> map) {
        Map<String, String> out = new HashMap<String, String>();
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                out.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return out;
    }

    public static Map<String, Object> toObjectMap(Map<?, ?> map) {
        // Unlike toStringMap, a null map stays null here, and values keep their types.
        if (map == null) {
            return null;
        }
        Map<String, Object> out = new HashMap<String, Object>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            out.put(String.valueOf(e.getKey()), e.getValue());
        }
        return out;
    }

    // ---- logs ----

    public void sendPageDisplayLog(String pageNo) {
        AppUtils2.logPageEnter(pageNo);
    }

    public void sendActionLog(PageActionLogInfo info) {
        // Without the research activity instance the action log is dropped.
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.logPageAction(info);
        }
    }

    public void sendPageActionLog(PageActionLogInfo info) {
        sendActionLog(info);
    }

    // ---- account ----

    /**
     * An institution account still under review (account type 3): it gets the audit dialog where
     * others get the deal dialog.
     */
    public boolean isEnterpriseAccount() {
        return AppUtils2.userInfo != null && AppUtils2.userInfo.accountType == 3;
    }

    /** For an account under review: shows the audit dialog and returns true (the click stops). */
    public boolean interceptRestrictedAccess() {
        return showAuditDialog();
    }

    public boolean interceptGuestClick() {
        return interceptRestrictedAccess();
    }

    public boolean canHandleNoPermission() {
        return isEnterpriseAccount();
    }

    public void handleNoPermission() {
        showAuditDialog();
    }

    /** Pages may block item clicks while they reload; none by default. */
    public boolean isClickBlocked() {
        return false;
    }

    /**
     * Tells an institution user (account type 3) whose audit has not passed (result 0 under review,
     * 3 failed, 4 not yet certified) that the page waits for it. Returns true when shown.
     */
    public boolean showAuditDialog() {
        return showAuditDialogWithListener(null);
    }

    public boolean showAuditDialogNoListener(Object unused) {
        return showAuditDialogWithListener(null);
    }

    public boolean showAuditDialogWithListener(final View.OnClickListener listener) {
        // Without audit info the status counts as STATUS_DEFAULT, which is neither of the two
        // passing statuses, so an account of type 3 with no info sees the dialog.
        int result = AppUtils2.auditResultInfo == null ? LoginAuditResultInfo.STATUS_DEFAULT : AppUtils2.auditResultInfo.getResult();
        // No dialog is shown, and false is returned, for a missing or finishing host, an account
        // of any type other than 3, or a verified or activated audit.
        if (hostActivity == null || hostActivity.isFinishing() || !isEnterpriseAccount()
                || result == LoginAuditResultInfo.STATUS_VERIFIED || result == LoginAuditResultInfo.STATUS_ACCOUNT_ACTIVATED) {
            return false;
        }
        // The under-review wording is used for STATUS_AUDIT and the not-yet-certified wording for
        // every other remaining status.
        AlertDialog dialog = new AlertDialog.Builder(hostActivity)
                .setMessage(result == LoginAuditResultInfo.STATUS_AUDIT ? "您的机构账号正在审核中，审核通过后即可查看"
                        : "您的机构账号尚未通过认证，认证通过后即可查看")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            // The listener gets a null view, because the click comes from a dialog
                            // button.
                            listener.onClick(null);
                        }
                    }
                }).create();
        // Tracked so that onDestroy dismisses it if the page goes away first.
        trackDialog(dialog);
        dialog.show();
        return true;
    }

    public void showAccountTypeTwoTip() {
        showTip("您当前为机构非投研用户，暂无权限查看");
    }

    public void showAccountTypeThreeTip() {
        showTip("您的账号暂无权限查看，请联系客服开通");
    }

    public void showPermissionTip(int type) {
        if (WYResearchActivity.instance != null) {
            // The host's tipController shows the tip; the no-argument form passes type 0.
            WYResearchActivity.instance.tipController.showPermissionTip(type);
        }
    }

    public void showPermissionTip() {
        showPermissionTip(0);
    }

    public void dismissPermissionTip() {
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.tipController.hidePermissionTip();
        }
    }

    public void showPermissionDialog() {
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.showNoAuthDialog();
        }
    }

    public void showTip(String text) {
        // Prefers the activity and falls back to the attach context; before onAttach both are null
        // and no toast shows.
        Context c = hostActivity != null ? hostActivity : context;
        if (c != null) {
            Toast.makeText(c, text, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- dialogs, loading ----

    public void trackDialog(Dialog dialog) {
        // Repeated calls with the same dialog add it once.
        if (dialog != null && !trackedDialogs.contains(dialog)) {
            trackedDialogs.add(dialog);
        }
    }

    public void trackPopup(PopupWindow popup) {
        if (popup != null && !trackedPopups.contains(popup)) {
            trackedPopups.add(popup);
        }
    }

    public void showLoading(Object message) {
        // Null stays null, so showProgressWithMessage uses its default text instead of the text
        // null that String.valueOf would give.
        showProgressWithMessage(message == null ? null : String.valueOf(message));
    }

    public void showLoadingMessage(Object unused, String message) {
        showProgressWithMessage(message);
    }

    public void showLoadingMessage(Object owner, String message, boolean cancelable) {
        showProgress(owner, message, cancelable);
    }

    public void showProgressWithMessage(String message) {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        // The dialog does not close on an outside touch. Back still cancels it unless showProgress
        // set cancelable to false, since a ProgressDialog is cancelable by default.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // A null message shows the default loading text. Calling again while the dialog shows only
        // updates the text.
        progressDialog.setMessage(message == null ? "加载中..." : message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgress(Object owner, Object message, boolean cancelable) {
        // The flag is applied after the dialog is shown; owner plays no part in the result.
        showProgressWithMessage(message == null ? null : String.valueOf(message));
        if (progressDialog != null) {
            progressDialog.setCancelable(cancelable);
        }
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    public void dismissProgress() {
        dismissLoadingDialog();
    }

    public void dismissLoading() {
        dismissLoadingDialog();
    }

    // ---- keyboard ----

    public void hideSoftInput() {
        if (hostActivity == null) {
            return;
        }
        // Uses the view that has focus in the activity window; with no focused view there is no
        // window token and nothing is hidden.
        View focus = hostActivity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideSoftInput(View view) {
        clearFocusAndHide(view);
    }

    public void clearFocusAndHide(View view) {
        if (view == null || hostActivity == null) {
            return;
        }
        // Focus is cleared first so the field does not bring the keyboard back; the token comes
        // from the given view.
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboardDelayed(final EditText editText) {
        if (editText == null) {
            return;
        }
        // Posted 200 ms later on the main handler, giving the field time to attach before focus
        // and the keyboard are requested; onDestroy removes the request if the page goes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                if (hostActivity != null) {
                    InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            }
        }, 200);
    }

    // ---- status bar ----

    public void setStatusBarColor2(int colorRes, StatusBarStyle style) {
        if (hostActivity == null) {
            return;
        }
        Window window = hostActivity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(hostActivity, colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // The light-status-bar flag gives dark icons on a light bar. The other system UI flags are
        // kept, because the current set is read and only this bit changes.
        if (style == StatusBarStyle.WHITE) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void setStatusBarDefault() {
        setStatusBarColor2(android.R.color.white, StatusBarStyle.WHITE);
    }

    public void setStatusBarWhite() {
        setStatusBarColor2(android.R.color.white, StatusBarStyle.WHITE);
    }

    public int getStatusBarHeight() {
        // Reads the framework's own dimension by name and gives 0 when the platform has none;
        // hostResources is set only after attach.
        int id = hostResources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? hostResources.getDimensionPixelSize(id) : 0;
    }

    public int getNavigationBarHeight() {
        int id = hostResources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? hostResources.getDimensionPixelSize(id) : 0;
    }

    // ---- misc ----

    public String getDeviceId() {
        Context c = hostActivity != null ? hostActivity : context;
        // Falls back to Build.SERIAL when there is no context or the secure setting gives null.
        String id = c == null ? null
                : Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? Build.SERIAL : id;
    }

    public void passBundle(Bundle args) {
        setSavedArgs(args);
    }

    /** Hands args to the page opened next (its callers open a page right after), as setSavedArgs. */
    public void restoreArguments(Bundle args) {
        setSavedArgs(args);
    }

    // ---- hooks under other names (called by the base next to the main hook) ----

    public void initContentView() {
    }

    public void onCreateContent() {
    }

    public void onInitViews() {
    }

    public void onViewsReady() {
    }

    public void onReceiveArguments(Bundle args) {
    }

    public void initArguments(Bundle args) {
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }

    public void onPageVisible() {
    }

    public void onPageInvisible() {
    }

    public void onPageDestroy() {
    }

    public void onDestroyPage() {
    }

    public void onDestroyContent() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean showsTitleBar() {
        return true;
    }

    /** Records this page's read/follow states; pages with such states return them. */
    public ArrayList<UserRecordStateInfo> getRecordStates() {
        // Returns a new empty list on each call, never null.
        return new ArrayList<UserRecordStateInfo>();
    }

    public void onResumeRefresh() {
    }

    public void onLoadFinished() {
    }

    // ---- shared loaders: list first, then the hook ----

    /** The user's own portfolios into combList, then onSimuCombLoaded. */
    public void requestSimuCombList() {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("token", AppUtils2.token);
        content.put("currentPage", 0);
        // Asks for page 0 with up to 100 entries, limited to the user's own portfolios (myComb 1).
        content.put("showNum", 100);
        content.put("myComb", 1);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        requestData("/simulationComb/getSimulationCombList.do", params, null, response -> {
            try {
                // Any parse or shape failure is printed and leaves combList as it was.
                // onSimuCombLoaded runs in both cases, but not on a network error, which goes to
                // onDefaultError.
                JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
                if (AppUtils2.isSuccess(json) && json.has(AppUtils2.KEY_LIST) && json.get(AppUtils2.KEY_LIST).isJsonArray()) {
                    // combList is replaced by the new list, not merged with the old one.
                    combList = JsonUtils.parseList(json.getAsJsonArray(AppUtils2.KEY_LIST), SimulationCombInfo.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            onSimuCombLoaded();
        }, this::onDefaultError);
    }

    /**
     * Industry labels of one requireType, then onIndustryLoaded: the system industries (1) into
     * AppUtils2.systemLabelList (the home's industry picker), the others (2, the viewpoint tabs) into labelList.
     */
    public void requestIndustryList(int requireType) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("token", AppUtils2.token);
        content.put("requireType", requireType);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        requestData("/user/getSystemLabel.do", params, null, response -> {
            try {
                JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
                if (AppUtils2.isSuccess(json) && json.has(AppUtils2.KEY_LIST) && json.get(AppUtils2.KEY_LIST).isJsonArray()) {
                    JsonArray array = json.getAsJsonArray(AppUtils2.KEY_LIST);
                    ArrayList<SystemLableInfo> labels = new ArrayList<SystemLableInfo>();
                    for (int i = 0; i < array.size(); i++) {
                        // Each item must be an object. A non-object item throws, and the catch
                        // then skips the whole list, so the stored labels stay as they were.
                        labels.add(JsonEntityParser.parseSystemLabel(array.get(i).getAsJsonObject(), response.getUrl()));
                    }
                    // Only type 1 goes to systemLabelList; every other type, not only 2, replaces
                    // labelList.
                    if (requireType == 1) {
                        AppUtils2.systemLabelList = labels;
                    } else {
                        AppUtils2.labelList = labels;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after a success or a bad answer, but not after a network error.
            onIndustryLoaded();
        }, this::onDefaultError);
    }

    public void onIndustryLoaded() {
    }

    /** Sends a follow/read state of one object (user/saveUserRecordState); onStatusResponse gets the answer. */
    public void saveUserRecordState(long dataId, int dataType, int dataState) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("token", AppUtils2.token);
        // uid is 0 when no user info is held.
        content.put("uid", AppUtils2.userInfo == null ? 0 : AppUtils2.userInfo.getUserID());
        content.put("dataId", dataId);
        content.put("dataType", dataType);
        content.put("dataState", dataState);
        content.put("timestamp", System.currentTimeMillis());
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        // Answers go to the two hooks; the error hook falls back to onDefaultError unless a page
        // overrides it.
        requestData("/user/saveUserRecordState.do", params, null, this::onStatusResponse,
                this::onUpdateStatusError);
    }

    public void onStatusResponse(ConfirmRequest response) {
    }

    public void onUpdateStatusError(VolleyError error) {
        onDefaultError(error);
    }

    public void onPersonalInfoResponse(ConfirmRequest response) {
    }

    public void onPersonalInfoError(VolleyError error) {
        onDefaultError(error);
    }

    /**
     * Saves an evaluation of one object (type 8 = a service) with its score and the anonymous
     * flag (1 = anonymous); onCommentResponse gets the answer.
     */
    public void saveComment(long dataId, int type, String content, int anonymous, float score) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("token", AppUtils2.token);
        body.put("id", dataId);
        body.put("type", type);
        body.put("content", content);
        body.put("anonymous", anonymous);
        body.put("score", score);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(body));
        // Errors go straight to onDefaultError; only the answer has its own hook.
        requestData("/service/saveComment.do", params, null, this::onCommentResponse, this::onDefaultError);
    }

    public void onCommentResponse(ConfirmRequest response) {
    }

    /** Nests the caller's map under "params" beside the token (the forward API's form). */
    public Map<String, String> buildStockDetailParams(Map<String, Object> params) {
        return RequestHelper.buildParams(params);
    }

    public void requestWithLabel(String path, Map<?, ?> params, Map<?, ?> extra,
                                 Response.Listener<ConfirmRequest> listener, String label) {
        // The label is used as the request tag in place of the class name, and errors go to
        // onDefaultError.
        requestWithTag(path, params, extra, listener, this::onDefaultError, label);
    }

    public void request(String path, Map<?, ?> params, Map<?, ?> extra,
                        Response.Listener<ConfirmRequest> listener, Response.ErrorListener errorListener) {
        requestData(path, params, extra, listener, errorListener);
    }

    public void requestWithError(String path, Map<?, ?> params, Map<?, ?> extra,
                                 Response.Listener<ConfirmRequest> listener, Response.ErrorListener errorListener) {
        requestData(path, params, extra, listener, errorListener);
    }

    // ---- keyboard watch ----

    /** Watches the root's height: when the soft keyboard closes, onKeyboardHidden runs. */
    public void initKeyboardListener(final View root) {
        if (root == null) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Once the page is no longer added, the listener stops acting and asks to be
                // removed.
                if (!isAdded()) {
                    if (hostActivity != null) {
                        hostActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    return;
                }
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect);
                // The keyboard height is estimated as the part of the root below the visible
                // frame, and more than a quarter of the root height counts as shown. A 2000 px
                // root with a visible bottom at 1200 hides 800 px, more than 500, so the keyboard
                // counts as shown.
                int hidden = root.getRootView().getHeight() - rect.bottom;
                boolean shown = hidden > root.getRootView().getHeight() / 4;
                // onKeyboardHidden fires only on a change from shown to hidden, not on every
                // layout pass while the keyboard is closed.
                if (keyboardShown && !shown) {
                    keyboardShown = false;
                    onKeyboardHidden();
                } else if (shown) {
                    keyboardShown = true;
                }
            }
        });
    }

    /** Hides the keyboard and closes the page (the viewpoint detail leaves through it). */
    public void dismissInputKeyboard() {
        resetMainTab();
    }

    public void focusEditText(EditText editText) {
        showKeyboardDelayed(editText);
    }

    // ---- more page helpers ----

    /**
     * Slides a panel in from the top when it is hidden, or out to the top when it shows: the
     * callers toggle with either flag (SimuCombListFragment collapses its filter with true after
     * confirming and with false from its close button).
     */
    public void animateSlideView(final View view, final boolean toggle) {
        if (view == null) {
            return;
        }
        // The direction follows the current visibility: any state other than VISIBLE slides in.
        final boolean show = view.getVisibility() != View.VISIBLE;
        // A view that was never laid out has height 0; 300 px is used then, so the slide still
        // moves.
        float height = view.getHeight() == 0 ? 300 : view.getHeight();
        TranslateAnimation animation = show ? new TranslateAnimation(0, 0, -height, 0)
                : new TranslateAnimation(0, 0, 0, -height);
        animation.setDuration(250);
        // The view is made visible in both cases so the slide-out can be seen; the listener sets
        // GONE once the slide-out ends.
        view.setVisibility(View.VISIBLE);
        if (!show) {
            animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation a) {
                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation a) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation a) {
                }
            });
        }
        view.startAnimation(animation);
    }

    public void setPortrait(boolean portrait) {
        if (hostActivity != null) {
            hostActivity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void refreshStatusBar() {
        setStatusBarDefault();
    }

    public void hideMainTabBar() {
        hideMainTabView();
    }

    /** Shows (with the default message) or hides the page's loading dialog. */
    public void setLoadingShown(Object owner, boolean shown) {
        if (shown) {
            // A null message gives the default loading text.
            showLoadingDialog(owner, null);
        } else {
            dismissLoadingDialog();
        }
    }

    public void showProgressDialog(String message, boolean cancelable) {
        showLoadingMessage(this, message, cancelable);
    }

    public void hideLoadingDialog() {
        dismissLoadingDialog();
    }

    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void showLoadingDialog(Object owner, String message) {
        showProgressWithMessage(message);
    }

    /** Shows the loading dialog with a message (the owner is the page asking). */
    public void onDismissCallback(Object owner, String message, boolean cancelable) {
        showProgress(owner, message, cancelable);
    }

    public void showLoadingDialog(Object owner, String message, boolean cancelable) {
        showProgress(owner, message, cancelable);
    }

    public void showFooterWithText(Object owner, String message, boolean cancelable) {
        showProgress(owner, message, cancelable);
    }

    public void registerPopupWindow(PopupWindow popup) {
        trackPopup(popup);
    }

    public void setCurrentDialog(Dialog dialog) {
        // Also tracked, so onDestroy dismisses it.
        currentDialog = dialog;
        trackDialog(dialog);
    }

    public void onDialogShown() {
        // A page showing its own dialog closes the loading dialog first.
        dismissLoadingDialog();
    }

    public void showHtmlDialog(String html) {
        if (hostActivity == null || TextUtils.isEmpty(html)) {
            return;
        }
        // Html.fromHtml turns the markup into styled text; the single button only closes the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(hostActivity)
                .setMessage(android.text.Html.fromHtml(html))
                .setPositiveButton("知道了", null).create();
        trackDialog(dialog);
        dialog.show();
    }

    public void setBundle(Bundle args) {
        setSavedArgs(args);
    }

    public void setNextPageArgs(Bundle args) {
        setSavedArgs(args);
    }

    public void setCurrTabBundle(Bundle args) {
        setSavedArgs(args);
    }

    public void showPermissionNotice(int type) {
        showPermissionTip(type);
    }

    public void dismissPermissionNotice() {
        dismissPermissionTip();
    }

    public void hidePermissionTip() {
        dismissPermissionTip();
    }

    public boolean isPageShowing() {
        return isActive();
    }

    public void onNoPermission() {
        showPermissionDialog();
    }

    /** Content an account under review may not open. */
    public boolean isAccessRestricted() {
        return isEnterpriseAccount();
    }

    public boolean needLogin() {
        // Logged in means a non-empty token; a null or empty token counts as logged out.
        return TextUtils.isEmpty(AppUtils2.token);
    }

    public void jumpToLogin() {
        AppUtils2.toLogin(hostActivity);
    }

    /** Logged-in users only; others are sent to log in. */
    public boolean checkContestEligibility() {
        if (needLogin()) {
            jumpToLogin();
            return false;
        }
        return true;
    }

    /** A deal (service contract) step left open for this page; none by default. */
    public boolean isDealPending() {
        return false;
    }

    public void handleDealPending() {
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.showDealDialog();
        }
    }

    public void dialPhone(String phone) {
        if (hostActivity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // it needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    public static final int REQUEST_STORAGE = 1001;
    public static final int REQUEST_CALL = 1002;

    public void requestStoragePermission() {
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    public void requestCallPermission() {
        requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, such as a cancelled request, counts as denied. Otherwise every entry
        // must be granted: {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode == REQUEST_CALL && granted) {
            onCallGranted();
        }
    }

    public void onCallGranted() {
    }

    /** Closes this page as resetMainTab does, with the given page animation (a picker returning its choice, a cancelled search). */
    public void switchMainTab(int pageTypeAnim) {
        // Unlike closePage, which always uses the default pop animation, the animation here is the
        // caller's; both hide the keyboard first.
        hideSoftInput();
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.popFragment(pageTypeAnim);
        }
    }

    public void prepareOnEnter() {
        hideMainTabView();
    }

    public void clearReportSelections() {
    }

    // ---- more hooks under other names ----

    public void onInitView() {
    }

    /** Content hook of some pages (no arguments, unlike Fragment's own onViewCreated). */
    public void onViewCreated() {
    }

    public void onInitData() {
    }

    public void onInitAfterCreate() {
    }

    public void onContentReady() {
    }

    public void loadPageData() {
    }

    public void onEnterPageHook() {
    }

    public void onFragmentResume() {
    }

    public void onFragmentPause() {
    }

    public void fragmentOnCreate() {
    }

    public void onExitPage() {
    }

    public void parseArguments(Bundle args) {
    }

    public void onReceiveArgs(Bundle args) {
    }

    public void handleArguments(Bundle args) {
    }

    public void restoreSavedState(Bundle args) {
    }

    public void onFragmentRestore(Bundle args) {
    }

    // ---- callbacks and steps that single pages override and drive themselves ----

    public void finishLoading() {
    }

    public void notifyUpdateFinish() {
    }

    public void resetState() {
    }

    public void resetLoadState() {
    }

    public void onPageReset() {
    }

    public void checkAuditResult() {
    }

    public void onAuditResultResponse(ConfirmRequest response) {
    }

    public void handleNetError(VolleyError error) {
        onDefaultError(error);
    }

    public boolean shouldCreateDirs() {
        return false;
    }

    public void checkPagePermission() {
    }

    public void onFollowResponse(ConfirmRequest response) {
    }

    public void onFollowUserError(VolleyError error, Map<String, Object> params) {
        onDefaultError(error);
    }

    public void requestCorrelationUsers(long id, int dataType, int requestType) {
    }

    public void onRepealResponse(ConfirmRequest response) {
    }

    public void onDeleteViewpointResponse(ConfirmRequest response) {
    }

    public void onPermissionGranted(boolean granted) {
    }

    public void onPrivacyClicked() {
    }

    public void onCheckCancel() {
    }

    public void onReplyCancelled() {
    }

    public void onInputDone(int position, EditText editText) {
    }

    public void onInputFocusCleared(int position, EditText editText) {
    }

    public void setAiLimits(int aiTimes, int level, int reportTimes, int dailyQuota) {
    }

    public void scheduleIdleTask() {
    }

    public boolean isBaseFeatureEnabled() {
        return true;
    }

    public String getPageClassName() {
        return getClass().getName();
    }

    public String getFragmentTag() {
        return getClass().getName();
    }

    public String getFragmentName() {
        return getClass().getSimpleName();
    }


    // ---- hook names used by the pages with their own initViews ----

    public void initView() {
    }

    public void onViewReady() {
    }

    public void onViewRelease() {
    }

    public void onPageShow() {
    }

    public void onPageHide() {
    }

    /** Runs once, when the page first comes to the front with its content in place. */
    public void onActivityCreated() {
    }

    public void stopRefresh() {
    }

    // ---- start flow, tracking, camera ----

    /**
     * Asks for the privacy consent; agreeing goes on to the main tabs (UserDealDialog). The dialog
     * names the agreement's latest version and date, which come with the app config.
     */
    public void requestAgreement() {
        Map<String, String> params = new HashMap<String, String>();
        // The config request sends an empty JSON object as its params.
        params.put(AppUtils2.PARAMS_KEY, "{}");
        requestData("/app/getAppConfig.do", params, null, response -> {
            JsonObject json = null;
            // A parse failure leaves json null and skips the config step, but the deal dialog
            // still shows, as it does after a network error.
            try {
                json = gson.fromJson(response.getResponseBody(), JsonObject.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (json != null && AppUtils2.isSuccess(json) && json.has(AppUtils2.DATA_KEY) && json.get(AppUtils2.DATA_KEY).isJsonObject()) {
                JsonEntityParser.getInstance().parseAppConfig(json.getAsJsonObject(AppUtils2.DATA_KEY), false);
            }
            showDealDialog();
        }, error -> showDealDialog());
    }

    public void showDealDialog() {
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        com.fenveto.widget.UserDealDialog dialog = new com.fenveto.widget.UserDealDialog(hostActivity);
        // Tracked so that onDestroy dismisses it when the page goes first.
        trackDialog(dialog);
        dialog.show();
    }

    public void recordPageLeave(String pageNo) {
        AppUtils2.recordPageLeave(pageNo);
    }

    public void resumePageTracking() {
        // Pairs with pausePageTracking under the same simple class name.
        AppUtils2.onPageStart(getClass().getSimpleName());
    }

    /**
     * Evaluation comments of one object (type 6 = a portfolio), paged from 0. The answer goes to
     * onCommentListResponse / onCommentListError, which pages with a comment list override.
     */
    public void requestCommentList(int pageSize, int pageIndex, int type, long id) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("token", AppUtils2.token);
        content.put("showNum", pageSize);
        content.put("currentPage", pageIndex);
        content.put("type", type);
        content.put("id", id);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        // Errors go to onCommentListError, which falls back to onDefaultError unless a page
        // overrides it.
        requestData("/service/getCommentList.do", params, null, this::onCommentListResponse, this::onCommentListError);
    }

    public void onCommentListResponse(ConfirmRequest request) {
    }

    public void onCommentListError(VolleyError error) {
        onDefaultError(error);
    }

    public void pausePageTracking() {
        AppUtils2.onPageEnd(getClass().getSimpleName());
    }

    public void refreshPage() {
        onRefresh();
    }

    public void refreshTitleBar() {
        VTitleBar bar = getTitleBar();
        if (bar != null) {
            // Follows the page's showsTitleBar choice, as enterPage does for main-container pages.
            bar.setVisibility(showsTitleBar() ? View.VISIBLE : View.GONE);
        }
    }

    public void hideKeyboardOnEnter() {
        if (hostActivity != null) {
            // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the keyboard from opening when the window gets
            // focus; the call that follows closes one that is already open.
            hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        hideSoftInput();
    }

    /** A camera intent that writes the picture to file (shared through the app's file provider). */
    public Intent buildCameraIntent(Context context, java.io.File file) {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = androidx.core.content.FileProvider.getUriForFile(context, "com.fenveto.update.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    // ---- banners ----

    /** The banners of one page type (2 market, 6 meetings ...) into onBannerLoaded; failures to onBannerError. */
    public void requestBannerList(int bannerType) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("token", AppUtils2.token);
        content.put("bannerType", bannerType);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        requestData("/app/getBannerList.do", params, null, response -> {
            List<BannerEntity> banners = new ArrayList<BannerEntity>();
            try {
                JsonObject json = gson.fromJson(response.getResponseBody(), JsonObject.class);
                // A failed status calls onBannerError and returns, so onBannerLoaded is not
                // called.
                if (!AppUtils2.isSuccess(json)) {
                    onBannerError();
                    return;
                }
                // The list comes from the data key when that holds an array, otherwise from the
                // list key: {data:[...]} uses data, and {list:[...]} falls back to list.
                String key = json.has(AppUtils2.DATA_KEY) && json.get(AppUtils2.DATA_KEY).isJsonArray()
                        ? AppUtils2.DATA_KEY : AppUtils2.KEY_LIST;
                // When neither key holds an array, the empty list still goes to onBannerLoaded.
                if (json.has(key) && json.get(key).isJsonArray()) {
                    banners = JsonUtils.parseList(json.getAsJsonArray(key), BannerEntity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onBannerError();
                return;
            }
            onBannerLoaded(banners);
        }, error -> onBannerError());
    }

    public void onBannerLoaded(List<BannerEntity> banners) {
    }

    public void onBannerError() {
    }

    // ---- called on the current page by views and adapters ----

    public long lastActionTime;

    public void setLastActionTime(long time) {
        lastActionTime = time;
    }

    /** A list's sort changed (sort field, direction); pages with sortable lists reload. */
    public void onSortChanged(int sortField, int direction) {
    }

    public void showLoadingDialog() {
        showProgressWithMessage(null);
    }

    // ---- order / viewpoint menu (long press on an own order or viewpoint) ----

    /**
     * Asks to cancel one of the user's own records: type 1 an order (撤销调仓), type 2 a
     * viewpoint (删除观点). On confirm the request goes out with the record id in the extra params
     * ("orderId"); the answer comes to onCancelOrderResponse.
     */
    public void showStockRelationMenu(final int type, final com.fenveto.common.entity.StockRelationData data) {
        if (data == null || hostActivity == null) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(hostActivity)
                .setMessage(type == 2 ? "确定删除该观点？" : "确定撤销该订单？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The id is read from the data when the button is clicked.
                        cancelStockRelation(type, data.getId());
                    }
                })
                .create();
        trackDialog(dialog);
        dialog.show();
    }

    public void cancelStockRelation(int type, long id) {
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("token", AppUtils2.token);
        // The body key follows the type: pointId for a viewpoint (2) and orderId for any other
        // type.
        content.put(type == 2 ? "pointId" : "orderId", id);
        Map<String, String> params = new HashMap<String, String>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(content));
        Map<String, Object> extra = new HashMap<String, Object>();
        // The extra map always names the id orderId, whatever the type, and carries the type
        // beside it.
        extra.put("orderId", id);
        extra.put("type", type);
        // Shown before sending; requestWithTag closes it when the answer or error arrives.
        showProgressWithMessage(null);
        requestData(type == 2 ? "/app/point/deletePoint.do" : "/simulationComb/revokeSimulationCombOrder.do",
                params, extra, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        // Answers that arrive after the page was removed are dropped.
                        if (isAdded()) {
                            onCancelOrderResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        // requestWithTag has already closed the dialog as well; a failure reports
                        // nothing else here.
                        dismissLoadingDialog();
                    }
                });
    }

    /** The answer to showStockRelationMenu's action; pages override to update their lists. */
    public void onCancelOrderResponse(ConfirmRequest request) {
        dismissLoadingDialog();
        if (resultCallback != null) {
            resultCallback.onResult(request);
        }
    }
    /**
     * Logs records of one type (e.g. 511 = viewpoints seen in a list) to user/saveUserRecordLog,
     * one request per record, as read (state 1) by the signed-in user. Answers are ignored.
     */
    public void saveUserRecordLog(int dataType, List<com.fenveto.common.entity.SaveUserRecordStatusLogInfo> records) {
        if (records == null) {
            return;
        }
        for (com.fenveto.common.entity.SaveUserRecordStatusLogInfo info : records) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("token", AppUtils2.token);
            params.put("dataId", info.getDataId());
            params.put("dataType", dataType);
            // A record state of 0 is sent as 1 (read); any other state is sent as it is.
            params.put("dataState", info.getDataState() == 0 ? 1 : info.getDataState());
            params.put("targetId", AppUtils2.userInfo == null ? 0 : AppUtils2.userInfo.getUserID());
            params.put("targetIdType", 1);
            params.put("deviceType", 2);
            params.put("sessionId", info.getSessionId());
            Map<String, String> form = new HashMap<String, String>();
            form.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(params));
            // Sent through RequestHelper.requestSimple rather than requestWithTag, so the loading
            // dialog and reset hooks play no part, and both listeners ignore the result.
            RequestHelper.requestSimple("/user/saveUserRecordLog.do", form, null, response -> {
            }, error -> {
            });
        }
    }
    /** A dialog with a search box over this page closed: the box loses focus and the keyboard goes. */
    public void handleContactsUpload(View searchInput) {
        clearFocusAndHide(searchInput);
    }

    /** Shows the keyboard for the view that has focus in the page. */
    public void showSoftInput() {
        if (hostActivity == null) {
            return;
        }
        View focus = hostActivity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (focus != null) {
                imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // With no focused view the keyboard is toggled for the window instead.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    /** Focuses the view and shows the keyboard for it. */
    public void showSoftInput(View view) {
        if (view == null || hostActivity == null) {
            return;
        }
        // Focus is requested first so the keyboard attaches to this view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showInputKeyboard() {
        showSoftInput();
    }

    public void hideMainTab() {
        hideMainTabView();
    }

    public void hideBottomBar() {
        if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.setBottomBarVisible(false);
        }
    }

    /** Leaves the page (same as back); pages that override resetMainTab end in this. */
    public void closePage() {
        hideSoftInput();
        if (WYResearchActivity.instance != null) {
            // PAGE_ANIM_POP is the default close animation; switchMainTab passes its own instead.
            WYResearchActivity.instance.popFragment(AppUtils2.PAGE_ANIM_POP);
        }
    }

    /** Drops references to views a page holds beyond its bindings; pages override as needed. */
    public void releaseViews() {
    }
    /**
     * Asks the server for the user's AI quota (meixAI/getAiLimit) and hands the four counts of the
     * answer's object (totalTimes, balanceTimes, remainTimes, usedTimes) to setAiLimits.
     */
    public void requestAiLimit() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", AppUtils2.token);
        Map<String, String> form = new HashMap<String, String>();
        form.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));
        RequestHelper.requestSimple("/meixAI/getAiLimit.do", form, null, response -> {
            try {
                JsonObject json = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
                if (AppUtils2.isSuccess(json) && json.has(AppUtils2.KEY_OBJECT) && json.get(AppUtils2.KEY_OBJECT).isJsonObject()) {
                    JsonObject limits = json.getAsJsonObject(AppUtils2.KEY_OBJECT);
                    // setAiLimits receives the counts in this order, and a missing or null count
                    // arrives as 0.
                    setAiLimits(intOf(limits, "totalTimes"), intOf(limits, "balanceTimes"),
                            intOf(limits, "remainTimes"), intOf(limits, "usedTimes"));
                }
            } catch (Exception e) {
                // a malformed answer leaves the limits as they were
            }
        }, error -> {
        });
    }

    private static int intOf(JsonObject object, String key) {
        // A missing key or JSON null gives 0: {totalTimes: 5} gives 5 for totalTimes and 0 for the
        // other three counts.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsInt() : 0;
    }
    /** True when the device has a working network connection. */
    public boolean isNetworkConnected() {
        // hostActivity is null before attach and is passed on as it is.
        return AppUtils2.isNetworkAvailable(hostActivity);
    }

    /**
     * Color of the given resource, read through the fragment's context.
     */
    public int getColorCompat(int colorRes) {
        // requireContext throws IllegalStateException when the fragment is not attached, unlike
        // the methods above that check hostActivity first.
        return ContextCompat.getColor(requireContext(), colorRes);
    }
}
