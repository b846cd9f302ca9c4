/*
 * Shows a short list of position-tracking records for one combination, with a lock panel when the
 * user lacks permission. setCombDetail stores the id and detail, then requests page 0 with two
 * records. parseTrackingResponse fills trackList and the adapter together, then switches between
 * the list and the empty tip. Afterwards the response's permission object decides whether the lock
 * panel and the more link are visible. Tapping a row's order area opens that stock, and tapping
 * more opens the full tracking page. Tapping the lock opens an EquityDialog whose success callback
 * reveals the list.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.combination.adapter.HoldPositionTrackAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.HoldPositionTrackInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.mine.dialog.EquityDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.VolleyError;

public class HoldPositionTrackView extends LinearLayout {
    @BindView(R.id.recycler_view_hold_track)
    public RecyclerView recycler_view_hold_track;
    @BindView(R.id.tv_hold_track_more)
    public TextView tv_hold_track_more;
    @BindView(R.id.ll_no_permission)
    public LinearLayout ll_no_permission;
    @BindView(R.id.tv_lock_need_score_2)
    public TextView tv_lock_need_score;
    @BindView(R.id.tv_empty_tip_2)
    public TextView tv_empty_tip;
    public HoldPositionTrackAdapter trackAdapter;
    /**
     * Adapter child-click positions index into this list, so it must match the adapter's data;
     * parseTrackingResponse keeps them matched by setting both from one parsed list.
     */
    public List<HoldPositionTrackInfo> trackList = new ArrayList<>();
    public Gson gson = new Gson();
    public long combId;//当前组合id
    /**
     * Set only by setCombDetail; clickTrackMore reads the combination name from it.
     */
    public GroupDetailNewInfo combDetail;

    public HoldPositionTrackView(Context context) {
        super(context);
        initView(context);
    }

    public HoldPositionTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HoldPositionTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    /**
     * The adapter starts with an empty list, so the RecyclerView has an adapter before any data
     * arrives, and setNewData can later replace its contents.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_hold_position_track_view, this);
        ButterKnife.bind(this);
        recycler_view_hold_track.setLayoutManager(new LinearLayoutManager(context));
        trackAdapter = new HoldPositionTrackAdapter(R.layout.item_hold_position_track, new ArrayList<>());
        recycler_view_hold_track.setAdapter(trackAdapter);
        trackAdapter.setOnItemChildClickListener(this::onTrackItemChildClick);
    }

    /**
     * Only clicks on the rl_order_desc child react; the record at the same position in trackList
     * supplies the inner code that opens the stock and the action log.
     */
    private void onTrackItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        HoldPositionTrackInfo info = trackList.get(position);
        if (view.getId() == R.id.rl_order_desc) {
            AppUtils2.openStock(info.getInnerCode(), AppUtils2.createActionLog("H270", "H267", "" + info.getInnerCode(), "positionTrackStock", "comb"));
        }
    }

    @OnClick(R.id.view_lock)
    public void clickLock() {
        // The click is recorded with the comb id before the dialog opens.
        AppUtils2.recordClickAction(getContext(), AppUtils2.createClickActionLog("H270", "" + combId, "upgradePositionTrack", "comb"));
        EquityDialog equityDialog = new EquityDialog(getContext());
        equityDialog.setType(1001);
        equityDialog.setMode(1);
        equityDialog.setExchangeCallback(new EquityDialog.ExchangeCallback() {
            @Override
            public void onExchangeSuccess(int ret, int services) {
                ToastHelper.showShortToast(getContext(), "权益使用成功");
                recycler_view_hold_track.setVisibility(View.VISIBLE);
                ll_no_permission.setVisibility(View.GONE);
                tv_hold_track_more.setVisibility(View.VISIBLE);
            }

            @Override
            public void onExchangeError(int ret, String errMsg) {

            }
        });
        equityDialog.show();
    }

    @OnClick(R.id.tv_hold_track_more)
    public void clickTrackMore() {
        AppUtils2.openCombTracking(combId, combDetail.getCombName(), AppUtils2.createActionLog("H270", "H339", "" + combId, "positionTrackMore", "comb"));
    }

    /**
     * The argument must not be null, because its comb id is read first; every call sends a fresh
     * tracking request.
     */
    public void setCombDetail(GroupDetailNewInfo combDetail) {
        this.combId = combDetail.getCombId();
        this.combDetail = combDetail;
        getCombTrackingList();
    }

    /**
     * Asks for page 0 with a showNum of 2, together with the token and comb id, under the
     * paramsKey and action-code entries.
     */
    private void getCombTrackingList() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("combId", combId);
        jsonObject.addProperty("currentPage", 0);
        jsonObject.addProperty("showNum", 2);
        jsonObject.addProperty("token", AppUtils2.token);
        Map<String, String> map = new HashMap<>();
        map.put(AppUtils2.paramsKey, gson.toJson(jsonObject));
        map.put(AppUtils2.actionCodeKey, UserActionCode.RequestActionCode.GET_GROUP_RELATIONDATA_GROUP_DETAIL_FRAG.requestActionCode);
        RequestHelper.requestSimple("/simulationComb/getCombTrackingList.do", map, null, this::onTrackingResponse, this::onTrackingError);
    }

    private void onTrackingResponse(ConfirmRequest confirmRequest) {
        parseTrackingResponse(confirmRequest);
    }

    private void onTrackingError(VolleyError requestError) {
        onTrackingFailure(requestError);
    }

    /**
     * Does nothing, so a failed request leaves every view in its previous state.
     */
    public final void onTrackingFailure(VolleyError requestError) {
    }

    public final void parseTrackingResponse(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getJsonString(), JsonObject.class);
            if (AppUtils2.isSuccess(jsonObject)) {
                JsonArray trackArray = jsonObject.get(AppUtils2.dataKey).getAsJsonArray();
                if (trackArray != null) {
                    // trackList and the adapter are replaced in the same step, so later child
                    // clicks index the new data.
                    trackList = JsonUtils.parseList(trackArray, HoldPositionTrackInfo.class);
                    trackAdapter.setNewData((ArrayList) trackList);
                    if (trackList != null && trackList.size() > 0) {
                        showTrackList();
                    } else {
                        showEmptyTip();
                    }
                } else {
                    showEmptyTip();
                }
                // Permission is applied after the list state. An isAuth of 0 therefore overrides
                // showTrackList or showEmptyTip: the lock panel is shown, and the list, empty tip
                // and more link are hidden.
                if (!jsonObject.get(AppUtils2.objectKey).isJsonNull()) {
                    JsonObject permissionObject = jsonObject.get(AppUtils2.objectKey).getAsJsonObject();
                    if (permissionObject != null) {
                        // A missing or null isAuth leaves the lock panel and the more link as they
                        // were.
                        if (permissionObject.has("isAuth") && !permissionObject.get("isAuth").isJsonNull()) {
                            if (permissionObject.get("isAuth").getAsInt() == 0) {
                                ll_no_permission.setVisibility(VISIBLE);
                                recycler_view_hold_track.setVisibility(GONE);
                                tv_empty_tip.setVisibility(GONE);
                                tv_hold_track_more.setVisibility(GONE);
                            } else {
                                ll_no_permission.setVisibility(GONE);
                                tv_hold_track_more.setVisibility(VISIBLE);
                            }
                        }
                        if (permissionObject.has("score") && !permissionObject.get("score").isJsonNull()) {
                            int score = permissionObject.get("score").getAsInt();
                            // The score is placed before a fixed text suffix; for example, a score
                            // of 50 shows as 50 followed by that suffix.
                            tv_lock_need_score.setText(score + "积分可查看持仓跟踪");
                        }
                    }
                }
            } else {
                showEmptyTip();
            }
        } catch (Exception e) {
            showEmptyTip();
        }

    }

    public final void showTrackList() {
        recycler_view_hold_track.setVisibility(VISIBLE);
        tv_empty_tip.setVisibility(GONE);
    }

    public final void showEmptyTip() {
        // INVISIBLE hides the list but keeps its space in the layout, unlike the GONE used for the
        // tip in showTrackList.
        recycler_view_hold_track.setVisibility(INVISIBLE);
        tv_empty_tip.setVisibility(VISIBLE);
    }
}
