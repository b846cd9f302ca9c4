/*
 * Searches reports by the typed text and pages through the results. Each text change resets to
 * page 0 and requests /report/getReportList.do; pull-to-refresh also reloads page 0, and the
 * adapter's load-more asks for the next page. parseReportList replaces the list on page 0 or
 * appends to it on later pages. It then shows the empty view, shows a "no more" footer, or turns
 * load-more back on. A failed request or a parse error on a later page steps currentPage back so a
 * retry asks for the same page. Every path ends in onListUpdated, which stops the refresh spinner.
 * Tapping a result opens the detail fragment with that report's id.
 */
package com.fenveto.module.researchreport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.ReportInfoNew;
import com.fenveto.module.main.WYResearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.report.ui.ReportDetailFragment;
import report.adapter.ReportInfoAdapter;
import app.ui.popup.EmptyViewHelper;
import app.ui.DensityUtils;
import com.fenveto.R;

public class NewReportSearchFrag extends ResearchBaseFragment {


    @BindView(R.id.refresh_layout_5)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_report_2)
    public RecyclerView list_report;
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.ll_root)
    public LinearLayout ll_root;

    /**
     * This is the same list handed to the adapter, so clearing or appending here changes what the
     * adapter holds.
     */
    public List<ReportInfoNew> reports = new ArrayList<ReportInfoNew>();
    public ReportInfoAdapter adapter;
    /**
     * A zero-based page index, sent as currentPage. It goes up before a load-more request and down
     * again when that request fails.
     */
    public int currentPage = 0;
    /**
     * Sent as showNum, and also used as the test for the last page: a page shorter than this ends
     * loading.
     */
    public int pageSize = 20;
    /**
     * Assigned only when the text is non-empty, so it holds the last non-empty search text.
     */
    public String query;
    /**
     * Points only at the most recent footer made, so removeFooter must run before each new one is
     * added.
     */
    public TextView footerView;

    @Override
    public void initViews() {
        super.initViews();

        inflateContent(R.layout.fragment_new_report_search);
        ButterKnife.bind(this, contentView);

        adapter = new ReportInfoAdapter(R.layout.item_report_info, reports);
        list_report.setLayoutManager(new LinearLayoutManager(getContext()));
        list_report.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always reloads the first page for the current query.
                currentPage = 0;
                requestReportList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                requestReportList();
            }
        }, list_report);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position past the adapter's data, for example after the list
                // was replaced between layout and tap.
                if (NewReportSearchFrag.this.adapter.getData() == null
                        || NewReportSearchFrag.this.adapter.getData().size() <= position) {
                    return;
                }
                ReportInfoNew rin = NewReportSearchFrag.this.adapter.getData().get(position);
                if (rin == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putLong(ReportDetailFragment.KEY_REPORT_ID, rin.getId());
                // The report id is passed in the saved args of the activity's current fragment,
                // not as arguments of the new detail fragment.
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new NewReportDetailFrag(),
                        AppUtils2.PageSwitchAnim);
            }
        });

        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while there is text.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                    query = s.toString();
                } else {
                    iv_close.setVisibility(View.GONE);
                }
                // Every text change restarts at page 0 and sends a request.
                currentPage = 0;
                requestReportList();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * finishRefresh is called after every outcome, even when no pull-to-refresh was in progress.
     */
    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Builds a centred 12sp "no more" label with 15dp of padding above and below, and adds it as
     * an adapter footer.
     */
    public final void addNoMoreFooter() {
        footerView = new TextView(hostActivity);
        footerView.setGravity(Gravity.CENTER);
        footerView.setText("-没有更多了-");
        footerView.setPadding(0, DensityUtils.dip2px(hostActivity, 15),
                0, DensityUtils.dip2px(hostActivity, 15));
        footerView.setTextSize(12);
        adapter.addFooterView(footerView);
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();

        edit_query.clearFocus();
    }

    public final void requestReportList() {
        // With no query there is nothing to fetch, so the spinner is just stopped.
        if (TextUtils.isEmpty(query)) {
            onListUpdated();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // All parameters are turned into one JSON string sent under the single key
        // RequestParamKey. searchType is always 0.
        params.put("token", AppUtils2.token);
        params.put("searchType", Integer.valueOf(0));
        params.put("condition", query);
        params.put("currentPage", Integer.valueOf(currentPage));
        params.put("showNum", Integer.valueOf(pageSize));
        Map<String, String> data = new HashMap<String, String>();
        data.put(AppUtils2.RequestParamKey, JsonUtils.getGson().toJson(params));
        requestData("/report/getReportList.do", data, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        parseReportList(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.getMessage();
                        // When a later page fails, the page number is stepped back and load-more
                        // is marked failed, so the next load-more asks for that page again. A
                        // failure on page 0 leaves the list as it was.
                        if (currentPage > 0) {
                            currentPage--;
                            adapter.loadMoreFail();
                        }
                    }
                });
    }

    public final void parseReportList(ConfirmRequest response) {
        try {
            JsonObject resultObject = JsonUtils.getGson().fromJson(response.getResponseBody(),
                    JsonObject.class);
            if (AppUtils2.isResultSuccess(resultObject)) {
                // If the data key is missing or is not an array, this throws, and the catch block
                // below handles it.
                JsonArray reportArray = resultObject.get(AppUtils2.ResultDataKey)
                        .getAsJsonArray();
                if (reportArray == null) {
                    // An empty result on page 0 shows the empty view. On a later page it means the
                    // end was reached, so load-more is turned off and the footer shown.
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmptyView(adapter, list_report);
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<ReportInfoNew> newList = JsonUtils.toList(reportArray, ReportInfoNew.class);
                if (newList == null || newList.size() == 0) {
                    if (currentPage == 0) {
                        removeFooter();
                        EmptyViewHelper.showEmptyView(adapter, list_report);
                    } else {
                        removeFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // Page 0 replaces the old results, and later pages append to them.
                if (currentPage == 0) {
                    reports.clear();
                }
                reports.addAll(newList);
                // Ends the adapter's loading state before the merged list is given back to it.
                adapter.loadMoreComplete();
                adapter.setNewData(reports);

                removeFooter();
                // For example, 13 results with a page size of 20 mark the last page and add the
                // footer. Exactly 20 keeps load-more on, so the next call may return an empty page
                // and reach the branch above.
                if (newList.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (reports.size() == 0) {
                    // 空视图
                    removeFooter();
                    EmptyViewHelper.showEmptyView(adapter, list_report);
                }
            } else {
                // 空视图
                removeFooter();
                EmptyViewHelper.showEmptyView(adapter, list_report);
            }
            // Every successful parse ends here; an exception is handled in the catch below.
            onListUpdated();
        } catch (Exception e) {
            e.printStackTrace();
            // A parse error rolls back the page the same way a network error does.
            if (currentPage > 0) {
                currentPage--;
                adapter.loadMoreFail();
            }
            onListUpdated();
        }
    }

    public final void removeFooter() {
        // Nothing to remove until addNoMoreFooter has run at least once.
        if (footerView != null) {
            // 删除footer
            adapter.removeFooterView(footerView);
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();

        // 添加键盘显示监听
        initKeyboardListener(ll_root);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close: {
                // Clearing the text fires onTextChanged, which hides the close icon and sends a
                // request again.
                edit_query.setText("");
                break;
            }
            case R.id.iv_back: {
                resetMainTab();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent keyEvent) {
        // Consumes the back key, the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();

        hideSoftInput();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();

        hideSoftInput();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();

        hideMainTabView();
        setStatusBarDefault();
        // Opens the keyboard on the search box after a delay each time the page is entered.
        showKeyboardDelayed(edit_query);
    }

}
