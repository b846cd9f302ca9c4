/*
 * Shows up to three recommended groups under a titled header and sends taps to group screens. The
 * view inflates its layout and hides itself when constructed, and fetches nothing until loadData
 * is called. loadData posts a forward request, and bindCombList parses a successful body into a
 * fresh adapter. The header's more action and each row tap first check a page permission flag and
 * show a dialog instead of navigating when it is 0; otherwise they save action-log arguments on
 * the current fragment and then replace it.
 */
package com.fenveto.module.homepage.view;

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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.BelsaVanEntity;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.belsavan.fragment.AllGroupFrag;
import com.fenveto.module.belsavan.fragment.BelsaVanDetailFrag;
import com.fenveto.widget.component.ContentTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ConfirmRequest;
import app.http.RequestHelper;
import app.parser.AppUtils;
import app.parser.JsonUtils;
import app.group.adapter.BelsaVanAdapter;
import com.android.volley.Response;

/**
 * 热门分组
 */
public class HomePageRecomCombView extends LinearLayout {
    @BindView(R.id.ctv)
    public ContentTitleView content_title;
    @BindView(R.id.rv_list)
    public RecyclerView comb_list;
    public BelsaVanAdapter adapter;

    public HomePageRecomCombView(Context context) {
        this(context, null);
    }

