/*
 * Shows a stock's influence leaderboard, plus the signed-in user's own influence score and rank
 * for that stock, inside a vertical LinearLayout. Setting a stock through setStockInfo, or calling
 * loadData, starts two independent requests. One puts the top three ranked entries into rankInfos
 * and the adapter. The other fills the user's score, rank and call-to-action label. identityType
 * must be set before the stock so that both requests send it. Row taps and the check-influence
 * button pass a page-permission gate and then open StockInfluenceFrag with a PageActionLogInfo in
 * the bundle; child-view taps open an activity page, a user profile or the badge dialog.
 */
package com.fenveto.module.newselfstock.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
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
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockInfluenceRankInfo;
import com.fenveto.common.entity.StockVo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.influence.fragment.StockInfluenceFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.rank.adapter.StockInfluenceRankAdapter;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class InfluenceRankView extends LinearLayout {
    @BindView(R.id.rank_list)
    public RecyclerView rank_list;
    @BindView(R.id.rl_influence)
    public RelativeLayout rl_influence;
    @BindView(R.id.tv_user_influence)
    public TextView tv_user_influence;
    @BindView(R.id.tv_user_rank)
    public TextView tv_user_rank;
    @BindView(R.id.tv_check_influence)
    public TextView tv_check_influence;
    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;
    @BindView(com.fenveto.R.id.loading)
    public ContentLoadingProgressBar loading;

    public StockInfluenceRankAdapter adapter;
    public StockVo stock;

    /**
     * Shared by both request builders to serialise the business map, and by both response handlers
     * to parse the body.
     */
    public Gson gson = new Gson();

    /**
     * Sent as identityType in both requests. It stays 0 unless setIdentityType is called before
     * the stock is set.
     */
    public int identityType = 0;

    /**
     * showRankList replaces this list and then hands the same list to the adapter. Both click
     * handlers index it with the adapter position, so rankInfos.get(position) matches the tapped
     * row only while the two stay the same list.
     */
    public List<StockInfluenceRankInfo> rankInfos = new ArrayList<>();


    public InfluenceRankView(Context context) {
        super(context);
        init(context);
    }

    public InfluenceRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InfluenceRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, binds the fields through ButterKnife (which uses
     * InfluenceRankView_ViewBinding), and installs an empty adapter that showRankList fills later.
     * Binding must come before rank_list is touched, because the field is null until then.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_influence_rank, this);
        ButterKnife.bind(this);
        context.getResources();
        rank_list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StockInfluenceRankAdapter(R.layout.item_stock_influence_rank, new ArrayList<>());
        rank_list.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onRankItemClick(baseQuickAdapter, view, i));
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> onRankChildClick(baseQuickAdapter, view, i));
    }

    private void onRankItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Permission gate shared with clickCheckInfluence. When the auth flag is 0, an enterprise
        // account sees the audit dialog and any other account sees the deal dialog, and no
        // navigation happens. A null anywhere in the chain lets the tap through.
        if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmOne() != null && AppUtils2.pagePermissionPOne.getmOne().getfOne() != null
                && AppUtils2.pagePermissionPOne.getmOne().getfOne().getAuthFlag() == 0) {
            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                WYResearchActivity.instance.currentFragment.showAuditDialog();
            } else {
                WYResearchActivity.instance.showDealDialog();
            }
            return;
        }

        // Without a stock the tap does nothing, because both the log entry and the bundle need its
        // inner code.
        if (stock != null) {
            Bundle bundle = new Bundle();
            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
            actionLogInfo.prevPageNo = "H267";
            actionLogInfo.curPageNo = "H295";
            actionLogInfo.cellType = 3;
            actionLogInfo.actionCode = 1;
            actionLogInfo.compCode = "infRankList";//influence rank list 个股影响力榜单
            actionLogInfo.clickElementStr = "stock";
            actionLogInfo.timestamp = System.currentTimeMillis();
            // For a row tap, resourceId is the inner code as text and parentId is the current
            // user's id.
            actionLogInfo.resourceId = "" + stock.getInnerCode();
            actionLogInfo.parentId = AppUtils2.userInfo.getUserID();
            bundle.putSerializable("key_have_action_log_info", actionLogInfo);

            // author_id_key carries the tapped row's uid, so the influence page opens for that
            // author. clickCheckInfluence passes the current user's id here instead.
            bundle.putLong("author_id_key", rankInfos.get(position).getUid());
            bundle.putInt("inner_code_key", stock.getInnerCode());
            // The bundle is handed over through setSavedArgs on the current fragment, and this
            // happens before the replace call starts.
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new StockInfluenceFrag(), AppUtils2.containerId);
        }
    }

    /**
     * Dispatches on the id of the child view tapped inside a row; any other id does nothing.
     */
    private void onRankChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (view.getId() == R.id.ll_zhibo) {//去参加活动
            // activity跳转
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.mActivityID = rankInfos.get(position).getActivity().getActivityId();
            activityInfo.mIsEnd = rankInfos.get(position).getActivity().getIsEnd();
            activityInfo.relayType = 0;

            Bundle bundle = new Bundle();
            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
            actionLogInfo.prevPageNo = "H267";
            actionLogInfo.curPageNo = "H207";
            actionLogInfo.cellType = 3;
            actionLogInfo.actionCode = 1;
            //"infRankActivityDetail" influence rank activity detail
            actionLogInfo.compCode = "infRankActivityDetail";
            actionLogInfo.clickElementStr = "stock";
            actionLogInfo.timestamp = System.currentTimeMillis();
            // resourceId joins the inner code and the activity id with an underscore; for example,
            // inner code 600 and activity id 42 give "600_42".
            actionLogInfo.resourceId = stock.getInnerCode() +"_"+ rankInfos.get(position).getActivity().getActivityId();
            actionLogInfo.parentId = rankInfos.get(position).getActivity().getActivityId();
            bundle.putSerializable("key_have_action_log_info", actionLogInfo);

            AppUtils2.openActivity(activityInfo, bundle);
        } else if (view.getId() == R.id.iv_author) {
            // Opens the profile of the row's author, using the row's uid.
            AppUtils2.openUserInfo(rankInfos.get(position).getUid());
        } else if (view.getId() == R.id.iv_right) {
            showBadgeDialog();
        }
    }

    /**
     * Runs from the click listener that InfluenceRankView_ViewBinding puts on tv_check_influence.
     * It applies the same permission gate as a row tap, then opens StockInfluenceFrag for the
     * current user on this stock.
     */
    @OnClick
    public void clickCheckInfluence() {
        if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmOne() != null && AppUtils2.pagePermissionPOne.getmOne().getfOne() != null
                && AppUtils2.pagePermissionPOne.getmOne().getfOne().getAuthFlag() == 0) {
            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                WYResearchActivity.instance.currentFragment.showAuditDialog();
            } else {
                WYResearchActivity.instance.showDealDialog();
            }
            return;
        }
        if (stock != null) {
            Bundle bundle = new Bundle();
            PageActionLogInfo actionLogInfo = new PageActionLogInfo();
            actionLogInfo.prevPageNo = "H267";
            actionLogInfo.curPageNo = "H295";
            actionLogInfo.cellType = 3;
            actionLogInfo.actionCode = 1;
            actionLogInfo.compCode = "infStockDetail";
            actionLogInfo.clickElementStr = "stock";
            actionLogInfo.timestamp = System.currentTimeMillis();
            // Here resourceId holds the user id and parentId holds the inner code, the reverse of
            // the row-tap log entry.
            if (AppUtils2.userInfo != null) {
                actionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
            }
            actionLogInfo.parentId = stock.getInnerCode();
            bundle.putLong("author_id_key", AppUtils2.userInfo.getUserID());
            bundle.putInt("inner_code_key", stock.getInnerCode());
            bundle.putSerializable("key_have_action_log_info", actionLogInfo);
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new StockInfluenceFrag(), AppUtils2.containerId);
        }
    }

    /**
     * Re-runs both requests for the current stock. Each request returns at once when no stock is
     * set, so calling this before setStockInfo sends nothing.
     */
    public void loadData() {
        getStockRevenueList();
        getStockInfluenceUserRank();
    }

    // 获取影响力榜单
    private void getStockRevenueList() {
        // With no stock, no request is sent and the loading spinner is left as it is.
        if (stock == null) return;
        Map<String, Object> bizMap = new HashMap<>();
        bizMap.put("innerCode", stock.getInnerCode());
        // Asks for page 0 with three entries.
        bizMap.put("currentPage", 0);
        bizMap.put("showNum", 3);
        bizMap.put("token", AppUtils2.token);
        bizMap.put("identityType", identityType);
        Map<String, String> params = new HashMap<>();
        // The business map travels as one JSON string under paramKey, with the action code under
        // actionKey. The user-rank request uses the same shape without the paging fields.
        params.put(AppUtils2.paramKey, gson.toJson(bizMap));
        params.put(AppUtils2.actionKey, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        // Success parses and shows the list, and failure shows the no-data text; both paths hide
        // the spinner.
        RequestHelper.requestSimple("/app/influence/getStockInfluenceRankList.do", params, null,
                confirmRequest -> onRankListSuccess(confirmRequest), error -> onRankListError(error));
    }

    private void onRankListSuccess(ConfirmRequest confirmRequest) {
        showRankList(confirmRequest);
        loading.hide();
    }

    private void onRankListError(VolleyError error) {
        tv_no_data.setVisibility(VISIBLE);
        loading.hide();
    }

    // 获取用户在当前个股影响力
    private void getStockInfluenceUserRank() {
        if (stock == null) return;
        Map<String, Object> bizMap = new HashMap<>();
        bizMap.put("innerCode", stock.getInnerCode());
        bizMap.put("token", AppUtils2.token);
        bizMap.put("identityType", identityType);
        Map<String, String> params = new HashMap<>();
        params.put(AppUtils2.paramKey, gson.toJson(bizMap));
        params.put(AppUtils2.actionKey, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        // Request errors are dropped, so the score and rank keep whatever text they already had.
        RequestHelper.requestSimple("/app/influence/getStockInfluenceUserRank.do", params, null,
                confirmRequest -> onUserRankSuccess(confirmRequest), error -> {});

    }

    private void onUserRankSuccess(ConfirmRequest confirmRequest) {
        showUserInfluence(confirmRequest);
    }

    /**
     * A missing or JSON-null influence or rank counts as 0, and 0 is shown as "--". Any exception,
     * including a response without a data field, shows the network-error toast.
     */
    public final void showUserInfluence(ConfirmRequest request) {
        try {
            JsonObject object = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                JsonObject data = object.get(AppUtils2.dataKey).getAsJsonObject();
                if (data != null) {
                    int influence = (data.has("influence") && !data.get("influence").isJsonNull()) ? data.get("influence").getAsInt() : 0;
                    int rank = (data.has("rank") && !data.get("rank").isJsonNull()) ? data.get("rank").getAsInt() : 0;
                    tv_user_rank.setText("NO." + rank);
                    tv_user_influence.setText(String.valueOf(influence));
                    // This overrides the "NO.0" just written. For example, rank 5 with influence
                    // 1200 shows "NO.5" and "1200", and the button reads "提升影响力".
                    if (rank == 0) {
                        tv_user_rank.setText("--");
                    }
                    // Zero influence also hides the check button; a nonzero value does not make it
                    // visible again here.
                    if (influence == 0) {
                        tv_user_influence.setText("--");
                        tv_check_influence.setVisibility(GONE);
                    }
                    // Ranks 1 to 3, and 0 for an unranked user, get "查看影响力"; rank 4 and beyond get
                    // "提升影响力".
                    if (rank <= 3) {
                        tv_check_influence.setText("查看影响力");
                    } else {
                        tv_check_influence.setText("提升影响力");
                    }
                }
            } else {
                object.get(AppUtils2.msgKey).getAsString();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showRankList(ConfirmRequest request) {
        try {
            JsonObject object = gson.fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils2.isSuccess(object)) {
                // If the list field is missing, get returns null and getAsJsonArray throws, which
                // lands in the catch that shows the no-data text.
                JsonArray jsonArray = object.get(AppUtils2.listKey).getAsJsonArray();
                rankInfos.clear();
                if (jsonArray != null) {
                    rankInfos = JsonUtils.fromJsonArray(jsonArray, StockInfluenceRankInfo.class);
                    // The freshly parsed list becomes the adapter's data, so rankInfos stays
                    // aligned with adapter positions.
                    adapter.setNewData(rankInfos);

                    // rank_list is made visible only for a non-empty result; an empty one shows
                    // the no-data text instead.
                    if (rankInfos.size() == 0) {
                        tv_no_data.setVisibility(VISIBLE);
                    } else {
                        tv_no_data.setVisibility(GONE);
                        rank_list.setVisibility(VISIBLE);
                    }
                    // rl_influence appears only when accountType is 1, and only after a successful
                    // list response; nothing here hides it again.
                    if (AppUtils2.userInfo.accountType == 1) {
                        rl_influence.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_no_data.setVisibility(VISIBLE);
                }
            } else {
                tv_no_data.setVisibility(VISIBLE);
                object.get(AppUtils2.msgKey).getAsString();
            }
        } catch (Exception e) {
            tv_no_data.setVisibility(VISIBLE);
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 勋章获得方式
     */
    public final void showBadgeDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("勋章获得方式");
        builder.setMessage("1.通过个股影响力分值获得勋章\n影响力>=3500分可获得蓝V\n影响力>=6000分可获得橙V\n2.通过每市限时活动获取");
        // The only button dismisses the dialog and does nothing else.
        builder.setNegativeButton("我已了解", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
            }
        });
        builder.showDialog();
    }


    /**
     * Only stores the value. It reaches the server with the next request, from setStockInfo or
     * loadData.
     */
    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    /**
     * Stores the stock and starts both requests right away. A null stock is stored and nothing is
     * sent.
     */
    public void setStockInfo(StockVo stock) {
        this.stock = stock;
        getStockRevenueList();
        getStockInfluenceUserRank();
    }

}
