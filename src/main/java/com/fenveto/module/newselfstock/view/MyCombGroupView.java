/*
 * Shows up to five of the user's own groups, fetched through a forwarding endpoint, as a
 * non-scrolling list inside a parent layout. Construction inflates and binds the view, then
 * requests the list at once; reload sends the request again. parseGroupList decides whether the
 * view is visible and reports the outcome to an optional TabSelectListener with 2. It calls
 * onTabReset when groups are shown, onTabRefresh when the list is empty or absent, and
 * onTabSelected when the server reports failure; a request error also calls onTabSelected. Tapping
 * a row opens BelsaVanDetailFrag for that group, and tv_more opens MyBelsaVanFrag.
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
import com.fenveto.common.entity.BelsaVanEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.MyBelsaVanFrag;
import com.fenveto.module.belsavan.fragment.BelsaVanDetailFrag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.stock.group.TabSelectListener;
import app.rank.adapter.BelsaVanAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class MyCombGroupView extends LinearLayout {
    @BindView(R.id.list_group)
    public RecyclerView list_group;

    public BelsaVanAdapter adapter;
    /**
     * This is the adapter's backing list from construction on; parseGroupList refills it in place
     * instead of replacing it.
     */
    public List<BelsaVanEntity> groupList = new ArrayList<>();

    /**
     * Optional; every callback is null-checked.
     */
    public TabSelectListener listener;

    public MyCombGroupView(Context context) {
        this(context, null);
    }

    public MyCombGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MyCombGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_my_combinate_group, this, true);
        ButterKnife.bind(this);
        // Vertical scrolling is turned off, so an enclosing container does the scrolling.
        list_group.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter = new BelsaVanAdapter(R.layout.item_self_group, groupList);
        list_group.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Reads from the adapter's data, which is groupList, so position matches the
                // tapped row.
                BelsaVanEntity entity = adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // The detail page receives the group id under self_group_id_key, through the
                // current fragment's saved arguments.
                bundle.putString("self_group_id_key", entity.getId());
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanDetailFrag(), AppUtils2.containerId);
            }
        });
        // The first request is sent while the view is still being constructed.
        getMineGroupList();
    }

    public void reload() {
        getMineGroupList();
    }

    /**
     * Bound to tv_more by MyCombGroupView_ViewBinding; opens the full group list page.
     */
    @OnClick
    public void onMoreClick(View v) {
        MyBelsaVanFrag f = new MyBelsaVanFrag();
        WYResearchActivity.instance.replaceFragmentWithAnim(f, AppUtils2.containerId);
    }

    private void getMineGroupList() {
        Map<String, Object> bizMap = new HashMap<>();
        // The target path travels inside the business map sent to the forward endpoint.
        bizMap.put("path", "/custgroup/group/getMyGroupList");
        Map<String, String> params = RequestHelper.buildParams(bizMap);
        RequestHelper.requestSimple("/api/app/forward", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest confirmRequest) {
                parseGroupList(confirmRequest);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
                // A failed request hides the view and calls onTabSelected(2), the same as an
                // unsuccessful response.
                setVisibility(GONE);
                if (null != listener) {
                    listener.onTabSelected(2);
                }
            }
        });
    }

    public final void parseGroupList(ConfirmRequest confirmRequest) {
        JsonObject object = JsonUtils.getGson().fromJson(confirmRequest.getResponseBody(), JsonObject.class);
        if (AppUtils2.isSuccess(object)) {
            // A missing or non-array list field gives null instead of throwing.
            JsonArray dataArray = object.has(AppUtils2.listKey) && object.get(AppUtils2.listKey).isJsonArray()
                    ? object.getAsJsonArray(AppUtils2.listKey) : null;
            if (dataArray != null) {
                List<BelsaVanEntity> tempList = JsonUtils.fromJsonArray(dataArray, BelsaVanEntity.class);
                if (null != tempList && tempList.size() > 0) {
                    // Caps the list at five; for example, eight groups show the first five.
                    // subList is a view of tempList, and addAll copies it into groupList.
                    if (tempList.size() > 5) {
                        tempList = tempList.subList(0, 5);
                    }
                    groupList.clear();
                    groupList.addAll(tempList);
                    // The adapter gets back the list it already holds, and the displayed rows are
                    // refreshed.
                    adapter.setNewData(groupList);
                    setVisibility(VISIBLE);

                    if (null != listener) {
                        listener.onTabReset(2);
                    }
                } else {
                    // An empty result hides the view and calls onTabRefresh(2); groupList keeps
                    // its earlier rows.
                    setVisibility(GONE);
                    if (null != listener) {
                        listener.onTabRefresh(2);
                    }
                }
            } else {
                setVisibility(GONE);
                if (null != listener) {
                    listener.onTabRefresh(2);
                }
            }
        } else {
            setVisibility(GONE);
            if (null != listener) {
                listener.onTabSelected(2);
            }
        }
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }
}
