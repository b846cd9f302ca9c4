/*
 * Home-page strip that shows recommended combinations in a horizontal list, with a "more" link and
 * a "become excellent" entry. setData gives the same list to both dataList and the adapter, so a
 * position reported by the adapter indexes dataList directly. Every click first checks login, and
 * without a token it opens the login page instead. The item and "more" clicks then check a page
 * permission, and an authFlag of 0 shows a dialog rather than navigating. Navigation hands an
 * action-log record and ids to the next fragment through the current fragment's setSavedArgs
 * before replacing it.
 */
package com.fenveto.module.homepage.view;

import com.fenveto.R;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.common.entity.HomeOptimizeGroupModel;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.selfstock.fragment.SelfStockIncomeFrag;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import app.trade.adapter.reduce.OptimizeGroupAdapter;
import app.research.fragment.UpgradeCombFrag;

public class HomeOptimizationGroup extends LinearLayout {
    public Context context;
    public TextView moreView;
    public RecyclerView recyclerView;
    public TextView becomeExcellentView;
    public OptimizeGroupAdapter adapter;

    /**
     * Holds the same list the adapter shows after setData, and item clicks read it by adapter
     * position. It becomes null after setData(null).
     */
    public List<HomeOptimizeGroupModel> dataList = new ArrayList<>();

    public HomeOptimizationGroup(Context context) {
        super(context);
        init(context);
    }

    public HomeOptimizationGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeOptimizationGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps the context for the click handlers, then inflates with this as root so initViews can
     * find the children.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        initViews();
    }

    public final void initViews() {
        moreView = findViewById(R.id.more_view_4);
        recyclerView = findViewById(R.id.recycler_view_3);
        becomeExcellentView = findViewById(R.id.become_excellent_view);
        // Lays items out horizontally and not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts with an empty list until setData fills it.
        adapter = new OptimizeGroupAdapter(R.layout.item_optimize_group, new ArrayList<>());
        recyclerView.setAdapter(adapter);


        becomeExcellentView.setOnClickListener( v -> {
            // A null token means the user is not signed in, so the login page opens instead.
            if (AppUtils2.token == null) {
                AppUtils2.toLogin(context);
            } else {
                // If showAuditDialog returns true, the click ends here and no page opens.
                if (WYResearchActivity.instance.currentFragment!=null){
                    if (WYResearchActivity.instance.currentFragment.showAuditDialog()) return;
                }
                PageActionLogInfo logInfo = new PageActionLogInfo();
                logInfo.prevPageNo = AppUtils2.currentPageNo;
                logInfo.cellType = 3;
                logInfo.actionCode = 1;
                logInfo.curPageNo = "H189";
                logInfo.compCode = "excellentCombComp";
                logInfo.clickElementStr = "becomeExcellentCombCell";
                Bundle ca = new Bundle();
                ca.putSerializable("key_have_action_log_info", logInfo);
                if (WYResearchActivity.instance.currentFragment!=null){
                    WYResearchActivity.instance.currentFragment.setSavedArgs(ca);
                }
                UpgradeCombFrag fragment = new UpgradeCombFrag();
                WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.defaultAnim);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtils2.token == null) {
                    AppUtils2.toLogin(context);
                } else {
                    // Each link of the permission chain is null-checked, and only an explicit
                    // authFlag of 0 blocks the item. When blocked, an accountType of 3 lets the
                    // audit dialog end the click first; otherwise the deal dialog shows and no
                    // page opens.
                    if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmThree() != null
                            && AppUtils2.pagePermissionPOne.getmThree().getfOne() != null && AppUtils2.pagePermissionPOne.getmThree().getfOne().getAuthFlag() == 0) {
                        if (AppUtils2.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null) {
                            if (WYResearchActivity.instance.currentFragment.showAuditDialog()) return;
                        }
                        WYResearchActivity.instance.showDealDialog();
                        return;
                    }
                    // The position matches dataList because setData passed this same list to the
                    // adapter.
                    final HomeOptimizeGroupModel model = dataList.get(position);
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.prevPageNo = "H3";
                    logInfo.cellType = 3;
                    logInfo.actionCode = 1;
                    logInfo.curPageNo = "H270";
                    logInfo.compCode = "excellCombBtn";
                    logInfo.clickElementStr = "comb";
                    logInfo.resourceId = model.getCombId() + "";
                    logInfo.timestamp = System.currentTimeMillis();
                    Bundle ca = new Bundle();
                    ca.putSerializable("key_have_action_log_info", logInfo);
                    ca.putLong("key_group_id", model.getCombId());
                    ca.putInt("key_group_innercode", model.getInnerCode());
                    // A qxbz of 1 passes true, and any other value passes false.
                    ca.putBoolean("key_group_permission_flag", model.getQxbz() == 1);
                    SelfStockIncomeFrag fragment = new SelfStockIncomeFrag();
                    if (WYResearchActivity.instance.currentFragment != null) {
                        WYResearchActivity.instance.currentFragment.setSavedArgs(ca);
                    }
                    WYResearchActivity.instance.replaceFragmentWithAnim(fragment, AppUtils2.defaultAnim);
                }
            }
        });

        moreView.setOnClickListener(v -> {
            if (AppUtils2.token == null){
                AppUtils2.toLogin(context);
            } else {
                // Same gate as the item click, but on the fTwo entry. With authFlag 0 the deal
                // dialog shows, unless the audit dialog has already ended the click.
                if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmThree() != null
                        && AppUtils2.pagePermissionPOne.getmThree().getfTwo() != null && AppUtils2.pagePermissionPOne.getmThree().getfTwo().getAuthFlag() == 0){
                    if (AppUtils2.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null) {
                        if (WYResearchActivity.instance.currentFragment.showAuditDialog())
                            return;
                    }
                    WYResearchActivity.instance.showDealDialog();
                }else {
                    PageActionLogInfo logInfo = new PageActionLogInfo();
                    logInfo.prevPageNo = "H3";
                    logInfo.cellType = 3;
                    logInfo.actionCode = 1;
                    logInfo.curPageNo = "H6";
                    logInfo.compCode = "combMoreList";
                    logInfo.clickElementStr = "comb";
                    // Stays "0" when no user info is loaded; otherwise it is replaced by the user
                    // id as a string.
                    logInfo.resourceId = "0";
                    if (AppUtils2.userInfo != null) {
                        logInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
                    }
                    logInfo.timestamp = System.currentTimeMillis();
                    Bundle ca = new Bundle();
                    ca.putSerializable("key_have_action_log_info", logInfo);
                    // Opens the search page with searchType 12 under the given title, passing the
                    // log record in the bundle.
                    AppRouter.openUrl(context, "app://100:{\"searchType\":12}", "优选组合", ca, false);
                }
            }
        });


    }

    private int getLayoutId() {
        return R.layout.view_home_optimization_group;
    }

    public void hideBecomeExcellentBlock() {
        becomeExcellentView.setVisibility(GONE);
    }

    /**
     * A null or empty list hides the whole strip and leaves the adapter's previous items in place.
     * Otherwise the first item's flag decides whether the become-excellent entry is hidden.
     * Nothing here shows that entry again, so once hidden it stays hidden for later calls.
     */
    public void setData(List<HomeOptimizeGroupModel> dataList){
        this.dataList = dataList;
        if (dataList == null || dataList.size() == 0) {
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            if (!this.dataList.get(0).getIsShowBecomeExcellentBlock()) {
                hideBecomeExcellentBlock();
            }
            adapter.setNewData(dataList);
        }
    }
}
