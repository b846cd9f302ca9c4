/*
 * Binds one analyst category card per HomeAnalystCardInfo. Each card gets a title colored by list
 * type, a background image loaded through Glide into a CustomTarget, and a horizontal nested list
 * of analysts driven by a fresh HomeStarAnalystAdapter. One PageActionLogInfo is built per bind
 * and shared by both click handlers of the nested list. Each handler fills in the clicked
 * analyst's uid and a timestamp before opening the user home page. Item margins depend on the
 * card's position, so the first and last cards get wider outer gaps.
 */
package app.trade.adapter.reduce;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.HomeAnalystCardInfo;
import com.fenveto.common.entity.HomeStarAnalystInfo;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.media.LabelUtils;
import app.ui.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 首页分析师分类列表
 *
 */
public class HomeAnalystCardAdapter extends BaseQuickAdapter<HomeAnalystCardInfo, BaseViewHolder> {
    public HomeAnalystCardAdapter(int layoutResId, List<HomeAnalystCardInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeAnalystCardInfo item) {
        final LinearLayout rl = helper.getView(R.id.ll_bg);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvTitleSuffix = helper.getView(R.id.tv_title_suffix);
        final ImageView ivArrow = helper.getView(R.id.iv_arrow);
        tvTitle.setText(item.getListDesc());
        tvTitleSuffix.setVisibility(View.GONE);
        // The log info is built at bind time, so prevPageNo records AppUtils2.currentPageNo as it
        // was when the row was bound, not when it is clicked. The same object is reused and
        // overwritten by every click on this card.
        PageActionLogInfo logActionInfo = new PageActionLogInfo();
        logActionInfo.prevPageNo = AppUtils2.currentPageNo;
        logActionInfo.curPageNo = "H22";
        logActionInfo.cellType = 3;
        logActionInfo.actionCode = 1;
        logActionInfo.compCode = "userInfo";
        // List type 1 also shows the scope suffix; type 2 and any other value only switch the
        // title and arrow colors. Each branch sets the clickElementStr that is logged on click.
        if (item.getListType() == 1) {
            tvTitleSuffix.setVisibility(View.VISIBLE);
            tvTitleSuffix.setText(LabelUtils.getScopeName(item.getCompanyType()));
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.home_title_analyst_achievement));
            ivArrow.setColorFilter(ContextCompat.getColor(mContext, R.color.home_title_analyst_achievement));
            logActionInfo.clickElementStr = "influence";
        } else if (item.getListType() == 2) {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.home_title_analyst_profit));
            ivArrow.setColorFilter(ContextCompat.getColor(mContext, R.color.home_title_analyst_profit));
            logActionInfo.clickElementStr = "performance";
        } else {
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.home_title_analyst_praise));
            ivArrow.setColorFilter(ContextCompat.getColor(mContext, R.color.home_title_analyst_praise));
            logActionInfo.clickElementStr = "achievement";
        }
        // The previous CustomTarget is stored as a view tag. Clearing it before starting a new
        // load cancels the earlier request on a recycled row, so a slow image for an old card
        // cannot later replace this card's background.
        Object previousTarget = rl.getTag(R.id.ll_bg);
        if (previousTarget instanceof CustomTarget) {
            Glide.with(mContext).clear((CustomTarget<?>) previousTarget);
        }
        rl.setTag(R.id.ll_bg, Glide.with(mContext)
                .load(item.getResourceUrl()).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                rl.setBackground(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        }));
        RecyclerView rvAnalyst = helper.getView(R.id.rv_home_analyst);
        List<HomeStarAnalystInfo> analystInfoList = item.getUserList();
        rvAnalyst.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // A new nested adapter is created on every bind. Display mode, category and yield period
        // are applied before setNewData supplies the analysts.
        HomeStarAnalystAdapter homeAnalystCardAdapter = new HomeStarAnalystAdapter(R.layout.item_home_star_analyst, new ArrayList<>());
        rvAnalyst.setAdapter(homeAnalystCardAdapter);
        homeAnalystCardAdapter.setDisplayMode(item.getListType());
        homeAnalystCardAdapter.setCategory(item.getAchievementCode());
        homeAnalystCardAdapter.setYieldPeriod(item.getTimeType());
        homeAnalystCardAdapter.setNewData(analystInfoList);
        homeAnalystCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            logAnalystClick(logActionInfo, homeAnalystCardAdapter, adapter, view, position);
        });
        homeAnalystCardAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            logAnalystAction(logActionInfo, homeAnalystCardAdapter, adapter, view, position);
        });
        int spaceClose = DensityUtils.dp2px(mContext, 12);
        int spaceOpen = DensityUtils.dp2px(mContext, 14);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // The last card gets a 14dp right margin and no left margin. The first card, when it is
        // not also last, gets 14dp on the left. Every non-last card gets 12dp on the right. With 3
        // cards, position 0 gets left 14 and right 12, position 1 gets left 0 and right 12, and
        // position 2 gets left 0 and right 14. A single card takes the last-card branch, so its
        // left margin is 0.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            layoutParams.rightMargin = spaceOpen;
            layoutParams.leftMargin = 0;
        } else {
            if (helper.getLayoutPosition() == 0) {
                layoutParams.leftMargin = spaceOpen;
            } else {
                layoutParams.leftMargin = 0;
            }
            layoutParams.rightMargin = spaceClose;
        }

    }

    /**
     * Requires a login token; without one it calls AppUtils2.goLogin and returns. Otherwise it
     * looks up the clicked analyst in the nested adapter's data by position. It stamps the shared
     * log info with that uid as a string and the current time, then passes it in a Bundle to
     * AppUtils2.openUserHome together with the uid and the value 4.
     */
    private void logAnalystClick(PageActionLogInfo logActionInfo, HomeStarAnalystAdapter homeAnalystCardAdapter, BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils2.token == null) {
            AppUtils2.goLogin(mContext);
            return;
        }
        logActionInfo.resourceId = homeAnalystCardAdapter.getData().get(position).getUid() + "";
        logActionInfo.timestamp = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", logActionInfo);
        AppUtils2.openUserHome(homeAnalystCardAdapter.getData().get(position).getUid(), 4, bundle);
    }

    /**
     * Runs the same flow as logAnalystClick but is reached from child-view clicks: a login check,
     * then the uid and timestamp are written into the shared log info before the user home page
     * opens.
     */
    private void logAnalystAction(PageActionLogInfo logActionInfo, HomeStarAnalystAdapter homeAnalystCardAdapter, BaseQuickAdapter adapter, View view, int position) {
        if (AppUtils2.token == null) {
            AppUtils2.goLogin(mContext);
            return;
        }
        logActionInfo.resourceId = homeAnalystCardAdapter.getData().get(position).getUid() + "";
        logActionInfo.timestamp = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_have_action_log_info", logActionInfo);
        AppUtils2.openUserHome(homeAnalystCardAdapter.getData().get(position).getUid(), 4, bundle);
    }

}
