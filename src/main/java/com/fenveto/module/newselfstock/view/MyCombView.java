/*
 * Shows the user's own combination list as a non-scrolling card and tells a TabSelectListener,
 * with tab index 0, how the load went. Building the view inflates the layout, binds the views,
 * sets up the adapter and at once sends the list request. The server reply goes through
 * handleResponse, which fills the shared items list, then shows or hides the view and picks a
 * listener callback. Tapping a row opens that combination's detail page, and tapping "more" opens
 * the full list page. Both taps pass a PageActionLogInfo in the Bundle.
 */
package com.fenveto.module.newselfstock.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;
import app.group.adapter2.CombListAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.stock.group.TabSelectListener;

public class MyCombView extends LinearLayout {

    @BindView(R.id.list_comb)
    public RecyclerView list_comb;

    public CombListAdapter adapter;
    /**
     * Backing list handed to the adapter; handleResponse only ever adds SimulationCombInfo
     * objects, so the cast in the item click handler holds.
     */
    public List<com.chad.library.adapter.base.entity.MultiItemEntity> items = new ArrayList<>();
    public Context context;
    /**
     * Null until setListener is called; every callback below checks for null before using it.
     */
    public TabSelectListener listener;

    public MyCombView(Context context) {
        this(context,null);
    }

    public MyCombView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyCombView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The three constructors meet here, so each way of building the view runs initView exactly
        // once.
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating must come before ButterKnife.bind, because binding looks up list_comb and more
        // among the children that were just attached to this layout.
        LayoutInflater.from(context).inflate(R.layout.my_comb_layout,this,true);
        ButterKnife.bind(this);
        // The RecyclerView never scrolls vertically by itself; it only lays out the rows.
        list_comb.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new CombListAdapter(items,1);
        adapter.setHideMyComb(true);
        adapter.setMode(1);
        list_comb.setAdapter(adapter);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Skips positions past the end of the current data.
                if (MyCombView.this.adapter.getData().size() > position) {
                    SimulationCombInfo simulationCombInfo = (SimulationCombInfo) MyCombView.this.adapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    // The tap log record goes into the Bundle under "key_have_action_log_info",
                    // with this combination's id as resourceId.
                    pageActionLogInfo.prevPageNo = "H252";
                    pageActionLogInfo.curPageNo = "H270";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    pageActionLogInfo.resourceId = simulationCombInfo.getId() + "";
                    pageActionLogInfo.compCode = "myCombDetail";
                    pageActionLogInfo.clickElementStr = "comb";
                    pageActionLogInfo.timestamp =  System.currentTimeMillis();
                    bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                    AppUtils2.openCombDetail(simulationCombInfo.getId(), simulationCombInfo.getZhmc(), bundle);
                }
            }
        });

        // The request goes out during construction, before setListener can run, so the load
        // callbacks reach a listener only if it is set by the time the reply arrives.
        getData();
    }

    /**
     * Every field goes into one map, which is turned into JSON and sent as a single parameter
     * under KEY_JSON. It asks for page 0 with showNum 1, sorted on day_excess_rate with sortRule
     * -1 and myComb 1.
     */
    private void getData() {
        Map<String, Object> paramsObj = new HashMap<>();
        paramsObj.put("token", AppUtils2.token);
        paramsObj.put("currentPage", 0);//请求数据的页码
        paramsObj.put("showNum", 1);
        paramsObj.put("sortField", "day_excess_rate");
        paramsObj.put("sortRule", -1);
        paramsObj.put("myComb", 1);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_JSON, JsonUtils.getGson().toJson(paramsObj));
        RequestHelper.requestSimple("/simulationComb/getSimulationCombList.do", params, null, this::onDataResponse, this::onDataError);
    }

    private void onDataResponse(ConfirmRequest response) {
        handleResponse(response);
    }

    private void onDataError(VolleyError error) {
        // A network error hides the card and reports tab 0 through onTabSelected, the same as a
        // failed or unreadable reply.
        setVisibility(GONE);
        if (listener != null) {
            listener.onTabSelected(0);
        }
    }

    /**
     * There are four outcomes. Success with rows makes the view VISIBLE and calls onTabReset(0).
     * Success with no rows hides it and calls onTabRefresh(0). A reply that is not a success, or
     * any exception, such as a missing result list making getAsJsonArray fail on null, hides it
     * and calls onTabSelected(0).
     */
    public final void handleResponse(ConfirmRequest response) {
        try {
            JsonObject data = JsonUtils.getGson().fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(data)) {
                JsonArray jsonArray = data.get(AppUtils2.RESULT_LIST).getAsJsonArray();
                // Cleared before parsing, so an empty or failed parse leaves items empty.
                items.clear();
                List<SimulationCombInfo> list = JsonUtils.fromJsonArray(jsonArray, SimulationCombInfo.class);
                if (list != null && list.size() > 0) {
                    items.addAll(list);
                    adapter.setNewData(items);
                    setVisibility(VISIBLE);
                    if (listener != null) {
                        listener.onTabReset(0);
                    }
                } else {
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onTabRefresh(0);
                    }
                }
            } else {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onTabSelected(0);
                }
            }
        } catch (Exception e) {
            setVisibility(GONE);
            if(listener!=null){
                listener.onTabSelected(0);
            }
        }
    }

    /**
     * Sends the same request again; the reply goes through handleResponse with the same outcomes.
     */
    public void refresh() {
        getData();
    }

    @OnClick({R.id.more})
    public void onMoreClick(View view) {
        Bundle bundle = new Bundle();
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H252";
        pageActionLogInfo.curPageNo = "H262";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = "0";
        // resourceId stays "0" when no user is logged in.
        if(AppUtils2.userInfo!=null){
            pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID()+"";
        }
        pageActionLogInfo.compCode = "combSelfMore";
        pageActionLogInfo.clickElementStr = "comb";
        pageActionLogInfo.timestamp =  System.currentTimeMillis();
        bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
        // Opens the route with searchType 104 and the page title "我的组合", passing the tap log
        // record.
        AppRouter.openPage(context, "app://100:{\"searchType\":104}","我的组合",bundle);

    }

    public void setListener(TabSelectListener listener){
        this.listener = listener;
    }
}
