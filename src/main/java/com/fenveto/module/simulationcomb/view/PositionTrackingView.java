/*
 * Shows a collapsible list of position-tracking entries for a simulated portfolio, and fetches
 * them from the server as soon as the view is built. Construction inflates the layout, looks up
 * the child views, wires the listeners and sends the request. A successful response with a
 * non-empty positions array replaces positionList, swaps the lock area for the content area and
 * hands the list to the adapter; a network error or an empty array hides the whole view.
 * positionList, expanded and maxVisibleCount are read by both updateVisibility and
 * updateListState, which decide whether the adapter gets every entry or only the first four.
 * Tapping the lock area opens an equity dialog, and a successful exchange there sends the request
 * again.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SimulationCombDetailInfo;
import com.fenveto.module.mine.dialog.EquityDialog;
import com.fenveto.module.simulationcomb.data.PositionTrackMode;
import com.fenveto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.common.SpUtils;
import app.group.adapter2.PositionTrackAdapter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.ui.ToastHelper;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PositionTrackingView extends LinearLayout implements View.OnClickListener {
    public Context context;

    public ImageView expandIcon;
    public RecyclerView recyclerView;
    public LinearLayout lockLayout;
    public LinearLayout contentLayout;
    public LinearLayout moreLayout;

    public SimulationCombDetailInfo combDetail;

    public PositionTrackAdapter adapter;
    /**
     * Holds the entries parsed from the last successful response and is replaced as a whole, never
     * appended to. The adapter receives either this list or a four-item subList view of it.
     */
    public List<PositionTrackMode> positionList = new ArrayList<>();
    /**
     * A list is collapsible only when it has more than maxVisibleCount - 1 entries. With the value
     * 5 that means at least five, and a collapsed list shows 5 - 1 = 4 rows.
     */
    public int maxVisibleCount = 5; // 默认展示4条

    /**
     * Starts collapsed on every construction. It is flipped only by onClick.
     */
    public boolean expanded = false;
    public Gson gson = new Gson();
    /**
     * Created on the first lock tap and reused on later taps.
     */
    public EquityDialog equityDialog = null;

    public PositionTrackingView(Context context) {
        super(context);
        init(context);
    }

    public PositionTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PositionTrackingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor funnels into this method, so the network request in the last step fires
     * once per view instance. The inflate must run before findViews, and findViews before
     * bindListeners, because each step uses what the previous one produced.
     */
    public final void init(Context context) {
        this.context = context;
        this.context.getResources();

        // Passing this as the root attaches the inflated children directly to this LinearLayout.
        LayoutInflater.from(this.context).inflate(R.layout.view_position_tracking, this);

        findViews();
        bindListeners();
        requestPositionInfo();
    }

    public final void bindListeners() {
        expandIcon.setOnClickListener(this);
    }

    public final void findViews() {
        expandIcon = findViewById(R.id.icon_expand);
        recyclerView = findViewById(R.id.rv_content);

        lockLayout = findViewById(R.id.ll_lock);
        contentLayout = findViewById(R.id.ll_content);
        moreLayout = findViewById(R.id.ll_more);

        // 初始化adapter
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with an empty list so the RecyclerView has an adapter before any data arrives.
        // parsePositionData fills it later through updateVisibility.
        adapter = new PositionTrackAdapter(R.layout.item_position_track_view, new ArrayList<PositionTrackMode>());
        recyclerView.setAdapter(adapter);

        // The lock area is the locked state shown until a successful non-empty response hides it.
        lockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = "H14";
                logInfo.curPageNo = "H14";
                logInfo.actionCode = 2;
                logInfo.cellType = 3;
                logInfo.compCode = "simulateCombComponentTrackComp";
                // combDetail must be set through setCombDetail before this area is tapped, because
                // the resource id is built from the portfolio id with "_6" appended.
                logInfo.resourceId = combDetail.getId() + "_6";
                logInfo.clickElementStr = "lockCell";
                AppUtils2.sendActionLog(context, logInfo);

                // The dialog is shown only after the action log has been sent.
                showEquityDialog();
            }
        });
    }

    /**
     * 网络置错打印
     */
    public final void showError(VolleyError error) {
        // Logs the failure under the current request tag; the view's state is not changed here.
        AppLog.logNetworkError(error, AppUtils2.getRequestTag(context), true);
    }

    /**
     * 请求持仓跟踪数据
     */
    public final void requestPositionInfo() {
        // The request carries only the session token. The response is handled asynchronously in
        // the listeners below, so the view is already attached to its layout by the time data
        // arrives.
        String requestUrl = "/score/getPositionInfo.do";

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", AppUtils2.token);
        Map<String, String> params = new HashMap<String, String>();
        // The request body is the token, wrapped in a JSON object and sent under
        // AppUtils2.paramKey.
        params.put(AppUtils2.paramKey, gson.toJson(jsonObject));

        // The null third argument is passed as is. Success goes to parsePositionData and failure
        // to showError.
        RequestHelper.requestSimple(requestUrl,
                params, null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest confirmRequest) {
                        PositionTrackingView.this.parsePositionData(confirmRequest);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        PositionTrackingView.this.showError(error);
                        // On any network failure the whole component disappears rather than
                        // showing an empty list.
                        PositionTrackingView.this.setVisibility(GONE);
                    }
                });
    }

    /**
     * 解析数据
     */
    public final void parsePositionData(ConfirmRequest request) {
        // Any exception raised while parsing leaves the view exactly as it was, still visible and
        // still locked if it had been locked.
        try {
            JsonObject responseObject = gson.fromJson(request.getResponseBody(), JsonObject.class);
            // A response that does not count as a success is ignored without changing visibility.
            if (AppUtils2.isSuccess(responseObject)) {
                JsonArray backObject = responseObject.get(AppUtils2.positionsKey).getAsJsonArray();
                // An empty positions array hides the component, the same way a network error does.
                if (backObject == null || backObject.size() == 0) {
                    this.setVisibility(View.GONE);
                } else {
                    // The array is serialised back to a JSON string and parsed again into
                    // PositionTrackMode objects.
                    List<PositionTrackMode> backList = JsonUtils.parseList(JsonUtils.toJsonString(backObject), PositionTrackMode.class);
                    this.positionList = backList;

                    // Revealing the content and more areas and hiding the lock happen together, so
                    // a later re-request after an equity exchange turns a locked view into an
                    // unlocked one.
                    moreLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    lockLayout.setVisibility(View.GONE);
                    updateVisibility();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Called after each fresh list arrives. It keeps the current expanded flag rather than
     * resetting it.
     */
    public final void updateVisibility() {
        // The arrow appears only when there is something to collapse. With maxVisibleCount 5,
        // seven entries show the arrow and four entries hide it.
        if (positionList.size() > maxVisibleCount - 1) {
            expandIcon.setVisibility(View.VISIBLE);
        } else {
            expandIcon.setVisibility(View.GONE);
        }
        // When the list is short or already expanded, the adapter gets every entry.
        if (!(positionList.size() > maxVisibleCount - 1) || expanded) {
            adapter.setData(positionList);
        } else {
            // The collapsed list shows the first four entries, matching maxVisibleCount - 1 for
            // the current value of 5. Example: with 7 entries, rows 0 to 3 are shown.
            adapter.setData(positionList.subList(0, 4));
        }
    }

    /**
     * Resets the type and time type and registers a new callback on each call, so the callback
     * replaces the one set by any earlier tap.
     */
    public final void showEquityDialog() {
        if (equityDialog == null) {
            equityDialog = new EquityDialog(context);
        }

        equityDialog.setType(1001);
        equityDialog.setTimeType(1);
        // The window is adjusted after show(), so these settings apply to the dialog once it is on
        // screen.
        equityDialog.show();
        Window window = equityDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets input fields inside the dialog bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);
        equityDialog.setCallback(new EquityDialog.ExchangeCallback() {
            @Override
            public void onExchangeSuccess(int type, int days) {
                ToastHelper.showShortToast(getContext(), "使用成功");
                // Fetching again after a successful exchange lets parsePositionData unlock the
                // view and show the list.
                requestPositionInfo();
            }

            @Override
            public void onExchangeError(int ret, String msg) {

            }
        });
    }

    /**
     * Handles taps on the expand arrow only, because that is the sole view bound to this listener.
     * It logs a "moreCell" action with the same portfolio-based resource id as the lock tap, so
     * combDetail must already be set.
     */
    @Override
    public void onClick(View v) {
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H14";
        logInfo.curPageNo = "H14";
        logInfo.actionCode = 2;
        logInfo.cellType = 3;
        logInfo.compCode = "simulateCombComponentTrackComp";
        logInfo.resourceId = combDetail.getId() + "_6";
        logInfo.clickElementStr = "moreCell";
        AppUtils2.sendActionLog(context, logInfo);

        // Toggles the state first so that updateListState and the saved preference both see the
        // new value.
        expanded = !expanded;
        updateListState();
        // Stores the new state under "isExpand" after the list has been updated.
        SpUtils.putBoolean2(context, "isExpand", expanded);
    }

    /**
     * Swaps both the rows and the arrow icon: an up arrow when all entries are shown, a down arrow
     * when only the first maxVisibleCount - 1 are shown.
     */
    public final void updateListState() {
        if (expanded) {
            adapter.setData(positionList);
            expandIcon.setImageResource(R.mipmap.icon_arrow_up);
        } else {
            // This path is reached only through the arrow, which is visible only when the list has
            // more than maxVisibleCount - 1 entries, so the subList bound stays in range.
            adapter.setData(positionList.subList(0, maxVisibleCount - 1));
            expandIcon.setImageResource(R.mipmap.icon_arrow_down);
        }
    }

    /**
     * Supplies the portfolio whose id is written into both click logs.
     */
    public void setCombDetail(SimulationCombDetailInfo combDetail) {
        this.combDetail = combDetail;
    }
}
