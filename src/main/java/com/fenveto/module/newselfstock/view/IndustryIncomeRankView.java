/*
 * Custom LinearLayout that shows an industry revenue ranking for one stock, with four tabs that
 * choose a time scope. setStockInfo stores the stock and fetches; a tab click stores a scope code,
 * restyles the tabs and fetches again, and refresh repeats the fetch. Replies are parsed into
 * rankItems, which also feeds the adapter. Tapping a row shows a permission prompt, opens the
 * combination detail, or shows an authorisation popup for that row. No request is made while
 * stockInfo is null.
 */
package com.fenveto.module.newselfstock.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.IncomeRankInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.rank.adapter.IncomeRankAdapter2;
import app.core.widget.CombAuthPopup;
import com.android.volley.VolleyError;

public class IndustryIncomeRankView extends LinearLayout {
    public Gson gson = new Gson();
    @BindView(R.id.rank_list)
    public RecyclerView rank_list;
    @BindView(R.id.tv_intro)
    public TextView tv_today_near;
    @BindView(R.id.tv_near_three_month)
    public TextView tv_near_three_month;
    @BindView(R.id.tv_near_one_year)
    public TextView tv_near_one_year;
    @BindView(R.id.tv_near_two_year)
    public TextView tv_near_two_year;
    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;
    @BindView(com.fenveto.R.id.loading)
    public ContentLoadingProgressBar loading;
    /**
     * Scope code sent to the server. The starting value 2 matches the one-year tab, and the tabs
     * set 1, 10, 2 or 3.
     */
    public int scope = 2;
    /**
     * Set through setStockInfo; getStockRevenueList returns early while it is null.
     */
    public StockVo stockInfo;
    /**
     * The same list is handed to the adapter, so a tapped row's position indexes it directly.
     */
    public List<IncomeRankInfo> rankItems = new ArrayList<>();
    public IncomeRankAdapter2 adapter;
    public Resources resources;
    /**
     * Row from the last tap that passed the permission check; showAuthDialog reads its uid and
     * combId.
     */
    public IncomeRankInfo currentItem;
    /**
     * Sent as is in every request. setIdentityType does not fetch, so set it before setStockInfo
     * or call refresh afterwards.
     */
    public int identityType = 0;

    public IndustryIncomeRankView(Context context) {
        super(context);
        initView(context);
    }

