/*
 * Shows the user's own stock-guess activity page: a header, weekly tasks, industry attitude, an
 * up/down summary and a paged, sortable list of guesses inside one scroll view. refreshAll resets
 * to page 0, fires the detail request and the list request, and starts the child views' own loads.
 * Detail responses fill detailInfo and the header views; list responses fill quizeList, which
 * feeds the adapter. Scrolling fades in the title bar, swaps in a floating copy of the sort
 * indicator and loads the next page at the bottom. Sort changes, pull-to-refresh and retry all
 * lead back to requestQuizeList, which reads the shared status, sortField, sortRule and
 * currentPage fields.
 */
package com.fenveto.module.meixActivity.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.CurrentWeekTaskInfo;
import com.fenveto.common.entity.MyGuessDetailInfo;
import com.fenveto.common.entity.StockGuessListInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.meixActivity.dialog.SettleGuessDialog;
import com.fenveto.module.meixActivity.view.GuessListIndicatorView;
import com.fenveto.module.meixActivity.view.GuessUpDownView;
import com.fenveto.module.meixActivity.view.IndustryAttitudeView;
import com.fenveto.module.meixActivity.view.MyGuessDataHeadView;
import com.fenveto.module.meixActivity.view.WeekTaskView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.ToastHelper;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.adapter.StockGuessAdapter;
import app.login.WebViewFrag;
import app.ui.popup.EmptyViewHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的竞猜数据
 */
