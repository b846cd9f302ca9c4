/*
 * Lists the stocks of one self-selected stock category in a pull-to-refresh list.
 * requestSelfStocks posts the token and the category id, plus the sort fields when sortState is 0
 * or 1. handleStockResponse parses the reply into stockList, which the adapter also holds, then
 * shows the list with a closing footer, the empty view or the error view. Sort taps cycle
 * sortState and request again from page zero. setCategory must run before any request, because the
 * request, the empty view and the event handler all read the category id. An update event for this
 * category only sets needRefresh; the reload happens on the next onEnterPage or ensureDataLoaded.
 */
package com.fenveto.module.newselfstock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.BaseSecuEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockCategoryVo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.data.common.EventKeys;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.rank.adapter.MyStockAdapter;
import app.ui.DensityUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

public class StockSelfSelectFrag extends ResearchBaseFragment {

    /**
     * Sent under key_page_type to AddStockToPoolFrag when the empty view's add button is tapped.
     */
    private static final int PAGE_TYPE_SELF_STOCK = 1;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.loading_view)
    public CustomDetailLoadingView loading_view;
    @BindView(R.id.list_stock)
    public RecyclerView list_stock;
    @BindView(R.id.tv_zdf)
    public TextView tv_zdf;


    public MyStockAdapter stockAdapter;
    /**
     * Shared with the adapter and handed to AddStockToPoolFrag. It is cleared only when a
     * page-zero reply brings stocks, so empty, failed or unparsable replies leave the previous
     * rows here.
     */
    public ArrayList<StockVo> stockList = new ArrayList<StockVo>();
    /**
     * Zero marks the first page: a page-zero reply replaces stockList or shows the empty or error
     * view, while any other value appends or ends the list with the footer. reloadStocks and
     * onClickSort set it to 0, and nothing here raises it.
     */
    public int pageNo = 0;
    /**
     * Holds the latest footer from showNoMoreFooter; each caller removes it before adding a new
     * one, so the list carries at most one.
     */
    public TextView footerView;
    public StockCategoryVo category;
    /**
     * -1 sends no sort keys, while 0 and 1 go out as sortRule with sortField 2. onClickSort cycles
     * -1 → 0 → 1 → -1, and updateSortIcon picks the icon for each value.
     */
    public int sortState = -1;
    /**
     * Set by onReceiveEvent when this category changed, and read by onEnterPage and
     * ensureDataLoaded to decide on a reload.
     */
    public boolean needRefresh = false;
    /**
     * onEnterPage shows the bottom bar only while this is true and then sets it back to true, so
     * passing false to setResetOnResume affects a single page entry.
     */
    public boolean resetOnResume = true;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_find_manager_comb);
        // ButterKnife looks the fields up in contentView, so binding must follow inflateContent;
        // initViews23 and every handler rely on these bound views.
        ButterKnife.bind(this, contentView);
    }

    public void onPageView() {
        this.logPageView();
    }

    /**
     * Restarts from page zero and gives the adapter the current stockList first, so rows already
     * loaded stay visible until the reply replaces them.
     */
    public void reloadStocks() {
        this.pageNo = 0;
        if (this.stockList != null && this.stockAdapter != null) {
            this.stockAdapter.setNewData(this.stockList);
        }

        this.requestSelfStocks();
    }

    private void retryLoad() {
        this.loading_view.showLoading();
        this.requestSelfStocks();
    }

    /**
     * Sends the page action record and ends the page timing started by onPageStart in onEnterPage;
     * it runs on leaving the page and from onPageView.
     */
    public final void logPageView() {
        PageActionLogInfo pageActionEntity = new PageActionLogInfo();
        pageActionEntity.prevPageNo = "H254";
        pageActionEntity.curPageNo = "H254";
        pageActionEntity.compCode = "stockSelf";
        pageActionEntity.clickElementStr = "stock";
        this.sendActionLog(pageActionEntity);
        AppUtils2.onPageEnd("H254");
    }

    /**
     * All parameters go out as one JSON string under AppUtils2.paramsKey. The error callback only
     * shows the error view and leaves stockList unchanged.
     */
    public final void requestSelfStocks() {
        Map<String, Object> params = new HashMap();
        params.put("token", AppUtils2.token);
        params.put("categoryId", this.category.getId());
		// Both sort states send the same field and use the state itself as sortRule; with -1
		// neither key is sent.
		if(sortState == 0) {
            params.put("sortField", 2);
            params.put("sortRule", sortState);
		} else if(sortState == 1) {
            params.put("sortField", 2);
            params.put("sortRule", sortState);
		}

        Map<String, String> args = new HashMap();
        args.put(AppUtils2.paramsKey, JsonUtils.getGson().toJson(params));
        this.requestData("/selfStock/getSelfStock.do", args, new HashMap(), new Response.Listener<ConfirmRequest>() {
            public void onResponse(ConfirmRequest response) {
                StockSelfSelectFrag.this.handleStockResponse(response);
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                StockSelfSelectFrag.this.loading_view.setVisibility(View.VISIBLE);
                StockSelfSelectFrag.this.loading_view.showError();
            }
        });
    }

    /**
     * Builds a fresh centred TextView with 15dp, converted to pixels, as top and bottom padding.
     * It is stored in footerView, which removeFooterView needs in order to take it off again.
     */
    public final void showNoMoreFooter() {
        this.footerView = new TextView(this.hostActivity);
        this.footerView.setGravity(Gravity.CENTER);
        this.footerView.setText("-数据已全部加载完毕-");
        this.footerView.setPadding(0, DensityUtils.dp2px(this.hostActivity, 15.0F), 0, DensityUtils.dp2px(this.hostActivity, 15.0F));
        this.footerView.setTextSize(12.0F);
        this.stockAdapter.addFooterView(this.footerView);
    }

    /**
     * Clears the adapter's rows, not stockList, and inflates the empty layout into the list's
     * parent. Its add button opens AddStockToPoolFrag with the page type, the category id and the
     * current stockList in a Bundle.
     */
    public final void showEmptyView() {
        this.stockAdapter.setNewData(null);
        this.stockAdapter.setEmptyView(R.layout.item_list_empty_manager_comb_native, (ViewGroup) this.list_stock.getParent());
        this.stockAdapter.getEmptyView().findViewById(R.id.btn_add_comb).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_page_type", PAGE_TYPE_SELF_STOCK);
                bundle.putLong("key_category_id", StockSelfSelectFrag.this.category.getId());
                bundle.putParcelableArrayList("key_data", StockSelfSelectFrag.this.stockList);
                // The Bundle goes to the activity's current fragment through the static
                // WYResearchActivity.instance, so that activity must exist when the button is
                // tapped.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AddStockToPoolFrag(),  AppUtils2.fragmentAnim);
            }
        });
    }

    /**
     * Every path ends in onListUpdated so a running pull-to-refresh stops. On success with rows
     * the list is filled and closed with the no-more footer, with load-more turned off. With no
     * rows, page zero shows the empty view. A failed status on page zero shows the error view.
     */
    public final void handleStockResponse(ConfirmRequest response) {
        try {
            this.loading_view.hideLoading();
            // A missing data key makes the chained get throw, and the catch block then shows the
            // error view.
            JsonObject result = this.gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(result)) {
                JsonArray dataArray = result.get(AppUtils2.dataListKey).getAsJsonArray();
                List stocks;
                // Without an array, page zero shows the empty view, while later pages keep their
                // rows and end with the footer.
                if (dataArray == null) {
                    if (this.pageNo == 0) {
                        this.removeFooterView();
                        this.showEmptyView();
                    } else {
                        this.removeFooterView();
                        this.stockAdapter.setEnableLoadMore(false);
                        this.showNoMoreFooter();
                    }
                    this.onListUpdated();
                    return;
                }

                stocks = JsonUtils.parseList(dataArray, StockVo.class);
                // Page zero replaces the list and later pages append, e.g. 3 rows held plus 2 on
                // page one give 5. Every reply with rows then disables load-more and adds the
                // footer, so one reply completes the list.
                if (stocks != null && stocks.size() != 0) {
                    if (this.pageNo == 0) {
                        this.stockList.clear();
                    }

                    this.stockList.addAll(stocks);
                    this.stockAdapter.loadMoreComplete();
                    this.stockAdapter.setNewData(this.stockList);
                    this.removeFooterView();
                    this.stockAdapter.setEnableLoadMore(false);
                    this.showNoMoreFooter();
                    if (this.stockList.size() == 0) {
                        this.removeFooterView();
                        this.showEmptyView();
                    }

                    this.onListUpdated();
                    return;
                }

                // A null or empty parsed list is handled like a missing array.
                if (this.pageNo == 0) {
                    this.removeFooterView();
                    this.showEmptyView();
                } else {
                    this.removeFooterView();
                    this.stockAdapter.setEnableLoadMore(false);
                    this.showNoMoreFooter();
                }

                this.onListUpdated();
                return;
            }

            // For a reply whose status is not success, page zero shows the error view, while later
            // pages keep their rows and close with the footer.
            if (this.pageNo == 0) {
                this.removeFooterView();
                this.loading_view.setVisibility(View.VISIBLE);
                this.loading_view.showError();
            } else {
                this.removeFooterView();
                this.stockAdapter.setEnableLoadMore(false);
                this.showNoMoreFooter();
            }

            this.onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // onListUpdated runs here too so the refresh spinner stops when parsing throws. Unlike
            // the status-failure path, the error view is shown for every page.
            this.onListUpdated();
            this.loading_view.setVisibility(View.VISIBLE);
            this.loading_view.showError();
            if (this.pageNo == 0) {
                this.removeFooterView();
            } else {
                this.removeFooterView();
                this.stockAdapter.setEnableLoadMore(false);
            }
        }

    }

    /**
     * Stops the pull-to-refresh animation after each reply; the null check covers a call made
     * before the views are bound.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        SmartRefreshLayout refresh_layout = this.refresh_layout;
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
        }
    }

    public void setNeedRefresh(boolean refresh) {
        this.needRefresh = refresh;
    }

    public void setResetOnResume(boolean resetOnResume) {
        this.resetOnResume = resetOnResume;
    }

    public void setCategory(StockCategoryVo category) {
        this.category = category;
    }

    public StockCategoryVo getCategory() {
        return this.category;
    }

    public ArrayList<StockVo> getStocks() {
        return this.stockList;
    }
    /**
     * Does nothing until showNoMoreFooter has built a footer.
     */
    public final void removeFooterView() {
        if (this.footerView != null) {
            this.stockAdapter.removeFooterView(this.footerView);
        }

    }

    /**
     * Called from initAfterCreate, so initViews must already have bound the views. The adapter is
     * built around stockList itself, which is why reloadStocks and handleStockResponse pass that
     * same list to setNewData.
     */
    public final void initViews23() {
        this.loading_view.setLoadingLayout(R.layout.fragment_stock_self_select);
        this.loading_view.setOnRetryClickListener(() -> {
            retryLoad();
        });
        this.list_stock.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        this.stockAdapter = new MyStockAdapter(R.layout.item_list_my_stock, this.stockList);
        this.list_stock.setAdapter(this.stockAdapter);
        // Pull-to-refresh repeats the request with the current pageNo and sortState.
        this.refresh_layout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            public void onRefresh(RefreshLayout refreshLayout) {
                StockSelfSelectFrag.this.requestSelfStocks();
            }
        });
        // Copies the tapped row's inner code, abbreviation and code into a BaseSecuEntity, then
        // opens the stock detail with a click record whose resourceId is the inner code as text,
        // e.g. 1234 becomes "1234".
        this.stockAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int position) {
                StockVo secuEntity = StockSelfSelectFrag.this.stockAdapter.getData().get(position);
                BaseSecuEntity baseSecuEntity = new BaseSecuEntity();
                baseSecuEntity.setInnerCode(secuEntity.getInnerCode());
                baseSecuEntity.setSecuAbbr(secuEntity.getSecuAbbr());
                baseSecuEntity.setSecuCode(secuEntity.getSecuCode());
                PageActionLogInfo pageActionEntity = new PageActionLogInfo();
                pageActionEntity.prevPageNo = "H254";
                pageActionEntity.curPageNo = "H267";
                pageActionEntity.cellType = 3;
                pageActionEntity.actionCode = 1;
                pageActionEntity.resourceId = secuEntity.getInnerCode() + "";
                pageActionEntity.compCode = "stockSelfDetail";
                pageActionEntity.clickElementStr = "stock";
                pageActionEntity.timestamp = System.currentTimeMillis();
                AppUtils2.openStockDetail(baseSecuEntity, pageActionEntity);
            }
        });
    }

    /**
     * Uses the same reload rule as onEnterPage: reload when an update event flagged this category
     * or when no stocks are held yet.
     */
    public void ensureDataLoaded() {
        if (this.needRefresh || this.stockList.size() == 0) {
            this.reloadStocks();
        }
    }

    /**
     * Two taps starting from -1 end at 1. The icon is updated before the request so it shows the
     * order that request asks for, and pageNo goes back to 0 so the reply replaces the list.
     */
    @OnClick({R.id.tv_zdf_2})
    public void onClickSort(View view) {
        if(sortState == -1){
        	sortState = 0;
		}else if(sortState == 0){
        	sortState = 1;
		}else if(sortState == 1){
        	sortState = -1;
		}

        updateSortIcon();

        pageNo = 0;
        requestSelfStocks();
    }

    public final void updateSortIcon(){
        if (sortState == -1) {
        	// setCompoundDrawables draws a drawable only when its bounds are set, so each branch
        	// sets them to the drawable's minimum size.
        	Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.icon_sort_des);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv_zdf.setCompoundDrawables(null, null, drawable, null);
        }else if(sortState == 1){
            Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.icon_sort_asc2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_zdf.setCompoundDrawables(null, null, drawable, null);
        }else if(sortState == 0){
            Drawable drawable = this.getContext().getResources().getDrawable(R.drawable.icon_sort_des2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_zdf.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Registration here is paired with unregister in releaseOnDestroy, and onReceiveEvent only
        // receives update events between the two.
        EventBus.getDefault().register(this);
        this.initViews23();

    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        this.logPageView();
    }

    /**
     * Hides the main tab, resets the status bar and starts page timing. It then reloads when an
     * update event flagged this category or no stocks are held, e.g. on a first entry with an
     * empty list.
     */
    @Override
    public void onEnterPage() {
        super.onEnterPage();
        this.hideMainTabView();
        this.setStatusBarDefault();
        if (this.resetOnResume) {
            WYResearchActivity.instance.setBottomBarVisible(true);
        }
        this.resetOnResume = true;
        AppUtils2.onPageStart("H254");
        if (this.needRefresh || this.stockList.size() == 0) {
            this.reloadStocks();
        }

    }

    /**
     * Delivered on the main thread. Only a SELF_STOCK_UPDATED event whose id list contains this
     * category's id sets needRefresh; the list itself is not reloaded here.
     */
    @org.greenrobot.eventbus.Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onReceiveEvent(StockHolder holder) {
        if (holder.getCode().equals(EventKeys.SELF_STOCK_UPDATED)) {
            List<Long> ids = holder.getIds();
            if (null != ids && ids.contains(this.category.getId())) {
                this.setNeedRefresh(true);
            }
        }

    }
}
