/*
 * Shows a web page inside the app's fragment navigation. It loads the page URL with an appId query
 * parameter for the signed-in user and a token header. Through the hdAndroid bridge, page scripts
 * can open native screens, update share and report state, and pick files. Most bridge calls become
 * numbered messages on jsHandler, which acts on them only while the current page's host matches
 * the host of the first URL loaded. Back handling steps through web history before leaving.
 * initAfterCreate configures the WebView before the deferred first load, and releaseOnDestroy
 * tears the WebView down and unregisters from the event bus.
 */
package app.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.CompsH5Callback;
import com.fenveto.common.entity.MeetingInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserEventInfo;
import com.fenveto.module.group.GroupDetailNewFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.PersonalOpenAccountFrag;
import com.fenveto.module.simulationcomb.dialog.CombAdjustDialog;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.flyco.dialog.listener.OnOperItemClickL;
import app.ui.ToastHelper;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import app.parser.AppUtils;
import app.parser.CalendarReminder;
import app.parser.DateUtils;
import app.parser.ImageUtils;
import app.parser.JsonEntityParser;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import com.flyco.dialog.widget.ActionSheetDialog;
import k.r.h.webview.ErrorPageChromeClient;
import k.r.h.webview.ExtWebViewClient;
import app.chat.detail.ChatDetailFrag;
import app.chat.detail.ChatFragment;
import app.chat.detail.ServiceEvaluateFragment;
import app.empower.cancel.SignInFragment;
import app.empower.cancel.UserPointsFragment;
import app.research.fragment.BondMainFragment;
import app.expert.viewpoint.ViewpointListFragment;
import app.research.otherstock.CompsCompanyHorFragment;
import app.media.SettingsGuide;
import app.core.system.SettingsNavigator;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The OnOperItemClickL implementation receives the camera/gallery choice from the upload action
 * sheet that showUploadChooser builds.
 */
public class WebViewFrag extends ShareBaseActivity implements OnOperItemClickL {

    /**
     * Passed to the analytics page start and end calls through getPageTag, so onEnterPage and
     * onLeavePage report the same name.
     */
    public String pageTag = "WebviewFrag";

