/*
 * Runs a paged, as-you-type search for UnAccreditCombEntity rows and shows them in a list that
 * supports load-more. Each text change resets to page 0 and calls requestSearch, which posts the
 * keyword and the page number. handleSearchResponse then appends that page to searchResults and
 * advances currentPage. Load-more and pull-to-refresh also call requestSearch with the current
 * text, so currentPage is the single counter read and written by all three paths. A reply is
 * applied only while its keyword and page still match the screen.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.StockEditText;
import com.fenveto.common.ctrl.swiperefreshlayout.SwipeRefreshLayout;
import com.fenveto.common.entity.UnAccreditCombEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener;
import app.picker.ResearchBaseFragment;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.group.adapter2.EquityAdapter;

public class GroupLicenseSearchFrag extends ResearchBaseFragment {

    @BindView(R.id.et_search)
    public StockEditText mEtSearch;
    @BindView(R.id.ll_search_content)
    public LinearLayout ll_search_content;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.list_search_result)
    public RecyclerView list_search_result;

    public EquityAdapter searchAdapter;
    /**
     * Rows requested per page; a reply shorter than this is treated as the last page.
     */
    public int pageSize = 20;
    /**
     * Index of the next page to request: 0 before the first applied reply for a keyword, then
     * raised by one per applied reply, so after two full pages it is 2.
     */
    public int currentPage;
    public String searchKeyword;
    /**
     * One list object, passed to the adapter's constructor and to every setNewData call; it is
     * cleared and appended to in place and never replaced.
     */
    public List<UnAccreditCombEntity> searchResults = new ArrayList<>();

    @Override
    public void initViews() {
        super.initViews();
        // Binding must follow inflateContent, because ButterKnife looks up the annotated ids
        // inside contentView; until it runs, the view fields are null.
        inflateContent(R.layout.frag_option_search);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onListUpdated() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void requestSearch(String cont, int currentPage) {
        // With empty text nothing is sent and the refresh spinner is stopped, so pulling to
        // refresh on a blank box does nothing else.
        if (TextUtils.isEmpty(cont)) {
            refreshLayout.finishRefresh();
            return;
        }
        Map<String, Object> paramMeta = new HashMap<>();
        paramMeta.put("token", AppUtils2.token);
        paramMeta.put("search", cont);
        paramMeta.put("showNum", pageSize);
        paramMeta.put("currentPage", currentPage);
        Map<String, String> paramsBody = new HashMap<>();
        // The whole parameter map is sent as one JSON string under AppUtils2.paramKey.
        paramsBody.put(AppUtils2.paramKey, gson.toJson(paramMeta));
        // 请求数据
        requestData("/score/getUnAccreditComb.do", paramsBody, null,
                (ConfirmRequest request) -> {
                    // Drops stale replies. If the text went from "ab" to "abc", or a refresh reset
                    // the page, before this reply arrived, then the keyword or the page no longer
                    // matches and the reply is ignored. The lambda's currentPage is the captured
                    // argument; this.currentPage is the field.
                    if (cont.equals(mEtSearch.getText().toString()) && currentPage == this.currentPage) {
                        handleSearchResponse(request);
                    }
                },
                (VolleyError error) -> {
                    // The error path has no staleness check and runs for whichever request failed.
                    hideSearchContent(error);
                });
    }

    public final void addSearchTextWatcher() {
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable text) {
                // Any non-empty edit restarts from page 0 and re-enables load-more, which an
                // earlier short page may have turned off.
                if (text != null && !text.toString().isEmpty()) {
                    searchKeyword = text.toString();
                    currentPage = 0;
                    searchAdapter.setEnableLoadMore(true);
                    requestSearch(searchKeyword, currentPage);
                } else {
                    // Clearing the text empties the shared list in place and hides the result area
                    // without sending a request.
                    if (searchResults != null) {
                        searchResults.clear();
                    }
                    searchAdapter.notifyDataSetChanged();
                    ll_search_content.setVisibility(View.GONE);

                }
            }
        });
    }

    public final void hideSearchContent(VolleyError error) {
        ll_search_content.setVisibility(View.GONE);
        // 请求失败
        if (currentPage != 0) {
            // currentPage is nonzero only after a first page was applied, so loadMoreFail is
            // called only for failed load-more requests; a failed first page just hides the
            // results.
            searchAdapter.loadMoreFail();
        }
    }

    public final void handleSearchResponse(ConfirmRequest request) {
        try {
            JsonObject jsonResponse = gson.fromJson(request.getResponseBody(), JsonObject.class);
            // 请求成功
            if (AppUtils2.isResponseValid(jsonResponse)) {
                // 处理返回结果
                JsonArray simulations = jsonResponse.get(AppUtils2.dataKey).getAsJsonArray();
                List<UnAccreditCombEntity> pageResults = JsonUtils.parseList(simulations, UnAccreditCombEntity.class);
                if (simulations != null && pageResults != null) {
                    // Worked trace: a first reply of 20 rows clears old rows, stores 20 and moves
                    // currentPage from 0 to 1. The load-more request then sends page 1, and a
                    // 7-row reply calls loadMoreComplete, leaves 27 rows and sets currentPage to
                    // 2.
                    if (currentPage == 0) {
                        searchResults.clear();
                    }
                    searchResults.addAll(pageResults);
                    if (currentPage == 0) {
                        currentPage = currentPage + 1;
                    } else {
                        searchAdapter.loadMoreComplete();
                        currentPage = currentPage + 1;
                    }
                    // A page with zero rows leaves the result area's visibility unchanged.
                    if (pageResults.size() > 0) {
                        ll_search_content.setVisibility(View.VISIBLE);
                    }
                    searchAdapter.setNewData(searchResults);
                    // With pageSize 20, a reply of 20 rows passes true to setEnableLoadMore, while
                    // one of 7 rows passes false.
                    if (pageResults.size() < pageSize) {
                        // 最后一页，设置不加载更多
                        searchAdapter.setEnableLoadMore(false);
                    } else {
                        searchAdapter.setEnableLoadMore(true);
                    }
                }
                // Runs whether or not the data array parsed into a list, so the spinner stops in
                // both cases.
                onListUpdated();
            } else {
                AppUtils2.showResponseError(jsonResponse, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", "", 1);
                ll_search_content.setVisibility(View.GONE);
                onListUpdated();
                if (currentPage != 0) {
                    searchAdapter.loadMoreFail();
                }
            }
        } catch (Exception e) {
            // Any exception in the try block, including a missing or non-array data entry, lands
            // here; the log records the request URL and the raw response body.
            Toast.makeText(hostActivity, "\u7f51\u7edc\u9519\u8bef\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01", Toast.LENGTH_SHORT).show();
            // Record log
            String error = hostResources.getString(R.string.parse_error) +
                    "\n\u63a5\u53e3:" + request.getUrl() + ";Response:" + request.getResponseBody();
            AppLog.logError(error, e, true);
            ll_search_content.setVisibility(View.GONE);
            onListUpdated();
            if (currentPage != 0) {
                searchAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back is consumed by returning true, so the host does not also handle it; other keys
            // return false and pass through.
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        hideMainTabView();
        addSearchTextWatcher();
        mEtSearch.setHintTextColor(hostResources.getColor(R.color.color_50));
        list_search_result.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new EquityAdapter(R.layout.item_un_accredit_comb, searchResults);
        list_search_result.setAdapter(searchAdapter);
        // Requests page currentPage, which after N applied replies equals N, the first page not
        // yet fetched.
        searchAdapter.setOnLoadMoreListener(new RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestSearch(mEtSearch.getText().toString(),currentPage);
            }
        }, list_search_result);
        refreshLayout.setOnRefreshListener(this::resetAndSearch);
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                resetMainTab();
                break;
            default:
                break;
        }
    }

    /**
     * Reloads from page 0 without re-enabling load-more; handleSearchResponse sets load-more from
     * the reply's row count instead.
     */
    private void resetAndSearch() {
        currentPage = 0;
        requestSearch(mEtSearch.getText().toString(), currentPage);
    }
}