    public IndustryIncomeRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndustryIncomeRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates into this layout as parent and binds the views before wiring the tabs and the list,
     * since both need the bound fields. The adapter starts empty in mode 1, and row taps go to
     * onItemClick.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.industry_income_rank_list, this);
        ButterKnife.bind(this);
        this.resources = context.getResources();

        initTabListeners();

        rank_list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new IncomeRankAdapter2(R.layout.item_industry_income_rank, new ArrayList<>());
        adapter.setMode(1);
        rank_list.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    /**
     * All four tabs use the same listener class, which tells them apart by view id.
     */
    public final void initTabListeners() {
        tv_today_near.setOnClickListener(new TabClickListener());
        tv_near_three_month.setOnClickListener(new TabClickListener());
        tv_near_one_year.setOnClickListener(new TabClickListener());
        tv_near_two_year.setOnClickListener(new TabClickListener());
    }

    public int getScope() {
        return this.scope;
    }

    public class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_intro) {
                scope = 1;
                updateTabStyles(scope);
            } else if (id == R.id.tv_near_three_month) {
                scope = 10;
                updateTabStyles(scope);
            } else if (id == R.id.tv_near_one_year) {
                scope = 2;
                updateTabStyles(scope);
            } else if (id == R.id.tv_near_two_year) {
                scope = 3;
                updateTabStyles(scope);
            }
            getStockRevenueList();
        }
    }

    /**
     * Requests the first page (currentPage 0) of three entries for the stock's inner and industry
     * codes, under the current scope and identityType. The params are serialised to JSON under
     * requestParamsKey and tagged with the stock-detail action code.
     */
    private void getStockRevenueList() {
        if (this.stockInfo == null) {
            return;
        }

        Map<String, Object> params = new HashMap();
        params.put("innerCode", this.stockInfo.getInnerCode());
        params.put("industryCode", this.stockInfo.getIndustryCode());
        params.put("scope", this.scope);
        params.put("currentPage", Integer.valueOf(0));
        params.put("showNum", Integer.valueOf(3));
        params.put("token", AppUtils.token);
        params.put("identityType", this.identityType);

        Map<String, String> finalParams = new HashMap();
        finalParams.put(AppUtils.requestParamsKey, this.gson.toJson(params));
        finalParams.put(AppUtils.actionCodeKey, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);

        RequestHelper.requestSimple("/app/stock/getStockIndustryRevenueList.do",
                finalParams,
                null,
                response -> onRevenueResponse(response),
                error -> onRevenueError(error));
    }

    /**
     * The progress bar is hidden after parsing, whatever the outcome.
     */
    private void onRevenueResponse(ConfirmRequest response) {
        parseRevenueList(response);
        loading.hide();
    }

    /**
     * A failed request shows the empty message but leaves any rows from an earlier fetch in the
     * adapter.
     */
    private void onRevenueError(VolleyError error) {
        tv_no_data.setVisibility(VISIBLE);
        loading.hide();
    }

    /**
     * On a success flag, replaces rankItems with the parsed array and hands it to the adapter,
     * showing the empty message only when the array has no entries. A failure flag shows the empty
     * message. Any exception, such as from an absent data element, shows it too and adds an error
     * toast.
     */
    public final void parseRevenueList(ConfirmRequest response) {
        try {
            JsonObject json = this.gson.fromJson(response.getJson(), JsonObject.class);
            if (AppUtils.isSuccess(json)) {
                JsonArray itemArray = json.get(AppUtils.dataKey).getAsJsonArray();
                if (itemArray != null) {
                    this.rankItems = JsonUtils.parseList(itemArray, IncomeRankInfo.class);
                    adapter.setNewData((ArrayList) this.rankItems);
                    if (this.rankItems.size() == 0) {
                        tv_no_data.setVisibility(VISIBLE);
                    } else {
                        tv_no_data.setVisibility(GONE);
                    }
                } else {
                    tv_no_data.setVisibility(VISIBLE);
                }
            } else {
                tv_no_data.setVisibility(VISIBLE);
                json.get(AppUtils.messageKey).getAsString();
            }
        } catch (Exception e) {
            tv_no_data.setVisibility(VISIBLE);
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches again with the current scope and stock; does nothing while no stock is set.
     */
    public void refresh() {
        getStockRevenueList();
    }

    /**
     * When the page permission chain reports an auth flag of 0, a tap only prompts: through the
     * main page if it is active, otherwise through the activity's dialog. Otherwise the row's own
     * auth flag decides. A set flag opens the combination detail with a page-action log entry; an
     * unset one shows the authorisation popup.
     */
    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils.pagePermissionPOne != null
                && AppUtils.pagePermissionPOne.getmOne() != null
                && AppUtils.pagePermissionPOne.getmOne().getfOne() != null
                && AppUtils.pagePermissionPOne.getmOne().getfOne().getAuthFlag() == 0
        ) {
            if (WYResearchActivity.instance.mainPage != null && WYResearchActivity.instance.mainPage.isActive()) {
                WYResearchActivity.instance.mainPage.showPermissionTip();
            } else {
                WYResearchActivity.instance.showDealDialog();
            }
        } else {
            // Stored before the branch, so showAuthDialog reads the same row.
            this.currentItem = rankItems.get(position);

            if (currentItem.isAuthFlag()) {
                PageActionLogInfo pageEventInfo = new PageActionLogInfo();
                pageEventInfo.prevPageNo = "H267";
                pageEventInfo.curPageNo = "H270";
                pageEventInfo.cellType = 3;
                pageEventInfo.actionCode = 1;
                // Joins the stock's inner code and the row's combId with an underscore; for
                // example, 1001 and 42 give "1001_42".
                pageEventInfo.resourceId = stockInfo.getInnerCode() + "_" + rankItems.get(position).getCombId();
                pageEventInfo.compCode = "yieldRankDetail";
                pageEventInfo.clickElementStr = "comb";
                AppUtils.openCombDetail(rankItems.get(position).getCombId(), pageEventInfo);
            } else {
                showAuthDialog();
            }
        }
    }

    /**
     * Builds the popup from the tapped row's uid and combId, with an empty last argument. Its
     * cancel and confirm callbacks do nothing, so this view does not fetch again after either.
     */
    public final void showAuthDialog() {
        CombAuthPopup combAuthPopup = new CombAuthPopup(this.getContext(), this.currentItem.getUid(), this.currentItem.getCombId(), "");
        combAuthPopup.setActionListener(new CombAuthPopup.ActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });
        combAuthPopup.show();
    }

    /**
     * Gives the active tab a white background with text_white text, and the other three
     * popup_content_bg with color_red_light text. Scope 4 gives all four tabs the unselected
     * style, and a code with no case leaves the styles unchanged.
     */
    public final void updateTabStyles(int currentScope) {
        switch (currentScope) {
            case 1:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.white));
                tv_today_near.setTextColor(resources.getColor(R.color.text_white));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_three_month.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_one_year.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_two_year.setTextColor(resources.getColor(R.color.color_red_light));
                break;
            case 2:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_today_near.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_three_month.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.white));
                tv_near_one_year.setTextColor(resources.getColor(R.color.text_white));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_two_year.setTextColor(resources.getColor(R.color.color_red_light));
                break;
            case 3:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_today_near.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_three_month.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_one_year.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.white));
                tv_near_two_year.setTextColor(resources.getColor(R.color.text_white));
                break;
            case 4:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_today_near.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_three_month.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_one_year.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_two_year.setTextColor(resources.getColor(R.color.color_red_light));
                break;
            case 10:
                tv_today_near.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_today_near.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_three_month.setBackgroundColor(resources.getColor(R.color.white));
                tv_near_three_month.setTextColor(resources.getColor(R.color.text_white));
                tv_near_one_year.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_one_year.setTextColor(resources.getColor(R.color.color_red_light));
                tv_near_two_year.setBackgroundColor(resources.getColor(R.color.popup_content_bg));
                tv_near_two_year.setTextColor(resources.getColor(R.color.color_red_light));
                break;
        }
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    /**
     * Stores the stock and fetches at once, using the scope and identityType set at that moment.
     */
    public void setStockInfo(StockVo stockInfo) {
        this.stockInfo = stockInfo;
        getStockRevenueList();
    }
}
