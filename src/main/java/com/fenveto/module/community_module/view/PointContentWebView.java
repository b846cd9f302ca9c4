/*
 * Shows a post in a WebView by loading a bundled HTML page, with Java exposed to the page's script
 * as hdAndroid. setContent stores the text and holdings, builds the tag list, and only then loads
 * the page, so the bridge getters already return the new values. Bridge calls come in on a WebView
 * background thread. Each action is passed to the handler, which runs it on the thread that built
 * the view. Stock clicks travel as message 1001 to onStockClicked, which opens the matching stock
 * detail with a log entry.
 */
package com.fenveto.module.community_module.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.RObject;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.CustomBottomDescDialog;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.JsonUtils;

public class PointContentWebView extends WebView {
  public String pointContent;// 观点内容
  public long pointId;
  public List<GroupPositionDetailData> groupDetails = new ArrayList<>();// 组合持仓内容
  public List<RObject> tagObjects = new ArrayList<>();
  public Context context;
  public boolean showTag = false;
  public int showMode = 1;// 展示模式，为3时不响应内容点击
  public int pageType = 1;
  public int deepFlag = 0;
  public boolean hasShareStyle = false;


  /**
   * Created with no looper argument, so it is bound to the looper of the thread that constructs
   * the view. Only what 1001 is handled; other codes just reach the default handling.
   */
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (msg != null) {
        String msgObj = "";
        // A null obj becomes an empty string rather than the text "null" before the lookup.
        if (msg.obj != null) {
          msgObj = String.valueOf(msg.obj);
        }
        switch (msg.what) {
          case 1001:// 点击个股标签
            onStockClicked(msgObj);
            break;
        }
      }
      super.handleMessage(msg);
    }
  };

  public PointContentWebView(Context context) {
    super(context);
    initWebView(context);
  }

  public PointContentWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initWebView(context);
  }

  public PointContentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initWebView(context);
  }

  /**
   * 获取上个页面编号
   */
  private String getPrevPageNo() {
    // Same pageType mapping as in the text view. Unlisted types give an empty string.
    String prevPageNo = "";
    if (pageType == 1) {
      prevPageNo = "H291";
    } else if (pageType == 3) {
      prevPageNo = "H295";
    } else if (pageType == 4) {
      prevPageNo = "H292";
    } else if (pageType == 5) {
      prevPageNo = "H1";
    } else if (pageType == 6) {
      prevPageNo = "H22";
    } else if (pageType == 7) {
      prevPageNo = "H267";
    } else if (pageType == 8) {
      prevPageNo = "H314";
    }
    return prevPageNo;
  }

  public void setContent(String originStr, List<GroupPositionDetailData> groupStockDetails
      , String flagStr, boolean showTag) {
    pointContent = originStr;
    groupDetails = groupStockDetails;
    this.showTag = showTag;
    fillTagObjects(flagStr);
    // Loaded last, so getPointContent and getStockObjects return this content when the page calls
    // them.
    loadUrl("file:///android_asset/pointContent.html");
  }

  /**
   * 填充个股标签内容
   *
   * @param flagStr 前后标记
   */
  public final void fillTagObjects(String flagStr) {
    tagObjects.clear();
    if (groupDetails == null || groupDetails.size() == 0) return;
    for (int i = 0; i < groupDetails.size(); i++) {
      GroupPositionDetailData detailData = groupDetails.get(i);
      String secuCode = detailData.getSecuCode();
      if (!TextUtils.isEmpty(detailData.getSuffix())) {
        String extraStr = "";
        if (detailData.getSuffix().contains(".")) {
          extraStr = detailData.getSuffix().substring(1);
        }
        // Same format as in the text view. The resulting string is both stored on the holding and
        // matched in onStockClicked.
        detailData.setTagContent(flagStr + detailData.getSecuAbbr() + "(" + extraStr + secuCode + ")" + flagStr);
        RObject richObject = new RObject(flagStr, detailData.getTagContent());
        tagObjects.add(richObject);
      }
    }
  }

  public final void onStockClicked(String tagContent) {
    // Any exception during the lookup or the navigation is swallowed, so a failed click leaves the
    // screen as it was.
    try {
      GroupPositionDetailData targetDetailData = null;
      for (int i = 0; i < groupDetails.size(); i++) {
        // Compares the full tag string, delimiters included. The last matching holding wins.
        if (groupDetails.get(i).getTagContent().equals(tagContent)) {
          targetDetailData = groupDetails.get(i);
        }
      }
      if (targetDetailData != null) {// 点击上报
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = getPrevPageNo();
        logInfo.curPageNo = "H267";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.compCode = "stockDetail";
        logInfo.clickElementStr = "point";
        logInfo.parentId = pointId;// 父ID
        logInfo.timestamp = System.currentTimeMillis();
        logInfo.resourceId = "" + targetDetailData.getInnerCode();
        AppUtils2.toStockDetail(targetDetailData.getInnerCode(), logInfo);
      }
    } catch (Exception e) {
    }
  }

  public final void initWebView(Context context) {
    this.context = context;
    WebSettings setting = this.getSettings();
    // The bundled page and the hdAndroid bridge both need JavaScript.
    setting.setJavaScriptEnabled(true);
    setting.setUseWideViewPort(true);
    setting.setLoadWithOverviewMode(true); // 缩放至屏幕的大小

    setting.setSupportZoom(false); // 设置是否应该支持使用其屏幕缩放控件和手势缩放
    setting.setBuiltInZoomControls(false); // 设置默认是否使用内置和显示缩放缩放控件
    setting.setAllowFileAccess(true);// 允许访问文件数据
    setting.setSaveFormData(false);//不保存表单数据
    setting.setDomStorageEnabled(false);//不启用js DOM Storage
    setting.setBlockNetworkImage(false);//显示网络图片
    setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
    setting.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
    // setMixedContentMode only exists from API 21, so it is guarded by a version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }

    // Only methods marked @JavascriptInterface on JsBridge can be called from the page.
    addJavascriptInterface(new JsBridge(), "hdAndroid");
    setNestedScrollingEnabled(false);
    setWebChromeClient(new WebChromeClient());
    // A click on the view itself opens point detail with no log info, unlike clickNormalContent,
    // which logs first.
    setOnClickListener(v -> {
      AppUtils2.toPointDetail(null, pointId);
    });
    clearHistory();
    clearFormData();
  }

  public void setPointId(long pointId) {
    this.pointId = pointId;
  }

  /**
   * 点详情页面内容和交互动作的JS
   */
  public class JsBridge {

    //精选规则说明弹窗
    @JavascriptInterface
    public void clickChoiceTag() {
      // The dialog has to be built on the handler's thread, not on the bridge's background thread.
      handler.post(() -> {
        CustomBottomDescDialog dialog = new CustomBottomDescDialog(getContext());
        dialog.setTexts("精选规则说明",
            "平台将依据观点内容点击量、内容的提炼度、个股影响力值等进行观点加精。 Tips:用精炼的内容表达清晰的观点将更容易加精");
        dialog.show();
      });
    }

    //点详情整体内容点击事件
    @JavascriptInterface
    public void clickNormalContent() {
      handler.post(() -> {
        // showMode 3 turns off content clicks.
        if (getShowMode() == 3) {
          return;
        } else {
          // For pageType 5, a missing token sends the user to login. A permission entry with
          // authFlag 0 shows the deal dialog instead, unless the account type is 3 and the current
          // fragment takes the guest click. Only when neither case applies is the click logged and
          // point detail opened.
          if (pageType == 5 && TextUtils.isEmpty(AppUtils2.token)) {
            AppUtils2.toLogin(context);
            return;
          } else if (pageType == 5 && AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmNine() != null
              && AppUtils2.pagePermissionPOne.getmNine().getfOne() != null && AppUtils2.pagePermissionPOne.getmNine().getfOne().getAuthFlag() == 0) {
            if (AppUtils2.userInfo.accountType == 3) {
              if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.interceptGuestClick()) {
                return;
              }
            }
            WYResearchActivity.instance.showDealDialog();
            return;
          }
          PageActionLogInfo logInfo = new PageActionLogInfo();
          logInfo.prevPageNo = getPrevPageNo();
          logInfo.curPageNo = "H292";
          logInfo.cellType = 3;
          logInfo.actionCode = 1;
          logInfo.compCode = "pointDetailBtn";
          logInfo.clickElementStr = "point";
          logInfo.timestamp = System.currentTimeMillis();
          logInfo.resourceId = "" + pointId;
          AppUtils2.toPointDetail(logInfo, pointId);
        }
      });
    }

    @JavascriptInterface
    public int clickStock(String tagContent) {
      Message msg = new Message();
      msg.what = 1001;
      msg.obj = tagContent;
      handler.sendMessage(msg);
      return 1;
    }

    //获取个股对象数组
    @JavascriptInterface
    public String getStockObjects() {
      // Serializes the current tag list. Before setContent this is an empty list.
      return JsonUtils.toJson(tagObjects);
    }

    @JavascriptInterface
    public String getPointContent() {
      // Null until setContent has run.
      return pointContent;
    }

    @JavascriptInterface
    public boolean getHasShareStyle() {
      return hasShareStyle;
    }

    @JavascriptInterface
    public int getShowMode() {
      return showMode;
    }

    @JavascriptInterface
    public boolean getShowTag() {
      return showTag;
    }

    @JavascriptInterface
    public int getDeepFlag() {
      return deepFlag;
    }
  }

  public void setShowMode(int showMode) {
    this.showMode = showMode;
  }

  public void setHasShareStyle(boolean hasShareStyle) {
    this.hasShareStyle = hasShareStyle;
  }

  public void setPageType(int pageType) {
    this.pageType = pageType;
  }

  public void setDeepFlag(int deepFlag) {
    this.deepFlag = deepFlag;
  }
}
