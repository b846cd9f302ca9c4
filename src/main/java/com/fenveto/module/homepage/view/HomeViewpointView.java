/*
 * Shows the home page's viewpoint cards in a horizontal list, plus a "see all" button. ButterKnife
 * fills list_viewpoint and routes the tv_all click to onClick through
 * HomeViewpointView_ViewBinding. Card taps check login, then enablePointType, then a permission
 * entry under getmNine(), and only then open the detail screen with a log record. Taps on parts of
 * a card open a user profile or a combination detail, or show a dialog. setData hides the whole
 * view when it gets a null or empty list.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.community_module.frag.AllViewPointFrag;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.parser.AppUtils2;
import app.trade.adapter.reduce.ViewPointAdapter;

/**
 *  首页观点
 */

public class HomeViewpointView extends LinearLayout {

    @BindView(R.id.list_viewpoint)
    public RecyclerView list_viewpoint;
    public Context context;
    private List<ViewPointInfo> list = new ArrayList<>();
    public ViewPointAdapter adapter;
    /**
     * Defaults to 0 until setEnablePointData runs, and with 0 every card tap shows a dialog
     * instead of opening the detail. The value is also passed to the adapter as its view mode.
     */
    public int enablePointType;

    /**
     * The one- and two-argument constructors chain to the three-argument one, so initView runs
     * exactly once per instance.
     */
    public HomeViewpointView(Context context) {
        this(context, null);
    }