public class MyGuessDataFrag extends ResearchBaseFragment
        implements GuessListIndicatorView.OnSortChangeListener, SettleGuessDialog.OnSettleListener,
        IndustryAttitudeView.OnOpinionSelectListener, WeekTaskView.GetCoffeeInfoListener {

    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.scroll_view)
    public NestedScrollView scroll_view;
    @BindView(R.id.view_head_info)
    public MyGuessDataHeadView view_head_info;
    @BindView(R.id.view_week_task)
    public WeekTaskView view_week_task;
    @BindView(R.id.view_industry_attitude)
    public IndustryAttitudeView view_industry_attitude;
    @BindView(R.id.view_up_down)
    public GuessUpDownView view_up_down;
    @BindView(R.id.indicator_list)
    public GuessListIndicatorView indicator_list;
    @BindView(R.id.indicator_list_float)
    public GuessListIndicatorView indicator_list_float;
    @BindView(R.id.guess_list)
    public RecyclerView guess_list;
    @BindView(R.id.iv_stock_guess_activity)
    public ImageView iv_stock_guess_activity;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    /**
     * Total number of pages, derived in parseQuizeList from the server's total count; the scroll
     * listener compares currentPage against it before loading more.
     */
    public int pageCount;
    /**
     * Scroll offset at which the floating indicator replaces the inline one; it is set after
     * layout from the inline indicator's top minus 44dp, and stays 0 until then.
     */
    public int floatThreshold;
    /**
     * Last parsed activity detail; it is null until the first successful detail response, so click
     * handlers check it before reading status or open count.
     */
    public MyGuessDetailInfo detailInfo;
    /**
     * Backing list for the adapter; page 0 replaces its contents and later pages append, and click
     * handlers index into it by adapter position.
     */
    public List<StockGuessListInfo> quizeList = new ArrayList<>();
    public StockGuessAdapter adapter;
    public int status = -1; //竞猜状态
    public String sortField = "publish_time"; //排序字段
    public int sortRule = -1;//排序规则
    /**
     * Zero-based page sent to the server; it is reset to 0 on refresh, on page entry and on a sort
     * change.
     */
    public int currentPage = 0;
    /**
     * Used to derive pageCount from the server's total count.
     */
    public int pageSize = 20;
    /**
     * Tracks whether the floating indicator is showing, so onSortChanged knows which indicator to
     * sync.
     */
    public boolean floatVisible = false;//是否显示浮动指标

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_my_guess_data);
        // Binding must follow the inflate, because it looks up the annotated views inside
        // contentView.
        ButterKnife.bind(this, contentView);
    }

    /**
     * Wires retry, pull-to-refresh, scroll, list clicks and indicator listeners; it is called from
     * initAfterCreate and needs every bound view field to be set already.
     */
    public final void initListeners3() {
        //重试
        loading_view.setOnRetryClickListener(() -> {
            loading_view.showLoading();
            refreshAll();
        });
        //刷新
        refresh_layout.setOnRefreshListener(refreshLayout -> refreshAll());
        refresh_layout.setPrimaryColors(hostResources.getColor(R.color.themeColor));
        // Posted so getTop is read after layout; the threshold sits 44dp above the inline
        // indicator's top, so the float appears that much before the inline one reaches the top
        // edge.
        indicator_list.post(() -> floatThreshold = indicator_list.getTop() - DensityUtils.dip2px(hostActivity, 44));
        //滑动
        scroll_view.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            //标题
            int height = DensityUtils.dip2px(hostActivity, 64);
            // Below 64dp of scroll the title background fades in linearly: with a height of 128px,
            // scrollY 64 gives alpha 64*255/128 = 127, about half opaque; at or past the height
            // the solid theme color and the title text are shown.
            if (Math.abs(scrollY) >= height) {
                rl_title.setBackgroundColor(hostResources.getColor(R.color.themeColor));
                tv_title.setVisibility(View.VISIBLE);
            } else {
                int alpha = Math.abs(scrollY) * 0xFF / height;
                rl_title.setBackgroundColor(Color.argb(alpha, 0xFF, 0x4F, 0x14));
                tv_title.setVisibility(View.INVISIBLE);
            }
            //浮动指标
            if (scrollY >= floatThreshold) {
                indicator_list_float.setVisibility(View.VISIBLE);
                floatVisible = true;
            } else {
                indicator_list_float.setVisibility(View.GONE);
                floatVisible = false;
            }
            //到底部了
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                // Reached only when scrollY equals the content height minus the viewport height,
                // i.e. the scroll view is at its end; the page guard stops requests once
                // currentPage reaches pageCount.
                if (currentPage < pageCount) {
                    currentPage++;
                    requestQuizeList();
                }
            }
        });
        //list
        guess_list.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts empty; parseQuizeList later hands it quizeList through setNewData.
        adapter = new StockGuessAdapter(R.layout.recycler_mine_stock_guess, new ArrayList<>());
        guess_list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the guess detail page, passing the quiz id through the current fragment's
            // saved arguments before replacing it.
            StockGuessListInfo guessInfo = quizeList.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("key_quize_Id", guessInfo.getQuizeId());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new GuessDetailFrag(), AppUtils2.fragmentAnim);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            StockGuessListInfo guessInfo = quizeList.get(position);
            // The archive area first asks the server whether the guess may settle; the settle
            // dialog follows in showSettleDialog.
            if (view.getId() == R.id.ll_archive) {//到达时间检查
                checkQuizeReachTime(guessInfo, position);
            }
            if (view.getId() == R.id.ll_stock_content) {//编辑
                // Activity status 3 blocks editing with a toast; otherwise the publish page opens
                // in edit mode for this quiz id.
                if (detailInfo != null && detailInfo.getStatus() == 3) {
                    ToastHelper.showShortToast(hostActivity, "活动已结束，不支持修改竞猜内容");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("key_has_edit_mode", true);
                    bundle.putInt("key_quize_Id", guessInfo.getQuizeId());
                    WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                    WYResearchActivity.instance.replaceFragmentWithAnim(new PublishGuessFrag(), AppUtils2.fragmentAnim);
                }
            }
        });
        //对齐指标
        indicator_list.setPeer(indicator_list_float);
        // Each indicator gets the other as its peer so the two stay aligned, and both report sort
        // changes to this fragment.
        indicator_list_float.setPeer(indicator_list);
        //指标切换
        indicator_list.setOnSortChangeListener(this);
        indicator_list_float.setOnSortChangeListener(this);
        //行业态度点击
        view_industry_attitude.setOnSelectOpinionListener(this);
        //咖啡券信息
        view_week_task.setGetCoffeeInfoListener(this);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Guarded so a repeated call does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initListeners3();
    }

    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        // First data load for the page.
        refreshAll();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed here and returns to the main tab, the same as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Matches the registration made in initAfterCreate.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        resetMainTab();
    }

    //点击举办竞猜活动
    @OnClick(R.id.iv_stock_guess_activity)
    public void clickGuessActivity() {
        // Does nothing until detail has loaded. Status 2 or 3 only shows a toast; otherwise an
        // open count of 50 or more shows the limit dialog, and anything below that opens the stock
        // selection page.
        if (null != detailInfo) {
            if (detailInfo.getStatus() == 2 || detailInfo.getStatus() == 3) {
                String toastMsg = detailInfo.getStatus() == 2 ? "预测已截止，最终竞猜结果将在5月31日24点公布" : "活动已结束";
                ToastHelper.showShortToast(getContext(), toastMsg);
            } else {
                if (detailInfo.getOpenCount() >= 50) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle("提示");
                    builder.setMessage("您当前未关闭的竞猜已达活动上限(50个)，如需发布新的竞猜，请先关闭已有竞猜");
                    builder.setNegativeButton("我已了解", (dialog, which) -> dialog.dismiss());
                    builder.showDialog();
                } else {
                    WYResearchActivity.instance.replaceFragmentWithAnim(new SelectStockFrag(), AppUtils2.fragmentAnim);
                }
            }
        }
    }

    //点击参与规则
    @OnClick
    public void clickRule() {
        // Passes the rule page URL to the web view fragment through saved arguments, then replaces
        // the fragment without animation.
        Bundle bundle = new Bundle();
        bundle.putString("url", AppUtils2.guessRuleUrl);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragment(new WebViewFrag());
    }

    @Override
    public void onFragmentRestore(Bundle savedBundle) {
        super.onFragmentRestore(savedBundle);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // Hides the publish button and ends page tracking under the same page key that onEnterPage
        // starts.
        WYResearchActivity.instance.hidePublishButton();
        AppUtils2.onPageEnd("H325");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H325");
        hideMainTabView();
        currentPage = 0;
        setStatusBarColor2(R.color.themeColor, StatusBarStyle.WHITE);
        // The flag is set only after this check, so a refresh is posted only when the page was
        // already flagged visible; that reload runs animDelayMs later.
        if (isVisibleFlag) {
            new Handler().postDelayed(() -> refreshAll(), animDelayMs);
        }
        isVisibleFlag = true;
    }

    @Override
    public void onOpinionSelected() {
        // A chosen opinion reloads both task lists in the week task view.
        if (null != view_week_task) {
            view_week_task.getWeeklyTaskList();
            view_week_task.getQuizeTaskList();
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(StockHolder stockHolder) {
        // Only the industry-attitude save event is handled; it reloads that view's attitude
        // detail.
        if (EventKeys.saveIndustryAttitudeSuccessEvent.equals(stockHolder.getCode())) {
            if (null != view_industry_attitude) {
                view_industry_attitude.getAttitudeDetail();
            }
        }
    }

    @Override
    public void onSortChanged(String sortField, int sortRule, int status) {
        // Stores the new sort and filter, returns to page 0 and requests the first page, so the
        // response replaces quizeList.
        this.sortField = sortField;
        this.sortRule = sortRule;
        this.status = status;
        currentPage = 0;
        // Syncs the indicator that is not on screen, the inline one while the float shows and the
        // float otherwise, so both show the same field.
        if (floatVisible) {
            indicator_list.setSortField(sortField);
        } else {
            indicator_list_float.setSortField(sortField);
        }
        requestQuizeList();
    }

    @Override
    public void onCoffeeInfoReceived(CurrentWeekTaskInfo currentWeekTaskInfo) {
        // Forwards the coffee apply, get and award flags from the week task data to the header.
        if (view_head_info != null) {
            view_head_info.setGetCoffeeState(currentWeekTaskInfo.getCoffeeApply(),
                    currentWeekTaskInfo.getCoffeeGet(), currentWeekTaskInfo.getAwardFlag());
        }
    }

    @Override
    public void onSettled(StockGuessListInfo info, int index) {
        // Redraws only the settled row, passing the updated info as the payload.
        adapter.notifyItemChanged(index, info);
    }

    //更新页头信息
    public final void updateDetailViews() {
        // Skipped while detailInfo is null; the week task view also receives ground and status
        // from the detail.
        if (detailInfo != null) {
            view_head_info.bindData(detailInfo);
            view_up_down.bindInfo(detailInfo);
            view_week_task.setGround(detailInfo.getGround());
            view_week_task.setActivityStatus(detailInfo.getStatus());
        }
    }

    //重新加载第一页及各模块数据
    public final void refreshAll() {
        // Resetting the page first makes the list response clear quizeList; the detail, list and
        // child-view loads are separate requests.
        currentPage = 0;
        requestQuizeDetail();
        requestQuizeList();
        if (null != view_week_task) {
            view_week_task.getWeeklyTaskList();
            view_week_task.getQuizeTaskList();
        }
        if (null != view_industry_attitude) {
            view_industry_attitude.getAttitudeDetail();
        }
    }

    //我参与的个股活动详情页信息
    public final void requestQuizeDetail() {
        // The token and activity id are serialized to JSON under the info key; a failed request
        // shows the loading view's error state.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", AppUtils2.token);
        reqMap.put("activityId", AppUtils2.activityId);
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put(AppUtils2.infoKey, gson.toJson(reqMap));
        infoMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        requestData("/stockQuize/getMyQuizeDetail.do", infoMap, new HashMap<>(),
                request -> parseQuizeDetail(request), error -> loading_view.showError());
    }

    //解析活动详情数据
    public final void parseQuizeDetail(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            // A success response must carry a data object, which is round-tripped through JSON
            // into MyGuessDetailInfo and pushed to the header views before loading is hidden; any
            // other outcome, including a parse exception, shows the error state with its retry
            // button.
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonObject permUserObj = jsonObject.get(AppUtils2.dataKey).getAsJsonObject();
                if (permUserObj != null) {
                    detailInfo = JsonUtils.parseObject(gson.toJson(permUserObj), MyGuessDetailInfo.class);
                    updateDetailViews();
                    loading_view.hideLoadingWithAnimation();
                } else {
                    loading_view.showError();
                }
            } else {
                loading_view.showError();
                AppUtils2.showRequestError(jsonObject, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception e) {
            loading_view.showError();
            AppLog.logError(hostResources.getString(R.string.data_parse_fault)
                    + "\n接口:" + request.getCode() + ";Response:" + request.getResponseBody(), e, true);
        }
    }

    //没有更多footer
    public final void showNoMoreFooter() {
        TextView noMoreTv = new TextView(hostActivity);
        noMoreTv.setGravity(Gravity.CENTER);
        noMoreTv.setText("-没有更多了-");
        noMoreTv.setPadding(0, DensityUtils.dip2px(hostActivity, 15), 0, DensityUtils.dip2px(hostActivity, 15));
        noMoreTv.setTextSize(12);
        adapter.setFooterView(noMoreTv);
    }

    //加载中footer
    public final void showLoadingFooter() {
        View footerView = LayoutInflater.from(hostActivity).inflate(R.layout.list_recycle_footer_loading_view, null);
        adapter.setFooterView(footerView);
    }

    //请求竞猜列表
    public final void requestQuizeList() {
        // Sends the current filter, sort and zero-based page with a page size of 20; finishRefresh
        // is called on both the success and the error path so the pull indicator stops either way.
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("token", AppUtils2.token);
        reqMap.put("activityId", AppUtils2.activityId);
        reqMap.put("status", status);
        reqMap.put("sortField", sortField);
        reqMap.put("sortRule", sortRule);
        reqMap.put("showNum", 20);
        reqMap.put("currentPage", currentPage);
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put(AppUtils2.infoKey, gson.toJson(reqMap));
        infoMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        requestData("/stockQuize/getQuizeList.do", infoMap, new HashMap<>(),
                request -> {
                    parseQuizeList(request);
                    refresh_layout.finishRefresh();
                }, error -> refresh_layout.finishRefresh());
    }

    //解析竞猜列表数据
    public final void parseQuizeList(ConfirmRequest request) {
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray quizeArr = jsonObject.get(AppUtils2.dataListKey).getAsJsonArray();
                int totalCount = jsonObject.get(AppUtils2.totalCountKey).getAsInt();
                // pageCount is the ceiling of totalCount / pageSize: 45 items at 20 per page give
                // 2, plus 1 for the remainder, so 3 pages.
                pageCount = totalCount / pageSize;
                if (totalCount % pageSize != 0) {
                    pageCount++;
                }
                if (quizeArr != null) {
                    List<StockGuessListInfo> addItems = JsonUtils.parseList(quizeArr, StockGuessListInfo.class);
                    // Page 0 clears old items first, so a refresh or sort change replaces the list
                    // instead of appending to it.
                    if (currentPage == 0) {
                        quizeList.clear();
                    }
                    this.quizeList.addAll(addItems);
                    adapter.setNewData(quizeList);
                    // A page with fewer than 20 items ends the list with the no-more footer; a
                    // full page shows the loading footer for the next scroll.
                    if (addItems.size() < 20) {
                        showNoMoreFooter();
                    } else {
                        showLoadingFooter();
                    }
                    // The empty view appears when the combined list has no items.
                    if (quizeList.size() == 0) {
                        EmptyViewHelper.setEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                    }
                } else {
                    // Without a data array, page 0 shows the empty view and later pages only end
                    // the list.
                    if (currentPage == 0) {
                        EmptyViewHelper.setEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                    } else {
                        showNoMoreFooter();
                    }
                }
            } else {
                // A failed response ends the list and shows the empty view along with the server's
                // error.
                showNoMoreFooter();
                EmptyViewHelper.setEmptyView(adapter, R.mipmap.ic_empty_view_helper_show_empty_view);
                AppUtils2.showRequestError(jsonObject, "网络错误，请稍后重试！", "", 0);
            }
        } catch (Exception e) {
            // Parse errors are only logged with the endpoint code and raw body; the list keeps
            // whatever it already showed.
            AppLog.logError(hostResources.getString(R.string.data_parse_fault)
                    + "\n接口:" + request.getCode() + ";Response:" + request.getResponseBody(), e, true);
        }
    }

    /**
     * 检查竞猜到达时间，再弹出结算框
     */
    public final void checkQuizeReachTime(StockGuessListInfo info, int position) {
        // Posts only the token and quiz id; a network failure shows a toast, and any response goes
        // to showSettleDialog with the row's info and position.
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("token", AppUtils2.token);
        postMap.put("quizeId", info.getQuizeId());
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put(AppUtils2.infoKey, gson.toJson(postMap));
        infoMap.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_SECUMAIN_SELFSTOCK_GROUP_STOCK_SEARCH_FRAG.requestActionCode);
        requestData("/stockQuize/checkQuizeReachTime.do", infoMap, new HashMap<>(),
                request -> showSettleDialog(request, info, position), error -> {
                    ToastHelper.showShortToast(hostActivity, "网络错误，请稍后重试！");
                });
    }

    public final void showSettleDialog(ConfirmRequest request, StockGuessListInfo guessInfo, int position) {
        // The dialog is built and bound to the row first, with this fragment as listener so
        // onSettled can redraw that row; on success it is shown directly.
        SettleGuessDialog settleDialog = new SettleGuessDialog(hostActivity);
        settleDialog.setGuessInfo(guessInfo);
        settleDialog.setSettleIndex(position);
        settleDialog.setListener(this);
        try {
            JsonObject jsonObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                settleDialog.show();
            } else {
                // For response code 1009 the server message appears in a confirm dialog whose 仍要结算
                // button still opens the settle dialog; other codes show the standard request
                // error.
                if (jsonObject.get(AppUtils2.codeKey).getAsInt() == 1009) {
                    String msg = jsonObject.get(AppUtils2.messageKey).getAsString();
                    CustomDialog.Builder builder = new CustomDialog.Builder(hostActivity);
                    builder.setTitle("提示");
                    builder.setMessage(msg);
                    builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.setNegativeButton("仍要结算", (dialog, which) -> settleDialog.show());
                    builder.showDialog();
                } else {
                    AppUtils2.showRequestError(jsonObject, "网络错误，请稍后重试！", "", 0);
                }
            }
        } catch (Exception ignored) {
        }
    }
}
