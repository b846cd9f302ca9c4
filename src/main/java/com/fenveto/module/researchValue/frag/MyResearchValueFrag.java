/*
 * Shows an author's research summary for a year (user card, best combination and recommended
 * stocks) and can share it as a long screenshot. After creation it falls back to the logged-in
 * user's id and wires the retry, year-change and scroll listeners. Loading starts
 * requestResearchInfo, and parseResearchInfo splits the response into data for the three child
 * views. A year change from the user card re-requests and forwards the year to the stock view.
 * Sharing runs in this order: share click, share panel dismissed, a half-second delay,
 * captureShareImage, share menu; the sharing flag decides whether onShareDismissed restores the
 * normal layout.
 */
package com.fenveto.module.researchValue.frag;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.MyResearchValueInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PushLorbeTroListInfo;
import com.fenveto.common.entity.PushLorbeTroUserInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.researchValue.view.BestGroupView;
import com.fenveto.module.researchValue.view.BestPushStockView;
import com.fenveto.module.researchValue.view.UserInfoView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.VolleyError;
import app.ui.ColorUtils;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.parser.ImageUtils;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.login.ShareBaseActivity;
import app.media.MediaFileUtils;

/**
 * 我的研究价值
 */
public class MyResearchValueFrag extends ShareBaseActivity {
    /**
     * 0 means unset. initAfterCreate replaces any value at or below 0 with the logged-in user's
     * id.
     */
    public long authorId = 0L;
    /**
     * Sent with every request. It stays null until it is restored from the bundle or changed
     * through the user card.
     */
    public String curYear;
    /**
     * Kept between responses, so the stock view's description reuses the previous value when a
     * response has no data object.
     */
    public MyResearchValueInfo researchInfo = new MyResearchValueInfo(); // 研究信息
    /**
     * True from the moment the share panel closes until captureShareImage finishes. While it is
     * true, onShareDismissed leaves the share layout in place.
     */
    public boolean sharing = false; // 是否在分享状态下
    /**
     * Path of the last saved screenshot. It is deleted when a share dismissal arrives outside a
     * capture.
     */
    public String shareImagePath2; // 分享图片地址

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.nested_scroll_view)
    public NestedScrollView nested_scroll_view;
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.view_best_group)
    public BestGroupView view_best_group;
    @BindView(R.id.view_user_info)
    public UserInfoView view_user_info;
    @BindView(R.id.view_push_stock)
    public BestPushStockView view_push_stock;
    @BindView(R.id.mQRArea)
    public RelativeLayout mQRArea;

    @Override
    public String getEntryClassName() {
        return "";
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_my_research_value);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestResearchInfo();
    }

    /**
     * 恢复数据：userId、year
     */
    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        // Uses the same bundle keys as AllPushLorbeTroFrag, here filling authorId and curYear.
        super.restorePendingLogs(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_user_id")) {
                authorId = savedInstanceState.getLong("key_user_id");
            }
            if (savedInstanceState.containsKey("key_year")) {
                curYear = savedInstanceState.getString("key_year");
            }
        }
    }

    /**
     * 点击事件-分享按钮
     */
    @OnClick(R.id.iv_share)
    public void clickShare(View v) {
        // Opens the share panel with extra params {"shareChannel":1}. The screenshot itself is
        // taken later, in onSharePanelDismissed.
        String params3 = buildShareParams3(1);
        showShareWithSuffix(v, 97, System.currentTimeMillis(), params3);
    }

    /**
     * 点击事件-返回按钮
     */
    @OnClick(R.id.iv_back)
    public void clickBack() {
        resetMainTab();
    }

    @Override
    public void onSharePanelDismissed() {
        super.onSharePanelDismissed();
        // Switches the page to its share look: it hides the best and push icons, puts the user
        // card in sharing mode and shows the QR area. It then waits 500 ms so the changed views
        // are laid out before the capture.
        sharing = true;
        // The loading dialog shown here through the research activity's current fragment is
        // dismissed in captureShareImage.
        WYResearchActivity.instance.currentFragment.showLoading(hostActivity);
        view_best_group.setBestIconVisible(false);
        view_push_stock.setPushIconVisible(false);
        view_user_info.setSharing(true);
        mQRArea.setVisibility(View.VISIBLE);
        new Handler().postDelayed(this::captureShareImage, 500);
    }

    @Override
    public void onShareDismissed() {
        super.onShareDismissed();
        // Restores the normal layout and deletes the saved image only when no capture is pending.
        // A dismissal that arrives between onSharePanelDismissed and captureShareImage leaves the
        // share look on.
        if (!sharing) {
            view_best_group.setBestIconVisible(true);
            view_push_stock.setPushIconVisible(true);
            view_user_info.setSharing(false);
            mQRArea.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(shareImagePath2)) {
                // A failed delete is ignored.
                try {
                    MediaFileUtils.deleteImageFile(shareImagePath2, hostActivity);
                } catch (Exception ignored) {

                }
            }
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    /**
     * 捕捉分享图片
     */
    private void captureShareImage() {
        WYResearchActivity.instance.currentFragment.dismissLoadingDialog();
        // Renders the whole scroll content on a #F2F2F2 background, saves it, rewrites it
        // compressed at quality 100 to the same path, then opens the share menu with that bitmap,
        // anchored on the back icon.
        Bitmap shareCacheBitmap = ImageUtils.captureScrollViewColor(nested_scroll_view, "#F2F2F2");
        shareImagePath2 = ImageUtils.saveBitmapToMsgPic(shareCacheBitmap);
        Bitmap saveBitmap = ImageUtils.getInstance().compressBitmapToFile(shareCacheBitmap, shareImagePath2, 100);
        ImageView shareToView = iv_back;
        showShareMenuPopup(shareToView, 97, saveBitmap);
        // Clearing the flag here lets the next onShareDismissed restore the layout and remove the
        // file.
        sharing = false;
    }

    /**
     * 构建分享参数3
     */
    public final String buildShareParams3(int shareChannel) {
        // Returns a one-entry JSON map: an argument of 1 gives {"shareChannel":1}.
        Map<String, Object> shareParams3 = new HashMap<>();
        shareParams3.put("shareChannel", shareChannel);
        return gson.toJson(shareParams3);
    }

    /**
     * 年份改变
     */
    private void onYearChanged(String year) {
        // The year is stored before the request so the body carries it, and it is also passed to
        // the stock view.
        curYear = year;
        requestResearchInfo();
        view_push_stock.setCurYear(curYear);
    }

    /**
     * 重新加载数据
     */
    private void onDelayedInit() {
        // Retry path from the loading view: the spinner is shown again before re-requesting.
        loading_view.showLoading();
        requestResearchInfo();
    }

    /**
     * 获取用户个人信息
     */
    public final void requestResearchInfo() {
        // The body is one JSON string under PARAMS_KEY with token, authorId and year, plus an
        // action code. Success goes to onDataLoaded and failure to onDataError, and both hide the
        // loading view.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        jsonObject.addProperty("authorId", authorId);
        jsonObject.addProperty("year", curYear);
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.PARAMS_KEY, gson.toJson(jsonObject));
        params.put(AppUtils2.ACTION_CODE_KEY, UserActionCode.RequestActionCode.GET_GROUP_DETAIL_GROUP_DETAIL_FRAG.requestActionCode);
        requestData("/app/research/getUserResearchInfo.do", params, headers, this::onDataLoaded, error -> onDataError(error));
    }

    /**
     * 数据加载完成
     */
    private void onDataLoaded(ConfirmRequest object) {
        parseResearchInfo(object);
        // The loading view hides whether or not parsing found any data.
        loading_view.hideLoadingWithAnimation();
    }

    /**
     * 数据加载失败
     */
    private void onDataError(VolleyError error) {
        loading_view.hideLoadingWithAnimation();
    }

    /**
     * 用户信息
     */
    public void parseResearchInfo(ConfirmRequest object) {
        try {
            JsonObject jsonObject = gson.fromJson(object.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // Data is used only when it is present and is a JSON object. Otherwise
                // researchInfo and all three child views keep their previous content, except that
                // the stock description is set again.
                JsonObject jsonObject0 = jsonObject.get(AppUtils2.DATA_KEY) != null && jsonObject.get(AppUtils2.DATA_KEY).isJsonObject() ? jsonObject.get(AppUtils2.DATA_KEY).getAsJsonObject() : null;
                if (jsonObject0 != null) {
                    researchInfo = JsonUtils.parseObject(gson.toJson(jsonObject0), MyResearchValueInfo.class);
                    view_user_info.setData(researchInfo, authorId, curYear);
                    // 应用 最佳组合数据
                    GroupDetailNewInfo bestGroup = new GroupDetailNewInfo();
                    bestGroup.setCombId(researchInfo.getCombId());
                    bestGroup.setCombName(researchInfo.getCombName());
                    bestGroup.setIndustryCode(researchInfo.getCombIndustryCode());
                    bestGroup.setIndustryName(researchInfo.getCombIndustryName());
                    view_best_group.setCombDetail(bestGroup);
                    view_best_group.setDesc(researchInfo.getBestCombDesc());
                    // 应用 推荐个股
                    // setup the user info for push_stock_info
                    PushLorbeTroUserInfo userInfo = new PushLorbeTroUserInfo();
                    userInfo.setAuthorCode(researchInfo.getAuthorCode());
                    userInfo.setAuthorName(researchInfo.getAuthorName());
                    userInfo.setCompanyAbbr(researchInfo.getCompanyAbbr());
                    userInfo.setAuthorHeadImgUrl(researchInfo.getAuthorHeadImgUrl());
                    userInfo.setIndustryStrs(researchInfo.getIndustryStrs());
                    // The stock list sits at the top level of the response under LIST_KEY, beside
                    // data. An absent or non-array value hands the view an empty list, which
                    // replaces the old rows.
                    JsonArray jsonArray = jsonObject.get(AppUtils2.LIST_KEY) != null && jsonObject.get(AppUtils2.LIST_KEY).isJsonArray() ? jsonObject.get(AppUtils2.LIST_KEY).getAsJsonArray() : null;
                    if (jsonArray != null) {
                        ArrayList<PushLorbeTroListInfo> list = JsonUtils.parseList(jsonArray, PushLorbeTroListInfo.class);
                        view_push_stock.setData(list);
                    } else {
                        view_push_stock.setData(new ArrayList<>());
                    }
                    view_push_stock.setUserInfo(userInfo);
                }
                // Runs even when data was missing, and then uses the previous researchInfo.
                view_push_stock.setDesc(researchInfo.getBestRecommendDesc());
            } else {
                // On a failed status, the server message under MSG_KEY is shown as a toast.
                ToastHelper.showShortToast(hostActivity, jsonObject.get(AppUtils2.MSG_KEY).getAsString());
            }
        } catch (Exception e) {
            // Any parsing error is logged with its message.
            android.util.Log.e("Exception", e.getMessage());
        }
    }

    /**
     * init the scroll changed listener
     */
    public final void initScrollListener() {
        // Posting runs the setup later on the UI thread through the scroll view's message queue.
        nested_scroll_view.post(this::setupScrollListener);
    }

    /**
     * 滑动监听
     * setup the scroll changed listener
     */
    private void setupScrollListener() {
        // The toolbar fades from transparent to opaque white over these 58dp of scroll.
        int scrollDistance = DensityUtils.dpToPx(hostActivity, 58);
        // The cast selects the platform View listener, which needs API 23. initAfterCreate calls
        // initScrollListener only from that level.
        nested_scroll_view.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                onScrollChanged(scrollDistance, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    /**
     * 滑动变化
     */
    private void onScrollChanged(int scrollDistance, View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // progress is the scroll as a fraction of 58dp. With 58dp = 174 px and scrollY 87,
        // progress is 0.5 and alpha is 127. Up to 1.0 (scrollY 174) the toolbar is white at that
        // alpha with the first icon set and no title. Past that, the toolbar is solid, the second
        // icon set shows and the title appears.
        float progress = 1f * scrollY / scrollDistance;
        // abs keeps alpha non-negative if scrollY goes below zero.
        progress = Math.abs(progress);
        int alpha = (int) (255 * progress);
        // The same test as progress <= 1.
        if (progress * 100 <= 100) {
            toolbar.setBackgroundColor(Color.parseColor(ColorUtils.withAlpha(alpha, "#FFFFFF")));
            iv_back.setImageResource(R.drawable.remark_icon_back);
            iv_share.setImageResource(R.drawable.wytg_icon_share);
            tv_title.setVisibility(View.INVISIBLE);
        } else {
            toolbar.setBackgroundColor(appResources.getColor(R.color.color_EDEBF2));
            iv_back.setImageResource(R.drawable.detail_icon_backblack);
            iv_share.setImageResource(R.drawable.detail_new_icon_share);
            tv_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化后操作
     */
    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // A missing or non-positive authorId means the page shows the logged-in user.
        if (authorId <= 0) {
            authorId = AppUtils2.userInfo.getUserID();
        }
        loading_view.setOnRetryClickListener(this::onDelayedInit);
        // The scroll listener is installed only from API 23 (M), the first level with
        // View.setOnScrollChangeListener. Below that, the toolbar keeps its initial look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            initScrollListener();
        }
        view_user_info.setOnYearChangeListener(this::onYearChanged);
        // Tells the stock view whether the author is the logged-in user.
        view_push_stock.setSelf(authorId == AppUtils2.userInfo.getUserID());
        view_push_stock.setCurYear(curYear);
    }

    /**
     * 按键事件
     */
    @Override
    public boolean onKeyEvent(int keyCode, android.view.KeyEvent event) {
        // Consumes the back key and returns to the main tab. Other keys return false.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    /**
     * 离开页面
     */
    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Restores the default status bar, which onEnterPage had switched to white.
        setStatusBarDefault();
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H352";
        actionLogInfo.curPageNo = "H352";
        actionLogInfo.compCode = "view";
        actionLogInfo.clickElementStr = "researchUserDetail";
        // The author id goes into the log as its resource id.
        actionLogInfo.resourceId = "" + authorId;
        sendActionLog(actionLogInfo);
        AppUtils2.trackPageLeave("H352");
    }

    /**
     * 进入页面
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.trackPageEnter("H352");
        hideMainTabView();
        setStatusBarWhite();
        // Re-requests only when isVisibleFlag was already set, as by an earlier pass through this
        // method. Otherwise the data comes from the request in onInitLoaded.
        if (isVisibleFlag) {
            requestResearchInfo();
        }
        isVisibleFlag = true;
    }
}