    public HomeViewpointView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeViewpointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout attached to this view before ButterKnife.bind, because binding looks up
     * list_viewpoint and tv_all in this view's children. Until then list_viewpoint is null.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.module_homepage_viewpoint, this, true);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // HORIZONTAL here is LinearLayout's constant, which RecyclerView's orientation constant is
        // defined to equal, so the list scrolls sideways.
        linearLayoutManager.setOrientation(HORIZONTAL);
        list_viewpoint.setLayoutManager(linearLayoutManager);
        adapter = new ViewPointAdapter(R.layout.item_view_point, new ArrayList<>());
        list_viewpoint.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // TextUtils.isEmpty treats both a null and an empty token as logged out.
                if (TextUtils.isEmpty(AppUtils2.token)) {
                    AppUtils2.openLogin(context);
                    return;
                }
                // 观点未开放时弹出提示框
                if (enablePointType == 0) {
                    // When accountType is 3 and the current fragment's showAuditDialog returns
                    // true, that dialog ends the tap. In all other cases the deal dialog is shown.
                    if (AppUtils2.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                        return;
                    }
                    WYResearchActivity.instance.showDealDialog();
                    return;
                }
                // Each step of this chain is null-checked, so missing permission data lets the tap
                // through. Only an entry with authFlag 0 blocks it.
                if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmNine() != null && AppUtils2.pagePermissionPOne.getmNine().getfOne() != null && AppUtils2.pagePermissionPOne.getmNine().getfOne().getAuthFlag() == 0) {
                    if (AppUtils2.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                        return;
                    }
                    WYResearchActivity.instance.showDealDialog();
                    return;
                }
                // The bounds check means a position beyond the current adapter data is ignored
                // instead of throwing.
                if (HomeViewpointView.this.adapter.getData() != null&&HomeViewpointView.this.adapter.getData().size()>position){
                    ViewPointInfo viewPointInfo = HomeViewpointView.this.adapter.getData().get(position);

                    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                    pageActionLogInfo.prevPageNo = "H1";
                    pageActionLogInfo.curPageNo = "H292";
                    pageActionLogInfo.cellType = 3;
                    pageActionLogInfo.actionCode = 1;
                    // The log records the viewpoint's ID as resourceId, with fixed page numbers
                    // for the source and target pages.
                    pageActionLogInfo.resourceId = "" + viewPointInfo.getPointId();
                    pageActionLogInfo.clickElementStr = "point";
                    pageActionLogInfo.compCode = "pointDetailBtn";
                    pageActionLogInfo.timestamp = System.currentTimeMillis();
                    AppUtils2.openViewpointDetail(pageActionLogInfo, viewPointInfo.getPointId());
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks use the same bounds check, then branch on the ID of the clicked
                // child view.
                if (HomeViewpointView.this.adapter.getData().size()>position){
                ViewPointInfo viewPointInfo = HomeViewpointView.this.adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.v_user:
                    case R.id.tv_user_name:
                        if (AppUtils2.token == null) {
                            AppUtils2.openLogin(context);
                        } else {
                            Bundle bundle = new Bundle();
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = "H1";
                            pageActionLogInfo.curPageNo = "H22";
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.actionCode = 1;
                            // resourceId is the viewer's own user ID and parentId is the author's
                            // uid. This relies on userInfo being set whenever a token exists.
                            pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                            pageActionLogInfo.parentId = viewPointInfo.getUid();
                            pageActionLogInfo.compCode = "pointUserBtn";
                            pageActionLogInfo.clickElementStr = "point";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                            AppUtils2.openUserDetail(viewPointInfo.getUid(), 4, bundle);
                        }
                        break;
                    case R.id.operate_ll:
                        if (AppUtils2.token == null) {
                            AppUtils2.openLogin(context);
                        } else {
                            Bundle bundle = new Bundle();
                            PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                            pageActionLogInfo.prevPageNo = "H1";
                            pageActionLogInfo.curPageNo = "H270";
                            pageActionLogInfo.cellType = 3;
                            pageActionLogInfo.actionCode = 1;
                            // resourceId is the combination's ID and parentId is the viewpoint's
                            // ID.
                            pageActionLogInfo.resourceId = "" + viewPointInfo.getCombId();
                            pageActionLogInfo.compCode = "pointCombBtn";
                            pageActionLogInfo.parentId = viewPointInfo.getPointId();
                            pageActionLogInfo.clickElementStr = "point";
                            pageActionLogInfo.timestamp = System.currentTimeMillis();
                            bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                            AppUtils2.openCombDetail(viewPointInfo.getCombId(), viewPointInfo.getCombName(), bundle);
                        }
                        break;
                    // For a logged-in user this child always ends in a dialog, either the
                    // fragment's audit dialog or the activity's deal dialog.
                    case R.id.list_rlt:
                        if (TextUtils.isEmpty(AppUtils2.token)){
                            AppUtils2.openLogin(context);
                            return;
                        }
                        if (AppUtils2.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                            return;
                        }
                        WYResearchActivity.instance.showDealDialog();
                        break;
                }
            }
            }
        });
    }

    /**
     * ButterKnife wires this to tv_all through a debouncing listener. A permitted, logged-in user
     * gets AllViewPointFrag with its arguments bundle.
     */
    @OnClick({R.id.tv_all})
    public void onClick(View view) {
        if (TextUtils.isEmpty(AppUtils2.token)) {
            AppUtils2.openLogin(context);
        } else {
            // This button uses a different permission entry under getmNine() than card taps do, so
            // each can be blocked separately.
            if (AppUtils2.pagePermissionPOne != null && AppUtils2.pagePermissionPOne.getmNine() != null && AppUtils2.pagePermissionPOne.getmNine().getfTwo() != null && AppUtils2.pagePermissionPOne.getmNine().getfTwo().getAuthFlag() == 0) {
                if (AppUtils2.userInfo.accountType == 3 && WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.showAuditDialog()) {
                    return;
                }
                WYResearchActivity.instance.showDealDialog();
            } else {

                Bundle bundle = new Bundle();
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H1";
                pageActionLogInfo.curPageNo = "H291";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                // "0" is the fallback resourceId, used only when no user info is loaded.
                pageActionLogInfo.resourceId = "0";
                if (AppUtils2.userInfo != null) {
                    pageActionLogInfo.resourceId = "" + AppUtils2.userInfo.getUserID();
                }
                pageActionLogInfo.compCode = "pointMoreBtn";
                pageActionLogInfo.clickElementStr = "point";
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                // Saves the sort choice 2 and the log info on the current fragment before
                // AllViewPointFrag replaces it.
                bundle.putInt("key_select_sort", 2);
                WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                WYResearchActivity.instance.replaceFragmentWithAnim(new AllViewPointFrag(), AppUtils2.viewpointTag);
            }

        }

    }


    /**
     * A null or empty list hides the view but leaves the adapter's old data in place. Any other
     * list replaces the adapter's data and makes the view visible again.
     */
    public void setData(List<ViewPointInfo> mViewPointList) {
        if (mViewPointList == null || mViewPointList.size() == 0) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            adapter.setNewData(mViewPointList);
        }

    }

    /**
     * Sets the gate for card taps and redraws every row in the new view mode. The adapter is
     * created in the constructor, so the null check only matters if this runs during construction.
     */
    public void setEnablePointData(int enablePoint) {
        enablePointType = enablePoint;
        if (adapter != null) {
            adapter.setViewMode(enablePoint);
            adapter.notifyDataSetChanged();
        }
    }
}
