/*
 * Shows a list that mixes group rows and combination rows, followed by a footer or an empty-state
 * row. The layout is chosen from each entity's type and from footerVisible. A group row holds a
 * nested list of its child combinations, bound by OrgGroupChildAdapter. A combination row shows
 * its own profit rate. Clicks on either kind first check the shared page permission in AppUtils.
 * If the permission is missing, the activity is asked to load it. If its auth flag is 0, the
 * activity's deal flow runs instead. Otherwise the target page opens with a page action log
 * attached.
 */
package app.competition.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.entity.OrgGroupChildEntity;
import com.fenveto.common.entity.OrgGroupEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPFifteen;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;
import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppRouter;
import app.parser.AppUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrgGroupAdapter extends BaseMultiItemQuickAdapter<OrgGroupEntity, BaseViewHolder> {
    /**
     * These view type ids are registered with their layouts in the constructor, and
     * getItemViewType returns one of them for each position.
     */
    public int groupViewType = 1;
    public int combViewType = 2;
    public int footerLoadingViewType = 3;
    public int footerEmptyViewType = 4;
    public int emptyViewType = 5;

    /**
     * Decides which footer follows the data rows: true gives the loading footer, false gives the
     * empty footer.
     */
    public boolean footerVisible = false;

    public OrgGroupAdapter(List<OrgGroupEntity> data) {
        super(data);
        addItemType(groupViewType, R.layout.item_stock_org_group);
        addItemType(combViewType, R.layout.item_stock_org_comb);
        addItemType(footerLoadingViewType, R.layout.item_footer_loading);
        addItemType(footerEmptyViewType, R.layout.item_footer_common_empty);
        addItemType(emptyViewType, R.layout.empty_view);
    }

    /**
     * Gives the child click listener the outer adapter's context for opening pages.
     */
    public static Context getActivityContext(OrgGroupAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(final BaseViewHolder holder, final OrgGroupEntity item) {
        // One convert serves every row kind, so the type is recomputed from the position. Footer
        // and empty rows get no binding here.
        int itemViewType = getItemViewType(holder.getAdapterPosition());
        if (itemViewType == groupViewType) {
            final LinearLayout layoutGroupComb = holder.getView(R.id.ll_group_comb);
            RecyclerView recyclerView = holder.getView(R.id.rv_org_group_comb);
            // A fresh child adapter is created on each bind, so a recycled group row never keeps
            // the previous group's children.
            OrgGroupChildAdapter adapter = new OrgGroupChildAdapter(R.layout.item_stock_org_group_comb, new ArrayList<>());
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setHasFixedSize(true);
            // Turning off nested scrolling leaves all scrolling to the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

            // The listener from the previous bind is kept as a tag on this RecyclerView. Removing
            // it first stops a recycled row from stacking listeners that would open stale groups.
            Object previousListener = recyclerView.getTag(R.id.rv_org_group_comb);
            if (previousListener instanceof RecyclerView.OnItemTouchListener) {
                recyclerView.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) previousListener);
            }
            com.chad.library.adapter.base.listener.OnItemClickListener childClickListener = new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // This is the same gate as in openGroupDetail. A null permission makes the
                    // activity load it, when the activity exists. An auth flag of 0 routes to the
                    // pending deal or to the deal dialog. Both cases return without opening a
                    // page.
                    PagePermissionPFifteen permission = AppUtils.pagePermissionPFifteen;
                    if (permission != null) {
                        if (permission.getmOne() != null && permission.getmOne().getfOne() != null && permission.getmOne().getfOne().getAuthFlag() == 0) {
                            if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isDealPending()) {
                                WYResearchActivity.instance.currentFragment.handleDealPending();
                            } else {
                                WYResearchActivity.instance.showDealDialog();
                            }
                            return;
                        }
                    } else if (WYResearchActivity.instance != null) {
                        WYResearchActivity.instance.loadPermissionP5();
                        return;
                    }
                    // position indexes this group's child list, as captured when the row was
                    // bound.
                    OrgGroupChildEntity orgGroupChildEntity = item.getChildList().get(position);
                    Bundle args = new Bundle();
                    PageActionLogInfo pageLog = new PageActionLogInfo();
                    // Fixed log values are attached to the opened page. resourceId joins the
                    // combination id and 1, so id 88 gives "88_1".
                    pageLog.prevPageNo = "H200";
                    pageLog.cellType = 3;
                    pageLog.actionCode = 1;
                    pageLog.curPageNo = "H201";
                    pageLog.compCode = "TEAM_COMB_HOME";
                    pageLog.clickElementStr = "self";
                    pageLog.resourceId = orgGroupChildEntity.getCombId() + "_" + 1;
                    args.putSerializable("key_have_action_log_info", pageLog);
                    // Opens the child's function url through the flag variant, passing false, with
                    // the outer adapter's context.
                    AppRouter.openPageWithFlag(OrgGroupAdapter.getActivityContext(OrgGroupAdapter.this), item.getChildList().get(position).getFunctionUrl(), "", args, false);
                }
            };
            recyclerView.addOnItemTouchListener(childClickListener);
            // Stored under the RecyclerView's own id so that the next bind of this view can find
            // and remove it.
            recyclerView.setTag(R.id.rv_org_group_comb, childClickListener);
            // The header block gets a 12dp start margin and an 8dp top margin only when the group
            // has children. With no children its margins are not touched.
            if (item.getChildList().size() != 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutGroupComb.getLayoutParams();
                params.setMargins(DensityUtils.dipToPx(mContext, 12F), DensityUtils.dipToPx(mContext, 8F), 0, 0);
                layoutGroupComb.setLayoutParams(params);
            }

            CircleImageView ivHeader = holder.getView(R.id.iv_group_header);
            TextView tvName = holder.getView(R.id.tv_group_name);
            TextView tvIndustryDesc = holder.getView(R.id.tv_group_industry_desc);

            tvName.setText(item.getName());
            tvIndustryDesc.setText(item.getIndustryDesc());
            ImageLoader.loadErrorImage(mContext, item.getHeaderUrl(), ivHeader);

            // The children are handed over last, after the layout and the listener are in place.
            adapter.setNewData(item.getChildList());
        } else if (itemViewType == combViewType) {
            View vLine = holder.getView(R.id.v_line);
            CircleImageView ivCombHeadView = holder.getView(R.id.iv_comb_head_view);
            TextView tvUserName = holder.getView(R.id.tv_user_name);
            TextView tvIndustryDesc = holder.getView(R.id.tv_industry);
            TextView tvCombName = holder.getView(R.id.tv_comb_name);
            TextView tvProfitRate = holder.getView(R.id.tv_profit_rate);
            TextView tvRateDesc = holder.getView(R.id.tv_rate_desc);
            tvCombName.setText(item.getCombName());
            tvUserName.setText(item.getUserName());
            tvIndustryDesc.setText(item.getIndustryDesc());
            tvRateDesc.setText(item.getRateDesc());
            tvProfitRate.setText(NumberFormatter.formatSignedPercentSmallSign(item.getProfitRate()));
            // A positive rate is shown in deep red, a negative rate in deep green, and exactly 0
            // in grey.
            if (item.getProfitRate() > 0) {
                tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.deep_red));
            } else if (item.getProfitRate() < 0) {
                tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.deep_green));
            } else {
                tvProfitRate.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            }
            ImageLoader.loadPlain(mContext, item.getHeaderUrl(), ivCombHeadView);
            // The last data row hides its divider. INVISIBLE keeps the divider's space, so row
            // heights stay equal.
            if (holder.getAdapterPosition() == mData.size() - 1) {
                vLine.setVisibility(View.INVISIBLE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on each bind, so the row opens the item it currently shows.
            holder.itemView.setOnClickListener(v -> openGroupDetail(item, v));

        }
    }

    /**
     * Opens a combination row's page after the same permission gate as the child click. Its log
     * differs only in the current page value.
     */
    private void openGroupDetail(OrgGroupEntity item, View view) {
        PagePermissionPFifteen permission = AppUtils.pagePermissionPFifteen;
        if (permission != null) {
            if (permission.getmOne() != null && permission.getmOne().getfOne() != null && permission.getmOne().getfOne().getAuthFlag() == 0) {
                if (WYResearchActivity.instance.currentFragment != null && WYResearchActivity.instance.currentFragment.isDealPending()) {
                    WYResearchActivity.instance.currentFragment.handleDealPending();
                } else {
                    WYResearchActivity.instance.showDealDialog();
                }
                return;
            }
        } else if (WYResearchActivity.instance != null) {
            WYResearchActivity.instance.loadPermissionP5();
            return;
        }
        Bundle args = new Bundle();
        PageActionLogInfo pageLog = new PageActionLogInfo();
        pageLog.prevPageNo = "H200";
        pageLog.cellType = 3;
        pageLog.actionCode = 1;
        pageLog.curPageNo = "H14";
        pageLog.compCode = "TEAM_COMB_HOME";
        pageLog.clickElementStr = "self";
        pageLog.resourceId = item.getCombId() + "_" + 1;
        args.putSerializable("key_have_action_log_info", pageLog);
        AppRouter.openPage(mContext, item.getFunctionUrl(), "", args);
    }

    @Override
    public int getItemViewType(int position) {
        // Empty data gives the empty type for every position. Otherwise, positions past the data
        // get the footer chosen by footerVisible. For example, with 3 items, position 3 is the
        // footer. A data row with type 0 is a group, and any other type is a combination.
        if (mData.size() != 0) {
            if (position < mData.size()) {
                if (mData.get(position).getType() == 0) {
                    return groupViewType;
                } else {
                    return combViewType;
                }
            } else {
                return footerVisible ? footerLoadingViewType : footerEmptyViewType;
            }
        } else {
            return emptyViewType;
        }
    }

    /**
     * Only stores the flag. The footer row must be rebound before the change shows.
     */
    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
    }
}