    /**
     * The page address. restorePendingLogs replaces it, and loadPageWithToken rewrites it to carry
     * appId. shouldOverrideUrlLoading updates it only when it was already non-empty, so an empty
     * url stays empty after in-page navigation.
     */
    public String url;
    /**
     * Both hosts are written on the UI thread by the WebView client and loadPageWithToken.
     * JsBridge.getUserToken reads them on the WebView's JavaScript thread, and volatile makes
     * those writes visible there. homeHost is set once, from whichever comes first, the first
     * loadPageWithToken or the first onPageStarted. pageHost follows every page start.
     */
    private volatile String homeHost;
    private volatile String pageHost;
    public VTitleBar titleBar;
    public TextView backButton;
    public TextView shareButton;
    public TextView reportButton;
    public LinearLayout panelLayout;
    public ImageView commentIcon;
    public ImageView shareIcon2;
    public ImageView collectIcon;
    public ImageView moreIcon;
    /**
     * The font slider position in the more dialog. It starts at 0, and the page is sent this value
     * plus one.
     */
    public int fontSizeLevel;
    public String titleText = "";
    public int fromPage = 0;
    /**
     * Read through canUpdateTitle by onReceivedTitle and onPageFinished. The leave paths set it to
     * false, so a title arriving after the page is dismissed does not touch the shared title bar.
     */
    public boolean shouldUpdateTitle = true;
    public boolean showShareButton = false;
    /**
     * Selects the title-bar share behaviour in updateShareButtons. 0 means none, 1 a menu popup
     * (set by parseActivityInfo), 2 share by shareId (set by handleShareFlag), and 3 share by
     * shareItemId with timestamp (set by handleShareId).
     */
    public int shareType = 0;
    /**
     * Set to 1 by handleShareInfo when relationType is positive, or from the page's own shareFlag
     * value. When shareType is 0, a value of 1 still yields a share icon.
     */
    public int shareFlag = 0;
    public long shareId;
    public long shareItemId;
    /**
     * Both come from handleShareInfo. They are passed to the share calls, and parseActivityInfo
     * copies them into ActivityInfo. relationType 2 also makes relationCode the pointId.
     */
    public int relationType = 0;
    public long relationCode = 0L;
    /**
     * When handleShareInfo sets this to 1, the next setupTitleBar adds a text back button that
     * leaves the page outright.
     */
    public int backFlag = 0;
    public long shareTimestamp = 0L;
    public String objectJson = null;
    public String reportUrl = "";
    public long pointId;
    public long pointKeyId;
    public int sourceType;
    public long pointSourceId;
    public long extraId;
    public long lastTime;
    public String extraText;
    public int sourcePage;
    public boolean isRootPage;
    public long collectAuthorId;
    public boolean needRefresh;
    /**
     * Cleared by onReceivedTitle so that onPageFinished does not overwrite titleText with
     * view.getTitle(). onPageFinished sets it back to true for the next page.
     */
    public boolean titleNeedsUpdate = true;
    /**
     * Written by the type 9 bridge action. showFlag toggles the bottom panel. itemFlags holds
     * per-icon switches in the order comment, share, collect, more, and updateSectionVisibility
     * reads them by index.
     */
    public int showFlag;
    public ArrayList<Integer> itemFlags = new ArrayList<>();
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog = null;
    /**
     * Set by the login-success event or restorePendingLogs. onEnterPage consumes it by reloading
     * the page and clearing it.
     */
    public boolean reloadFrag = false;
    public long authorCode;
    public int showAuthor;
    public ProgressBar progressBar;
    public long collectionId;
    /**
     * Set to 2 after a calendar add and to 1 after a successful delete. Nothing in this class
     * reads it.
     */
    public int pendingAction = 0;
    /**
     * Set by parseActivityInfo when the activity's author is the current user. It decides whether
     * the popup shows the notice and delete entries, and nothing here resets it to false.
     */
    public boolean isAuthor = false;
    public int showClear;
    public long activityId;
    public ActivityInfo activityInfo;
    /**
     * Built lazily by showSharePopup. Each popup item nulls it after dismissing, so the next open
     * rebuilds the view with the current isAuthor.
     */
    public PopupWindow sharePopup;
    public View anchorView;
    public long linkedId;
    /**
     * Holds the JSON from the goToAdjustCombDialog bridge call until the combination list loads.
     * onSimuCombLoaded then hands it to handleCombAdjust.
     */
    public String pendingCombJson;
    /**
     * Replaced whenever the page sends log info. It is attached to the company, stock, viewpoint
     * and app-URL navigations that start from this page.
     */
    public PageActionLogInfo actionLogInfo = new PageActionLogInfo();
    /** Values a page opened in this frame (service evaluation, summary) reads from its arguments. */
    public String sharedTitle;
    public long serviceId;
    public boolean fromLive;
    public long groupId;
    public long extraTime;
    /**
     * Created without a Looper, so it runs on the looper of the thread that constructed the
     * fragment. The JsBridge methods run on the WebView's JavaScript thread and only post here,
     * which moves all UI work off that thread. onLeavePage drops anything still queued.
     */
    public Handler jsHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Every message, including those from the bridge, is ignored unless the page currently
            // shown is on homeHost. isHomeHost returns false for a null pageHost. Codes with no
            // case, such as 1001 from payGoods, fall through to default.
            if (message != null && isHomeHost(pageHost)) {
                String data = message.obj != null ? String.valueOf(message.obj) : "";
                switch (message.what) {
                    // toCombInfo boxes a long into obj, so String.valueOf gives its decimal text
                    // and parseLong turns it back. For combId 42 the data is "42", and
                    // openGroupDetail receives 42.
                    case 1002: // 组合信息
                        openGroupDetail(Long.parseLong(data));
                        break;
                    case 1003:
                        onActivityAddClick();
                        break;
                    case 1004:
                        addActivityToCalendar();
                        break;
                    case 1005:
                        handleCallPhone(data);
                        break;
                    case 1006:
                        handleAuthorPage(data);
                        break;
                    case 1007:
                        handleCompanyJump(data);
                        break;
                    case 1008:
                        handleStockJump(data);
                        break;
                    case 1009:
                        handleJsAction(data);
                        break;
                    case 1010:
                        handleShareFlag(data);
                        break;
                    case 1011:
                        handleShareId(data);
                        break;
                    case 1012:
                        handleShareInfo(data);
                        break;
                    case 1013:
                        parseActionLog(data);
                        break;
                    // The reload waits for an idle queue: the handler returns false, so it runs
                    // once, after the current messages finish. The toast reports that the
                    // registration was submitted for review, and resetMainTab then leaves this
                    // page.
                    case 1014:
                        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                loadPageWithToken();
                                return false;
                            }
                        });
                        ToastHelper.showShortToast(hostActivity, "报名已提交，请耐心等待主办方审核");
                        resetMainTab();
                        break;
                    case 1015:
                        handleCodeCallback(data);
                        break;
                    case 1016:
                        ToastHelper.showShortToast(hostActivity, "报名已提交，请耐心等待主办方审核");
                        resetMainTab();
                        break;
                    // The dialog needs the user's combination list, so the JSON is parked and the
                    // list is requested. The reply arrives in onSimuCombLoaded.
                    case 1017:
                        pendingCombJson = data;
                        requestSimuCombList();
                        break;
                    default:
                        break;
                }
            }
            // Called even for ignored messages, so base Handler behaviour is kept.
            super.handleMessage(message);
        }

    };
    public WebView webView;
    /**
     * Set by onShowFileChooser and answered exactly once per chooser: with a file URI from
     * onActivityResult, or with null on cancel, denial or a non-OK result.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ActionSheetDialog actionSheet;
    public File cameraFile;
    public String uploadPath;
    /**
     * The icon resource id the current share button was built with. It starts at -2 so it never
     * equals -1 (text-only) or a real drawable id, which forces creation on first use.
     */
    public int lastShareType = -2;
    public Uri cameraUri;

    /**
     * Replaces the value of every key= occurrence up to the next ampersand. The key is used as a
     * regular-expression fragment. Empty url or key returns url unchanged.
     */
    public static String replaceQueryParam(String url, String key, String value) {

        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        url = url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);

        return url;
    }

    /**
     * Name of the query parameter that loadPageWithToken adds or rewrites with the user id.
     */
    public String appIdKey = "appId";
    /**
     * True while the upload sheet is open with nothing picked. Both item branches clear it before
     * dismissing, so onActionSheetDismiss cancels the chooser only when the sheet closes without a
     * choice.
     */
    public boolean fromGallery = true;


    public boolean canUpdateTitle() {
        return shouldUpdateTitle;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setSavedArgs(null);
            if (AppUtils2.isLoggedIn(hostActivity)) {
                navigateBack(false);
            } else {
                navigateBack(true);
            }
            return true;
        }
        return false;
    }

    public void navigateBack(boolean goBackFlag) {
        goBackWithBundle(goBackFlag, null);
    }

    /**
     * Chooses where "back" goes. If fromPage is 1, it returns to the account-opening fragment when
     * that fragment is in the manager, otherwise to the main tab. With goBackFlag false and web
     * history available, it steps back inside the WebView. Otherwise it leaves the page and hands
     * backBundle to the next page through setSavedArgs.
     */
    public void goBackWithBundle(boolean goBackFlag, Bundle backBundle) {
        JsonObject object = new JsonObject();
        object.addProperty("status", 0);

        FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
        String fragmentName = null;
        // Setting the flag before the lookup lets the shared AppUtils2 state record the return to
        // account opening even when that fragment is not found.
        if (fromPage == 1) {
            AppUtils2.personalOpenAccount = true;
            fragmentName = PersonalOpenAccountFrag.class.getName();
        }

        if (fragmentName != null) {
            // The fragment is found by its class-name tag. It is made current and restored with
            // this page's saved arguments before the transaction, so it is ready when shown. This
            // page is then removed and the back stack popped once.
            ResearchBaseFragment fragment = (ResearchBaseFragment) fragmentManager.findFragmentByTag(fragmentName);
            if (fragment != null) {
                WYResearchActivity.instance.currentFragment = fragment;
                Bundle bundle = getSavedArgs();
                WYResearchActivity.instance.currentFragment.restorePendingLogs(bundle);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(this);
                transaction.show(fragment);
                transaction.commit();
                fragmentManager.popBackStack();
            } else {
                shouldUpdateTitle = false;
                super.resetMainTab();
            }
        } else {
            // A web-history step leaves this fragment in place. The share and report buttons are
            // hidden and their state reset because the previous page must send its own share info
            // again.
            if (!goBackFlag && webView != null && webView.canGoBack()) {
                if (shareButton != null) {
                    showShareButton = false;
                    shareFlag = 0;
                    shareButton.setVisibility(View.GONE);
                }
                if (reportButton != null) {
                    reportUrl = "";
                    reportButton.setVisibility(View.GONE);
                }
                webView.goBack();
            } else {
                // Leaving the page: shouldUpdateTitle is cleared so late WebView callbacks leave
                // the title bar alone, and backBundle (possibly null) becomes the saved arguments
                // the next page reads.
                shouldUpdateTitle = false;
                setSavedArgs(backBundle);
                super.resetMainTab();
            }
        }
    }

    @Override
    public void restorePendingLogs(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("url")) {
            url = bundle.getString("url");
        }

        if (bundle.containsKey("webview_from_page")) {
            fromPage = bundle.getInt("webview_from_page");
        }

        if (bundle.containsKey("webview_is_reload_frag")) {
            reloadFrag = bundle.getBoolean("webview_is_reload_frag");
        }
        super.restorePendingLogs(bundle);
    }

    @Override
    public void initViews() {
        // The keyboard starts hidden and the window resizes for it, which keeps focused form
        // fields in web pages visible above the keyboard.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentLayout(R.layout.frag_web_view_new);
        super.initViews();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public void initAfterCreate() {
        // Registered here and unregistered in releaseOnDestroy. onReceiveEvent receives the login
        // and permission events through it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        dialogBuilder = new AlertDialog.Builder(hostActivity);

        panelLayout = (LinearLayout) findViewInContent(R.id.webview_panel_layout);
        commentIcon = (ImageView) findViewInContent(R.id.webview_comment_icon);
        shareIcon2 = (ImageView) findViewInContent(R.id.webview_share_icon);
        collectIcon = (ImageView) findViewInContent(R.id.webview_collect_icon);
        moreIcon = (ImageView) findViewInContent(R.id.webview_more_icon);
        bindIconClicks();

        webView = (WebView) findViewInContent(R.id.webview);

        WebSettings settings = webView.getSettings();
        // WebView remote debugging is turned on only when AppUtils2.debugFlag is zero. The setting
        // is process-wide, so it affects every WebView in the app.
        if (AppUtils2.debugFlag == 0x00) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至其适合屏幕大小

        settings.setDisplayZoomControls(false);// 关闭缩放按钮
        settings.setBuiltInZoomControls(true);

        settings.setDomStorageEnabled(true);
        settings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE)
                .getPath());
        settings.setGeolocationEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.requestFocus();
        // Page scripts reach the JsBridge methods as window.hdAndroid.<method>. The same name is
        // used by bindFontSizeDialog when it calls back into the page.
        webView.addJavascriptInterface(new JsBridge(), "hdAndroid");
        progressBar = (ProgressBar) findViewInContent(R.id.progressbar);

        ErrorPageChromeClient webChromeClient = new ErrorPageChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is filled and hidden. Any other value shows it again, so a new
                // navigation brings the bar back.
                if (newProgress == 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (canUpdateTitle()) {
                    if (titleBar != null) {
                        titleBar.setTitle(title);
                        titleText = title;
                        titleNeedsUpdate = false;
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Returning false leaves alert dialogs to the WebView's default handling.
                return false;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback
                    , WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true takes ownership of the callback, so this page must later call
                // onReceiveValue with files or null. That ownership is why every exit of the
                // upload flow resolves filePathCallback.
                WebViewFrag.this.filePathCallback = filePathCallback;

                showUploadChooser();

                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                                                           final GeolocationPermissions.Callback callback) {
                // The origin and callback go to askGeolocation to decide on the page's location
                // request before the default handling runs.
                askGeolocation(hostActivity, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new ExtWebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {

                // Links to PDF and Word files are handed to another app with ACTION_VIEW instead
                // of being loaded. The match is case-sensitive, so a name ending ".PDF" loads
                // normally.
                if (view != null && (url.endsWith(".pdf") || url.endsWith(".doc") || url.endsWith
                        (".docx"))) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    super.onLoadResource(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // titleText is only a fallback here. If onReceivedTitle already ran,
                // titleNeedsUpdate is false and the title set there stays.
                if (view != null && canUpdateTitle()) {
                    if (titleBar != null && titleNeedsUpdate) {
                        titleText = view.getTitle();
                    }
                }
                updateBackButtonState();
                // Reset after each page so the next page's onReceivedTitle and onPageFinished
                // start from the same state.
                titleNeedsUpdate = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // pageHost follows every navigation and is what the handler and getUserToken
                // check. homeHost is fixed at the first host seen and is not changed afterwards.
                pageHost = url != null ? Uri.parse(url).getHost() : null;
                if (homeHost == null) {
                    homeHost = pageHost;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String
                    failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler,
                                           SslError error) {
                // Maps the certificate error to a message for the dialog. Every path out of the
                // dialog, whether ok, cancel or back-press cancel, calls handler.cancel(), so the
                // page load stops whatever the user picks.
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                String message;
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message = "The date of the certificate is invalid";
                        break;
                    default:
                        message = "A generic error occurred";
                        break;
                }
                message += " The page will not be loaded.";

                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消加载
                        handler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 取消加载
                        handler.cancel();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handler.cancel();
                    }
                });
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A new navigation clears the previous page's share and report state. The next
                // page must send its info again before the buttons reappear.
                if (shareButton != null) {
                    showShareButton = false;
                    shareFlag = 0;
                    shareButton.setVisibility(View.GONE);
                }
                if (reportButton != null) {
                    reportUrl = "";
                    reportButton.setVisibility(View.GONE);
                }
                WebView.HitTestResult hitResult = view.getHitTestResult();
                // Only when there is no hit-test result does the page reload the URL itself, with
                // headers from getRequestParams(url), and return true. The token header is then
                // sent only to the home host.
                if (!TextUtils.isEmpty(url) && hitResult == null) {
                    view.loadUrl(url, getRequestParams(url));
                    return true;
                } else {
                    // Otherwise the URL is recorded, but only if url was non-empty, and the base
                    // client decides the navigation.
                    if (!TextUtils.isEmpty(WebViewFrag.this.url)) {
                        WebViewFrag.this.url = url;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // The idle handler returns false, so the first load runs exactly once, after the views and
        // super.initAfterCreate have finished on this thread.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                loadPageWithToken();
                return false;
            }
        });
        super.initAfterCreate();
    }

    public void loadPageWithToken() {
        if (url != null) {
            Uri mUri = Uri.parse(url);
            Uri.Builder builder = mUri.buildUpon();
            if (!TextUtils.isEmpty(AppUtils2.token)) {
                if (!url.contains(appIdKey)) {
                    builder.appendQueryParameter(appIdKey, String.valueOf(AppUtils2.userInfo
                            .getUserID()));
                    url = builder.build().toString();
                } else {
                    url = replaceQueryParam(url, appIdKey, String.valueOf(AppUtils2.userInfo
                            .getUserID()));
                }
            }
            // The first URL loaded fixes homeHost. From then on it decides who gets the token
            // header and which pages may drive the bridge handler.
            if (homeHost == null) {
                homeHost = Uri.parse(url).getHost();
            }
            webView.loadUrl(url, getRequestParams(url));
        }
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        com.umeng.analytics.MobclickAgent.onPageStart(getPageTag());

        WYResearchActivity.instance.setBottomBarVisible(isBottomBarVisible());
        hideKeyboardOnEnter();
        setupTitleBar();

        if (reloadFrag) {
            loadPageWithToken();
            reloadFrag = false;
        }

        // fromPage 6 requires permission info. With info present and authFlag 0, an audit or deal
        // dialog is shown, and its button leaves the page. With no info yet, it is requested, and
        // onReceiveEvent repeats this check when it arrives.
        if (fromPage == 6) {
            if (AppUtils2.permissionFlagInfo != null) {
                if (AppUtils2.permissionFlagInfo.getAuthFlag() == 0) {
                    if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount() &&
                            WYResearchActivity.instance.currentFragment != null) {
                        WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetMainTab();
                            }
                        });
                    } else {
                        WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetMainTab();
                            }
                        });
                    }
                }
            } else {
                WYResearchActivity.instance.loadPermissionByPage(8, "P8", true);
            }
        }
    }

    public String getPageTag() {
        return pageTag;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        com.umeng.analytics.MobclickAgent.onPageEnd(getPageTag());
        if (titleBar != null) {
            titleBar.clearTopViews();
            titleBar.clearBottomViews();
            titleBar.clearTitle();
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));
            titleBar = null;
        }

        // removeCallbacksAndMessages(null) drops all queued bridge messages and delayed runnables
        // on jsHandler, including a pending camera crop posted by onActivityResult.
        if (jsHandler != null) {
            jsHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void releaseOnDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroyDrawingCache();
            // The clients are detached before destroy() so no callback reaches this fragment
            // afterwards. webView is then nulled, and the null checks elsewhere skip it.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
        super.releaseOnDestroy();
    }

    public final void bindIconClicks() {
        // Wires the bottom panel icons, whose visibility updateSectionVisibility controls. The
        // comment icon passes pointId and dataType 2 to ServiceEvaluateFragment through the
        // current fragment's saved arguments before replacing it.
        commentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("webview_pointId", pointId);
                bundle.putLong("webview_dataType", 2L);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new ServiceEvaluateFragment(), AppUtils2.transitionAnim);
            }
        });
        shareIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares with the relation fields and payload from handleShareInfo, then logs a
                // P5C2 user event against activityId.
                showShareFull(v, relationType, relationCode,
                        null, null, null, 0L, null, null,
                        shareTimestamp, objectJson);

                UserEventInfo evt = new UserEventInfo();
                evt.dataId = activityId;
                evt.dataState = 7;
                evt.event = "P5C2";
                AppUtils2.logUserEvent(hostActivity, evt);
            }
        });
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectionId is set to 1 as soon as the request is sent, without waiting for the
                // reply. A second tap therefore shows the out-of-range toast instead of saving
                // again.
                if (collectionId > 0) {

                    Toast.makeText(hostActivity, hostResources.getString(R.string.collect_out_of_range), Toast.LENGTH_SHORT).show();
                } else {
                    saveMyCollection(collectAuthorId, pointId, 4);
                    collectionId = 1;
                }
            }
        });
        moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreDialog();
            }
        });
    }

    /**
     * Replaces actionLogInfo with the parsed page log. Later navigations from this page attach the
     * new value.
     */
    public final void parseActionLog(String jsonStr) {
        JsonObject obj = gson.fromJson(jsonStr, JsonObject.class);
        actionLogInfo = JsonEntityParser.getInstance().parsePageActionLog(obj, "");
    }

    /**
     * 设置 titleBar 信息
     */
    public void setupTitleBar() {
        // Rebuilds the shared title bar from scratch. It clears it, sets titleText and colours,
        // adds the close icon and the optional back text, then drops the old share and report
        // references so updateShareButtons creates fresh ones.
        if (WYResearchActivity.instance != null) {
            titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                titleBar.clearTopViews();
                titleBar.clearBottomViews();
                titleBar.clearTitle();
                titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));

                titleBar.setTitle(titleText);
                titleBar.setTitleColor(hostResources.getColor(R.color.black_1e));

                // isShareEnabled returns true here, so the close icon is always added unless an
                // override returns false.
                if (isShareEnabled()) {
                    titleBar.addTopTextView(null, R.drawable.close_icon, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setSavedArgs(null);
                            // Close from a root page passes an empty service title back. Otherwise
                            // the bottom panel is hidden, and a needRefresh flag is forwarded to
                            // the previous page. Both paths use goBackFlag false, so web history
                            // is stepped back first when possible.
                            if (isRootPage) {
                                Bundle backBundle = new Bundle();
                                backBundle.putString("key_service_title", "");
                                goBackWithBundle(false, backBundle);
                            } else {
                                if (panelLayout != null && panelLayout.getVisibility() == View.VISIBLE) {
                                    panelLayout.setVisibility(View.GONE);
                                }
                                if (needRefresh) {
                                    Bundle backBundle = new Bundle();
                                    backBundle.putBoolean("key_need_refresh", needRefresh);
                                    goBackWithBundle(false, backBundle);
                                } else {
                                    navigateBack(false);
                                }
                            }
                        }
                    });
                    // The back text button uses navigateBack(true), which leaves the page even
                    // when web history exists. updateBackButtonState then shows it only while
                    // history exists.
                    if (backFlag == 1) {
                        backButton = titleBar.addTopTextViewWithSize(hostResources.getString(R.string.back), -1, 14, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigateBack(true);
                            }
                        });
                        if (backButton != null) {
                            backButton.setTextColor(hostResources.getColor(R.color.black_1e));
                        }
                        updateBackButtonState();
                    }
                }

                // clearTopViews and clearBottomViews removed the old views, so these references
                // are stale. updateShareButtons adds new ones when the share state calls for them.
                shareButton = null;
                reportButton = null;

                updateShareButtons();
            }
        }
    }

    public boolean isShareEnabled() {
        return true;
    }

    /**
     * 显示或隐藏 标题栏的后退按钮
     */
    public final void updateBackButtonState() {
        if (backButton != null && titleBar != null) {
            TextView title = titleBar.getTitleView();
            // The title gets 8 ems when the back button is visible and 10 when it is not, leaving
            // room for the extra button.
            if (webView != null && webView.canGoBack()) {
                backButton.setVisibility(View.VISIBLE);
                if (title != null) {
                    title.setMaxEms(8);
                    title.setText(titleText);
                }
            } else {
                backButton.setVisibility(View.GONE);
                if (title != null) {
                    title.setMaxEms(10);
                    title.setText(titleText);
                }
            }
        }
    }

    /**
     * Extra HTTP headers for page loads: the session token, fixed device and client types of "1",
     * and the app version prefixed with "V".
     */
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("deviceType", "1");
        params.put("clientType", "1");
        params.put("appVersion", "V" + AppUtils2.appVersion);
        return params;
    }

    /**
     * Same headers, minus the token when the target's host is not homeHost. A null or host-less
     * target also loses the token, because isHomeHost(null) is false.
     */
    private Map<String, String> getRequestParams(String target) {
        Map<String, String> params = getRequestParams();
        if (!isHomeHost(target != null ? Uri.parse(target).getHost() : null)) {
            params.remove("token");
        }
        return params;
    }

    /**
     * Case-insensitive match against homeHost. While homeHost is still null, every host compares
     * false.
     */
    private boolean isHomeHost(String host) {
        return host != null && host.equalsIgnoreCase(homeHost);
    }

    public void onReportClick() {

    }

    /**
     * Posts a save-collection request with the body serialized by gson under AppUtils2.dataKey.
     * The replies are routed to onSaveCollectionResponse and onSaveCollectionError.
     */
    public final void saveMyCollection(long authorId, long sourceId, int collectionType) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("messageGroupId", 0);
        body.put("content", "");
        body.put("collectionId", sourceId);
        body.put("collectionType", collectionType);
        body.put("pointGroupId", 0);
        body.put("token", AppUtils2.token);
        // On pages with a point id, the author sent is authorCode from handleShareInfo, not the
        // authorId argument.
        if (pointId > 0) {
            body.put("authorId", authorCode);
        } else {
            body.put("authorId", authorId);
        }

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.dataKey, gson.toJson(body));
        requestData("/user/saveMyCollection.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onSaveCollectionResponse(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onSaveCollectionError(error);
            }
        });
    }

    public void onSaveCollectionError(VolleyError error) {
        AppUtils2.dismissProgress(hostActivity);
        String errorDesc = hostResources.getString(R.string.network_error);
        AppLog.logNetworkError(error, errorDesc, true);
    }

    /**
     * On success it shows a toast and, for point pages, switches the collect icon to its saved
     * image. On failure it shows the server message, or the network-error text if none. A parse
     * exception logs and shows the network error.
     */
    public void onSaveCollectionResponse(ConfirmRequest response) {

        String message = "";
        try {
            JsonObject status = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(status)) {
                Toast.makeText(hostActivity, hostResources.getString(R.string.collect_success), Toast.LENGTH_SHORT).show();
                if (pointId > 0) {
                    collectIcon.setImageDrawable(hostResources.getDrawable(R.drawable.icon_yishoucang));
                }
            } else {
                if (status.has(AppUtils2.messageKey)
                        && !status.get(AppUtils2.messageKey).isJsonNull()) {
                    message = status.get(AppUtils2.messageKey).getAsString();
                } else {
                    message = "网络错误，请稍后重试！";
                }

                // The literal fallback message is swapped for the localized network_error
                // resource, so the raw Chinese fallback is never shown.
                if ("网络错误，请稍后重试！".equals(message)) {
                    message = hostResources.getString(R.string.network_error);
                }
                AppLog.logInfo(hostResources.getString(R.string.network_error) + message, true);
                Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logInfo(hostResources.getString(R.string.network_error)
                    + e.getMessage(), true);
            Toast.makeText(hostActivity, hostResources.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads uid and authorType, both defaulting to 0. Nothing happens unless uid is positive.
     * authorType 19 opens the expert page, and any other value opens the user page. Malformed JSON
     * is swallowed by the catch.
     */
    public final void handleAuthorPage(String data) {
        try {
            JsonObject object = gson.fromJson(data, JsonObject.class);
            if (object != null) {
                JsonElement userIdJson = null;
                JsonElement authorType = null;

                if (object.has("uid")) {
                    userIdJson = object.get("uid");
                }
                if (object.has("authorType")) {
                    authorType = object.get("authorType");
                }

                long userId = 0;
                int type = 0;
                if (userIdJson != null && !userIdJson.isJsonNull()) {
                    userId = userIdJson.getAsLong();
                }
                if (authorType != null && !authorType.isJsonNull()) {
                    type = authorType.getAsInt();
                }
                if (userId > 0) {
                    AppUtils2.logEvent(hostActivity, "WebView_HeadImg_Jump");

                    // For example, uid 1001 with authorType 19 opens the expert page for 1001. The
                    // same uid with authorType 3 opens the user page instead.
                    if (type == 19) {
                        AppUtils2.openExpertPage(userId);
                    } else {
                        AppUtils2.openUserPage(userId);
                    }

                }
            }
        } catch (Exception e) {
            // do nothing
        }

    }

    /**
     * The number is trimmed, and a blank string returns early. Otherwise a confirmation dialog
     * shows the number, and the dialog is tracked with trackDialog.
     */
    public final void handleCallPhone(final String data) {
        final String phone = data.trim();

        if (phone.length() <= 0) {
            return;
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);

        builder.setTitle(R.string.share_tips);

        builder.setMessage("请确认是否拨打" + phone + "的电话号码？");

        builder.setPositiveButton(R.string.call_phone_number, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL places the call directly rather than opening the dialer, so this
                // dialog is the only confirmation before dialing.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                startActivity(intent);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog customDialog = builder.showDialog();
        trackDialog(customDialog);
    }

    /**
     * Opens BondMainFragment for a company. It requires non-null companyCode and companyName and a
     * non-empty name, and passes them with the current action log through this page's own saved
     * arguments.
     */
    public final void handleCompanyJump(String data) {
        try {
            JsonObject object = gson.fromJson(data, JsonObject.class);
            if (object != null) {
                JsonElement orgId = null;
                JsonElement orgName = null;
                if (object.has("companyCode")) {
                    orgId = object.get("companyCode");
                }
                if (object.has("companyName")) {
                    orgName = object.get("companyName");
                }

                long code = 0;
                String name = "";
                if (orgId != null && !orgId.isJsonNull() && orgName != null
                        && !orgName.isJsonNull()) {
                    code = orgId.getAsLong();
                    name = orgName.getAsString();
                    if (!TextUtils.isEmpty(name)) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("orgId", code);
                        bundle.putString("orgName", name);
                        bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                        setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new BondMainFragment(),
                                AppUtils2.transitionAnim);
                        AppUtils2.logEvent(hostActivity, "WebView_Org_Jump");
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public String getEntryClassName() {
        return WebViewFrag.class.getName();
    }

    /**
     * Opens a chat of type 2 with sourceId. collectionType 1 requires user accountType 1, and
     * collectionType 2 requires accountType 2. accountType 3 gets the audit dialog instead. A
     * non-positive sourceId or any other combination does nothing.
     */
    public final void openChatByAccountType(long sourceId, final int collectionType) {

        if (sourceId > 0) {
            switch (collectionType) {
                case 1:
                    int accountType = AppUtils2.userInfo.accountType;
                    if (accountType == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("chat_id", sourceId);
                        bundle.putInt("chat_type", 2);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragment(new ChatFragment());
                    } else if (accountType == 3) {
                        showAuditDialogNoListener(hostActivity);
                    }
                    break;
                case 2:
                    accountType = AppUtils2.userInfo.accountType;
                    if (accountType == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("chat_id", sourceId);
                        bundle.putInt("chat_type", 2);
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragment(new ChatFragment());
                    } else if (accountType == 3) {
                        showAuditDialogNoListener(hostActivity);
                    }
                    break;
            }
        }
    }

    /**
     * Runs after onSimuCombLoaded with the parked JSON. innerCode and stockName default to 0 and
     * "". A non-empty combList opens the adjust dialog for that stock. Otherwise a prompt offers
     * to open NewAddGroupFrag and create a combination.
     */
    public final void handleCombAdjust(String data) {
        try {
            int innerCode = 0;
            String stockName = "";
            JSONObject object = new JSONObject(data);
            if (object.has("innerCode")) {
                innerCode = object.getInt("innerCode");
            }
            if (object.has("stockName")) {
                stockName = object.getString("stockName");
            }
            if (combList != null && combList.size() > 0) {
                CombAdjustDialog customDialog = new CombAdjustDialog(hostActivity);
                customDialog.setStockName(stockName);
                customDialog.setInnerCode(innerCode);
                customDialog.show();
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("您暂无组合，请先创建1个组合");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("创建组合", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        WYResearchActivity.instance.replaceFragmentWithAnim(new NewAddGroupFrag(),
                                AppUtils2.transitionAnim);
                    }
                });
                builder.showDialog();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理js的回调函数
     */
    public final void handleJsAction(String data) {
        // Dispatches page actions by the top-level "type". 10 opens a search page, 1 starts login,
        // and 2 shows the audit dialog. Types 3 to 9 need an "object" holding "data" and are
        // handled in the switch. Any parse or cast error is caught and printed.
        try {
            JsonObject obj = gson.fromJson(data, JsonObject.class);
            if (obj != null) {
                JsonElement actionType = null;
                JsonElement dataItem = null;
                if (obj.has("type")) {
                    actionType = obj.get("type");
                }

                JsonElement valueItem = null;
                int type = 0;
                if (actionType != null && !actionType.isJsonNull()) {
                    type = actionType.getAsInt();
                }

                // After opening the search page, type 10 continues through the checks below, but
                // none of them handles type 10.
                if (type == 10) {
                    CompsH5Callback callback = JsonUtils.fromJson(obj.get("object").toString(),
                            CompsH5Callback.class);
                    if (callback == null) {
                        return;
                    }
                    openSearchPage(callback);

                }
                if (type == 1) {
                    AppUtils.toLogin(hostActivity);
                    return;
                } else if (type == 2) {
                    showAuditDialogNoListener(hostActivity);
                    return;
                }

                if (obj.has("object")) {
                    valueItem = obj.get("object");
                }
                // getAsJsonObject throws if "object" or "data" is not a JSON object. The outer
                // catch absorbs that.
                if (valueItem != null && !valueItem.isJsonNull()) {
                    JsonObject dataObj = valueItem.getAsJsonObject();
                    if (dataObj != null) {
                        // This local relationType shadows the field. The value read here is used
                        // only by case 5, and the field is not changed.
                        int relationType = 0;
                        if (dataObj.has("relationType")) {
                            dataItem = dataObj.get("relationType");
                        }
                        if (dataItem != null && !dataItem.isJsonNull()) {
                            relationType = dataItem.getAsInt();
                        }

                        dataItem = null;
                        if (dataObj.has("data")) {
                            dataItem = dataObj.get("data");
                        }
                        if (dataItem != null && !dataItem.isJsonNull()) {
                            JsonObject innerData = dataItem.getAsJsonObject();
                            if (innerData != null) {
                                switch (type) {
                                    case 3: {
                                        JsonElement functionType = null;
                                        int objectType = 0;

                                        if (innerData.has("type")) {
                                            functionType = innerData.get("type");
                                        }
                                        if (functionType != null && !functionType.isJsonNull()) {
                                            objectType = functionType.getAsInt();
                                        }

                                        JsonElement objectElement = null;
                                        int innerCode = 0;
                                        String objectStr = "";
                                        if (innerData.has("name")) {
                                            objectElement = innerData.get("name");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            objectStr = objectElement.getAsString();
                                        }

                                        objectElement = null;
                                        if (innerData.has("innerCode")) {
                                            objectElement = innerData.get("innerCode");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            innerCode = objectElement.getAsInt();
                                        }

                                        String secuAbbr = "";
                                        objectElement = null;
                                        if (innerData.has("secuAbbr")) {
                                            objectElement = innerData.get("secuAbbr");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            secuAbbr = objectElement.getAsString();
                                        }

                                        long authorId = 0;
                                        int authorType = 0;
                                        objectElement = null;
                                        if (innerData.has("authorId")) {
                                            objectElement = innerData.get("authorId");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            authorId = objectElement.getAsLong();
                                        }

                                        objectElement = null;
                                        if (innerData.has("authorType")) {
                                            objectElement = innerData.get("authorType");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            authorType = objectElement.getAsInt();
                                        }

                                        String title = "";
                                        Bundle bundle = new Bundle();
                                        // objectType 1 searches by the security's inner code,
                                        // passed as text in the condition. For name "X" and
                                        // innerCode 1234, the condition becomes "1234" and the
                                        // search type is 5. objectType 2 keeps the name as the
                                        // condition and passes innerCode separately with type 6.
                                        // Any other objectType returns without navigating.
                                        switch (objectType) {
                                            case 1:
                                                title = objectStr + "相关专家点评";
                                                bundle.putInt("key_viewpoint_searchtype", 5);
                                                objectStr = String.valueOf(innerCode);
                                                break;
                                            case 2:
                                                if (secuAbbr != null && secuAbbr.length() > 0) {
                                                    title = secuAbbr + "相关" + objectStr + "专家点评";
                                                } else {
                                                    title = objectStr + "专家点评";
                                                }

                                                bundle.putInt("key_viewpoint_searchtype", 6);
                                                bundle.putInt("key_viewpoint_innercode", innerCode);
                                                break;
                                            default:
                                                return;
                                        }
                                        bundle.putString("key_viewpoint_condition", objectStr);
                                        bundle.putString("key_viewpoint_title", title);
                                        bundle.putLong("key_viewpoint_authorsort", authorId);
                                        bundle.putInt("key_viewpoint_authortypesort", authorType);
                                        bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                                        WYResearchActivity.instance.replaceFragmentWithAnim(new ViewpointListFragment(), AppUtils2.transitionAnim);
                                        return;
                                    }
                                    case 4: {
                                        JsonElement objectElement = null;
                                        long authorId = 0;
                                        if (innerData.has("authorId")) {
                                            objectElement = innerData.get("authorId");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            authorId = objectElement.getAsLong();
                                        }

                                        int collectionType = 0;
                                        objectElement = null;
                                        if (innerData.has("accountType")) {
                                            objectElement = innerData.get("accountType");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            collectionType = objectElement.getAsInt();
                                        }
                                        // The page's accountType value is passed as
                                        // collectionType. openChatByAccountType then matches it
                                        // against the signed-in user's account type.
                                        openChatByAccountType(authorId, collectionType);
                                        return;
                                    }
                                    case 5: {
                                        // With a linked id, that chat is added to
                                        // ChatDetailFrag.removedChats and the page resets to the
                                        // main tab without reading the evaluation.
                                        if (this.linkedId > 0) {
                                            ChatDetailFrag.ChatRef ref1 = new ChatDetailFrag.ChatRef();
                                            ref1.chatId = this.linkedId;
                                            ref1.chatType = 3;
                                            ChatDetailFrag.removedChats.add(ref1);

                                            resetMainTab();

                                            resetMainTab();
                                            return;
                                        }

                                        String typeName = "";
                                        String content = "";
                                        String evaluationStr = "";
                                        int score = 0;

                                        // Only relation types 22 and 23 carry an evaluation back
                                        // to the previous page. Any other type simply goes back,
                                        // through web history first if possible.
                                        if (relationType != 22 && relationType != 23) {
                                            Bundle backBundle = null;
                                            goBackWithBundle(false, backBundle);
                                            return;
                                        }

                                        // The status defaults to 1 for type 23 and 0 for type 22.
                                        // A non-null "evalstatus" in the data overrides it.
                                        int commentStatus = relationType == 23 ? 1 : 0;

                                        JsonElement objectElement = null;
                                        if (innerData.has("typeName")) {
                                            objectElement = innerData.get("typeName");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            typeName = objectElement.getAsString();
                                        }

                                        objectElement = null;
                                        if (innerData.has("content")) {
                                            objectElement = innerData.get("content");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            content = objectElement.getAsString();
                                        }

                                        objectElement = null;
                                        if (innerData.has("evaluation")) {
                                            objectElement = innerData.get("evaluation");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            evaluationStr = objectElement.getAsString();
                                        }

                                        objectElement = null;
                                        if (innerData.has("score")) {
                                            objectElement = innerData.get("score");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            score = objectElement.getAsInt();
                                        }

                                        objectElement = null;
                                        if (innerData.has("evalstatus")) {
                                            objectElement = innerData.get("evalstatus");
                                        }
                                        if (objectElement != null && !objectElement.isJsonNull()) {
                                            commentStatus = objectElement.getAsInt();
                                        }

                                        Bundle backBundle = new Bundle();
                                        backBundle.putString("key_service_title", typeName);
                                        backBundle.putString("key_service_content", content);
                                        backBundle.putString("key_service_evaluate", evaluationStr);
                                        backBundle.putInt("key_service_score", score);
                                        backBundle.putInt("key_service_status", commentStatus);
                                        backBundle.putLong("key_point_id", pointKeyId);
                                        if (sourcePage == 6) {
                                            backBundle.putBoolean(GroupDetailNewFrag.KEY_FROM_GROUP, true);
                                        }
                                        goBackWithBundle(false, backBundle);
                                        return;
                                    }
                                    case 6: {
                                        JsonElement item = null;
                                        int dataType = 0;
                                        long viewpointId = 0;
                                        long authorId = 0;
                                        if (innerData.has("dataType")) {
                                            item = innerData.get("dataType");
                                        }
                                        if (item != null && !item.isJsonNull()) {
                                            dataType = item.getAsInt();
                                        }
                                        item = null;
                                        if (innerData.has("id")) {
                                            item = innerData.get("id");
                                        }
                                        if (item != null && !item.isJsonNull()) {
                                            viewpointId = item.getAsLong();
                                        }
                                        item = null;
                                        if (innerData.has("authorId")) {
                                            item = innerData.get("authorId");
                                        }
                                        if (item != null && !item.isJsonNull()) {
                                            authorId = item.getAsLong();
                                        }

                                        // Missing fields default to 0, so the viewpoint opens with
                                        // whatever id, author and data type the page supplied.
                                        AppUtils2.openViewpoint(viewpointId, authorId, dataType,
                                                "", 0, false, null, actionLogInfo);
                                        break;
                                    }
                                    case 7: {
                                        JsonElement operation = null;
                                        if (innerData.has("operation")) {
                                            operation = innerData.get("operation");
                                        }
                                        int operationType = 0;
                                        if (operation != null && !operation.isJsonNull()) {
                                            operationType = operation.getAsInt();
                                        }
                                        // Only operation 1 is handled. It steps back in web
                                        // history or leaves the page.
                                        if (operationType == 1) {
                                            navigateBack(false);
                                        }
                                        break;
                                    }
                                    case 8: {
                                        JsonElement appUrlJson = null;
                                        JsonElement titleItem = null;
                                        String appUrl = "";
                                        String appTitle = "";

                                        if (innerData.has("url")) {
                                            appUrlJson = innerData.get("url");
                                        }
                                        if (appUrlJson != null && !appUrlJson.isJsonNull()) {
                                            appUrl = appUrlJson.getAsString();
                                        }

                                        if (innerData.has("title")) {
                                            titleItem = innerData.get("title");
                                        }
                                        if (titleItem != null && !titleItem.isJsonNull()) {
                                            appTitle = titleItem.getAsString();
                                        }

                                        // handleAppUrl returns true for every URL except one. For
                                        // that one it may pop the back stack and return false,
                                        // which skips opening the URL here.
                                        if (!TextUtils.isEmpty(appUrl) && handleAppUrl(appUrl)) {
                                            Bundle bundle1 = null;
                                            if (appUrl.equals("app://203:{}")) {
                                                bundle1 = new Bundle();
                                                bundle1.putBoolean("key_gold_group_tele_search", true);
                                            }

                                            if (actionLogInfo != null) {
                                                if (bundle1 == null) {
                                                    bundle1 = new Bundle();
                                                }
                                                bundle1.putSerializable("key_have_action_log_info", actionLogInfo);
                                            }
                                            AppRouter.openUrl(hostActivity, appUrl, appTitle, bundle1);
                                        }
                                        break;
                                    }
                                    case 9: {
                                        if (innerData.has("showFlag")) {
                                            JsonElement flagItem = innerData.get("showFlag");
                                            if (!flagItem.isJsonNull()) {
                                                showFlag = flagItem.getAsInt();
                                            }
                                        }
                                        if (innerData.has("item")) {
                                            JsonElement listItem = innerData.get("item");
                                            // itemFlags is cleared whenever "item" is present,
                                            // even if it is null. updateSectionVisibility reads
                                            // indices 0 to 3, so fewer than four entries throws
                                            // inside this try and is caught.
                                            itemFlags.clear();
                                            if (!listItem.isJsonNull()) {
                                                JsonArray arr = listItem.getAsJsonArray();
                                                for (int i = 0; i < arr.size(); i++) {
                                                    itemFlags.add(arr.get(i).getAsInt());
                                                }
                                            }
                                        }
                                        updateSectionVisibility();
                                        break;
                                    }
                                    default:
                                        break;
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies only for relation types 6, 7, 8, 11 and 12, and switches the title bar to the menu
     * popup (shareType 1). The parsed ActivityInfo takes its id and type from relationCode and
     * relationType, and activityId mirrors them.
     */
    public final void parseActivityInfo(JsonObject object) {
        if (object != null) {
            int type = relationType;
            if (type == 6 || type == 8 || type == 7 || type == 12 || type == 11) {
                shareType = 1;
                ActivityInfo info = JsonEntityParser.getInstance().parseActivityInfo(object, "");
                activityInfo = info;
                if (info != null) {
                    info.mActivityID = relationCode;
                    info.mActivityType = relationType;
                    // isAuthor is only ever set to true here, which enables the notice and delete
                    // entries in the popup.
                    if (info.mAuthorCode == AppUtils2.userInfo.getUserID()) {
                        isAuthor = true;
                    }
                    // An mIsEnd of -1 hides the share button. Any other value shows it.
                    if (activityInfo.mIsEnd == -1) {
                        showShareButton = false;
                    } else {
                        showShareButton = true;
                    }
                    activityId = activityInfo.mActivityID;
                }
            }
        }
    }

    /**
     * showFlag 1 shows the panel. Each icon is shown only when its itemFlags entry is 1, in the
     * order comment, share, collect, more. A positive collectionId switches the collect icon to
     * its saved image.
     */
    public final void updateSectionVisibility() {
        if (showFlag == 1) {
            panelLayout.setVisibility(View.VISIBLE);
        } else {
            panelLayout.setVisibility(View.GONE);
        }

        if (itemFlags.get(0) == 1) {
            commentIcon.setVisibility(View.VISIBLE);
        } else {
            commentIcon.setVisibility(View.GONE);
        }
        if (itemFlags.get(1) == 1) {
            shareIcon2.setVisibility(View.VISIBLE);
        } else {
            shareIcon2.setVisibility(View.GONE);
        }
        if (itemFlags.get(2) == 1) {
            collectIcon.setVisibility(View.VISIBLE);
        } else {
            collectIcon.setVisibility(View.GONE);
        }
        if (collectionId > 0) {
            collectIcon.setImageDrawable(hostResources.getDrawable(R.drawable.icon_yishoucang));
        }
        if (itemFlags.get(3) == 1) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the popup once, with focus and no outside touch, then shows it if it is not already
     * showing. It is placed at the top-right edge, 10 px in, just below the anchor. An anchor
     * whose top is at y 120 with height 48 puts the popup at y 168.
     */
    public final void showSharePopup(View view) {
        if (sharePopup == null) {
            sharePopup = new PopupWindow(hostActivity);
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setOutsideTouchable(false);
            sharePopup.setFocusable(true);

            View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_web_view, null);
            bindSharePopupItems(contentView);
            sharePopup.setContentView(contentView);
        }

        if (!sharePopup.isShowing()) {
            sharePopup.setAnimationStyle(R.style.simu_comb_list_fragment_animation);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            sharePopup.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 10,
                    location[1] + view.getHeight());
            trackPopup(sharePopup);
        }
    }

    /**
     * The AlertDialog is created once and reused. The layout is set on its window after show(),
     * then the window is pinned full-width at the bottom with no decor padding.
     */
    public void showMoreDialog() {
        if (dialog == null) {
            dialog = dialogBuilder.create();
        }

        // Each call sets the content view again, which is why bindFontSizeDialog re-finds the
        // views and rebinds their listeners every time.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_mine_more);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);

        bindFontSizeDialog(window);
    }

    /**
     * The slider starts at fontSizeLevel. The page is told only when the drag ends, not on every
     * change. Tapping the advice text closes the dialog.
     */
    public final void bindFontSizeDialog(Window window) {
        if (window != null) {
            TextView fontSize = (TextView) window.findViewById(R.id.tv_size_advice);
            SeekBar sizeBar = (SeekBar) window.findViewById(R.id.dialog_seekbar);
            sizeBar.setProgress(fontSizeLevel);
            sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    fontSizeLevel = seekBar.getProgress();
                    JsonObject object = new JsonObject();
                    // The page's size is one-based. Progress 0 sends {"size":1}, and progress 2
                    // sends {"size":3}.
                    object.addProperty("size", fontSizeLevel + 1);
                    if (webView != null) {
                        webView.loadUrl("javascript:hdAndroid.pageFontSize(" + object.toString() + ")");
                    }

                }
            });
            fontSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Users with accountType 3 get a notice dialog instead of the calendar add. Everyone else goes
     * to addActivityToCalendar, and pendingAction records the add.
     */
    public final void onActivityAddClick() {
        if (AppUtils2.userInfo.accountType == 3) {
            CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
            builder.setTitle(R.string.need_notice);
            builder.setMessage(R.string.urgent_stock_explain);
            builder.setPositiveButton(R.string.button_know, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            CustomDialog winnerSelectDialog = builder.showDialog();
            builder.setGravity(Gravity.CENTER);
            trackDialog(winnerSelectDialog);
        } else {
            addActivityToCalendar();
            pendingAction = 2;
        }
    }

    /**
     * Asks for calendar read and write permission. On grant, an activity with a positive id is
     * written to the calendar as a MeetingInfo and opened. On denial, a permanently denied
     * permission sends the user to app settings, and otherwise a toast explains that the feature
     * is unavailable.
     */
    public final void addActivityToCalendar() {
        com.yanzhenjie.permission.AndPermission.with(hostActivity)
                .runtime()
                .permission(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {

                        WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                        // The permission tip is dismissed first, so it goes away even when there
                        // is no activity to add.
                        if (activityInfo == null || activityInfo.mActivityID <= 0) {
                            return;
                        }

                        if (!SettingsNavigator.isEnabled(hostActivity)) {
                            SettingsGuide.show(hostActivity, 4);
                        }
                        MeetingInfo meetingInfo = CalendarReminder.getInstance(hostActivity)
                                .toMeetingInfo(activityInfo);
                        // saveEvent returns -1 when no event was written. In that case the event
                        // view is not opened.
                        long eventId = CalendarReminder.getInstance(hostActivity).saveEvent
                                (meetingInfo);
                        if (eventId != -1) {
                            CalendarReminder.getInstance(hostActivity).openEvent(eventId, meetingInfo
                                    .dtstart, meetingInfo.dtend);
                        }
                    }
                })
                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        WYResearchActivity.instance.currentFragment.dismissPermissionTip();
                        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, permissions)) {
                            com.yanzhenjie.permission.AndPermission.with(hostActivity).runtime().setting().start(0);
                        } else {

                            ToastHelper.showShortToast(hostActivity, "拒绝后您将无法使用该功能");
                        }

                    }
                })
                .start();
    }

    /**
     * A successful delete also removes the matching calendar event by activity id, then leaves the
     * page outright with navigateBack(true).
     */
    public void onDeleteActivityResponse(ConfirmRequest response) {
        try {
            JsonObject status = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(status)) {
                Toast.makeText(hostActivity, hostResources.getString(R.string.activity_delete_succ),
                        Toast.LENGTH_SHORT).show();

                CalendarReminder.getInstance(hostActivity).deleteEventByMeeting(activityId);
                pendingAction = 1;
                navigateBack(true);
            } else {
                AppUtils2.showErrorDialog(status, "网络错误，请稍后重试！",
                        hostResources.getString(R.string.delete_failed),
                        1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logInfo(hostResources.getString(R.string.delete_failed) + e.getMessage(), true);
            Toast.makeText(hostActivity, hostResources.getString(R.string.delete_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void onDeleteActivityError(VolleyError error) {
        AppUtils2.dismissProgress(hostActivity);
        String errorDesc = hostResources.getString(R.string.network_error);
        AppLog.logNetworkError(error, errorDesc, true);
    }

    @Override
    public void onShareDismissed() {
        // After the base class handles the dismissal, the bottom tab view is shown again.
        super.onShareDismissed();
        showBottomTabView();
    }

    /**
     * Leaves the page outright and passes the page's "pass" flag back as key_code_callback. The
     * flag defaults to false when absent. Invalid JSON only prints the error, and the page stays
     * open.
     */
    public final void handleCodeCallback(String data) {
        try {
            JSONObject object = new JSONObject(data);
            boolean pass = object.has("pass") ? object.getBoolean("pass") : false;
            Bundle bundle = new Bundle();
            bundle.putBoolean("key_code_callback", pass);
            goBackWithBundle(true, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the delete request with activityId and the token. The replies are routed to
     * onDeleteActivityResponse and onDeleteActivityError.
     */
    public final void requestDeleteActivity() {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("activityId", activityId);
        body.put("token", AppUtils2.token);

        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.dataKey, gson.toJson(body));
        requestData("/activity/deleteActivity.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                onDeleteActivityResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onDeleteActivityError(error);
            }
        });
    }

    public final void handleShareFlag(String data) {
        try {
            // shareType becomes 2 before parsing, so even malformed data switches the share mode.
            // shareId changes only when "id" is present and not null.
            shareType = 2;
            JsonObject object = gson.fromJson(data, JsonObject.class);
            if (object != null) {
                JsonElement id = null;
                if (object.has("id")) {
                    id = object.get("id");
                }

                if (id != null && !id.isJsonNull()) {
                    shareId = id.getAsLong();
                }
                JsonElement flag = null;
                if (object.has("shareFlag")) {
                    flag = object.get("shareFlag");
                }

                // This reads the payload's shareFlag into a local and does not change the
                // shareFlag field. A value of 1 shows the button and rebuilds the share buttons.
                if (flag != null && !flag.isJsonNull()) {
                    int shareFlow = flag.getAsInt();
                    if (shareFlow == 1) {
                        showShareButton = true;
                        updateShareButtons();
                    }
                }

            }
        } catch (Exception e) {
            // do nothing
        }

    }

    /**
     * Adds title-bar buttons from the current share state. It assumes setupTitleBar has just
     * cleared the bar and nulled the button references. If not, buttons are created only when a
     * reference is null or the share icon changes.
     */
    public void updateShareButtons() {
        if (titleBar != null) {
            // fromPage 3 gets a report icon whenever reportUrl is set, independent of the share
            // state below.
            if (fromPage == 3) {
                if (reportUrl != null && reportUrl.length() > 0) {
                    titleBar.addBottomTextView(null, R.drawable.icon_report, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onReportClick();
                        }
                    });
                }
            }
            if (shareType != 0 || shareFlag == 1) {
                String title = null;
                int resId = -1;
                // Picks the button look. Type 1 is a text-only menu button (resId -1). Types 2 and
                // 3 use the share icon. Otherwise shareFlag 1 uses the share icon and forces the
                // button visible.
                switch (shareType) {
                    case 1:
                        resId = -1;
                        title = "菜单";
                        break;
                    case 2:
                        resId = R.drawable.share_icon;
                        break;
                    case 3:
                        resId = R.drawable.share_icon;
                        break;
                    default:
                        if (shareFlag == 1) {
                            resId = R.drawable.share_icon;
                            showShareButton = true;
                        }
                        break;
                }

                // When a point page would get a share icon and has no report button yet, the
                // method returns here. Neither the report nor the share button is added, and the
                // delete button is skipped too.
                if (reportButton == null) {
                    if (resId == R.drawable.share_icon && pointId > 0) {
                        return;
                    }
                    reportButton = titleBar.addBottomTextView(null, R.drawable.icon_info, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (reportButton == null || reportButton.getVisibility() == View.GONE) {
                                return;
                            }

                            if (!TextUtils.isEmpty(reportUrl)) {
                                onReportClick();
                            }
                        }
                    });
                }
                // The report entry shows only with a non-empty reportUrl and when
                // isReportEntryVisible allows it. It returns true in this class.
                if (!TextUtils.isEmpty(reportUrl) && isReportEntryVisible()) {
                    reportButton.setVisibility(View.VISIBLE);
                } else {
                    if (reportButton != null) {
                        reportButton.setVisibility(View.GONE);
                    }
                }
                // A new button is added when none exists or when the icon differs from the last
                // one built. A text-only (-1) request never replaces an existing button. For
                // example, lastShareType -2 with resId -1 creates the menu button and records -1.
                // A later share icon then adds another button.
                if (shareButton == null || (resId != lastShareType && resId != -1)) {
                    lastShareType = resId;
                    shareButton = titleBar.addBottomTextView(title, resId, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            anchorView = v;
                            if (shareButton == null || shareButton.getVisibility() == View.GONE) {
                                return;
                            }
                            // The action is chosen from shareType at tap time, not at build time,
                            // so a later handleShareInfo or handleShareId changes what an existing
                            // button does.
                            if (shareType == 1) {
                                showSharePopup(v);
                            } else if (shareType == 2) {
                                showShare(v, 13, shareId);
                                AppUtils2.logEvent(hostActivity, "WebView_Share");
                            } else if (shareType == 3) {
                                showShareWithTimestamp(v, 3, shareItemId, shareTimestamp);
                                AppUtils2.logEvent(hostActivity, "WebView_Share");
                            } else if (shareFlag == 1) {
                                if (relationCode == 82) {
                                    shareAfterDelay(anchorView);
                                } else {
                                    showShareFull(v, relationType, relationCode,
                                            null, null, null, 0L, null, null, shareTimestamp, objectJson);
                                }

                                AppUtils2.logEvent(hostActivity, "WebView_Share");

                                if (pointId > 0) {
                                    UserEventInfo evt = new UserEventInfo();
                                    evt.dataId = pointId;
                                    evt.dataState = 7;
                                    evt.event = "P2C4";
                                    AppUtils2.logUserEvent(hostActivity, evt);
                                }
                            }
                        }
                    });
                    if (shareButton != null) {
                        shareButton.setTextColor(hostResources.getColor(R.color.black_1e));
                    }
                }

                if (showShareButton) {
                    shareButton.setVisibility(View.VISIBLE);
                } else {
                    shareButton.setVisibility(View.GONE);
                }
            }
            // fromPage 4 always gets a delete text button. It calls onOptionsClick, which is empty
            // in this class.
            if (fromPage == 4) {
                TextView deleteButton = titleBar.addBottomTextView(hostActivity.getResources().getString(R.string.delete), -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOptionsClick();
                    }
                });
                if (deleteButton != null) {
                    deleteButton.setTextColor(hostResources.getColor(R.color.black_1e));
                }
            }
        }
    }

    /**
     * Methods exposed to page JavaScript as hdAndroid. They are called on the WebView's JavaScript
     * thread, so most only post a numbered message to jsHandler. The getters answer directly from
     * shared AppUtils2 state.
     */
    public class JsBridge {
        @JavascriptInterface
        public int payGoods(String data) {

            // Posts code 1001 and always returns 1. The handler has no case for 1001, so the
            // message has no effect there.
            Message message = new Message();
            message.what = 1001;
            message.obj = data;
            jsHandler.sendMessage(message);

            return 1;
        }

        @JavascriptInterface
        public void toAuthorPage(String data) {
            Message message = new Message();
            message.what = 1006;
            message.obj = data;
            jsHandler.sendMessage(message);
        }

        /**
         * Returns the current user info serialized to JSON, synchronously and without the host
         * check the handler applies.
         */
        @JavascriptInterface
        public String getUserInfo() {
            return JsonUtils.toJson(AppUtils2.userInfo);
        }

        @JavascriptInterface
        public void toAppCompany(String data) {
            Message message = new Message();
            message.what = 1007;
            message.obj = data;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void toAppStock(String data) {
            Message message = new Message();
            message.what = 1008;
            message.obj = data;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void toAppOptions(String data) {
            Message message = new Message();
            message.what = 1009;
            message.obj = data;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void sendMeetingToApp(String data) {
            Message message = new Message();
            message.what = 1010;
            message.obj = data;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void sendReportInfoToApp(String data) {
            Message message = new Message();
            message.what = 1011;
            message.obj = data;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void sendActivityInfoToApp(String data) {
        }

        @JavascriptInterface
        public void sendInfoToApp(String data) {
            Message message = new Message();
            message.what = 1012;
            message.obj = data;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void sendLogInfo(String data) {
            if (data != null && data.length() > 0) {
                Message message = new Message();
                message.what = 1013;
                message.obj = data;
                jsHandler.sendMessage(message);
            }
        }

        /**
         * The token is returned only while the current page is on homeHost. Any other host, or no
         * page yet, gets null.
         */
        @JavascriptInterface
        public String getUserToken() {
            return isHomeHost(pageHost) ? AppUtils2.token : null;
        }

        @JavascriptInterface
        public String getAppVersion() {
            return AppUtils2.appVersion;
        }

        /**
         * Carries no data. The handler schedules a reload for idle time, shows a toast and resets
         * to the main tab.
         */
        @JavascriptInterface
        public void refreshFunction() {
            Message message = new Message();
            message.what = 1014;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void sendVerifyCodeToApp(String data) {
            Message message = new Message();
            message.what = 1015;
            message.obj = data;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void meetApplySuccess() {
            Message message = new Message();
            message.what = 1016;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void goToAdjustCombDialog(String data) {
            Message message = new Message();
            message.what = 1017;
            message.obj = data;
            jsHandler.sendMessage(message);
        }

        @JavascriptInterface
        public void activityAdd() {
            jsHandler.sendEmptyMessage(1003);
        }

        @JavascriptInterface
        public void activityRemind() {
            jsHandler.sendEmptyMessage(1004);
        }

        @JavascriptInterface
        public void callPhone(String data) {
            if (data == null) {
                return;
            } else {
                Message message = new Message();
                message.what = 1005;
                message.obj = data;
                jsHandler.sendMessage(message);
            }
        }

        /**
         * combId is boxed into obj as a Long. The handler converts it back through its decimal
         * text.
         */
        @JavascriptInterface
        public void toCombInfo(long combId) {
            Message message = new Message();
            message.what = 1002;
            message.obj = combId;
            jsHandler.sendMessage(message);
        }
    }

    /**
     * Sets share mode 3 before parsing. The data must be a positive number, for example "123",
     * which gives shareItemId 123 and a visible share button. Zero, negative or non-numeric data
     * returns without touching the buttons.
     */
    public final void handleShareId(String data) {
        shareType = 3;
        long shareId2 = 0;
        try {
            shareId2 = Long.valueOf(data);
            if (shareId2 <= 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        shareItemId = shareId2;
        showShareButton = true;
        updateShareButtons();
    }

    /**
     * Reads the page's share description into the share fields, then rebuilds the share and report
     * buttons. A photoUrl is handled differently: the thumbnail is loaded in the background and
     * the share dialog opens at once.
     */
    public final void handleShareInfo(String data) {
        try {
            JsonObject object = gson.fromJson(data, JsonObject.class);
            if (object != null) {
                JsonElement jsonElement = null;
                if (object.has("relationType")) {
                    jsonElement = object.get("relationType");
                }

                if (jsonElement != null && !jsonElement.isJsonNull()) {
                    relationType = jsonElement.getAsInt();
                    // Any positive relationType turns sharing on. A shareFlag inside "object" may
                    // later override this.
                    if (relationType > 0) {
                        shareFlag = 1;
                    }
                }

                // relationCode is reset before reading, so a payload without it leaves 0 rather
                // than the previous page's value.
                relationCode = 0;
                jsonElement = null;
                if (object.has("relationCode")) {
                    jsonElement = object.get("relationCode");
                }

                if (jsonElement != null && !jsonElement.isJsonNull()) {
                    relationCode = jsonElement.getAsLong();
                    // relationType is read before relationCode so that type 2 can copy the code
                    // into pointId. For example, relationType 2 with relationCode 555 gives
                    // pointId 555.
                    if (relationType == 2) {
                        pointId = relationCode;
                    }
                }
                jsonElement = null;
                if (object.has("backFlag")) {
                    jsonElement = object.get("backFlag");
                }

                if (jsonElement != null && !jsonElement.isJsonNull()) {
                    backFlag = jsonElement.getAsInt();
                }

                jsonElement = null;
                if (object.has("timestamp")) {
                    jsonElement = object.get("timestamp");
                }

                if (jsonElement != null && !jsonElement.isJsonNull()) {
                    shareTimestamp = jsonElement.getAsLong();
                }

                JsonObject objectData = null;
                if (object.has("object")) {
                    jsonElement = object.get("object");
                    if (jsonElement != null && !jsonElement.isJsonNull()) {
                        objectData = jsonElement.getAsJsonObject();
                    }
                }

                if (objectData != null) {
                    // The raw object is kept as objectJson and passed to the full share calls. A
                    // shareFlag inside it replaces the value set from relationType. For example,
                    // relationType 2 with object shareFlag 0 ends with shareFlag 0.
                    objectJson = objectData.toString();
                    if (objectData.has("shareFlag")) {
                        jsonElement = objectData.get("shareFlag");
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            shareFlag = jsonElement.getAsInt();
                        }
                    }

                    if (objectData.has("reportUrl")) {
                        jsonElement = objectData.get("reportUrl");
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            reportUrl = jsonElement.getAsString();
                        }
                    }

                    if (objectData.has("collectionId")) {
                        jsonElement = objectData.get("collectionId");
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            collectionId = jsonElement.getAsLong();
                        }
                    }

                    if (objectData.has("authorCode")) {
                        jsonElement = objectData.get("authorCode");
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            authorCode = jsonElement.getAsLong();
                        }
                    }

                    // Absent or null showAuthor becomes -1. Only 1 or 2, or showClear 1, triggers
                    // the title-bar rebuild below.
                    if (objectData.has("showAuthor") && !objectData.get("showAuthor").isJsonNull()) {
                        showAuthor = objectData.get("showAuthor").getAsInt();
                    } else {
                        showAuthor = -1;
                    }

                    if (objectData.has("showClear")) {
                        jsonElement = objectData.get("showClear");
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            showClear = jsonElement.getAsInt();
                        }
                    }

                    String photoStr = "";
                    if (objectData.has("photoUrl")) {
                        jsonElement = objectData.get("photoUrl");
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            photoStr = jsonElement.getAsString();
                        }
                    }

                    String title = "";
                    if (objectData.has("title")) {
                        jsonElement = objectData.get("title");
                        if (jsonElement != null && !jsonElement.isJsonNull()) {
                            title = jsonElement.getAsString();
                        }
                    }

                    // With a photo, a loading dialog is shown and the thumbnail is fetched off the
                    // UI thread. The result is saved to a file and shown in the share dialog,
                    // anchored on the title view. A null bitmap shows a format-error toast
                    // instead.
                    if (!TextUtils.isEmpty(photoStr)) {
                        showLoading(hostActivity);
                        final String picUrl = photoStr;
                        final String shareTitle = title;
                        new AsyncTask<String, Void, Bitmap>() {
                            private void dismissLoading() {
                                dismissLoadingDialog();
                            }

                            @Override
                            public Bitmap doInBackground(String... params) {
                                return ImageUtils.loadThumbnail(hostActivity, picUrl, true, 0, 0);
                            }

                            @Override
                            public void onPostExecute(Bitmap result) {
                                hostActivity.runOnUiThread(() -> dismissLoading());

                                if (result != null) {
                                    String dp2 = ImageUtils.saveBitmapToMsgPic(result);
                                    showShareDialog(titleBar.getTitleView(), relationType, relationCode,
                                            shareTitle, " ", null, 0L,
                                            null, result, dp2, 0L, null);
                                } else {
                                    ToastHelper.showShortToast(hostActivity, "分享图格式错误");
                                }
                            }
                        }.execute(photoStr);
                        // The early return skips parseActivityInfo and the button update, so the
                        // share buttons keep their previous state.
                        return;
                    } else {
                        // Rebuilding the title bar also calls updateShareButtons, before
                        // parseActivityInfo has set the activity fields.
                        if (showAuthor == 1 || showAuthor == 2 || showClear == 1) {
                            setupTitleBar();
                        }

                        parseActivityInfo(objectData);
                    }
                }

                // The buttons are rebuilt only when there is something to show: sharing on, or a
                // report URL.
                if (shareFlag == 1 || !TextUtils.isEmpty(reportUrl)) {
                    updateShareButtons();
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onSimuCombLoaded() {
        super.onSimuCombLoaded();

        handleCombAdjust(pendingCombJson);
    }

    /**
     * The group id goes through this page's own saved arguments before GroupDetailNewFrag replaces
     * it.
     */
    public final void openGroupDetail(long combId) {
        Bundle bundle = new Bundle();
        bundle.putLong(GroupDetailNewFrag.KEY_GROUP_ID, combId);
        setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new GroupDetailNewFrag());
    }

    /**
     * Opens the stock page only when innerCode, secuAbbr and secuCode are all present and not
     * null. secuClass is optional. Malformed JSON is swallowed by the catch.
     */
    public final void handleStockJump(String data) {
        try {
            JsonObject object = gson.fromJson(data, JsonObject.class);
            if (object != null) {
                JsonElement innerCode = null;
                JsonElement secuAbbr = null;
                JsonElement secuCode = null;
                JsonElement secuClass = null;
                if (object.has("innerCode")) {
                    innerCode = object.get("innerCode");
                }
                if (object.has("secuAbbr")) {
                    secuAbbr = object.get("secuAbbr");
                }
                if (object.has("secuCode")) {
                    secuCode = object.get("secuCode");
                }
                if (object.has("secuClass")) {
                    secuClass = object.get("secuClass");
                }

                if (innerCode != null && !innerCode.isJsonNull() && secuAbbr != null
                        && !secuAbbr.isJsonNull() && secuCode != null && !secuCode.isJsonNull()) {
                    BaseSecuEntity entity = new BaseSecuEntity();
                    entity.setInnerCode(innerCode.getAsInt());
                    entity.setSecuAbbr(secuAbbr.getAsString());
                    entity.setSecuCode(secuCode.getAsString());
                    if (secuClass != null && !secuClass.isJsonNull()) {
                        entity.setSecuClass(secuClass.getAsInt());
                    }
                    AppUtils2.openStockPage(entity, actionLogInfo);
                    AppUtils2.logEvent(hostActivity, "WebView_Stock_Jump");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the four popup entries. Notice and delete are shown only to the activity's author.
     * Each handler runs only if the popup still exists, then dismisses it and nulls the field, so
     * one tap acts once and the next open rebuilds the popup.
     */
    public final void bindSharePopupItems(View view) {
        if (view == null) {
            return;
        }
        LinearLayout collectLayout = (LinearLayout) view.findViewById(R.id.collect_layout);
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        LinearLayout noticeLayout = (LinearLayout) view.findViewById(R.id.notice_layout);
        LinearLayout deleteLayout = (LinearLayout) view.findViewById(R.id.delete_layout);
        if (isAuthor) {
            noticeLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        }
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null) {
                    sharePopup.dismiss();
                    sharePopup = null;
                    // Collecting from the popup uses the parsed activity's author, id and type, so
                    // activityInfo must have been set by parseActivityInfo.
                    saveMyCollection(activityInfo.mAuthorCode, activityInfo.mActivityID, activityInfo.mActivityType);
                    AppUtils2.logEvent(hostActivity, "H18Z2");
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null) {
                    sharePopup.dismiss();
                    sharePopup = null;
                    showShareWithTimestamp(v, relationType, relationCode, shareTimestamp);
                    AppUtils2.logEvent(hostActivity, "H18Z1");
                }
            }
        });
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null) {
                    sharePopup.dismiss();
                    sharePopup = null;
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle(R.string.need_notice);
                    builder.setMessage(R.string.web_view_frag_text_2);
                    builder.setPositiveButton(R.string.button_know, null);
                    trackDialog(builder.showDialog());
                }
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharePopup != null) {
                    sharePopup.dismiss();
                    sharePopup = null;
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle(R.string.need_notice);
                    builder.setMessage(R.string.web_view_frag_text);
                    builder.setPositiveButton(R.string.call_phone_number, new DialogInterface.OnClickListener() {
                        // Confirming sends the delete request. Success is then handled in
                        // onDeleteActivityResponse.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestDeleteActivity();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, null);
                    trackDialog(builder.showDialog());
                    AppUtils2.logEvent(hostActivity, "delete");
                }
            }
        });
    }

    // Returns to the sign-in or points page if one is on the back stack, otherwise closes this page
    public final boolean handleAppUrl(String appUrl) {
        // Only this URL is handled here, and every other URL returns true so the caller opens it.
        // The entry just below this page (count-2) is inspected, and for the points page also the
        // one below it (count-3).
        if (appUrl.equals("app://601:{}")) {
            String fragName1 = SignInFragment.class.getName();
            String fragName2 = UserPointsFragment.class.getName();
            FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
            if (fragmentManager.findFragmentByTag(fragName1) != null || fragmentManager.findFragmentByTag(fragName2) != null) {
                int count = fragmentManager.getBackStackEntryCount();
                // With fewer than two entries, or neither tag present, control falls to the
                // main-tab reset below.
                if (count >= 2) {
                    int index = count - 2;
                    String entryName = fragmentManager.getBackStackEntryAt(index).getName();
                    boolean popInclusive;
                    // Below is sign-in: pop back to it and keep it (non-inclusive), and return
                    // false. Below is points with sign-in under it: pop back to sign-in. Below is
                    // points with anything else under it: pop the points entry itself (inclusive).
                    if (!entryName.equals(fragName1)) {
                        if (entryName.equals(fragName2)) {
                            if (count >= 3) {
                                index = count - 3;
                                entryName = fragmentManager.getBackStackEntryAt(index).getName();
                                if (entryName.equals(fragName1)) {
                                    popInclusive = false;
                                } else {
                                    fragName1 = fragName2;
                                    popInclusive = true;
                                }
                            } else {
                                fragName1 = fragName2;
                                popInclusive = true;
                            }
                        } else {
                            // Any other entry clears entryName, so the check below fails and the
                            // main-tab reset runs.
                            fragName1 = null;
                            entryName = null;
                            popInclusive = true;
                        }
                    } else {
                        popInclusive = false;
                    }

                    if (!TextUtils.isEmpty(entryName)) {
                        ResearchBaseFragment target;
                        int popFlags;
                        // For an inclusive pop, the page that becomes current is the entry before
                        // the examined index, or previousFragment when the index is 0. For
                        // example, a stack of [Points, Web] examines index 0, so previousFragment
                        // becomes current and Points is popped, with the method returning true.
                        if (popInclusive) {
                            int previous = index - 1;
                            target = previous >= 0
                                    ? (ResearchBaseFragment) fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(previous).getName())
                                    : WYResearchActivity.instance.previousFragment;
                            // 1 equals FragmentManager.POP_BACK_STACK_INCLUSIVE, which also
                            // removes the named entry. 0 keeps it.
                            popFlags = 1;
                        } else {
                            target = (ResearchBaseFragment) fragmentManager.findFragmentByTag(entryName);
                            popFlags = 0;
                        }
                        // The target is made current and restored with no arguments before the
                        // pop. Title updates are then stopped for this page.
                        WYResearchActivity.instance.currentFragment = target;
                        WYResearchActivity.instance.currentFragment.restorePendingLogs(null);
                        fragmentManager.popBackStack(fragName1, popFlags);
                        shouldUpdateTitle = false;
                        // Example: a stack of [A, SignIn, Points, Web] finds Points, then SignIn
                        // beneath it. It pops back to SignIn, keeps it, and returns false, so the
                        // caller does not open the URL.
                        return popInclusive;
                    }
                }
            }

            // Fallback: leave this page for the main tab with no arguments.
            shouldUpdateTitle = false;
            Bundle backBundle = null;
            setSavedArgs(backBundle);
            super.resetMainTab();
        }
        return true;
    }

    /**
     * fromGallery is still true only when the sheet closed without a choice. The chooser then gets
     * null, so the page's file input is released.
     */
    private void onActionSheetDismiss(DialogInterface dialog) {
        if (fromGallery && filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
    }

    /**
     * fromGallery is reset to true for each chooser so a plain dismissal cancels it. The dismiss
     * listener is attached after show(), and the sheet's item taps arrive in onOperItemClick.
     */
    public final void showUploadChooser() {
        fromGallery = true;
        String[] items = new String[]{"拍摄", "从相册选择上传"};
        ActionSheetDialog sheet = new ActionSheetDialog(hostActivity, items, null);

        sheet.isTitleShow(true);
        sheet.title("选择上传方式");
        sheet.cornerRadius(5.0F);
        sheet.itemTextColor(ContextCompat.getColor(hostActivity, R.color.main_blue));
        sheet.cancelTextColor(ContextCompat.getColor(hostActivity, R.color.main_blue));
        sheet.itemTextSize(11.0F);
        sheet.cancelText("取消");
        actionSheet = sheet;

        sheet.setOnOperItemClickL(this);
        actionSheet.show();

        actionSheet.setOnDismissListener(dialog -> {
            onActionSheetDismiss(dialog);
        });
    }

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:// 照相机
                // fromGallery is cleared before the sheet is dismissed below, so the dismiss
                // listener does not cancel the chooser the camera is about to serve.
                fromGallery = false;
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    com.yanzhenjie.permission.AndPermission.with(hostActivity)
                            .runtime()
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    if (filePathCallback != null) {
                                        filePathCallback.onReceiveValue(null);
                                        filePathCallback = null;
                                    }
                                    if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, permissions)) {
                                        com.yanzhenjie.permission.AndPermission.with(hostActivity).runtime().setting().start(0);
                                    }

                                }
                            })
                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    launchCamera();
                                }
                            })
                            .start();
                } else {
                    Toast.makeText(hostActivity, R.string.no_sdcard, Toast.LENGTH_SHORT).show();
                }
                // The camera branch dismisses the sheet right away, while the permission request
                // or the no-storage toast is still pending.
                actionSheet.dismiss();
                break;
            case 1:// 本地相册
                // Cleared for the same reason as the camera branch. Here the sheet is dismissed
                // only after permission is granted and the picker has started.
                fromGallery = false;
                com.yanzhenjie.permission.AndPermission.with(hostActivity)
                        .runtime()
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                if (filePathCallback != null) {
                                    filePathCallback.onReceiveValue(null);
                                    filePathCallback = null;
                                }
                                if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, permissions)) {
                                    com.yanzhenjie.permission.AndPermission.with(hostActivity).runtime().setting().start(0);
                                }

                            }
                        })
                        .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // The picker is asked for a 16:9 result at 480 by 270, and the URI
                                // it returns is kept in cameraUri.
                                cameraUri = ImageUtils.startImagePickerFragment(WebViewFrag.this, 16, 9, 480,
                                        270);
                                actionSheet.dismiss();
                            }
                        })
                        .start();

                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:// 相机
                    Long delay;
                    // With no cameraFile, the crop waits 1000 ms before running, and with one it
                    // runs at once. It is posted on jsHandler, so onLeavePage removes it if the
                    // page is left first.
                    if (cameraFile == null) {
                        delay = 1000L;
                    } else {
                        delay = 0L;
                    }

                    jsHandler.postDelayed(() -> {
                        cropCameraImage();
                    }, delay);

                    break;
                case 3:// 相册
                    // A new uploadPath named from the user id and a timestamp receives the cropped
                    // copy of the picked image.
                    if (data != null) {
                        Uri u = data.getData();
                        if (u != null) {
                            //记录新图片
                            uploadPath = AppUtils2.picDir + AppUtils2.userInfo.getUserID()
                                    + "_" + DateUtils.getTimestamp()
                                    + "_o.jpg";

                            ImageUtils.openPictureConfirmWithSize(
                                    Uri.parse("file://" + ImageUtils.getFilePathFromUri(hostActivity, u)),
                                    Uri.parse("file://" + uploadPath),
                                    this, 16, 9, 960, 540);
                        }
                    }

                    break;
                case 4:
                    // The image is decoded and saved under a new name in picDir, and its file URI
                    // goes to the chooser. A null path or failed save leaves the chooser
                    // unanswered here.
                    if (!data.hasExtra("picPath")) {
                        return;
                    }

                    String picPath = data.getStringExtra("picPath");
                    File file = null;
                    if (picPath != null) {
                        Bitmap bitmap = ImageUtils.getInstance().decodeFileBitmap(picPath);
                        file = ImageUtils.getInstance().saveBitmapWithQuality(bitmap, AppUtils2
                                .picDir, AppUtils2.userInfo.getUserID() + "_" + DateUtils.getTimestamp(), 200);
                    }
                    if (file != null && filePathCallback != null) {
                        Uri results[] = new Uri[]{Uri.fromFile(file)};
                        filePathCallback.onReceiveValue(results);
                    }

                    break;
            }
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    /**
     * Crops the shot in cameraFile to a 16:9 picture at 960 by 540, saved as
     * <userId>_<timestamp>_o.jpg in picDir.
     */
    private void cropCameraImage() {
        uploadPath = AppUtils2.picDir + AppUtils2.userInfo.getUserID()
                + "_" + DateUtils.getTimestamp()
                + "_o.jpg";

        ImageUtils.openPictureConfirmWithSize(
                Uri.fromFile(cameraFile),
                Uri.parse("file://" + uploadPath),
                this,
                16,
                9,
                960,
                540
        );
    }

    // 打开相机，让用户选择图片
    public final void launchCamera() {
        // The shot is written to imageCacheDir as <userId>_<timestamp>.jpg. Request code 1 sends
        // the result to the camera case in onActivityResult.
        cameraFile = new File(imageCacheDir, AppUtils2.userInfo.getUserID() + "_"
                + DateUtils.getTimestamp() + ".jpg");

        Intent cameraIntent = buildCameraIntent(hostActivity, cameraFile);

        startActivityForResult(cameraIntent, 1);
    }

    /**
     * Delivered on the main thread. The permission event repeats onEnterPage's fromPage-6 check,
     * but only while a WebViewFrag is the current fragment.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(StockHolder message) {

        if (message.getCode().equals(EventKeys.onSuccessGetPermissionPeightEvent)) {
            if (WYResearchActivity.instance.currentFragment instanceof WebViewFrag) {
                if (AppUtils2.permissionFlagInfo != null) {
                    if (AppUtils2.permissionFlagInfo.getAuthFlag() == 0) {
                        if (WYResearchActivity.instance.currentFragment.isEnterpriseAccount() &&
                                WYResearchActivity.instance.currentFragment != null) {
                            WYResearchActivity.instance.currentFragment.showAuditDialogWithListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    resetMainTab();
                                }
                            });
                        } else {
                            WYResearchActivity.instance.showDealDialogWithListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    resetMainTab();
                                }
                            });
                        }
                    }
                }
            }
        }
        // A login while the page is open only marks it. onEnterPage reloads so the URL and headers
        // pick up the new token and user id.
        if (message.getCode().equals(EventKeys.loginSuccessEvent)) {
            reloadFrag = true;
        }
    }

    /**
     * onEnterPage passes this to the activity, so the bottom bar is hidden on this page.
     */
    public boolean isBottomBarVisible() {
        return false;
    }

    /** Whether the title bar may show the report (info) entry when the page has a report URL. */
    public boolean isReportEntryVisible() {
        return true;
    }

    /**
     * Search type 1 passes security code and suffix, and type 2 passes a label id, both with the
     * page title as secuAbbr. Any other type returns without navigating.
     */
    public final void openSearchPage(CompsH5Callback sd) {
        Bundle bundle = new Bundle();
        switch (sd.getSearchType()) {
            case 1:
                bundle.putInt("searchType", sd.getSearchType());
                bundle.putString("secuAbbr", sd.getPageTitle());
                bundle.putString("secuCode", sd.getSecuCode());
                bundle.putString("suffix", sd.getSuffix());
                break;
            case 2:
                bundle.putInt("searchType", sd.getSearchType());
                bundle.putString("secuAbbr", sd.getPageTitle());
                bundle.putString("labelId", sd.getLabelId());
                break;
            default:
                return;
        }
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new CompsCompanyHorFragment(), AppUtils2.transitionAnim);
    }

    /**
     * The delete button added for fromPage 4 calls this, and it does nothing in this class.
     */
    public void onOptionsClick() {
    }

    /**
     * Initialized at construction from AppUtils2.cacheDir, so later changes to that value do not
     * move the camera file location.
     */
    public final File imageCacheDir = new File(AppUtils2.cacheDir);

}
