/*
 * Shows a single web page in a WebView with JavaScript enabled and a back action that returns to
 * the main tab. initAfterCreate loads AppUtils2.detailUrl when it is non-empty, otherwise the URL
 * kept in the static currentUrl. Entering and leaving the page logs page events and rebinds the
 * shared title bar, and releaseOnDestroy detaches and destroys the WebView before the base
 * cleanup.
 */
package app.research.fragment;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.module.main.WYResearchActivity;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import com.umeng.analytics.MobclickAgent;

/**
 * Displays a web page in a web view.
 */
public class WebDetailFragment extends ResearchBaseFragment {

    public WebView webView;
    /**
     * The tag passed to both MobclickAgent.onPageStart and onPageEnd, so the start and end calls
     * pair up.
     */
    public String pageName = "GroupPositionDetailFrag";
    /**
     * Static, so it outlives this instance; a later instance opened while detailUrl is empty
     * reloads the last URL shown.
     */
    public static String currentUrl = "";

    public final void bindTitleBar() {
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar == null) return;
            
            titleBar.removeLeftButtons();
            titleBar.removeRightButtons();
            titleBar.removeCenterViews();
            titleBar.setTitle(hostResources.getString(R.string.agreement_agreement));
            titleBar.setTitleColor(hostResources.getColor(R.color.v_black));
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.white));
            titleBar.addLeftButton(null, R.mipmap.back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saved arguments are cleared before returning to the main tab, here and on
                    // the back key.
                    setSavedArgs(null);
                    resetMainTab();
                }
            });
        }
    }

    @Override
    public void initViews() {
        // The layout is inflated before the base initViews runs.
        inflateContent(R.layout.content_web_view);
        super.initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initAfterCreate() {
        webView = (WebView) findViewInContent(R.id.web_view);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();

        // A null or empty detailUrl keeps the previous currentUrl, which starts as "".
        if (AppUtils2.detailUrl != null && AppUtils2.detailUrl.length() > 0) {
            currentUrl = AppUtils2.detailUrl;
        }
        webView.loadUrl(currentUrl);

        // The base initAfterCreate runs only after the URL load has started.
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setSavedArgs(null);
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        // The view is stopped, its clients cleared and it is removed from its parent before
        // destroy; nulling the field makes a second call skip this block.
        if (webView != null) {
            webView.stopLoading();
            webView.destroyDrawingCache();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        MobclickAgent.onPageEnd(pageName);
        // The leave logs use the same page code as the enter log in onEnterPage.
        sendPageDisplayLog("H141");
        AppUtils2.logPageLeave("H141");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.logPageEnter("H141");
        MobclickAgent.onPageStart(pageName);
        WYResearchActivity.instance.setBottomBarVisible(false);
        bindTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
