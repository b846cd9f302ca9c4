/*
 * Shows one author's influence on the stocks they cover: a profile header, a horizontal strip of
 * stocks, and below it one child detail fragment per stock, with a tab row that filters the
 * selected detail's feed. On creation it issues the person-info request and the stock-list request
 * back to back. The list response builds the detail fragments, picks the stock matching innerCode
 * (or the first one), and shows that stock's fragment. Each detail fragment gets this page as its
 * DetailCallback, and onDetailLoaded and onValuesLoaded fill the stock card and the radar view.
 * selectedIndex indexes both stockList and detailFragments, so the two lists must stay aligned by
 * position.
 */
package com.fenveto.module.influence.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.ImageUtils;
import app.parser.JsonUtils;
import app.parser.QrCodeUtil;
import app.login.ShareBaseActivity;
import app.login.WebViewFrag;
import app.influence.InfluenceItem;
import app.influence.adapter.InfluenceSelectAdapter;
import app.media.SystemUtils;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.InfluenceStockInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PersonBasicInfo;
import com.fenveto.common.entity.StockInfluenceDetailInfo;
import com.fenveto.common.entity.StockInfluenceValueInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.community_module.frag.AllViewPointFrag;
import com.fenveto.module.community_module.frag.SearchViewPointFrag;
import com.fenveto.module.influence.InfluenceDescriptionDialog;
import com.fenveto.module.influence.view.RadarLayoutView;
import com.fenveto.module.influence.view.StockPositionRatioView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.fenveto.R;

/**
 * The page and its header controls; it is the InfluenceItem that keeps the tab row in sync and the
 * DetailCallback that every detail fragment it creates reports to.
 */
