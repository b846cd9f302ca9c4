/*
 * Shows a portfolio web page on top of the WebViewFrag base: the loaded URL gets the portfolio id
 * substituted, restored state supplies the id and a page type, and the page type decides the title
 * and which title-bar buttons appear. For type 4 the buttons flip showAuthor between 1 and 2 and
 * push the new value into the page through a JavaScript call.
 */
package k.r.h.webview;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.fenveto.module.main.WYResearchActivity;

import app.login.WebViewFrag;
import app.research.fragment.WebDetailFragment;

/**
 * 组合荣誉页面
 */
public class GroupHonorFragment extends WebViewFrag {
    //当前页面
    public String pageName = "GroupHonorWebView";
    /**
     * Read back in restorePendingLogs; 0, 1, 2, 4 and 5 pick a title, and only 0 and 4 add
     * buttons.
     */
    public int pageType =0;
    public long groupId;

    @Override
    public void loadPageWithToken() {
        // Loads only when the URL carries the €combId€ placeholder; String.replace swaps every
        // occurrence, so a groupId of 42 turns "…?id=€combId€" into "…?id=42".
        if (url != null && url.contains("€combId€")) {
            webView.loadUrl(url.replace("€combId€", "" + groupId), getRequestParams());
        }
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // The base restore runs first, so values read below take precedence where both set the
        // same field.
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("group_id")) {
                groupId = savedInstanceState.getLong("group_id");
            }
            if (savedInstanceState.containsKey("key_need_refresh")) {
                needRefresh = savedInstanceState.getBoolean("key_need_refresh");
            }
            if (savedInstanceState.containsKey("page_type")) {
                pageType = savedInstanceState.getInt("page_type");
                // Case 5 falls through to default, which adds nothing; other values, such as 3,
                // leave titleText as it was.
                switch (pageType){
                    case 0:
                        titleText = "调仓记录";
                        break;
                    case 1:
                        titleText = "组合荣誉";
                        break;
                    case 2:
                        titleText = "组合详情";
                        break;
                    case 4:
                        titleText = "相关记录";
                        break;
                    case 5:
                        titleText = "相关记录（只看作者）";
                    default:
                        break;
                }
            }
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }


    @Override
    public String getPageTag() {
        return pageName;
    }


    /**
     * 设置标题栏按钮
     */
    @Override
    public void updateShareButtons() {
        super.updateShareButtons();
        // Buttons added by the base call are cleared, so only those added below remain.
        titleBar.clearButtons();
        switch (pageType){
            case 0:
                if(showClear == 1){
                    titleBar.addButton(hostResources.getString(R.string.near_clear), -1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Needs the static WYResearchActivity.instance to be set when the
                            // button is tapped.
                            WYResearchActivity.instance.replaceFragment(new WebDetailFragment());
                        }
                    });
                }
                break;
            case 4:
                // The icon reflects the current showAuthor state; each tap sets the other value,
                // sends it to the page, then refreshes the title bar.
                switch (showAuthor) {
                    case 1:
                        titleBar.addButton(null, R.drawable.selector_follow_unsubscribe, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAuthor = 2;
                                loadRelatedInformation();
                                refreshTitleBar();
                            }
                        });
                        break;
                    case 2:
                        titleBar.addButton(null, R.drawable.selector_follow_icon, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showAuthor = 1;
                                loadRelatedInformation();
                                refreshTitleBar();
                            }
                        });
                        break;
                    default:
                        titleBar.clearButtons();
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends showAuthor − 1, so 1 becomes 0 and 2 becomes 1; with showAuthor 2 the page runs
     * hdAndroid.relatedInformationSearch({"msg":{"showAuthor":1}}). Nothing is sent while webView
     * is null.
     */
    public final void loadRelatedInformation() {
        JsonObject msgObject = new JsonObject();
        msgObject.addProperty("showAuthor", showAuthor-1);
        JsonObject rootObject = new JsonObject();
        rootObject.add("msg", msgObject);
        String param = rootObject.toString();
        if (webView != null) {
            webView.loadUrl("javascript:hdAndroid.relatedInformationSearch(" + param + ")");
        }
    }
}
