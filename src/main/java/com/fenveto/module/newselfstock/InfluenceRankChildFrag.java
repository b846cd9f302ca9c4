/*
 * Shows the influence ranking for one stock, identified by innerCode and filtered by identityType,
 * together with the current user's own rank in a header. Two requests feed it: requestUserRank
 * fills the header through parseUserRank, and requestRankList fetches one page of rankList through
 * parseRankList. Loading starts in initAfterCreate; pull-to-refresh resets pageIndex to 0 and
 * repeats both requests, and the adapter's load-more listener asks for the next page. Page 0
 * replaces rankList and later pages append to it. Item taps read from rankList by adapter position
 * and open the author's influence page, a live activity, the author's home page or a point detail.
 */
package com.fenveto.module.newselfstock;

import com.fenveto.R;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.ActivityInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.StockInfluenceRankInfo;
import com.fenveto.common.entity.UserActionCode;
import com.fenveto.module.influence.fragment.StockInfluenceFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MeixUserHeadView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.picker.ResearchBaseFragment;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.rank.adapter.StockInfluenceRankAdapter;
import app.ui.popup.EmptyViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.android.volley.VolleyError;

public class InfluenceRankChildFrag extends ResearchBaseFragment {
    @BindView(R.id.loading_view)
    public CustomListLoadingView loading_view;
    @BindView(R.id.recycler_view_influence)
    public RecyclerView recycler_view_influence;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout refresh_layout;
    @BindView(R.id.tv_my_rank)
    public TextView tv_my_rank;
    @BindView(R.id.iv_user_head)
    public MeixUserHeadView iv_user_head;
    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_influence_value)
    public TextView tv_influence_value;
    @BindView(R.id.iv_influence_arrow)
    public ImageView iv_influence_arrow;
    @BindView(R.id.tv_org_position)
    public TextView tv_org_position;
    /**
     * Zero-based page number, sent as currentPage. totalPages stays 0 until the first list
     * response, so loadNextPage does nothing before then.
     */
    public int pageIndex = 0;
    public int totalPages = 0;
    public int innerCode;
    /**
     * pageSize is both the showNum request value and the divisor for totalPages, so changing it
     * affects both.
     */
    public int pageSize = 15;
    public int identityType = 0;
    public StockInfluenceRankAdapter adapter;
    /**
     * Backing list handed to the adapter through setNewData. Both click handlers index into it by
     * adapter position.
     */
    public List<StockInfluenceRankInfo> rankList = new ArrayList<>();

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    //刷新
    private void reloadFirstPage(RefreshLayout refreshLayout) {
        // pageIndex goes back to 0 before the requests, so parseRankList clears rankList instead
        // of appending to it.
        pageIndex = 0;
        requestUserRank();
        requestRankList();
    }

    //列表点击
    private void onRankItemClick(BaseQuickAdapter adapter, View view, int position) {
        PageActionLogInfo logInfo = new PageActionLogInfo();
        logInfo.prevPageNo = "H294";
        logInfo.curPageNo = "H295";
        logInfo.cellType = 3;
        logInfo.actionCode = 1;
        logInfo.compCode = "infDetailBtn";
        logInfo.clickElementStr = "influence";
        logInfo.timestamp = System.currentTimeMillis();
        // resourceId joins the stock code and the user id with an underscore; innerCode 7 and user
        // id 42 give "7_42".
        logInfo.resourceId = innerCode + "_" + AppUtils2.userInfo.getUserID();
        logInfo.parentId = AppUtils2.userInfo.getUserID();
        Bundle bundle = new Bundle();
        // The adapter position is used directly as an index into rankList.
        bundle.putLong("author_id_key", rankList.get(position).getUid());
        bundle.putInt("inner_code_key", innerCode);
        bundle.putSerializable("key_have_action_log_info", logInfo);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new StockInfluenceFrag(), AppUtils2.DEFAULT_ANIM);
    }

    //列表子点击
    private void onRankChildClick(BaseQuickAdapter rankList, View view, int position) {
        // The parameter named rankList is the adapter and hides the field, so the list is read
        // through this.rankList. Each id check is independent, and ll_zhibo reads the item's
        // activity to open it.
        if (view.getId() == R.id.ll_zhibo) {
            ActivityInfo activityInfo = new ActivityInfo();
            activityInfo.mActivityID = this.rankList.get(position).getActivity().getActivityId();
            activityInfo.mIsEnd = this.rankList.get(position).getActivity().getIsEnd();
            activityInfo.relayType = 0;
            AppUtils2.openActivity(activityInfo);
        }
        if (view.getId() == R.id.iv_author) {
            AppUtils2.openUserHome(this.rankList.get(position).getUid());
        }
        if (view.getId() == R.id.ll_content) {
            AppUtils2.openPointDetail(null, this.rankList.get(position).getPointId());
        }
        if (view.getId() == R.id.iv_right) {
            showMedalDialog();
        }
    }

    //加载更多
    private void loadMore() {
        loadNextPage();
    }

    private void onDelayedInit() {
        requestUserRank();
        requestRankList();
    }

    //排行榜列表的回调
    private void onRankListResponse(ConfirmRequest confirmRequest) {
        parseRankList(confirmRequest);
        // The refresh animation is ended after parsing, whatever the parse outcome.
        refresh_layout.finishRefresh();
    }

    //排行榜列表的回调
    private void onRankListError(VolleyError error) {
        loading_view.showError();
        refresh_layout.finishRefresh();
    }

    //用户信息的回调
    private void onUserRankResponse(ConfirmRequest confirmRequest) {
        parseUserRank(confirmRequest);
    }

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_influence_rank_child);
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.ll_influence)
    public void clickInfluence() {
        // parseUserRank writes "--" when the user's influence is 0, so tapping the header then
        // does nothing.
        if (tv_influence_value.getText().toString().equals("--")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("author_id_key", AppUtils2.userInfo.getUserID());
        bundle.putInt("inner_code_key", innerCode);
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new StockInfluenceFrag(), AppUtils2.DEFAULT_ANIM);
    }


    /**
     * Page parameters are serialized to JSON under KEY_PARAMS. Successful responses go to
     * onRankListResponse and failures to onRankListError.
     */
    public final void requestRankList() {
        Map paramMap = new HashMap<>();
        paramMap.put("innerCode", this.innerCode);
        paramMap.put("identityType", this.identityType);
        paramMap.put("currentPage", this.pageIndex);
        paramMap.put("showNum", this.pageSize);
        paramMap.put("token", AppUtils2.token);

        Map map = new HashMap<>();
        map.put(AppUtils2.KEY_PARAMS, gson.toJson(paramMap));
        map.put(AppUtils2.KEY_ACTION, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/influence/getStockInfluenceRankList.do",
                map,
                null,
                this::onRankListResponse,
                this::onRankListError);
    }


    public final void requestUserRank() {
        Map paramMap = new HashMap<>();
        paramMap.put("innerCode", this.innerCode);
        paramMap.put("identityType", this.identityType);
        paramMap.put("token", AppUtils2.token);

        Map map = new HashMap<>();
        map.put(AppUtils2.KEY_PARAMS, gson.toJson(paramMap));
        map.put(AppUtils2.KEY_ACTION, UserActionCode.RequestActionCode.GET_SINGLESTOCK_QUOTE_STOCK_DETAIL_FRAG.requestActionCode);
        requestData("/app/influence/getStockInfluenceUserRank.do",
                map,
                null,
                this::onUserRankResponse, (error) -> {

                });
    }

    public void loadNextPage() {
        // This advances only while pageIndex is below totalPages. For example, with totalPages 3
        // and pageIndex 2 it requests page 3.
        if (pageIndex < totalPages) {
            pageIndex = pageIndex + 1;
            requestRankList();
        }
    }


    public final void parseRankList(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonObject)) {
                JsonArray jsListObj = jsonObject.get(AppUtils2.KEY_LIST).getAsJsonArray();
                // Page 0 replaces the list and any later page appends to it.
                if (pageIndex == 0) {
                    rankList.clear();
                }
                int totalNumResult = jsonObject.get("dataCount").getAsInt();
                // This is ceiling division: a dataCount of 31 with pageSize 15 gives 31 / 15 = 2,
                // remainder 1, so totalPages is 3.
                int totalPageCount = totalNumResult / pageSize;
                totalPages = totalNumResult % pageSize == 0 ? totalPageCount : totalPageCount + 1;
                if (jsListObj != null) {
                    // A full page (15 or more items) keeps load-more enabled. A shorter page ends
                    // load-more and adds the empty footer.
                    boolean isHaveNextPage = jsListObj.size() >= pageSize;
                    rankList.addAll(JsonUtils.fromJsonArray(jsListObj, StockInfluenceRankInfo.class));
                    adapter.setNewData(rankList);
                    // An empty list shows the empty view instead of the footer.
                    if (rankList.size() == 0) {
                        EmptyViewHelper.showEmpty(adapter, recycler_view_influence);
                    } else {
                        if (isHaveNextPage) {
                            adapter.setEnableLoadMore(true);
                        } else {
                            adapter.setEnableLoadMore(false);
                            adapter.loadMoreEnd(true);
                            showEmptyFooter();
                        }
                    }
                    loading_view.hideLoadingWithAnimation();
                } else {
                    loading_view.showError();
                }
            } else {
                loading_view.showError();
                String errorText = jsonObject.get(AppUtils2.KEY_MESSAGE).getAsString();
            }
        } catch (Exception e) {
            loading_view.showError();
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void parseUserRank(ConfirmRequest confirmRequest) {
        try {
            JsonObject jsonObject = gson.fromJson(confirmRequest.getResponseBody(), JsonObject.class);
            if (AppUtils2.isResponseOk(jsonObject)) {
                if (!jsonObject.get(AppUtils2.KEY_DATA).isJsonNull()) {
                    JsonObject obj = jsonObject.get(AppUtils2.KEY_DATA).getAsJsonObject();
                    if (obj != null) {
                        // Each field falls back to 0 or "" when it is absent or JSON null, so the
                        // checks below see 0 as "not ranked".
                        int influence = obj.has("influence") && !obj.get("influence").isJsonNull() ? obj.get("influence").getAsInt() : 0;
                        int rank = obj.has("rank") && !obj.get("rank").isJsonNull() ? obj.get("rank").getAsInt() : 0;
                        String userName = obj.has("userName") && !obj.get("userName").isJsonNull() ? obj.get("userName").getAsString() : "";
                        String headUrl = obj.has("headUrl") && !obj.get("headUrl").isJsonNull() ? obj.get("headUrl").getAsString() : "";
                        String companyAbbr = obj.has("companyAbbr") && !obj.get("companyAbbr").isJsonNull() ? obj.get("companyAbbr").getAsString() : "";
                        String position = obj.has("position") && !obj.get("position").isJsonNull() ? obj.get("position").getAsString() : "";
                        // The text is set first and then overwritten with "--" when rank or
                        // influence is 0.
                        tv_my_rank.setText("NO." + rank);
                        tv_influence_value.setText(String.valueOf(influence));
                        if (rank == 0) {
                            tv_my_rank.setText("--");
                        }
                        if (influence == 0) {
                            tv_influence_value.setText("--");
                            iv_influence_arrow.setVisibility(View.GONE);
                        } else {
                            iv_influence_arrow.setVisibility(View.VISIBLE);
                        }
                        // Cleared first, because the no-position branch appends to the existing
                        // text.
                        tv_org_position.setText("");
                        if (!TextUtils.isEmpty(position)) {
                            StringBuilder sbOrgPos = new StringBuilder();
                            // With a position, the abbreviation is cut to 8 characters. For
                            // example, "ABCDEFGHIJ" with "Analyst" gives "ABCDEFGH...|Analyst",
                            // while "ABC" gives "ABC | Analyst"; a position longer than 8
                            // characters is cut the same way.
                            if (companyAbbr.length() > 8) {
                                sbOrgPos.append(companyAbbr.substring(0, 8) + "...|");
                            } else {
                                sbOrgPos.append(companyAbbr + " | ");
                            }
                            if (position.length() > 8) {
                                sbOrgPos.append(position.substring(0, 8) + "...");
                            } else {
                                sbOrgPos.append(position);
                            }
                            tv_org_position.setText(sbOrgPos);
                        } else {
                            // Without a position, only the abbreviation is shown, cut to 8
                            // characters plus "..." when it is longer.
                            if (companyAbbr.length() > 8) {
                                tv_org_position.append(companyAbbr.substring(0, 8) + "...");
                            } else {
                                tv_org_position.append(companyAbbr);
                            }
                        }
                        tv_user_name.setText(userName);
                        // The V flag and pendant come from the logged-in user's info, not from
                        // this response; only headUrl comes from the server.
                        iv_user_head.setHeadPendantDelayed(headUrl, AppUtils2.userInfo.getVuserFlag(), AppUtils2.userInfo.getPendantUrl());
                    }
                }
            } else {
                String errorText = jsonObject.get(AppUtils2.KEY_MESSAGE).getAsString();
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "网络错误，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    public final void showEmptyFooter() {
        View view = LayoutInflater.from(hostActivity).inflate(R.layout.item_empty_footer, null);
        adapter.setFooterView(view);
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // Retry repeats both requests with the current pageIndex, which is not reset here.
        loading_view.setOnRetryClickListener(() -> {
            onDelayedInit();
        });
        refresh_layout.setOnRefreshListener(refreshLayout -> {
            reloadFirstPage(refreshLayout);
        });
        recycler_view_influence.setLayoutManager(new LinearLayoutManager(hostActivity));
        // The adapter starts empty and is set to mode 2; parseRankList later swaps in rankList.
        adapter = new StockInfluenceRankAdapter(R.layout.item_stock_influence_rank, new ArrayList<>());
        adapter.setMode(2);
        recycler_view_influence.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onRankItemClick(adapter, view, position);
        });
        adapter.setOnItemChildClickListener(((adapter, view, position) -> {
            onRankChildClick(adapter, view, position);
        }));
        // The load-more listener is tied to recycler_view_influence and ends in loadNextPage.
        adapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, recycler_view_influence);
        // These first requests read innerCode and identityType as they stand, so setInnerCode and
        // setIdentityType must be called before this runs.
        requestUserRank();
        requestRankList();
    }

    /**
     * autoRefresh starts the refresh gesture, which fires the listener set above and so calls
     * reloadFirstPage.
     */
    public void stopRefresh() {
        refresh_layout.autoRefresh();
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    /**
     * Shows an informational dialog whose single negative button only dismisses it.
     */
    public final void showMedalDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("勋章获得方式");
        builder.setMessage("1.通过个股影响力分值获得勋章\n影响力>=3500分可获得蓝V\n影响力>=6000分可获得橙V\n2.通过每市限时活动获取");
        builder.setNegativeButton("我已了解", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.showDialog();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
    }
}