public class StockInfluenceFrag extends ShareBaseActivity implements InfluenceItem, StockInfluenceDetailFrag.DetailCallback {
    @BindView(R.id.fl_root)
    public FrameLayout fl_root;
    @BindView(R.id.rl_subscribe_status)
    public RelativeLayout rl_subscribe_status;
    @BindView(R.id.ll_sub_one)
    public LinearLayout ll_sub_one;
    @BindView(R.id.ll_sub_two)
    public LinearLayout ll_sub_two;
    @BindView(R.id.tv_focus)
    public TextView tv_focus;
    @BindView(R.id.tv_reservation)
    public TextView tv_reservation;
    @BindView(R.id.tv_go_up)
    public TextView tv_go_up;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_company_name)
    public TextView tv_company_name;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.tv_position)
    public TextView tv_position;
    @BindView(R.id.tv_name_one)
    public TextView tv_name_one;
    @BindView(R.id.tv_name_two)
    public TextView tv_name_two;
    @BindView(R.id.iv_user_head)
    public MeixUserHeadView iv_user_head;
    @BindView(R.id.tv_stock_name)
    public TextView tv_stock_name;
    @BindView(R.id.tv_stock_code)
    public TextView tv_stock_code;
    @BindView(R.id.tv_my_influence)
    public TextView tv_my_influence;
    @BindView(R.id.tv_rank)
    public TextView tv_rank;
    @BindView(R.id.tv_cove_day)
    public TextView tv_cove_day;
    @BindView(R.id.tv_comb_rank)
    public TextView tv_comb_rank;
    @BindView(R.id.tv_comb_name)
    public TextView tv_comb_name;
    @BindView(R.id.stock_position_view)
    public StockPositionRatioView stock_position_view;
    @BindView(R.id.radar_layout_view)
    public RadarLayoutView radar_layout_view;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.scroll_layout)
    public ConsecutiveScrollerLayout scroll_layout;
    @BindView(R.id.content_fragment)
    public ConsecutiveScrollerLayout content_fragment;
    @BindView(R.id.fl_comb)
    public FrameLayout fl_comb;
    @BindView(R.id.fl_float_tab)
    public FrameLayout fl_float_tab;
    @BindView(R.id.list_stock)
    public RecyclerView list_stock;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.magic_indicator_tab)
    public MagicIndicator magic_indicator_tab;
    /**
     * Horizontal manager for the stock strip; the scroll helpers read visible positions from it,
     * so it must be set before any list response arrives.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Area holding the QR code, kept hidden except while the share capture is taken.
     */
    @BindView(R.id.qr_area)
    public LinearLayout mQRArea;
    @BindView(R.id.qr_img)
    public ImageView mQRimg;

    /**
     * Address encoded into the share QR code; while null, startQrCapture falls back to a fixed
     * download address.
     */
    public String shareUrl = null;
    public InfluenceSelectAdapter adapter;
    /**
     * Replaced by a new instance on each successful list response, which is then handed to the
     * adapter through setNewData.
     */
    public List<InfluenceStockInfo> stockList = new ArrayList<>();
    /**
     * One detail fragment per stock, in list order; the shown code only appends to it after the
     * single clear during setup, so positions stay stable across reloads.
     */
    public List<StockInfluenceDetailFrag> detailFragments = new ArrayList<>();
    /**
     * Position of the selected stock, used to index both stockList and detailFragments; 0 until a
     * list is loaded.
     */
    public int selectedIndex = 0;
    public InfluenceStockInfo selectedStock;
    /**
     * Recomputed on each sticky change and decides whether the float tab gets a solid or gradient
     * background.
     */
    public boolean floatTabSticky;
    /**
     * Author whose influence is shown; restored from saved state and sent with each of the page's
     * requests.
     */
    public long authorId;
    /**
     * Stock to preselect when the list arrives, where 0 means none so the first stock is chosen; a
     * tap on another stock overwrites it.
     */
    public int innerCode;
    public PersonBasicInfo personInfo;
    /**
     * Null until the first onDetailLoaded; onCombClick checks for null, while bindDetailInfo
     * expects it to be set.
     */
    public StockInfluenceDetailInfo detailInfo;
    /**
     * Tab labels; a tab's position here is the index passed to the detail fragment's selectType.
     */
    public String[] tabTitles = {"全部动态", "观点", "组合调仓", "报告", "会议"};
    /**
     * Moves the indicator highlight by position without a ViewPager; each call here passes false,
     * so the highlight moves without animation.
     */
    public net.lucode.hackware.magicindicator.FragmentContainerHelper navigatorHelper = new net.lucode.hackware.magicindicator.FragmentContainerHelper();

    /**
     * Called when the selected detail fragment changes its type on its own, so the tab row
     * follows; only position is used and type is ignored.
     */
    @Override
    public void onTypeChanged(int type, int position) {
        navigatorHelper.handlePageSelected(position, false);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The layout must be inflated before binding, because ButterKnife looks the bound views up
        // inside contentView.
        inflateContent(R.layout.fragment_stock_influence);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // A missing key leaves the field at its previous value, which is 0 on a fresh instance.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("author_id_key")) {
                authorId = savedInstanceState.getLong("author_id_key");
            }
            if (savedInstanceState.containsKey("inner_code_key")) {
                innerCode = savedInstanceState.getInt("inner_code_key");
            }
        }
    }

    /**
     * Called after both success and failure of each request, so the pull-to-refresh spinner stops
     * either way; the null check covers calls made before the views are bound.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // EventBus throws when an already registered subscriber registers again, so registration
        // is guarded for repeated calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Views are set up and the first requests go out only after registration, so events are
        // received from the start.
        initViews11();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed with true so the host does not also handle it; the page returns to the
        // main tab instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Mirrors the guarded registration so a second release does not fail.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPagePause() {
        super.onPagePause();
        AppUtils2.onPageEnd("H295");
        PageActionLogInfo pageLogInfo = new PageActionLogInfo();
        pageLogInfo.prevPageNo = "H295";
        pageLogInfo.curPageNo = "H295";
        pageLogInfo.compCode = "stockInfDetail";
        pageLogInfo.clickElementStr = "influence";
        // The read time is the gap between the base class's display start and end times, formatted
        // by DateUtils.
        long endTime = displayEndTime;
        long startTime = displayStartTime;
        pageLogInfo.cellDisplayStartFm = startTime;
        pageLogInfo.cellDisplayEndFm = endTime;
        pageLogInfo.actionCode = 12;
        pageLogInfo.readTime = DateUtils.formatReadTime(new Date(endTime - startTime));
        pageLogInfo.timestamp = System.currentTimeMillis();
        // Resource id joins the stock and the author, e.g. innerCode 1234 and authorId 56 give
        // "1234_56".
        pageLogInfo.resourceId = innerCode + "_" + authorId;
        AppUtils2.logPageAction(hostActivity, pageLogInfo);
    }

    @Override
    public void onPageResume() {
        super.onPageResume();
        // The title bar belongs to the host activity, so it is rebuilt on each resume rather than
        // once at setup.
        initTitleBar();
        AppUtils2.onPageStart("H295");
    }

    @Override
    public String getFragmentTag() {
        return StockInfluenceFrag.class.getSimpleName();
    }

    /**
     * Sets up the stock strip, the tab row, the sticky listener and pull-to-refresh, then sends
     * the two initial requests; the requests go last so every listener and the adapter exist
     * before a response can arrive.
     */
    public final void initViews11() {
        loading_view.setLoadingLayout(R.layout.fragment_stock_influence_loading_view_set_loading_layout);
        // Retry after a load error repeats both requests, just as pull-to-refresh does.
        loading_view.setOnRetryClickListener(() -> {
            reloadAllData();
        });

        layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        list_stock.setLayoutManager(layoutManager);
        adapter = new InfluenceSelectAdapter(R.layout.item_influence_select, stockList);
        // Clearing makes the first list response take the branch that builds one fragment per
        // stock.
        detailFragments.clear();
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                // Tapping the stock that is already selected does nothing, so its fragment is not
                // reshown.
                if (position == selectedIndex) return;
                // All flags are cleared before one is set, so exactly one item is highlighted
                // after notifyDataSetChanged.
                for (InfluenceStockInfo info : adapter.getData()) {
                    info.setSelect(false);
                }
                adapter.getData().get(position).setSelect(true);
                selectedStock = adapter.getData().get(position);
                // innerCode follows the tap, so later subscribe requests, logs and list reloads
                // use the newly chosen stock.
                innerCode = adapter.getData().get(position).getInnerCode();
                switchDetailFragment(position);
                adapter.notifyDataSetChanged();
            }
        });
        list_stock.setAdapter(adapter);

        initMagicIndicator();

        // Reacts whenever the set of views pinned to the top changes, to restyle the float tab.
        scroll_layout.setOnPermanentStickyChangeListener(stickyViews -> onPermanentStickyChanged(stickyViews));

        // Pull-to-refresh repeats the same two requests; each one ends the refresh through
        // onListUpdated.
        refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestPersonBasicInfo();
                requestInfluenceStockList();
            }
        });

        requestPersonBasicInfo();
        requestInfluenceStockList();
    }

    // The float tab gets a solid background only while it is stuck to the top
    private void onPermanentStickyChanged(List stickyViews) {
        // No pinned views means the float tab cannot be stuck, so it goes back to the gradient.
        if (stickyViews == null || stickyViews.size() == 0) {
            floatTabSticky = false;
            fl_float_tab.setBackgroundResource(R.drawable.bg_grdient_f6baad_white);
        } else {
            // Reset before the scan, so the flag is true only if the float tab itself is among the
            // pinned views.
            floatTabSticky = false;
            for (View view : (List<View>) stickyViews) {
                if (view == fl_float_tab) floatTabSticky = true;
            }
            if (floatTabSticky) {
                fl_float_tab.setBackgroundColor(hostActivity.getResources().getColor(R.color.common_bg_color_2));
            } else {
                fl_float_tab.setBackgroundResource(R.drawable.bg_grdient_f6baad_white);
            }
        }
    }

    /**
     * Builds the tab row from tabTitles: the count follows the array length, the indicator is a
     * rounded line of fixed 12 dp width, and each title routes its click through setSortIndex.
     */
    public final void initMagicIndicator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dpToPx(getContext(), 12.0F));
                indicator.setRoundRadius(8);
                indicator.setColors(getResources().getColor(R.color.common_text_color_13));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                // Selected and deselected titles differ in color and weight only; both use size
                // 16.
                SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                        setTextSize(16);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                        setTextSize(16);
                    }
                };
                titleView.setText(tabTitles[position]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tab clicks go through setSortIndex so the highlight, the scroll position
                        // and the detail fragment all change together.
                        StockInfluenceFrag.this.setSortIndex(position);
                    }
                });
                return titleView;
            }
        });

        magic_indicator_tab.setNavigator(navigator);
        // Attaching the helper lets handlePageSelected move the highlight without a pager.
        navigatorHelper.attachMagicIndicator(magic_indicator_tab);
    }

    @Override
    public void onValuesLoaded(int sortIndex, List<StockInfluenceValueInfo> valueList) {
        updateRadarView(valueList);
    }

    /**
     * Moves the highlight first; if the tab row is pinned, it scrolls so the feed starts just
     * below it, then tells the selected detail fragment to switch type.
     */
    @Override
    public void setSortIndex(int index) {
        navigatorHelper.handlePageSelected(index, false);
        if (isIndicatorSticky()) {
            scroll_layout.scrollToChildWithOffset(magic_indicator_tab, magic_indicator_tab.getHeight());
        }
        // The switch is posted 50 ms later on the list's queue; the size check skips it when no
        // fragment exists yet for selectedIndex, e.g. before the first list response.
        list_stock.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detailFragments.size() > selectedIndex) {
                    detailFragments.get(selectedIndex).selectType(index);
                }
            }
        }, 50);
    }

    /**
     * True only when the tab row itself is among the views currently pinned at the top; a null or
     * empty pinned list gives false.
     */
    public final boolean isIndicatorSticky() {
        if (scroll_layout.getCurrentStickyViews() == null || scroll_layout.getCurrentStickyViews().size() <= 0) {
            return false;
        }

        for (View view : scroll_layout.getCurrentStickyViews()) {
            if (view == magic_indicator_tab) {
                return true;
            }
        }
        return false;
    }

    @OnClick
    public void onClick(View view) {
        // One handler for the header buttons, chosen by view id.
        switch (view.getId()) {
            case R.id.tv_reservation:
                // The request is sent before logging; the resource id is set only when a user is
                // logged in, e.g. innerCode 1234 and user 9 give "1234_9".
                sendSubscribeRequest();
                PageActionLogInfo subscribeLogInfo = new PageActionLogInfo();
                subscribeLogInfo.prevPageNo = "H295";
                subscribeLogInfo.curPageNo = "H295";
                subscribeLogInfo.actionCode = 2;
                subscribeLogInfo.cellType = 3;
                if (AppUtils2.userInfo != null) {
                    subscribeLogInfo.resourceId = innerCode + "_" + AppUtils2.userInfo.getUserID();
                }
                subscribeLogInfo.compCode = "subResearchBtn";
                subscribeLogInfo.clickElementStr = "influence";
                subscribeLogInfo.parentId = innerCode;
                subscribeLogInfo.timestamp = System.currentTimeMillis();
                AppUtils2.logPageAction(hostActivity, subscribeLogInfo);
                break;
            case R.id.tv_focus:
                requestFocusToggle();
                break;
            case R.id.tv_go_up:
                // Opens the web page only when a URL is configured; the bundle is placed on the
                // current host fragment before the web fragment is shown.
                if (!TextUtils.isEmpty(AppUtils2.influenceWebUrl)) {
                    Bundle webBundle = new Bundle();
                    webBundle.putString("url", AppUtils2.influenceWebUrl);
                    WYResearchActivity.instance.currentFragment.setTransferBundle(webBundle);
                    WYResearchActivity.instance.showFragment(new WebViewFrag());
                }
                break;
            case R.id.iv_user_head:
            case R.id.tv_name:
                // Avatar and name both open the author's profile.
                AppUtils2.openPersonPage(authorId);
                break;
            default:
                break;
        }
    }

    @OnClick
    public void onCombClick(View view) {
        // Ignored until a detail has loaded, since the comb id and name come from detailInfo.
        if (detailInfo == null) return;
        Bundle combBundle = new Bundle();
        PageActionLogInfo combLogInfo = new PageActionLogInfo();
        combLogInfo.prevPageNo = "H295";
        combLogInfo.curPageNo = "H270";
        combLogInfo.cellType = 3;
        combLogInfo.actionCode = 1;
        // Resource id joins the stock and the comb, e.g. innerCode 1234 and combId 77 give
        // "1234_77".
        combLogInfo.resourceId = detailInfo.getInnerCode() + "_" + detailInfo.getCombId();
        combLogInfo.compCode = "combDetail";
        combLogInfo.parentId = detailInfo.getInnerCode();
        combLogInfo.clickElementStr = "influence";
        combLogInfo.timestamp = System.currentTimeMillis();
        // The log entry travels in the bundle so the opened page can record it.
        combBundle.putSerializable("key_have_action_log_info", combLogInfo);
        AppUtils2.openCombDetail(detailInfo.getCombId(), detailInfo.getCombName(), combBundle);
    }

    @OnClick
    public void onHelpClick(View view) {
        InfluenceDescriptionDialog dialog = new InfluenceDescriptionDialog(hostActivity);
        // The dialog keeps its own text unless the author's description is non-empty.
        if (!TextUtils.isEmpty(getInfluenceDesc())) {
            dialog.setDescription(getInfluenceDesc());
        }
        dialog.show();
    }

    @OnClick
    public void onStockClick(View view) {
        // Does nothing until a stock has been selected by a list response or a tap.
        if (selectedStock == null) return;
        PageActionLogInfo stockLogInfo = new PageActionLogInfo();
        stockLogInfo.prevPageNo = "H295";
        stockLogInfo.curPageNo = "H267";
        stockLogInfo.cellType = 3;
        stockLogInfo.actionCode = 1;
        stockLogInfo.compCode = "stockDetail";
        stockLogInfo.clickElementStr = "influence";
        stockLogInfo.parentId = authorId;
        stockLogInfo.timestamp = System.currentTimeMillis();
        stockLogInfo.resourceId = selectedStock.getInnerCode() + "_" + authorId;
        AppUtils2.openStockDetail(selectedStock.getInnerCode(), stockLogInfo);
    }

    /**
     * Handles only the comment-praise event; it is delivered on the main thread because it touches
     * child fragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StockHolder holder) {
        if (holder.getCode().equals(EventKeys.praiseCommentSuccessEvent)) {
            // While one of the viewpoint list pages is in front, the event is left to that page
            // and ignored here.
            if (WYResearchActivity.instance != null && (WYResearchActivity.instance.currentFragment instanceof AllViewPointFrag)) {
                return;
            }
            if (WYResearchActivity.instance != null && (WYResearchActivity.instance.currentFragment instanceof SearchViewPointFrag)) {
                return;
            }
            // This event carries the comment id in its timestamp field and a flag in its index
            // field.
            long commentId = holder.getTimestamp();
            int commentFlag = holder.getIndex();
            // Only the selected stock's fragment is updated, and only if it exists.
            if (detailFragments != null && detailFragments.size() > selectedIndex) {
                detailFragments.get(selectedIndex).updateItemCounts(commentId, commentFlag);
            }
        }
    }

    /**
     * Same pair of requests as the initial load and pull-to-refresh.
     */
    private void reloadAllData() {
        requestPersonBasicInfo();
        requestInfluenceStockList();
    }

    /**
     * Needs personInfo because the response handler flips its follow state; the author id goes as
     * dataId and the empty map is the header argument.
     */
    public final void requestFocusToggle() {
        if (personInfo == null) return;
        JsonObject propertyJsonObj = new JsonObject();
        propertyJsonObj.addProperty("dataId", authorId);
        propertyJsonObj.addProperty("token", AppUtils2.token);
        propertyJsonObj.addProperty("dataType", 4);
        propertyJsonObj.addProperty("dataState", 3);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(propertyJsonObj));
        params.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.SAVE_USER_STATE_GROUP_DETAIL_FRAG.requestActionCode);
        Map<String, String> stringStringMap = new HashMap<>();

        requestData("/user/saveUserRecordState.do", params, stringStringMap, response -> {
            handleFocusResponse(response);
        }, error -> {
            handleFocusError(error);
        });
    }

    /**
     * On success it flips the local follow flag and restyles the button; any value other than 1
     * becomes 1. A non-success reply leaves both unchanged.
     */
    private void handleFocusResponse(ConfirmRequest request) {
        JsonObject json = gson.fromJson(request.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(json)) {
            if (personInfo.getIsFocus() == 1) {
                personInfo.setIsFocus(0);
            } else {
                personInfo.setIsFocus(1);
            }

            // Same styling as in applyPersonBasicInfo; both places must change together to keep
            // the two states looking the same.
            if (personInfo.getIsFocus() == 1) {
                tv_focus.setText("已关注");
                tv_focus.setTextColor(hostResources.getColor(R.color.common_text_color_8));
                tv_focus.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
            } else {
                tv_focus.setText("+关注");
                tv_focus.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                tv_focus.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
            }
        }
    }

    public void onFocusError(VolleyError error) {

    }

    /**
     * Routes errors to the public hook, which does nothing in the shown code.
     */
    private void handleFocusError(VolleyError error) {
        onFocusError(error);
    }

    @Override
    public String getEntryClassName() {
        return StockInfluenceFrag.class.getName();
    }

    /**
     * Returns an empty string until the person info has loaded, which onHelpClick treats as no
     * description.
     */
    @Override
    public String getInfluenceDesc() {
        if (personInfo != null) {
            return personInfo.getInfluenceDesc();
        }
        return "";
    }

    /**
     * Success and failure both stop the refresh; success hides the loading view even if the body
     * is not a success reply, while a network error shows the retry state.
     */
    public final void requestPersonBasicInfo() {
        Map<String, Object> jsonMappingMap = new HashMap<>();
        jsonMappingMap.put("token", AppUtils2.token);
        jsonMappingMap.put("authorId", authorId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(jsonMappingMap));
        requestData("/app/influence/getPersonBasicInfo.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                applyPersonBasicInfo(confirmRequest);
                onListUpdated();
                loading_view.hideLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                onListUpdated();
                loading_view.showError();
            }
        });
    }

    /**
     * Parses the person info and fills the header. A missing key or a bad body throws, is caught
     * and printed, and leaves the previous views and personInfo in place.
     */
    public final void applyPersonBasicInfo(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                personInfo = JsonUtils.fromJson(JsonUtils.toJson(jsonObject.get(AppUtils2.personInfoKey).getAsJsonObject()), PersonBasicInfo.class);
                if (personInfo != null) {
                    // When the viewer is the author, follow and reservation are hidden and the
                    // go-up button is shown instead; a logged-out viewer always sees follow and
                    // reservation.
                    if (AppUtils2.userInfo != null && personInfo.getUid() == AppUtils2.userInfo.getUserID()) {
                        tv_focus.setVisibility(View.GONE);
                        tv_reservation.setVisibility(View.GONE);
                        tv_go_up.setVisibility(View.VISIBLE);
                    } else {
                        tv_focus.setVisibility(View.VISIBLE);
                        tv_reservation.setVisibility(View.VISIBLE);
                        tv_go_up.setVisibility(View.GONE);
                    }

                    iv_user_head.setHeadPendantDelayed(personInfo.getHeadUrl(), personInfo.getVuserFlag(), personInfo.getPendantUrl());
                    tv_name.setText(personInfo.getUserName());
                    // The separator line appears only when both company and position are present;
                    // with one of them, the other text is cleared and the line is hidden.
                    if (!TextUtils.isEmpty(personInfo.getCompanyAbbr()) && !TextUtils.isEmpty(personInfo.getPosition())) {
                        tv_company_name.setText(personInfo.getCompanyAbbr());
                        tv_position.setText(personInfo.getPosition());
                        view_line.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(personInfo.getCompanyAbbr())) {
                        tv_company_name.setText(personInfo.getCompanyAbbr());
                        tv_position.setText("");
                        view_line.setVisibility(View.GONE);
                    } else if (!TextUtils.isEmpty(personInfo.getPosition())) {
                        tv_company_name.setText("");
                        tv_position.setText(personInfo.getPosition());
                        view_line.setVisibility(View.GONE);
                    } else {
                        tv_company_name.setText("");
                        tv_position.setText("");
                        view_line.setVisibility(View.GONE);
                    }

                    if (personInfo.getIsFocus() == 1) {
                        tv_focus.setText("已关注");
                        tv_focus.setTextColor(hostResources.getColor(R.color.common_text_color_8));
                        tv_focus.setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
                    } else {
                        tv_focus.setText("+关注");
                        tv_focus.setTextColor(hostResources.getColor(R.color.common_bg_color_2));
                        tv_focus.setBackgroundResource(R.drawable.shape_e94222_radio_20_full);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same callback pattern as requestPersonBasicInfo: both paths stop the refresh, and only an
     * error shows the retry state.
     */
    public final void requestInfluenceStockList() {
        Map<String, Object> jsonMappingMap = new HashMap<>();
        jsonMappingMap.put("token", AppUtils2.token);
        jsonMappingMap.put("authorId", authorId);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(jsonMappingMap));
        requestData("/app/influence/getInfluenceStockList.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                applyStockList(confirmRequest);
                onListUpdated();
                loading_view.hideLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                onListUpdated();
                loading_view.showError();
            }
        });
    }

    /**
     * stockInnerCode is ignored; the detail is taken as belonging to the selected stock.
     */
    @Override
    public void onDetailLoaded(int stockInnerCode, StockInfluenceDetailInfo info) {
        detailInfo = info;
        bindDetailInfo();
    }

    /**
     * Fills the stock card from detailInfo, which must be non-null; it is called only after a
     * detail has loaded.
     */
    public final void bindDetailInfo() {
        tv_stock_name.setText(detailInfo.getSecuAbbr());
        // Code and suffix are joined with no separator.
        tv_stock_code.setText(detailInfo.getSecuCode() + detailInfo.getSuffix());
        tv_my_influence.setText(detailInfo.getInfluenceStr());
        tv_rank.setText("NO." + detailInfo.getRank());
        tv_cove_day.setText("已覆盖" + DateUtils.formatCoverDays(detailInfo.getCoverDays()));

        // The position is hidden only when both authFlag and isPublic are 0; every other
        // combination shows the rate.
        if (detailInfo.getAuthFlag() == 0) {
            if (detailInfo.getIsPublic() == 0) {
                stock_position_view.setUnauthorized();
            } else {
                stock_position_view.setRate(detailInfo.getPosition());
            }
        } else {
            stock_position_view.setRate(detailInfo.getPosition());
        }

        tv_comb_rank.setText(detailInfo.getCombYieldName() + "个股收益排名：NO." + detailInfo.getCombRank());

        // The comb row is hidden when there is no comb name, but its text is still set to the
        // label with the empty name.
        if (TextUtils.isEmpty(detailInfo.getCombName())) {
            fl_comb.setVisibility(View.GONE);
        } else {
            fl_comb.setVisibility(View.VISIBLE);
        }
        tv_comb_name.setText("持有组合：" + detailInfo.getCombName());

        // Both flags 0 hide the badge row. Both 1 show two badges. Otherwise one badge shows,
        // labeled by djgFlag: e.g. djgFlag 0 and dyFlag 1 give the second label in the first slot.
        if (detailInfo.getDjgFlag() == 0 && detailInfo.getDyFlag() == 0) {
            rl_subscribe_status.setVisibility(View.GONE);
        } else {
            rl_subscribe_status.setVisibility(View.VISIBLE);
            if (detailInfo.getDjgFlag() == 1 && detailInfo.getDyFlag() == 1) {
                ll_sub_one.setVisibility(View.VISIBLE);
                ll_sub_two.setVisibility(View.VISIBLE);
                tv_name_one.setText("董监高");
                tv_name_two.setText("调研");

            } else {
                ll_sub_one.setVisibility(View.VISIBLE);
                ll_sub_two.setVisibility(View.GONE);
                if (detailInfo.getDjgFlag() == 1) {
                    tv_name_one.setText("董监高");
                } else {
                    tv_name_one.setText("调研");
                }
            }
        }
    }

    /**
     * A null or empty list leaves the radar as it was; it passes whatever detailInfo currently
     * holds, which may still be null.
     */
    public final void updateRadarView(List<StockInfluenceValueInfo> influenceValueList) {
        if (influenceValueList != null && influenceValueList.size() > 0) {
            radar_layout_view.setInfluenceDetailInfo(detailInfo);
            radar_layout_view.setAuthorId(authorId);
            radar_layout_view.setData(influenceValueList);
        }
    }

    public final void applyStockList(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                // A missing key or a bad body throws here; the catch below prints it and leaves
                // the strip and fragments unchanged.
                stockList = JsonUtils.fromJsonList(jsonObject.get(AppUtils2.stockListKey).getAsJsonArray().toString(), InfluenceStockInfo.class);
                // Detail fragments are built on the first non-empty load, one per stock in list
                // order. Later loads reuse them by position and add fragments for any extra
                // stocks, so the index found in the new list points into the fragments.
                if (detailFragments.size() == 0) {
                    if (stockList != null && stockList.size() > 0) {
                        int index = 0;
                        for (int i = 0; i < stockList.size(); i++) {
                            addDetailFragment(stockList.get(i));
                            // The last stock whose code matches wins; with innerCode 0 or no match
                            // the first stock is selected. E.g. codes 101, 202, 303 and innerCode
                            // 202 give index 1.
                            if (innerCode != 0 && innerCode == stockList.get(i).getInnerCode()) {
                                index = i;
                            }
                        }
                        adapter.setNewData(stockList);
                        selectedIndex = index;
                        stockList.get(index).setSelect(true);
                        selectedStock = stockList.get(index);
                        // Showing the fragment also adds it to the child manager on its first
                        // display.
                        switchDetailFragment(selectedIndex);
                        scrollToSelectedStock();
                    }
                } else {
                    if (stockList != null && stockList.size() > 0) {
                        // Only stocks beyond the current fragment count get new fragments; e.g. 3
                        // fragments and a 5-stock list add fragments for positions 3 and 4.
                        for (int i = detailFragments.size(); i < stockList.size(); i++) {
                            addDetailFragment(stockList.get(i));
                        }
                        int index = 0;
                        for (int i = 0; i < stockList.size(); i++) {
                            if (innerCode != 0 && innerCode == stockList.get(i).getInnerCode()) {
                                index = i;
                            }
                        }
                        adapter.setNewData(stockList);
                        selectedIndex = index;
                        stockList.get(index).setSelect(true);
                        scrollToSelectedStock();

                        // On reloads the fragment at selectedIndex is asked to reload instead of
                        // being switched in.
                        detailFragments.get(selectedIndex).reload();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment is configured with its callback, author, stock and a back-reference before it
     * is stored; it is not added to the fragment manager until it is first shown.
     */
    private void addDetailFragment(InfluenceStockInfo stockInfo) {
        StockInfluenceDetailFrag detailFrag = new StockInfluenceDetailFrag();
        detailFrag.setCallback(this);
        detailFrag.setAuthorId(authorId);
        detailFrag.setStockInfo(stockInfo);
        detailFrag.attachInfluenceFrag(this);
        detailFragments.add(detailFrag);
    }

    public final void sendSubscribeRequest() {
        // Without a selected stock there is nothing to subscribe to, so no request is sent.
        if (innerCode == 0) return;
        Map<String, Object> jsonMappingMap = new HashMap<>();
        jsonMappingMap.put("token", AppUtils2.token);
        jsonMappingMap.put("authorId", authorId);
        jsonMappingMap.put("innerCode", innerCode);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, JsonUtils.getGson().toJson(jsonMappingMap));
        // Sent through RequestHelper rather than requestData; a network error is only printed.
        RequestHelper.requestSimple("/app/influence/saveInfluenceSubscribe.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                handleSubscribeResult(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
    }

    /**
     * On success a fixed confirmation toast shows for 3000 ms; on failure the server's message is
     * shown only if present and not JSON null, otherwise nothing is shown.
     */
    public final void handleSubscribeResult(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                ToastHelper.showToast(hostActivity, "调研邀约已送达，请耐心等待对方答复", 3000);
            } else {
                if (jsonObject != null && jsonObject.has("message") && !jsonObject.get("message").isJsonNull()) {
                    String errorDesc = jsonObject.get("message").getAsString();
                    ToastHelper.showToast(hostActivity, errorDesc, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Jumps to the selected item only if it is not fully visible, then centers it 100 ms later,
     * once the jump has laid the item out.
     */
    public final void scrollToSelectedStock() {
        int firstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
        if (selectedIndex < firstItem || selectedIndex > lastItem) {
            list_stock.scrollToPosition(selectedIndex);
        }
        new Handler().postDelayed(() -> scrollSelectedIntoCenter(), 100);
    }

    /**
     * Centering needs the item's view; if it is still not laid out, nothing happens. With a 1080
     * px screen and a 200 px item the offset is (1080 - 200) / 2 = 440 px.
     */
    private void scrollSelectedIntoCenter() {
        if (layoutManager.findViewByPosition(selectedIndex) != null) {
            int itemWidth = layoutManager.findViewByPosition(selectedIndex).getWidth();
            int offset = (DensityUtils.getScreenWidth(hostActivity) - itemWidth) / 2;
            layoutManager.scrollToPositionWithOffset(selectedIndex, offset);
        }
    }

    /**
     * Shows the fragment at position and hides every other one that is already added; fragments
     * never added are skipped. position must be below the fragment count.
     */
    public final void switchDetailFragment(int position) {
        selectedIndex = position;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int size = detailFragments.size();
        for (int i = 0; i < size; i++) {
            if (i == position) continue;
            Fragment frag = detailFragments.get(i);
            if (frag.isAdded()) {
                transaction.hide(frag);
            }
        }
        Fragment frag = detailFragments.get(position);
        if (frag.isAdded()) {
            transaction.show(frag);
        } else {
            // A fragment is added into the content container the first time it is shown; later
            // switches only show or hide it.
            transaction.add(R.id.content_fragment, frag);
        }
        // commit is asynchronous, so the switch takes effect on a later main-thread pass.
        transaction.commit();
    }

    /**
     * Reads the title bar from the host activity's static instance, which must exist. Clearing all
     * views first means each resume replaces the buttons instead of adding duplicates.
     */
    public final void initTitleBar() {
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
            titleBar.clearTopViews();
            titleBar.clearTitle();
            titleBar.clearBottomViews();
            titleBar.setTitle("个股影响力");
            titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));

            titleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button returns to the main tab, the same as the hardware back key.
                    resetMainTab();
                }
            });


            titleBar.addBottomTextView(null, R.mipmap.ic_right_white_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share click is logged before the permission check, so it is recorded
                    // even if capture does not happen.
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.prevPageNo = "H295";
                    logInfo.curPageNo = "H295";


                    logInfo.actionCode = 2;
                    logInfo.cellType = 3;

                    // parentId is 0 for a logged-out viewer and the user id otherwise.
                    logInfo.parentId = 0l;
                    if (AppUtils2.userInfo != null) {
                        logInfo.parentId = AppUtils2.userInfo.getUserID();
                    }
                    logInfo.compCode = "shareBtn";
                    logInfo.clickElementStr = "influence";
                    logInfo.resourceId = innerCode + "";
                    logInfo.timestamp = System.currentTimeMillis();
                    AppUtils2.logPageAction(hostActivity, logInfo);

                    // Granted storage permission starts the capture; a permanently denied one
                    // shows a dialog pointing to app settings; otherwise permission is requested.
                    if (com.yanzhenjie.permission.AndPermission.hasPermissions(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        startQrCapture(fl_root);
                    } else if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                        builder.setTitle("提示");
                        builder.setMessage("您已永久拒绝存储权限，需要您主动开启");
                        builder.setNegativeButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SystemUtils.openAppSettings(hostActivity);
                            }
                        });
                        // The cancel button has an empty listener.
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.showDialog();
                    } else {
                        requestStoragePermission();
                    }
                }
            });
        }
    }

    /**
     * Shows the QR area with a code for the share address, captures the given view 200 ms later,
     * saves the image, opens the share dialog with the image and its path, then hides the QR area
     * again.
     */
    public final void startQrCapture(View captureView) {
        mQRArea.setVisibility(View.VISIBLE);
        // The QR bitmap is requested at size 1000.
        Bitmap qrCode = QrCodeUtil.createQrCode(shareUrl == null ? "https://www.shareapp.example/h5/download" : shareUrl, 1000);
        mQRimg.setImageBitmap(qrCode);

        // Capture after the QR code area has been laid out, then hide it again
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap viewBit = ImageUtils.captureViewSize(captureView);
                String imagePath = ImageUtils.saveBitmapToGallery(viewBit);
                // Only the view, the bitmap and the saved path are passed; the other arguments are
                // zero, empty or null.
                showShareDialog(captureView, 0, 0L, "", null, null, 0L, null, viewBit, imagePath, 0L, null);
                mQRArea.setVisibility(View.GONE);
            }
        }, 200);
    }
}
