/*
 * Shows a paged ranking list fetched from the server and lets the user switch the ranking type
 * through a sort dialog. The lifecycle hooks set up the views, and onInitLoaded fires the first
 * request; requestList sends labelId and the zero-based currentPage. parseListResponse either
 * replaces or extends the shared models list, which is also the adapter's data, so row positions
 * map straight onto models. Load-more bumps currentPage before requesting, onRequestError rolls
 * that back for later pages, and picking a new type resets to page 0 so the next response replaces
 * the list. Item clicks open a detail page through AppUtils2 with a click log record, and leaving
 * the page passes a page log record to sendActionLog.
 */
package com.fenveto.module.group;

import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.MeixIncomeRankModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.group.dialog.SelectGroupDateSortDialog;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.IncomeRankAdapter;
import app.ui.popup.EmptyViewHelper;
import app.http.ConfirmRequest;

/**
 * @function 超额收益排行榜
 */

public class SuperIncomeRankFrag extends ResearchBaseFragment {
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.collapsing_layout)
    public CollapsingToolbarLayout collapsing_layout;
    @BindView(R.id.appbar_layout)
    public AppBarLayout appbar_layout;
    @BindView(R.id.tv_income_type)
    public TextView tv_income_type;
    @BindView(R.id.iv_sort_arrow)
    public ImageView iv_sort_arrow;
    @BindView(R.id.recycler_view_group)
    public RecyclerView recycler_view_group;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;

    /**
     * Handed the models list on every successful response, so its rows and the models entries
     * share positions.
     */
    public IncomeRankAdapter adapter;
    /**
     * Built on first use in showSortDialog and reused for every later opening.
     */
    public SelectGroupDateSortDialog sortDialog;
    public List<MeixIncomeRankModel> models = new ArrayList<>();
    /**
     * Ranking type sent as "type"; it starts at 0 and is replaced by the label id chosen in the
     * sort dialog.
     */
    public int labelId = 0;
    /**
     * currentPage drives both the request and whether a response replaces or appends; pageCount is
     * the ceiling of dataCount over pageSize.
     */
    public int pageCount, pageSize = 20, currentPage = 0;
    /**
     * The most recently added end-of-list footer, kept so removeFooter can take it off again.
     */
    public TextView footerView;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_super_income_rank);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        loading_view.setLoadingLayout(R.layout.layout_list_loading);
        loading_view.setOnRetryClickListener(() -> {
            onDelayedInit();
        });
        appbar_layout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            int alpha;
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // Fully collapsed means the title shows, the bar is opaque and the status bar turns
            // white. A scroll range of 0 with offset 0 also lands here, so the division below
            // never runs with a zero divisor.
            if(Math.abs(verticalOffset) == totalScrollRange){
                alpha = 255;
                tv_title.setVisibility(View.VISIBLE);
                setStatusBarColor2(R.color.color_white, StatusBarStyle.WHITE);
            }
            else{
                // Opacity follows the collapse fraction: an offset of -150 in a 300 range gives
                // 150 / 300 * 255 = 127.5, cast down to 127.
                alpha = (int)((float) Math.abs(verticalOffset) / totalScrollRange * 255);
                tv_title.setVisibility(View.INVISIBLE);
                setStatusBarDefault();
            }
            // Only the alpha changes; the RGB part of the title bar color stays fixed.
            rl_title.setBackgroundColor(Color.argb(alpha, 65, 125, 246));
        });


        recycler_view_group.setLayoutManager(new LinearLayoutManager(hostActivity));
        adapter = new IncomeRankAdapter(R.layout.meix_top_income_rank_item, new ArrayList<>());
        recycler_view_group.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            reportItemClick(baseQuickAdapter, view, position);

        });
        // The adapter calls loadMore when the list nears its end, as long as load-more is enabled.
        adapter.setOnLoadMoreListener(this::loadMore, recycler_view_group);
        iv_sort_arrow.setColorFilter(hostResources.getColor(R.color.themeColor));
    }

    /**
     * Reads the clicked row from models by position, which holds because the adapter shows that
     * same list. The resource id joins the current user id and the row's inner code with an
     * underscore, and the same inner code opens the detail page.
     */
    private void reportItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MeixIncomeRankModel model = models.get(position);
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H276";
        actionLogInfo.curPageNo = "H267";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        actionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "_" + model.getInnerCode();

        actionLogInfo.compCode = "indexDetail";
        actionLogInfo.clickElementStr = "meixIndex";
        AppUtils2.openIndexDetail(model.getInnerCode(), actionLogInfo);
    }

    /**
     * Advances first so the request carries the next page number.
     */
    private void loadMore() {
        currentPage++;
        requestList();
    }

    private void onRequestSuccess(ConfirmRequest confirmRequest) {
        parseListResponse(confirmRequest);
    }

    private void onDelayedInit() {
        loading_view.showLoading();
        requestList();
    }

    private void onRequestError(VolleyError requestError) {
        if (currentPage > 0) {
            // A failed later page goes back one step so retrying load-more asks for it again.
            currentPage--;
            adapter.loadMoreFail();
            return;
        }
        // A failed first page leaves nothing to show, so the whole page switches to the error
        // view, whose retry button runs onDelayedInit.
        loading_view.showError();
        removeFooter();
    }

    @Override
    public boolean onKeyEvent(int i, KeyEvent keyEvent) {
        if(i == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        clearReportSelections();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        resetMainTab();
    }

    @OnClick({R.id.ll_income_type})
    public void clickSort() {
        showSortDialog();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        actionLogInfo.prevPageNo = "H276";
        actionLogInfo.curPageNo = "H276";
        actionLogInfo.compCode = "indexRank";
        actionLogInfo.clickElementStr = "meixIndex";
        sendActionLog(actionLogInfo);
        AppUtils2.onPageEnd("H276");
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H276");
        hideMainTabView();
        // Reaches the host activity through its static instance, which must be non-null while this
        // page is entered.
        WYResearchActivity.instance.setBottomBarVisible(false);
        setStatusBarDefault();
    }



    @Override
    public void onInitLoaded() {
        super.onInitLoaded();
        requestList();
    }

    /**
     * The selected index is set only when the dialog is first built; later openings rely on the
     * dialog keeping its own selection. The arrow turns to 180 degrees while the dialog is open
     * and returns to 0 on dismiss.
     */
    public final void showSortDialog() {
        if (sortDialog == null) {
            sortDialog = new SelectGroupDateSortDialog(hostActivity);
            sortDialog.setSelectedIndex(labelId);
            sortDialog.setOnDismissListener(dialog -> setArrowRotation(false));
            sortDialog.setListener(entity -> {
                labelId = entity.getLabelId();
                tv_income_type.setText(entity.getLabelName());
                // Resetting to page 0 makes the next response clear models instead of appending to
                // it.
                currentPage = 0;
                requestList();
            });
        }
        setArrowRotation(true);
        sortDialog.show();
    }

    public final void setArrowRotation(boolean selected) {
        iv_sort_arrow.setRotation(selected ? 180f : 0f);
    }

    /**
     * Builds a new footer on each call, so any previous one has to be removed first;
     * parseListResponse does that before calling here.
     */
    public final void addFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15f), 0, DensityUtils.dp2px(hostActivity, 15f));
        footerView.setTextSize(12f);
        adapter.addFooterView(footerView);
    }

    public final void removeFooter() {
        if (footerView != null) {
            adapter.removeFooterView(footerView);
        }
    }

    /**
     * All parameters travel as one JSON string under KEY_PARAMS, with showNum equal to pageSize.
     */
    public final void requestList() {
        Map<String, Object> param = new HashMap<>();
        param.put("token", AppUtils2.token);
        param.put("type", labelId);
        param.put("currentPage", currentPage);
        param.put("showNum", pageSize);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put(AppUtils2.KEY_PARAMS, gson.toJson(param));
        paramMap.put(AppUtils2.KEY_ACTION_CODE, UserActionCode.RequestActionCode.GET_STOCKRELATION_GROUP_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/comb/getMexiIndexExcessYieldList.do", paramMap, null, response -> onRequestSuccess(response), error -> onRequestError(error));
    }

    public final void parseListResponse(ConfirmRequest response) {
        try {
            JsonObject data = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                JsonArray jaData = data.get(AppUtils2.KEY_DATA).getAsJsonArray();
                int dataCount = data.get(AppUtils2.KEY_DATA_COUNT).getAsInt();
                // Ceiling division: 45 items at 20 per page give 2, then 3 after the remainder
                // check.
                pageCount = dataCount / pageSize;
                if (dataCount % pageSize != 0) {
                    pageCount += 1;
                }
                if (jaData != null) {
                    // A full page of 20 keeps load-more on, while 19 or fewer rows end paging and
                    // add the footer.
                    boolean hasMore = jaData.size() >= pageSize;
                    // Page 0 replaces the list; later pages end the adapter's loading state and
                    // then append.
                    if (currentPage == 0) {
                        models.clear();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    models.addAll(JsonUtils.parseList(jaData, MeixIncomeRankModel.class));
                    adapter.setNewData(models);
                    if (models.size() == 0) {
                        EmptyViewHelper.setEmptyView(adapter, recycler_view_group);
                    } else {
                        // Drops any earlier footer so at most one end-of-list footer is shown.
                        removeFooter();
                        if (hasMore) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setEnableLoadMore(false);
                            addFooter();
                        }
                    }
                } else {
                    EmptyViewHelper.setEmptyView(adapter, recycler_view_group);
                }
                loading_view.hideLoadingWithAnimation();
                onListUpdated();
                recycler_view_group.setVisibility(View.VISIBLE);
            } else {
                // The server reported failure: the error view shows, and showResponseError is
                // given two fallback messages for the toast.
                loading_view.showError();
                AppUtils2.showResponseError(data, "网络错误，请稍后重试！", hostResources.getString(R.string.mainNetErrorHint), Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            // Malformed bodies end here, for example when a missing key makes data.get return null
            // or getAsJsonArray meets a non-array.
            loading_view.showError();
            AppLog.logError(hostResources.getString(R.string.mainNetErrorHint) + e.getMessage(), e, true);
        }
    }
}
