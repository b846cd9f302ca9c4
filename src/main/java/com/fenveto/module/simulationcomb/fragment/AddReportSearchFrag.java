/*
 * Lets the user search research reports by text and pick one. Each change to the query text resets
 * paging and fetches page 0. Pull-to-refresh does the same, and the adapter's load-more fetches
 * the next page. Responses for a query that has since changed are dropped. parseReports replaces
 * or extends the shared reportList, switches load-more and the "no more" footer on or off, or
 * shows an empty layout with a chat shortcut. Tapping a result restores the main tab and passes
 * the report's message and id to the SelectionListener.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.ReportInfoNew;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.DensityUtils;
import app.picker.ResearchBaseFragment;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import report.adapter.ReportInfoAdapter;
import app.callback2.SelectionListener;

public class AddReportSearchFrag extends ResearchBaseFragment {
    @BindView(R.id.edit_query)
    public EditText edit_query;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_report)
    public RecyclerView list_report;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.loading)
    public ImageView loading;
    @BindView(R.id.ll_root)
    public LinearLayout ll_root;

    /**
     * Backing list shared with the adapter. It is cleared for a new query or for page 0, and later
     * pages are appended to it.
     */
    public List<ReportInfoNew> reportList = new ArrayList<ReportInfoNew>();
    //页号，从第0页起始
    public int currentPage;
    /**
     * Sent as showNum. A page shorter than this marks the end of the results.
     */
    public int pageSize = 20;
    /**
     * Holds the latest non-empty text typed. Request callbacks compare it with their own snapshot
     * to discard stale responses.
     */
    public String query;
    public TextView noMoreView;//没有更多
    public ReportInfoAdapter adapter;

    public SelectionListener listener;

    private void showKeyboard() {
        showKeyboardDelayed(edit_query);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.wy_fragment_add_report_search);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void onListUpdated() {
        super.onListUpdated();
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        edit_query.clearFocus();
    }

    public void onQueryChanged(String str) {

    }

    public final void addNoMoreFooter() {
        // A new footer is built on each call, and removeNoMoreFooter removes only the latest one,
        // so parseReports removes the old footer before adding another.
        noMoreView = new TextView(hostActivity);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setText("-没有更多了-");
        noMoreView.setPadding(0, DensityUtils.dp2px(hostActivity, 15), 0, DensityUtils.dp2px(hostActivity, 15));
        noMoreView.setTextSize(12);
        adapter.addFooterView(noMoreView);
    }

    public final void requestReportList() {
        // With no query, nothing is sent; the pull-to-refresh indicator is just finished.
        if (TextUtils.isEmpty(query)) {
            onListUpdated();
            return;
        }
        // Snapshot of the query for this request. If the user types "ab" and then "abc", the
        // response for "ab" no longer matches and is ignored.
        final String requestQuery = query;
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("token", AppUtils2.token);
        dataMap.put("searchType", 0);
        dataMap.put("condition", query);
        dataMap.put("currentPage", currentPage);
        dataMap.put("showNum", pageSize);

        Map<String, String> parmMap = new HashMap<String, String>();
        // The whole map is serialised to JSON and sent under a single request parameter.
        parmMap.put(AppUtils2.REQUEST_PARAM_KEY, JsonUtils.getGson().toJson(dataMap));
        requestData("/report/getReportList.do", parmMap, null, new Response.Listener<ConfirmRequest>() {

            @Override
            public void onResponse(ConfirmRequest response) {
                if (!requestQuery.equals(query)) {
                    return;
                }
                parseReports(response);
                ll_loading.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.getMessage();
                if (!requestQuery.equals(query)) {
                    return;
                }
                // After a failed load-more, the page counter steps back so the next attempt asks
                // for the same page. A failure on page 0 leaves the list as it is.
                if (currentPage > 0) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
                ll_loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called from initAfterCreate once the views are bound. It creates the adapter that every
     * other method here uses, so none of them may run before it.
     */
    public final void initViews27() {
        adapter = new ReportInfoAdapter(R.layout.wy_report_list_item_short, reportList);
        list_report.setLayoutManager(new LinearLayoutManager(getContext()));
        list_report.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                // A refresh restarts at page 0, and parseReports then clears the list before
                // adding the new results.
                currentPage = 0;
                requestReportList();
            }
        });
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPage++;
                requestReportList();
            }
        }, list_report);

        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter quickAdapter, View view, int position) {
                // Ignores a position outside the adapter's current data.
                if (adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }
                ReportInfoNew rin = adapter.getData().get(position);
                if (rin != null) {
                    resetMainTab();

                    if (listener != null)
                        listener.onSelectionChanged(rin.getMessage(), rin.getId());
                }
            }
        });
        edit_query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every non-empty change clears the list, shows the loading indicator and requests
                // page 0. A blank TextView replaces any earlier empty layout while the results
                // load.
                if (!TextUtils.isEmpty(s)) {
                    iv_close.setVisibility(View.VISIBLE);
                    query = s.toString();
                    ll_loading.setVisibility(View.VISIBLE);
                    adapter.setEmptyView(new TextView(getContext()));
                    reportList.clear();
                    adapter.setNewData(reportList);
                    currentPage = 0;
                    requestReportList();
                } else {
                    adapter.setEmptyView(new TextView(getContext()));
                    iv_close.setVisibility(View.GONE);
                    ll_loading.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        // Any touch on the list hides the keyboard. Returning false leaves the touch to the list,
        // so scrolling still works.
        list_report.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearFocusAndHide(edit_query);
                return false;
            }
        });
        //loading
        com.bumptech.glide.Glide.with(hostActivity).asGif().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).load(R.mipmap.wy_loading2).into(loading);
    }

    public final void parseReports(ConfirmRequest response) {
        try {
            JsonObject object = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(object)) {
                // A missing data key or a JSON null is handled like an empty result.
                JsonArray reportJson = object.has(AppUtils2.RESPONSE_DATA_KEY) && !object.get(AppUtils2.RESPONSE_DATA_KEY).isJsonNull() ? object.getAsJsonArray(AppUtils2.RESPONSE_DATA_KEY) : null;
                if (reportJson == null) {
                    // No data on page 0 shows the empty layout. No data on a later page means the
                    // end was reached, so load-more is turned off and the footer is shown.
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        showEmptyView();//空白显示
                    } else {
                        removeNoMoreFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                List<ReportInfoNew> list = JsonUtils.parseList(reportJson, ReportInfoNew.class);
                if (list == null || list.size() == 0) {
                    if (currentPage == 0) {
                        removeNoMoreFooter();
                        showEmptyView();//空白显示
                    } else {
                        removeNoMoreFooter();
                        adapter.setEnableLoadMore(false);
                        addNoMoreFooter();
                    }
                    onListUpdated();
                    return;
                }
                // Page 0 replaces the list and later pages append to it; for example, two full
                // pages of 20 give 40 rows.
                if (currentPage == 0) {
                    reportList.clear();
                }
                reportList.addAll(list);

                adapter.loadMoreComplete();
                adapter.setNewData(reportList);
                removeNoMoreFooter();
                // With a page size of 20, seven results end paging. A full 20 keeps load-more on,
                // and if the next page comes back empty, the empty branch above ends paging
                // instead.
                if (list.size() < pageSize) {
                    adapter.setEnableLoadMore(false);
                    addNoMoreFooter();
                } else {
                    adapter.setEnableLoadMore(true);
                }
                if (reportList.size() == 0) {
                    removeNoMoreFooter();
                    showEmptyView();//空白显示
                }
            } else {
                // A response that is not OK shows the empty layout, whatever the page.
                removeNoMoreFooter();
                showEmptyView();//空白显示
            }
            onListUpdated();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void removeNoMoreFooter() {
        if (noMoreView != null) {
            adapter.removeFooterView(noMoreView);
        }
    }

    public final void showEmptyView() {
        // Clearing the adapter's data lets the empty layout appear. The layout is inflated into
        // the list's parent.
        adapter.setNewData(null);
        adapter.setEmptyView(R.layout.wy_list_empty_layout, (ViewGroup) list_report.getParent());
        // The empty layout's chat button opens a chat through the router. The preset message is
        // placed into a hand-built JSON fragment in the route, together with a bundle naming this
        // page as the previous one.
        adapter.getEmptyView().findViewById(R.id.chat_1v1_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String autoMsg = "我没有搜索到我的相关研报";
                String displayMsg = "";
                int agentId = 1302;
                Bundle bundle = new Bundle();
                bundle.putInt("chat_type", 2);
                bundle.putString("chat_name", "");
                bundle.putInt("pageType", 0);
                bundle.putLong("chat_id", 10427);
                bundle.putString("prevpage_num_key", AppUtils2.PAGE_REPORT_SEARCH);
                AppRouter.openWithBundle(hostActivity, "app://" + agentId + ":{\"autoMsg\": \"" + autoMsg + "\"}", displayMsg, bundle);
            }
        });
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Runs after the base class setup so that the views bound in initViews exist before the
        // adapter and listeners are attached.
        initViews27();
        initKeyboardListener(ll_root);
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // The back key returns to the main tab and consumes the event; other keys pass through.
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
        // The main tab bar is hidden first, and the keyboard is requested 500 ms later by a task
        // posted on the list view.
        list_report.postDelayed(() -> showKeyboard(), 500);
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;

            // Clearing the text triggers the TextWatcher's empty branch, which hides this icon and
            // the loading indicator.
            case R.id.iv_close:
                edit_query.setText("");
                break;

        }
    }

}
