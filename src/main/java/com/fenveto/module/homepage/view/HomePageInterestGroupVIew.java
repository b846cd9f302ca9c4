/*
 * Shows a horizontal list of simulated portfolios on the home page, with a more link and an empty
 * placeholder. Each constructor inflates the layout into this view and wires the list. setData
 * then takes the portfolios from the component data, keeps them in groups, and updates the more
 * link and placeholder. Tapping a card opens its function URL, and a scroll-state change while
 * AppUtils2.slideLogEnabled is set logs one slide. The card's close control sends a not-interested
 * request, and a successful reply removes that card. The click, scroll and removal handlers all
 * index groups by adapter position.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.trade.adapter.reduce.SimulationCombAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description :首页调仓主题列表
 *
 */

public class HomePageInterestGroupVIew extends LinearLayout {
    /**
     * The context passed to init, used for navigation, logging, drawables and the layout manager.
     */
    public Context context;
    public RecyclerView recyclerView;
    public TextView moreLinkView;
    public LinearLayout emptyView;
    /**
     * Built once in initViews with an empty list; setData replaces its rows.
     */
    public SimulationCombAdapter adapter;
    /**
     * Null until setData runs. The handlers read it by adapter position.
     */
    public List<SimulationCombInfo> groups;

    /**
     * Serializes request parameters and parses reply text for this view.
     */
    public Gson gson = new Gson();

