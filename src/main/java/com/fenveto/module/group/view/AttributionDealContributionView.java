/*
 * Shows how trading changed a combination's return over a chosen time range: a header with actual,
 * simulated and excess yield rates and trade totals, and a list of per-stock contributions. load
 * stores the combination id and time type and sends one request. applyContributionResponse parses
 * the reply, redraws the header through refreshViews and refills the list the adapter shares.
 * Tapping a row opens that stock's detail, and tapping its trade item opens create-choice. The
 * help icon shows an explanation dialog, and the more link opens DealContributionFrag with the id,
 * time type and the name set by setCombName. Failures only print a trace.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.CombTradeContributionInfo;
import com.fenveto.common.entity.CombTradeContributionListInfo;
import com.fenveto.module.group.DealContributionFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.NumberFormatter;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.combination.adapter.TradeContributionAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class AttributionDealContributionView extends LinearLayout {
    @BindView(R.id.tv_actual_yield_rate)
    public TextView tv_actual_yield_rate;
    @BindView(R.id.tv_simulation_yield_rate)
    public TextView tv_simulation_yield_rate;
    @BindView(R.id.tv_excess_yield_rate)
    public TextView tv_excess_yield_rate;
    @BindView(R.id.tv_trade_count)
    public TextView tv_trade_count;
    @BindView(R.id.tv_trade_secumain_count)
    public TextView tv_trade_secumain_count;
    @BindView(R.id.tv_trade_yield_rate)
    public TextView tv_trade_yield_rate;
    @BindView(R.id.ll_head)
    public LinearLayout ll_head;
    @BindView(R.id.ll_simulation_yield_rate)
    public LinearLayout ll_simulation_yield_rate;
    @BindView(R.id.ll_excess_yield_rate)
    public LinearLayout ll_excess_yield_rate;
    @BindView(R.id.list)
    public RecyclerView list;

    public long combId;
    public String combName;
    public int timeType;
    /**
     * Parsed header data. It is null until the first success and is kept across later replies that
     * lack a data object.
     */
    public CombTradeContributionInfo contributionInfo;
    public TradeContributionAdapter adapter;
    /**
     * The adapter is built on this same list instance, so the reply handler clears and refills it
     * in place rather than replacing it, then notifies the adapter.
     */
    public List<CombTradeContributionListInfo> contributionList = new ArrayList<>();

    public AttributionDealContributionView(Context context) {
        this(context, null);
    }

    public AttributionDealContributionView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AttributionDealContributionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }


    /**
     * Inflates and binds before touching list, which stays null until binding sets it. It then
     * attaches a vertical layout manager and the adapter backed by contributionList.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_attribution_deal_contribution_view, this, true);
        ButterKnife.bind(this);

        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TradeContributionAdapter(R.layout.item_trade_contribution, contributionList);
        list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check skips a position outside the adapter's current data, so no lookup
                // happens past its end.
                if (AttributionDealContributionView.this.adapter.getData().size() > position) {
                    CombTradeContributionListInfo info = AttributionDealContributionView.this.adapter.getData().get(position);
                    AppUtils2.openStockDetail(info.getInnerCode());
                }
            }
        });

        // Child clicks act only on layout_trade_item. It opens create-choice for this combination
        // and the row's stock.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.layout_trade_item) {
                    if (AttributionDealContributionView.this.adapter.getData().size() > position) {
                        CombTradeContributionListInfo info = AttributionDealContributionView.this.adapter.getData()
                                .get(position);
                        // Uses the combId stored by the latest load, so the action targets the
                        // combination this view was loaded for.
                        AppUtils2.openCreateChoice(combId, info.getInnerCode(), null);
                    }
                }
            }
        });
    }

    /**
     * Does nothing until info exists. The simulated and excess rates pick up, normal or down
     * backgrounds by sign; the actual rate only sets its text.
     */
    public final void refreshViews() {
        if (contributionInfo != null) {
            tv_actual_yield_rate.setText(NumberFormatter.formatPercentColored(contributionInfo.getActualYieldRate()));
            tv_simulation_yield_rate.setText(NumberFormatter.formatPercentColored(contributionInfo.getSimulationYieldRate()));

            if (contributionInfo.getSimulationYieldRate() > 0) {
                ll_simulation_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_up);
            } else if (contributionInfo.getSimulationYieldRate() == 0) {
                ll_simulation_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_normal);
            } else {
                ll_simulation_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_down);
            }

            tv_excess_yield_rate.setText(NumberFormatter.formatPercentColored(contributionInfo.getExcessYieldRate()));

            if (contributionInfo.getExcessYieldRate() > 0) {
                ll_excess_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_up);
            } else if (contributionInfo.getExcessYieldRate() == 0) {
                ll_excess_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_normal);
            } else {
                ll_excess_yield_rate.setBackgroundResource(R.drawable.bg_benchmark_down);
            }

            // The trade count gets the 次 suffix, and the stock count is shown bare.
            tv_trade_count.setText(contributionInfo.getTradeAllCount() + "次");
            tv_trade_secumain_count.setText(contributionInfo.getTradeSecumainCount() + "");
            // Totals above 10000 are divided by 10000 and suffixed with 万, so 25000 becomes 2.5
            // before formatting. Exactly 10000 gives 1.0, which is not above 1.0, so it is shown
            // undivided, as are zero and negatives.
            if (contributionInfo.getTradeAllYieldRate() / 10000.0 > 1.0) {
                tv_trade_yield_rate.setText(NumberFormatter.formatFloat0((float) (contributionInfo.getTradeAllYieldRate() / 10000.0)) + "万");
            } else {
                tv_trade_yield_rate.setText(NumberFormatter.formatFloat0((float) contributionInfo.getTradeAllYieldRate()));
            }
        }
    }

    /**
     * After a success the view redraws even without a data object, showing the previous info
     * again, then the per-stock list is filled from the list key. A non-success response or an
     * exception notifies no one.
     */
    public final void applyContributionResponse(ConfirmRequest response) {
        try {
            String json = response.getResponseBody();
            JsonObject jb = JsonUtils.getGson().fromJson(json, JsonObject.class);
            if (AppUtils2.isResponseSuccess(jb)) {
                // A success reply without the data key throws here, so neither the header nor the
                // list is updated.
                JsonObject jo = jb.get(AppUtils2.DATA_OBJECT_KEY).getAsJsonObject();
                if (jo != null) {
                    contributionInfo = JsonUtils.fromJson(JsonUtils.toJson(jo), CombTradeContributionInfo.class);
                }
                // Runs even when no data object was parsed, which redraws the previous header.
                refreshViews();
                // A missing list key throws after the header has already been redrawn, leaving the
                // old rows on screen.
                JsonArray array = jb.get(AppUtils2.LIST_KEY).getAsJsonArray();
                if (array != null) {
                    // Clearing and adding keeps the adapter's list instance, which is why the
                    // adapter shows the new rows after notifyDataSetChanged.
                    contributionList.clear();
                    contributionList.addAll(JsonUtils.toList(array, CombTradeContributionListInfo.class));
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求调仓收益贡献率
     */
    private void getCombContributionList() {
        // Same body shape as the other attribution requests: the token, combination id and time
        // type serialized into one JSON string under the request-params key.
        Map<String, Object> rootMap = new HashMap<>();
        rootMap.put("token", AppUtils2.token);
        rootMap.put("combId", combId);
        rootMap.put("timeType", timeType);

        Map<String, String> params = new HashMap<>();
        Gson gson = JsonUtils.getGson();
        params.put(AppUtils2.REQUEST_PARAMS_KEY, gson.toJson(rootMap));

        // Replies go to applyContributionResponse. A transport error only prints a trace, so the
        // view keeps its previous contents.
        RequestHelper.request("/simulationComb/getCombTradeContributionList.do", params,
                new HashMap<String, String>(),
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        applyContributionResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Stores the arguments before sending because the request and later clicks read them from the
     * fields; the results arrive asynchronously.
     */
    public void load(long combId, int timeType) {
        this.combId = combId;
        this.timeType = timeType;

        getCombContributionList();
    }

    /**
     * Read only when more is tapped; if it is never set, the name in the bundle is null.
     */
    public void setCombName(String combName) {
        this.combName = combName;
    }

    /**
     * The binding class wires this handler to iv_help and debounces repeat taps. The dialog's
     * single button just dismisses it.
     */
    @OnClick
    public void onHelpClick() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("1.实际组合收益为组合权益部分实际收益贡献\n" +
                "2.其初持仓模拟收益指:期初权益持仓在期间不做任何操作，至期末将获得的收益率;\n" +
                "3.调仓超额收益衡量期间主动交易带来的超额收益。");

        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.showDialog();
    }

    /**
     * Saves the id, time type and name under fixed keys as arguments on the activity's current
     * fragment, then swaps in a new DealContributionFrag with the page animation. It goes through
     * the static activity instance, so that instance and its current fragment must be set when
     * this runs.
     */
    @OnClick
    public void onMoreClick() {
        Bundle bundle = new Bundle();
        bundle.putLong("comb_id_key", combId);
        bundle.putInt("comb_time_key", timeType);
        bundle.putString("comb_name_key", combName);

        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new DealContributionFrag(), AppUtils2.PAGE_ANIM_TYPE);
    }
}
