/*
 * Shows a combination's risk-dimension rows for a chosen period (cycle) and one of two dimension
 * types, switched with the tv_income_power (type 1) and tv_risk_power (type 2) buttons.
 * setCombDetail sets the combination, builds the period options and sends the first request. The
 * period dialog and the type buttons show the loading overlay and fetch again, except that results
 * for cycle 2 are kept per type and reused. Responses pass through parseRiskDimension, which hides
 * the overlay, shows any description tip and fills the adapter through displayList.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.GroupDetailNewInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.RiskDimensionInfo;
import com.fenveto.common.entity.UserActionCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.AppLog;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.combination.adapter.RiskDimensionAdapter;
import app.trade.dialog.IndustryPickDialog;
import com.android.volley.VolleyError;

public class RiskDimensionView extends LinearLayout
{
    @BindView(R.id.tv_sort_date)
    public TextView tv_sort_date;
    @BindView(R.id.iv_sort_arrow)
    public ImageView iv_sort_arrow;
    @BindView(R.id.recycler_view_risk)
    public RecyclerView recycler_view_risk;
    @BindView(R.id.tv_income_power)
    public TextView tv_income_power;
    @BindView(R.id.tv_risk_power)
    public TextView tv_risk_power;
    @BindView(R.id.ll_tip)
    public LinearLayout ll_tip;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;
    @BindView(R.id.tv_empty_tip)
    public TextView tv_empty_tip;
    @BindView(R.id.rl_loading)
    public RelativeLayout rl_loading;

    /**
     * The list the adapter currently shows; it is either the freshly parsed list or one of the two
     * cached lists below.
     */
    public List<RiskDimensionInfo> displayList = new ArrayList<>();
    /**
     * Cached rows for cycle 2, one list per dimension type. They are valid only once the matching
     * loaded flag is set, and later responses for cycle 2 overwrite them.
     */
    public List<RiskDimensionInfo> superIncomeList = new ArrayList<>();
    public List<RiskDimensionInfo> absoluteIncomeList = new ArrayList<>();
    public RiskDimensionAdapter adapter;
    public Gson gson = new Gson();
    public long combId;
    public IndustryPickDialog filterDialog;

    public Resources resources;
    public List<ReportIndustryEntity> filterItems = new ArrayList<>();
    /**
     * Cycle values are the filter label IDs 2, 3 and 4. Cycle 2 is the first label, which
     * getFilterData marks selected.
     */
    public int cycle = 2;
    public int dimensionType = 1;
    public boolean superIncomeLoaded = false;
    public boolean absoluteIncomeLoaded = false;
    public String[] filterLabels = {"近一年", "近三年", "近五年"};


    /**
     * Rebuilds the three period options with label IDs i + 2, so they become 2, 3 and 4, with only
     * the first one selected. Clearing first keeps repeated setCombDetail calls from adding
     * duplicates.
     */
    private void getFilterData()
    {
        filterItems.clear();
        for (int i = 0; i < filterLabels.length; i++)
        {
            ReportIndustryEntity industryEntity = new ReportIndustryEntity();
            if (i == 0)
            {
                industryEntity.setSelect(true);
            }
            industryEntity.setLabelId(i + 2);
            industryEntity.setLabelName(filterLabels[i]);
            filterItems.add(industryEntity);
        }
    }

    private void onRiskDimensionResponse(ConfirmRequest response)
    {
        parseRiskDimension(response);
    }

    private void onRiskDimensionError(VolleyError error)
    {
        showLoadError(error);
    }

    /**
     * A response is used only while cycle and dimensionType still match the values sent with the
     * request; a response for an earlier selection is dropped.
     */
    private void getRiskDimension()
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("combId", combId);
        jsonObject.addProperty("type", dimensionType);
        jsonObject.addProperty("cycle", cycle);
        //添加token
        jsonObject.addProperty("token", AppUtils2.token);
        // The JSON arguments are sent as one string under KEY_REQ_METHOD_ARGS together with a
        // request action code, and no header map is passed.
        Map cmdParamMap = new HashMap();
        cmdParamMap.put(AppUtils2.KEY_REQ_METHOD_ARGS, gson.toJson(jsonObject));
        cmdParamMap.put(AppUtils2.KEY_REQ_ACTION_CODE, UserActionCode.RequestActionCode.GET_GROUP_RELATIONDATA_GROUP_DETAIL_FRAG.requestActionCode);
        final int requestCycle = cycle;
        final int requestType = dimensionType;
        RequestHelper.request("/app/comb/getRiskDimension.do", cmdParamMap, null,
                response ->
                {
                    if (requestCycle == cycle && requestType == dimensionType)
                    {
                        onRiskDimensionResponse(response);
                    }
                }, error ->
                {
                    // Errors are not checked against the selection that was sent; every failure
                    // goes to showLoadError.
                    onRiskDimensionError(error);
                });


    }


    public RiskDimensionView(Context context)
    {
        super(context);
        initView(context);

    }

    public RiskDimensionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public RiskDimensionView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Updates the cycle and its label, and then either reuses a cached list or shows loading and
     * fetches. Only cycle 2 with an already loaded list for the current type skips the request;
     * picking label ID 3, for example, sets cycle 3 and always fetches.
     */
    private void onFilterSelected(ReportIndustryEntity industryEntity)
    {
        cycle = industryEntity.getLabelId();
        tv_sort_date.setText(industryEntity.getLabelName());
        if (cycle == 2)
        {
            if (dimensionType == 1)
            {
                if (!superIncomeLoaded)
                {
                    showLoading();
                    getRiskDimension();

                } else
                {
                    displayList = superIncomeList;
                    refreshRiskList();
                }
            } else
            {
                if (!absoluteIncomeLoaded)
                {
                    showLoading();
                    getRiskDimension();

                } else
                {
                    displayList = absoluteIncomeList;
                    refreshRiskList();
                }

            }

        } else
        {
            showLoading();
            getRiskDimension();
        }


    }

    /**
     * Replaces the adapter data, hides the loading overlay and shows the list, and shows the empty
     * tip only when displayList has no rows.
     */
    public final void refreshRiskList()
    {
        adapter.setNewData(displayList);
        rl_loading.setVisibility(View.GONE);
        recycler_view_risk.setVisibility(View.VISIBLE);
        if (displayList.size() == 0)
        {
            tv_empty_tip.setVisibility(View.VISIBLE);
        } else
        {
            tv_empty_tip.setVisibility(View.GONE);
        }

    }

    public final void initView(Context context)
    {
        // Inflating with this view as root attaches the layout to it, and ButterKnife.bind needs
        // those views in place.
        LayoutInflater.from(context).inflate(R.layout.layout_comb_risk_dimension, this);
        ButterKnife.bind(this);
        resources = context.getResources();
        recycler_view_risk.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RiskDimensionAdapter(R.layout.item_detail_risk_dimention, new ArrayList<>());
        recycler_view_risk.setAdapter(adapter);
    }


    @OnClick(R.id.sort_click)
    public void clickSort()
    {
        // The arrow points up while the dialog is open, and the dialog's dismiss listener sets it
        // back.
        showFilterDialog();
        updateSortArrow(true);
    }

    @OnClick(R.id.tv_income_power)
    public void clickSuperIncome()
    {
        // The selected button gets white text on the filled background and the other gets dark
        // text on the outlined background; clickAbsoluteIncome does the mirror image.
        dimensionType = 1;
        tv_income_power.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_income_power.setBackgroundResource(R.drawable.corner_5369e2_r100);
        tv_risk_power.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        tv_risk_power.setBackgroundResource(R.drawable.corner_stroke_r100_ddd);
        // The cache is used only when this type has loaded and the period is cycle 2; every other
        // case fetches.
        if (!superIncomeLoaded || cycle != 2)
        {
            showLoading();
            getRiskDimension();

        } else
        {
            displayList = superIncomeList;
            refreshRiskList();

        }
    }

    @OnClick(R.id.tv_risk_power)
    public void clickAbsoluteIncome()
    {
        dimensionType = 2 ;
        tv_risk_power.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        tv_risk_power.setBackgroundResource(R.drawable.corner_5369e2_r100);
        tv_income_power.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        tv_income_power.setBackgroundResource(R.drawable.corner_stroke_r100_ddd);
        if (!absoluteIncomeLoaded || cycle != 2)
        {
            showLoading();
            getRiskDimension();

        } else
        {
            displayList = absoluteIncomeList;
            refreshRiskList();

        }

    }

    /**
     * Logs the network error, shows the empty tip and hides the overlay. The list keeps the
     * invisibility set by showLoading, if it ran.
     */
    public void showLoadError(VolleyError error)
    {
        AppLog.logNetworkError(error, AppUtils2.getLogTag(getContext()), true);
        tv_empty_tip.setVisibility(View.VISIBLE);
        rl_loading.setVisibility(View.GONE);
    }


    /**
     * Hides the loading overlay first, so every branch below, the exception branch included, ends
     * without it.
     */
    public void parseRiskDimension(ConfirmRequest result)
    {
        rl_loading.setVisibility(View.GONE);
        try
        {
            JsonObject json = gson.fromJson(result.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseSuccess(json))
            {
                // The tip is shown only when the object holds a non-null, non-empty description.
                if (!json.get(AppUtils2.KEY_OBJECT).isJsonNull())
                {
                    JsonObject description = json.get(AppUtils2.KEY_OBJECT).getAsJsonObject();
                    if (description != null && description.has("description") && !description.get("description").isJsonNull())
                    {
                        String desc = description.get("description").getAsString();
                        if (!TextUtils.isEmpty(desc))
                        {
                            ll_tip.setVisibility(View.VISIBLE);
                            tv_tip.setText(desc);
                        }

                    }
                }
                // getAsJsonArray throws when the data is not an array; the catch block below
                // handles that by showing the empty tip, and it does the same for a missing key.
                JsonArray listArray = json.get(AppUtils2.KEY_DATA).getAsJsonArray();
                if (listArray != null)
                {
                    List<RiskDimensionInfo> cycleList = (List<RiskDimensionInfo>) JsonUtils.parseList(listArray, RiskDimensionInfo.class);
                    // Only cycle 2 results are cached, under the type that was current when the
                    // response was parsed; other cycles are shown but not stored.
                    if (cycle == 2)
                    {
                        if (dimensionType == 1)
                        {
                            superIncomeList = cycleList;
                            superIncomeLoaded = true;

                        } else
                        {
                            absoluteIncomeLoaded = true;
                            absoluteIncomeList = cycleList;

                        }

                    }


                    displayList = cycleList;
                    refreshRiskList();
                } else
                {
                    recycler_view_risk.setVisibility(View.INVISIBLE);
                    tv_empty_tip.setVisibility(View.VISIBLE);
                }

            } else
            {
                recycler_view_risk.setVisibility(View.INVISIBLE);
                tv_empty_tip.setVisibility(View.VISIBLE);
                AppLog.logInfo("" + resources.getString(R.string.response_error_result) + "", true);
            }
        } catch (Exception e)
        {
            // Any failure while parsing leaves the list invisible and shows the empty tip, and the
            // message is logged.
            recycler_view_risk.setVisibility(View.INVISIBLE);
            tv_empty_tip.setVisibility(View.VISIBLE);
            e.getMessage();
            AppLog.logError(resources.getString(R.string.response_error_result) + "" + e.getMessage(), e, true);
        }


    }

    public final void showLoading()
    {
        rl_loading.setVisibility(View.VISIBLE);
        recycler_view_risk.setVisibility(View.INVISIBLE);

    }

    /**
     * The dialog is created once, over the same filterItems list, and its select and dismiss
     * listeners are set again on each show.
     */
    public final void showFilterDialog()
    {
        if (filterDialog == null)
        {
            filterDialog = new IndustryPickDialog(getContext(), filterItems);
        }

        filterDialog.setOnSelectListener(industryEntity ->
        {
            onFilterSelected(industryEntity);
        });

        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                updateSortArrow(false);
            }
        });
        filterDialog.show();
    }


    public final void updateSortArrow(boolean isShowUP)
    {
        iv_sort_arrow.setImageResource(isShowUP ? R.mipmap.arrow_blue : R.mipmap.arrow_sanj);

    }

    /**
     * A null detail is replaced with an empty one before its combination ID is read. Calling this
     * builds the period options and sends the first request with the current cycle and type, so
     * nothing loads until it is called.
     */
    public void setCombDetail(GroupDetailNewInfo combDetail)
    {
        if (combDetail == null)
        {
            combDetail = new GroupDetailNewInfo();
        }
        combId = combDetail.getCombId();
        getFilterData();
        getRiskDimension();

    }


}