    public HomePageRecomCombView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with defStyleAttr -1, so every constructor
        // inflates and initializes the same way.
        this(context, attrs, -1);
    }

    public HomePageRecomCombView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_page_recommended_combination_view, this);
        initView();
    }

    public void loadData() {
        requestRecomCombList();
    }

    public final void requestRecomCombList() {
        Map<String, Object> params = new HashMap<>();
        params.put("path", "/custgroup/group/getIndexRecGroupList");

        // The server-side path is sent as a parameter to a generic forward endpoint, and the
        // response is handed to bindCombList. A failed request leaves the view as it was, which is
        // hidden unless an earlier load showed it.
        RequestHelper.requestSimple("/api/app/forward", RequestHelper.buildParams(params), null,
                new Response.Listener<ConfirmRequest>() {
                    @Override
                    public void onResponse(ConfirmRequest response) {
                        bindCombList(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError errorCode) {
                    }
                });
    }

    public final void initView() {
        ButterKnife.bind(this, this);
        // Starts hidden, so nothing shows until a successful load with a signed-in user makes the
        // view visible.
        setVisibility(GONE);
        content_title = (ContentTitleView) findViewById(R.id.ctv);
        ContentTitleView.Builder builder = content_title.getBuilder();
        builder.setTitleText("热门分组");
        builder.setClickListener(() -> {
            // Because of the nested null checks, any missing permission level lets the tap
            // through; only an explicit flag of 0 blocks it. A blocked tap shows the audit dialog
            // for enterprise accounts and the deal dialog otherwise.
            if (AppUtils.pagePermissionPOne != null && AppUtils.pagePermissionPOne.getmSeven() != null && AppUtils.pagePermissionPOne.getmSeven().getfTwo() != null && AppUtils.pagePermissionPOne.getmSeven().getfTwo().getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isEnterpriseAccount()) {
                    WYResearchActivity.instance.currentFragment.showAuditDialog();
                } else {
                    WYResearchActivity.instance.showDealDialog();
                }
                return;
            }
            Bundle args = new Bundle();
            PageActionLogInfo pageInfo = new PageActionLogInfo();
            pageInfo.prevPageNo = AppUtils.currentPageNo;
            pageInfo.curPageNo = "H223";
            pageInfo.cellType = 3;
            pageInfo.actionCode = 1;
            pageInfo.clickElementStr = "combGroup";
            pageInfo.compCode = "moreCombGroupListBtn";
            pageInfo.timestamp = System.currentTimeMillis();
            // resourceId defaults to "0" and becomes the user id when user info exists, so user 42
            // logs "42".
            pageInfo.resourceId = "0";
            if (AppUtils.userInfo != null) {
                pageInfo.resourceId = AppUtils.userInfo.getUserID() + "";
            }
            args.putSerializable("key_have_action_log_info", pageInfo);
            WYResearchActivity.instance.currentFragment.setSavedArgs(args);
            WYResearchActivity.instance.replaceFragmentWithAnim(new AllGroupFrag(), AppUtils.defaultAnim);
        });
        builder.apply();
    }

    public final void bindCombList(ConfirmRequest request) {
        try {
            JsonObject jsonObject = JsonUtils.getGson().fromJson(request.getResponseBody(), JsonObject.class);
            if (AppUtils.isResponseOk(jsonObject)) {
                // If the data key is missing, get returns null and the following call throws. That
                // failure, like any other parse failure, lands in the catch below and hides the
                // view.
                JsonArray rawAttachments = jsonObject.get(AppUtils.dataKey).getAsJsonArray();
                if (rawAttachments == null) {
                    return;
                }
                List<BelsaVanEntity> listAttachment = JsonUtils.parseList(rawAttachments, BelsaVanEntity.class);
                if (listAttachment != null && listAttachment.size() != 0) {
                    //热门分组只展示3个
                    List<BelsaVanEntity> topList = new ArrayList<>();
                    // Keeps the first three entries in server order: five groups keep indexes 0 to
                    // 2, and two groups are kept whole. An empty or null parsed list skips this
                    // block and leaves visibility unchanged.
                    if (listAttachment.size() > 3) {
                        for (int i = 0; i < 3; i++) {
                            topList.add(listAttachment.get(i));
                        }
                    } else {
                        topList.addAll(listAttachment);
                    }
                    // Even with data, the view shows only for a signed-in user.
                    if (AppUtils.userInfo != null) {
                        setVisibility(VISIBLE);
                    } else {
                        setVisibility(GONE);
                    }
                    // Every successful load creates a new layout manager and adapter. The row
                    // click handler reads from this adapter, so it always sees the latest list.
                    comb_list.setLayoutManager(new LinearLayoutManager(getContext()));
                    adapter = new BelsaVanAdapter(R.layout.item_self_group_item, new ArrayList<>());
                    adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> onCombItemClick(baseQuickAdapter, view, i));
                    adapter.setShowLine(false);
                    adapter.setShowStatus(false);
                    adapter.setShowBackground(false);
                    adapter.bindToRecyclerView(comb_list);
                    adapter.setNewData(topList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            setVisibility(GONE);
        }
    }


    private void onCombItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int pos) {
        // Blocked the same way as the header, but using flag fOne: the deal dialog appears unless
        // there is a current fragment whose showAuditDialog returns true.
        if (AppUtils.pagePermissionPOne != null && AppUtils.pagePermissionPOne.getmSeven() != null && AppUtils.pagePermissionPOne.getmSeven().getfOne() != null && AppUtils.pagePermissionPOne.getmSeven().getfOne().getAuthFlag() == 0) {
            if (WYResearchActivity.instance.currentFragment != null &&
                    WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                return;
            }
            WYResearchActivity.instance.showDealDialog();
            return;
        }
        PageActionLogInfo actionLogInfo = new PageActionLogInfo();
        Bundle args = new Bundle();
        actionLogInfo.prevPageNo = AppUtils.currentPageNo;
        actionLogInfo.curPageNo = "H214";
        actionLogInfo.cellType = 3;
        actionLogInfo.actionCode = 1;
        actionLogInfo.clickElementStr = "combGroup";
        actionLogInfo.compCode = "indexCombGroupDetailBtn";
        actionLogInfo.timestamp = System.currentTimeMillis();
        args.putSerializable("key_have_action_log_info", actionLogInfo);
        List<BelsaVanEntity> list = adapter.getData();
        // The position is bounds-checked against the adapter data. If it is out of range or the
        // entry is null, navigation still happens, just without a group id or resourceId.
        if (list != null && list.size() > pos) {
            BelsaVanEntity groupEntity = list.get(pos);
            if (groupEntity != null) {
                args.putString("self_group_id_key", groupEntity.getId());
                actionLogInfo.resourceId = "" + groupEntity.getId();
            }
        }
        WYResearchActivity.instance.currentFragment.setSavedArgs(args);
        WYResearchActivity.instance.replaceFragmentWithAnim(new BelsaVanDetailFrag(), AppUtils.defaultAnim);
    }
}
