/*
 * Lets the user search companies by name and pick one for a resume entry. Each non-empty text
 * change resets the list to page 0 and calls requestCompanies; pull-to-refresh reloads page 0 of
 * the same query, and load-more advances currentPage before requesting. Replies are checked
 * against requestSeq so only the latest request is handled. handleSearchResponse or onSearchError
 * then update companyList, the load-more state and the end footer. Tapping a row writes the
 * company name into the resumeInfo supplied by the caller and returns to the main tab.
 */
package com.fenveto.module.mine.fragment;

import com.fenveto.R;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.entity.CompanyInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PersonalResumeListInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.adapter2.CompanyNameAdapter;
import app.http.ConfirmRequest;
import app.log.AppLog;
import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;
import app.ui.popup.EmptyViewHelper;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchCompanyFrag extends ResearchBaseFragment {
    /**
     * footerView is the end footer currently attached; removeFooterView can detach only this one,
     * so it is removed before a new footer is shown.
     */
    public TextView footerView;    @BindView(R.id.refresh_layout_5)
    public SmartRefreshLayout refreshLayout;    @BindView(R.id.list_company)
    public RecyclerView list_company;    @BindView(com.fenveto.R.id.edit_query)
    public EditText edit_query;    @BindView(R.id.iv_close)
    public ImageView iv_close;    @BindView(com.fenveto.R.id.loading)
    public ImageView loading;    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;    public PersonalResumeListInfo resumeInfo;
    public CompanyNameAdapter companyAdapter;
    /**
     * Backs the adapter directly: it is passed in setupList and then cleared and refilled by the
     * handlers.
     */
    public List<CompanyInfo> companyList = new ArrayList();
    public int pageSize = 20;
    /**
     * Zero-based page sent with each request; load-more advances it before sending, so during a
     * reply it already names the page that was asked for.
     */
    public int currentPage;
    /**
     * The last non-empty search text, reused by pull-to-refresh and load-more.
     */
    public String queryText;
    /**
     * Incremented for every request; only the response to the latest request is handled.
     */
    private int requestSeq;

    /**
     * Reloads the first page of the current query.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 0;
        requestCompanies(queryText);
    }

    /**
     * Touching the list hides the keyboard; returning false lets the list still scroll and receive
     * clicks.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        clearFocusAndHide(edit_query);
        return false;
    }

    private void onSearchSuccess(ConfirmRequest response) {
        handleSearchResponse(response);
    }

    private void onSearchError(VolleyError error) {
        ll_loading.setVisibility(View.GONE);
        // A failed first page shows the empty view; a failed later page ends paging with the
        // footer rather than offering a retry.
        if (currentPage == 0) {
            EmptyViewHelper.showEmptyView(companyAdapter, list_company);
        } else {
            removeFooterView();
            companyAdapter.setEnableLoadMore(false);
            showEndFooter();
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_search_company);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        setupList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the back key is consumed and returns to the main tab; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        AppUtils2.onPageStart("H317");
        setStatusBarDefault();
        setupTitleBar();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
        // The action log uses this page's code as both the previous and the current page.
        PageActionLogInfo actionLog = new PageActionLogInfo();
        actionLog.prevPageNo = "H317";
        actionLog.curPageNo = "H317";
        actionLog.compCode = "analystOrg";
        actionLog.clickElementStr = "resume";
        sendActionLog(actionLog);
        AppUtils2.onPageEnd("H317");
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            // Stops the pull-to-refresh animation after every handled reply.
            refreshLayout.finishRefresh();
        }
    }

    public final void showEndFooter() {
        // Builds a fresh footer on each call, with 15 dp padding above and below and 12 sp text.
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-数据已全部加载完毕-");
        footerView.setPadding(0, DensityUtils.dp2px(hostActivity, 15.0F), 0, DensityUtils.dp2px(hostActivity, 15.0F));
        footerView.setTextSize(12.0F);
        companyAdapter.addFooterView(footerView);
    }

    public final void setupList() {
        companyAdapter = new CompanyNameAdapter(R.layout.item_company_name, companyList);
        list_company.setLayoutManager(new LinearLayoutManager(getContext()));
        list_company.setAdapter(companyAdapter);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        list_company.setOnTouchListener(this::onListTouch);
        companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the data size, so a click on a position beyond
                // the data does nothing.
                if (companyAdapter.getData() != null && companyAdapter.getData().size() > position) {
                    CompanyInfo info = companyAdapter.getData().get(position);
                    if (resumeInfo != null) {
                        resumeInfo.setCompanyName(info.getCompanyName());
                    }
                    resetMainTab();
                }
            }
        });
        companyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request, so handleSearchResponse sees currentPage above 0
                // and treats the reply as a load-more.
                currentPage++;
                requestCompanies(queryText);
            }
        }, list_company);

        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty change starts a new search from page 0: the list is emptied at
                // once, and a blank empty view replaces any no-results view while the loading
                // indicator is shown.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                    queryText = s.toString();
                    ll_loading.setVisibility(View.VISIBLE);
                    companyAdapter.setEmptyView(new TextView(getContext()));
                    companyList.clear();
                    companyAdapter.setNewData(companyList);
                    currentPage = 0;
                    requestCompanies(queryText);
                } else {
                    // Clearing the text sends no request; it only hides the clear icon and the
                    // loading indicator and blanks the empty view.
                    iv_close.setVisibility(View.GONE);
                    companyAdapter.setEmptyView(new TextView(getContext()));
                    ll_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Focuses the search box and raises the keyboard; the loading GIF is loaded with Glide,
        // caching the decoded resource on disk.
        showKeyboardDelayed(edit_query);
        Glide.with(hostActivity).asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE).load(R.mipmap.ic_c0_3).into(loading);

    }

    public final void handleSearchResponse(ConfirmRequest response) {
        // Hidden first so the indicator disappears on every outcome, including a parse failure.
        ll_loading.setVisibility(View.GONE);
        try {
            JsonObject jsonObj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            boolean success = AppUtils2.isSuccess(jsonObj);
            if (success) {
                JsonArray jsonArray = jsonObj.get(AppUtils2.dataKey).getAsJsonArray();
                if (jsonArray != null) {
                    boolean hasDataList = false;
                    // A full page keeps load-more on. Example: with pageSize 20, a reply of 20
                    // rows enables it, while 7 rows disable it and show the end footer.
                    if (jsonArray.size() >= pageSize) {
                        hasDataList = true;
                    }
                    if (currentPage == 0) {
                        companyList.clear();
                    } else {
                        companyAdapter.loadMoreComplete();
                    }
                    List<CompanyInfo> dataList = JsonUtils.parseList(jsonArray, CompanyInfo.class);
                    companyList.addAll(dataList);
                    companyAdapter.setNewData(companyList);
                    // An empty list on page 0 shows the empty view instead of a footer.
                    if (companyList.size() == 0) {
                        if(currentPage == 0){
                            EmptyViewHelper.showEmptyView(companyAdapter, list_company);
                        }
                    } else {
                        removeFooterView();
                        if (hasDataList) {
                            companyAdapter.setEnableLoadMore(true);
                        } else {
                            companyAdapter.setEnableLoadMore(false);
                            showEndFooter();
                        }
                    }

                } else {
                    // A missing data array is handled like an empty reply: the empty view on page
                    // 0, otherwise the end of paging.
                    if(currentPage == 0){
                        EmptyViewHelper.showEmptyView(companyAdapter, list_company);
                    }else{
                        removeFooterView();
                        companyAdapter.setEnableLoadMore(false);
                        showEndFooter();
                    }
                }
                onListUpdated();
            } else {
                AppUtils2.showErrorMessage(jsonObj, "网络错误，请稍后重试！", hostResources.getString(R.string.common_log_error_2), 0);
                // Server errors, like the parse errors below, show the empty view on page 0 and
                // end paging on later pages.
                if(currentPage == 0){
                    EmptyViewHelper.showEmptyView(companyAdapter, list_company);
                }else{

                    removeFooterView();
                    companyAdapter.setEnableLoadMore(false);
                    showEndFooter();
                }
                onListUpdated();
            }
        } catch (Exception er) {
            String logStr = hostResources.getString(R.string.common_log_error_2) + er.getMessage();
            AppLog.logError(logStr, er, true);

            if(currentPage == 0){
                EmptyViewHelper.showEmptyView(companyAdapter, list_company);
            }else{

                removeFooterView();
                companyAdapter.setEnableLoadMore(false);
                showEndFooter();
            }
            onListUpdated();
        }
    }

    public void setResumeInfo(PersonalResumeListInfo resumeInfo) {
        this.resumeInfo = resumeInfo;
    }

    /**
     * The parameter, not the field, is sent as condition. The sequence number is taken before
     * sending and compared when the reply arrives. Example: typing a and then ab sends seq 1 and
     * 2; if the reply to 1 arrives last, it is ignored.
     */
    public final void requestCompanies(String queryText) {
        Map<String, Object> reqMap = new HashMap();
        reqMap.put("token", AppUtils2.token);
        reqMap.put("condition", queryText);
        reqMap.put("currentPage", currentPage);
        reqMap.put("showNum", pageSize);
        Map<String, String> reqParams = new HashMap();
        String reqParamsJson = gson.toJson(reqMap);
        reqParams.put(AppUtils2.paramsKey, reqParamsJson);
        String reqURL = "/setting/getCompanyList.do";
        final int seq = ++requestSeq;
        requestData(reqURL, reqParams, null, response -> {
            if (seq == requestSeq) {
                onSearchSuccess(response);
            }
        }, error -> {
            if (seq == requestSeq) {
                onSearchError(error);
            }
        });
    }

    public final void removeFooterView() {
        if (footerView != null) {
            companyAdapter.removeFooterView(footerView);
        }
    }

    public final void setupTitleBar() {
        VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
        if (titleBar != null) {
            titleBar.setVTitleBarBackground(hostResources.getColor(R.color.common_bg_color_2));
            titleBar.resetLeftArea();
            titleBar.resetRightArea();
            titleBar.resetTitleArea();

            titleBar.setTitle("搜索机构");
            titleBar.setTitleColor(hostResources.getColor(R.color.common_text_color_4));

            // The title bar's back arrow leaves the page the same way as the hardware back key.
            titleBar.setLeftButton(null, R.mipmap.ic_left_icon, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    resetMainTab();
                }
            });
        }

    }
}