    public HomePageInterestGroupVIew(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor ends here. Inflating with this view as root attaches the layout's children
     * to it, which the findViewById calls in initViews rely on.
     */
    public final void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.item_homepage_interst_topic, this);
        initViews();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.item_homepage_interest_topic_list);
        moreLinkView = findViewById(R.id.item_homepage_interest_topic_more);
        emptyView = findViewById(R.id.item_homepage_interest_topic_empty_view);
        // Horizontal, non-reversed layout; the divider drawable spaces the cards apart.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        adapter = new SimulationCombAdapter(R.layout.item_homepage_interest_topic_group, new ArrayList<SimulationCombInfo>());
        adapter.openLoadAnimation(1);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_group_space));
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a token the tap opens login and nothing else.
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(context);
                    return;
                }

                // Only a non-empty function URL navigates. The tap is logged as page H14 with the
                // portfolio id and name, and the log travels in the bundle to
                // AppRouter.openFunctionUrl together with getJgmc.
                String url = groups.get(position).getFunctionUrl();
                if (url != null && url.length() > 0) {
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                    pageActionLogInfo.curPageNo = "H14";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = groups.get(position).getId() + "";
                    pageActionLogInfo.clickElementStr = "self";
                    pageActionLogInfo.compCode = "isimulateComp";
                    pageActionLogInfo.title = groups.get(position).getZhmc();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    AppRouter.openFunctionUrl(context, url,groups.get(position).getJgmc(), bundle);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // The flag is cleared right after saving, so each time it is enabled only one
                    // scroll-state change is logged.
                    if (AppUtils2.slideLogEnabled) {
                        // The logged card is the first visible one, e.g. when cards 2 and 3 are on
                        // screen the log names card 2.
                        int lastPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        //记录分析：滑动轮播
                        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                        pageActionLogInfo.curPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                        pageActionLogInfo.actionCode = 7;
                        pageActionLogInfo.cellType = 3;
                        pageActionLogInfo.resourceId = groups.get(lastPosition).getId() + "";
                        pageActionLogInfo.title = groups.get(lastPosition).getZhmc();
                        pageActionLogInfo.slideDirection = "level";
                        pageActionLogInfo.compCode = "isimulateComp";
                        AppUtils2.saveActionLog(context, pageActionLogInfo);
                        AppUtils2.slideLogEnabled = false;
                    }
                }
            }
        });
    }

    public HomePageInterestGroupVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomePageInterestGroupVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * An empty or missing group list clears the adapter and shows the empty placeholder. Both click
     * listeners are set again on each call, replacing the old ones.
     */
    public void setData(final MainPageComponentIndexData indexData) {
        groups = new ArrayList<>();
        // groups now refers to the data's own list. A null or empty one is swapped for a new empty
        // list below, so groups is non-null once setData returns.
        groups = indexData.mDataItem.mInterestGroup;
        if (groups == null || groups.size() == 0) {
            groups = new ArrayList<>();
            adapter.setNewData(groups);
            moreLinkView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            emptyView.setVisibility(GONE);
            adapter.setNewData(groups);
            // Whether the more link shows, and where it leads, both come from the first group
            // only.
            if (TextUtils.isEmpty(groups.get(0).moreLink)) {
                moreLinkView.setVisibility(GONE);
            } else {
                moreLinkView.setVisibility(VISIBLE);
            }
        }
        moreLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppUtils2.token)) {
                    AppUtils2.toLogin(context);
                    return;
                }
                // Reads groups when clicked, so it uses the list from the latest setData.
                AppRouter.openLink(context, groups.get(0).getMoreLink(),groups.get(0).title);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the child view ll_ct acts as the not-interested control; other child clicks
                // are ignored.
                if (view.getId() == R.id.ll_ct) {
                    if (TextUtils.isEmpty(AppUtils2.token)) {
                        AppUtils2.toLogin(context);
                        return;
                    }
                    // Reports the portfolio with from type 30, type 30 and reason 不感兴趣, and with
                    // no target item (id and type 0). The position goes on to the reply handler so
                    // it can remove that card.
                    markNotInterested(groups.get(position).getId(), 30, 30, "不感兴趣", position, 0, 0);
                }
            }
        });
    }

    // 提交不感兴趣
    public void markNotInterested(final long fromDataId, int fromDataType, int type, String reason, final int position, long dataId, int dataType) {
        // All seven values are sent as one JSON string under AppUtils2.paramsKey with no extra
        // map. The reply goes to handleNotInterestedResult with the captured position and id, and
        // a network error is only logged.
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppUtils2.token);
        params.put("fromDataId", fromDataId);
        params.put("fromDataType", fromDataType);
        params.put("type", type);
        params.put("reason", reason);
        params.put("dataId", dataId);
        params.put("dataType", dataType);
        String action = "/user/notInterestedInObject.do";
        Map<String, String> parMap = new HashMap<>();
        parMap.put(AppUtils2.paramsKey, gson.toJson(params));
        RequestHelper.requestSimple(action, parMap, null, new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        handleNotInterestedResult(response, position, fromDataId);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showErrorToast(error);
                    }
                });
    }

    public final void showErrorToast(VolleyError error) {
        // Passes the error and the list-failure text to AppLog.logNetworkError.
        AppLog.logNetworkError(error, getResources().getString(R.string.tip_get_research_list_fail), true);
    }

    public void handleNotInterestedResult(ConfirmRequest response, final int position, long dataID) {
        // The close is logged before the card is removed, because the log title is read from
        // groups at that position. After removal the adapter redraws all rows, and the placeholder
        // shows once no groups remain. A non-success reply shows the server message or a fallback.
        // Any exception, such as unparseable reply text, is logged with the request URL and the
        // reply.
        try {
            JsonObject jsonObj = gson.fromJson(response.getResponseText(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObj)) {
                //记录分析：不感兴趣
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.curPageNo = AppUtils2.currentPageNo;
                pageActionLogInfo.prevPageNo = AppUtils2.currentPageNo;
                pageActionLogInfo.actionCode = 2;
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.resourceId = dataID + "";
                pageActionLogInfo.clickElementStr = "closeCell";
                pageActionLogInfo.compCode = "isimulateComp";
                pageActionLogInfo.title = groups.get(position).getZhmc();
                AppUtils2.saveActionLog(context, pageActionLogInfo);
                groups.remove(position);
                adapter.notifyDataSetChanged();
                if (!hasGroups()) {
                    emptyView.setVisibility(VISIBLE);
                }
            } else {
                AppUtils2.showErrorMessage(jsonObj, "网络错误，请稍后重试！", getResources().getString(R.string.tip_get_research_list_fail), 0);
            }

        } catch (Exception ex) {
            AppLog.logError(getResources().getString(R.string.tip_get_research_list_fail) + "\n接口:" + response.getUrl() + ";Response:" + response.getResponseText(), ex, true);
        }
    }

    public interface RemoveDataCallback {
    }

    public void setmRemoveDataCallback(RemoveDataCallback removeDataCallback) {
    }


    public final boolean hasGroups() {
        // False for a null or empty list, true otherwise.
        return !(groups == null || groups.size() == 0);
    }

}
