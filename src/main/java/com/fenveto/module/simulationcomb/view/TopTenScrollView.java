/*
 * Loads and shows two seven-day top-ten stock lists for the selected industry, one for buys and
 * one for sells. setCode stores the industry code and calls requestTopTen, and the response goes
 * to parseData. parseData then fills both RecyclerViews through setupAdapters, shows the locked
 * state through setNoPermissionView, or hides the whole view. Tapping either unlock button opens
 * an EquityDialog, and a successful exchange requests the lists again. combId, addCombSearch and
 * myGroupModels are read only when the adapters are built, so set them before data arrives.
 * hasCanShow records whether the last response left the view visible.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.SimulationCombInfo;
import com.fenveto.module.mine.dialog.EquityDialog;
import com.fenveto.module.simulationcomb.data.TopTenMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.log.AppLog;
import app.parser.AppUtils2;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.group.adapter2.TopTenAdapter;

public class TopTenScrollView extends HorizontalScrollView {

    @BindView(R.id.buy_top_ten_list)
    public RecyclerView buy_top_ten_list;
    @BindView(R.id.sell_top_ten_list)
    public RecyclerView sell_top_ten_list;
    @BindView(R.id.fl_no_permission_buy)
    public FrameLayout fl_no_permission_buy;
    @BindView(R.id.fl_no_permission_sell)
    public FrameLayout fl_no_permission_sell;
    @BindView(R.id.ll_top_buy)
    public LinearLayout ll_top_buy;
    @BindView(R.id.ll_top_sell)
    public LinearLayout ll_top_sell;
    @BindView(R.id.view_line_one)
    public View view_line_one;
    @BindView(R.id.view_line_tow)
    public View view_line_tow;
    @BindView(R.id.tv_score_buy)
    public TextView tv_score_buy;
    @BindView(R.id.tv_score_sell)
    public TextView tv_score_sell;
    @BindView(R.id.tv_buy_top_ten)
    public TextView tv_buy_top_ten;
    @BindView(R.id.tv_sell_top_ten)
    public TextView tv_sell_top_ten;
    @BindView(R.id.tv_use_buy)
    public TextView tv_use_buy;
    @BindView(R.id.tv_use_sell)
    public TextView tv_use_sell;

    public Context context;
    public Gson gson = new Gson();
    /**
     * 0 selects the whole market. It is sent as-is in the request and, in the locked state, picks
     * the whole-market titles instead of industryName.
     */
    public int industryCode = 0;
    public long combId;
    /**
     * Passed to both adapters through setMode, but only when setupAdapters runs, so a later change
     * does not reach adapters that already exist.
     */
    public int addCombSearch = 0;
    public TopTenAdapter buyAdapter;
    public TopTenAdapter sellAdapter;
    /**
     * Last parsed response data; setupAdapters reads its industry name and its two lists.
     */
    public TopTenMode mode;
    /**
     * True after a response that showed the lists or the locked state. False after an empty,
     * failed or unparsable response, or a network error; getHasCanShow exposes it.
     */
    public boolean hasCanShow = false;
    /**
     * Shared by both adapters; setMyGroupModels replaces it wholesale.
     */
    public List<SimulationCombInfo> myGroupModels = new ArrayList<>();

    public TopTenScrollView(Context context) {
        super(context);
        initView(context);
    }

    public TopTenScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopTenScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here. The layout is inflated into this view before ButterKnife.bind
     * runs, because the binding looks up ids in that inflated layout.
     */
    public final void initView(Context context) {
        this.context = context;
        context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.simulation_comb_top_ten_view, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Only logs the error; callers hide the view themselves.
     */
    public final void showError(VolleyError volleyError) {
        AppLog.logNetworkError(volleyError, AppUtils2.getLogContext(context), true);
    }
 public boolean getHasCanShow(){
        return hasCanShow;
 }
    /**
     * Handles one response body. Any branch that does not show content hides the view and clears
     * hasCanShow, so the caller can rely on getHasCanShow after each response.
     */
    public final void parseData(ConfirmRequest response) {
        try {
            JsonObject obj = gson.fromJson(response.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(obj)) {
                // If the data member is absent, Gson's get returns null and this call throws,
                // which the catch below turns into a hidden view.
                JsonObject dataObj = obj.get(AppUtils2.KEY_DATA).getAsJsonObject();
                mode = gson.fromJson(dataObj, TopTenMode.class);
                if (dataObj != null && mode != null) {
                    // Re-shown on each success, so a view hidden by an earlier response comes
                    // back.
                    setVisibility(VISIBLE);
                    ll_top_buy.setVisibility(VISIBLE);
                    ll_top_sell.setVisibility(VISIBLE);
                    view_line_one.setVisibility(VISIBLE);
                    view_line_tow.setVisibility(VISIBLE);
                    setupAdapters();
                    hasCanShow = true;
                } else {
                    setVisibility(GONE);
                    hasCanShow = false;
                }
            } else {
                // Code 1009: show the no-permission view with the score taken from the response
                if (obj != null && obj.has(AppUtils2.KEY_CODE) && obj.get(AppUtils2.KEY_CODE) != null && (obj.get(AppUtils2.KEY_CODE).getAsInt() == 1009)) {
                    // Stays 0 when data is absent or null, or has no non-null score, so the label
                    // then starts with 0.
                    int score = 0;
                    if (obj.has(AppUtils2.KEY_DATA) && !obj.get(AppUtils2.KEY_DATA).isJsonNull()) {
                        JsonObject scoreObj = obj.get(AppUtils2.KEY_DATA).getAsJsonObject();
                        if (scoreObj.has("score") && !scoreObj.get("score").isJsonNull()) {
                            score = scoreObj.get("score").getAsInt();

                        }

                    }
                    setVisibility(VISIBLE);
                    ll_top_buy.setVisibility(VISIBLE);
                    ll_top_sell.setVisibility(VISIBLE);
                    view_line_one.setVisibility(VISIBLE);
                    view_line_tow.setVisibility(VISIBLE);
                    setNoPermissionView(score);
                    hasCanShow = true;
                } else {
                    setVisibility(GONE);
                    hasCanShow = false;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a non-numeric code or a data member that is not an object,
            // hides the view the same way as an unknown failure code.
            setVisibility(GONE);
            hasCanShow = false;
        }
    }

    /**
     * Locked state: overlays cover both lists, and the titles come from industryCode and
     * industryName because no TopTenMode is available. Both panels get the same score text; for
     * example, score 50 gives a label starting with 50 followed by the unlock wording.
     */
    private void setNoPermissionView(int score) {
        fl_no_permission_buy.setVisibility(VISIBLE);
        fl_no_permission_sell.setVisibility(VISIBLE);
        tv_score_buy.setText(score + "积分 可解锁组合调仓热股");
        tv_score_sell.setText(score + "积分 可解锁组合调仓热股");
        if (industryCode == 0) {
            tv_buy_top_ten.setText("近七天全市场买入TOP10");
            tv_sell_top_ten.setText("近七天全市场卖出TOP10");

        } else {
            tv_buy_top_ten.setText("近七天" + industryName + "买入TOP10");
            tv_sell_top_ten.setText("近七天" + industryName + "卖出TOP10");
        }
    }

    /**
     * Requires mode to be set. It clears any overlays left by a locked state, titles both panels
     * with mode's industry name and builds fresh adapters on each call. The buy adapter gets
     * selection 1 and the sell adapter 0; their other settings are equal, and both share
     * myGroupModels.
     */
    public final void setupAdapters() {
        fl_no_permission_buy.setVisibility(GONE);
        fl_no_permission_sell.setVisibility(GONE);
        tv_buy_top_ten.setText("近七天" + mode.getIndustryName() + "买入TOP10");
        tv_sell_top_ten.setText("近七天" + mode.getIndustryName() + "卖出TOP10");
        buy_top_ten_list.setLayoutManager(new LinearLayoutManager(getContext()));
        buyAdapter = new TopTenAdapter(R.layout.simulation_comb_top_ten_item, mode.getBuyTop10());
        buyAdapter.onSelectionChange(1);
        buyAdapter.setMode(addCombSearch);
        buyAdapter.setGroupId(combId);
        buy_top_ten_list.setAdapter(buyAdapter);
        sell_top_ten_list.setLayoutManager(new LinearLayoutManager(getContext()));
        sellAdapter = new TopTenAdapter(R.layout.simulation_comb_top_ten_item, mode.getSellTop10());
        sellAdapter.setMode(addCombSearch);
        sellAdapter.onSelectionChange(0);
        sellAdapter.setGroupId(combId);
        sell_top_ten_list.setAdapter(sellAdapter);
        buyAdapter.setCombInfos(myGroupModels);
        sellAdapter.setCombInfos(myGroupModels);
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    /**
     * Created once and reused; the callback and dialog settings are applied again on every show.
     */
    public EquityDialog equityDialog;
    public String industryName="全市场";

    public final void showEquityDialog() {
        if (equityDialog == null) {
            equityDialog = new EquityDialog(getContext());
        }
        // A successful exchange calls requestTopTen, so an unlocked response can replace the
        // locked state; exchange errors are ignored.
        equityDialog.setCallback(new EquityDialog.ExchangeCallback() {
            @Override
            public void onExchangeSuccess(int exchangeType,int score) {
                requestTopTen();
            }

            @Override
            public void onExchangeError(int error,String message) {
            }
        });
        equityDialog.setType(1002);
        equityDialog.setSourceType(1);
        equityDialog.show();
        // The window is adjusted after show. Clearing FLAG_ALT_FOCUSABLE_IM lets a focusable field
        // in the dialog bring up the soft keyboard.
        Window window = equityDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.translucent_background);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Both unlock buttons share this handler; TopTenScrollView_ViewBinding attaches it.
     */
    @OnClick({R.id.tv_use_buy, R.id.tv_use_sell})
    public void onClickUseRequest() {
        showEquityDialog();
    }

    public void setAddCombSearch(int addCombSearch) {
        this.addCombSearch = addCombSearch;
    }

    /**
     * Before the adapters exist, only the field changes and setupAdapters applies it later. Once
     * both exist, they get the new list at once.
     */
    public void setMyGroupModels(List<SimulationCombInfo> myGroupModels) {
        this.myGroupModels = myGroupModels;
        if (this.buyAdapter != null && this.sellAdapter != null) {
            buyAdapter.setCombInfos(myGroupModels);
            sellAdapter.setCombInfos(myGroupModels);
        }
    }

    /**
     * Each call issues a new request, even when the code has not changed.
     */
    public void setCode(int industryCode) {
        this.industryCode = industryCode;
        requestTopTen();
    }



    /**
     * Only affects titles in the locked state and does not trigger a request.
     */
    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    /**
     * The params are one JSON object holding the token, the industry code and orderFlag 1,
     * serialized under KEY_PARAMS. Responses go to parseData; network errors are logged and hide
     * the view.
     */
    public final void requestTopTen() {
        JsonObject requestObj = new JsonObject();
        requestObj.addProperty("token", AppUtils2.token);
        requestObj.addProperty("industryCode", industryCode);
        requestObj.addProperty("orderFlag", 1);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.KEY_PARAMS, gson.toJson(requestObj));
        RequestHelper.requestSimple("/score/getSelectTopStock.do", params, null, new Response.Listener<ConfirmRequest>() {
            @Override
            public void onResponse(ConfirmRequest response) {
                parseData(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showError(volleyError);
                setVisibility(GONE);
                hasCanShow = false;
            }
        });
    }

}
