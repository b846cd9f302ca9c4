/*
 * Binds each team row: a rounded cover image, a horizontal nested list of the team's analysts, and
 * a divider that is hidden on the last row. Each bind creates a new analyst adapter over the
 * team's list, and tapping an analyst logs the click and opens that analyst's page. A scroll
 * listener on the nested list raises both cards to 10dp elevation while scrolling right and
 * flattens them otherwise. That listener is stored in the list's view tag, so a recycled row
 * removes the old listener before adding the new one and keeps only one.
 */
package app.home.adapter2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.base.util.GlideRoundTransform;
import com.fenveto.common.entity.AnalystInfo;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.SWAnalystInfo;

import java.util.List;

import com.fenveto.R;
import app.ui.DensityUtils;
import app.parser.AppUtils2;

public class AnalystAdapter extends BaseQuickAdapter<SWAnalystInfo, BaseViewHolder> {
    public AnalystAdapter(int layoutResId, List<SWAnalystInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, SWAnalystInfo item) {
        CardView teamCard = holder.getView(R.id.team_card);
        CardView teamBottomCard = holder.getView(R.id.team_bottom_card);
        ImageView teamIcon = holder.getView(R.id.iv_team_icon);
        View dividerView = holder.getView(R.id.view_divider);

        RecyclerView teamRecyclerView = holder.getView(R.id.rv_team_analysts);
        // Nested scrolling is turned off so the inner list does not take part in the parent's
        // nested scroll.
        teamRecyclerView.setNestedScrollingEnabled(false);
        // A fresh adapter is made on every bind. Layout mode 1 gives the analyst items side
        // margins instead of a quarter-screen width.
        TeamAnalystAdapter teamAdapter = new TeamAnalystAdapter(R.layout.item_team_list_layout, item.getTeamContent());
        teamAdapter.setLayoutMode(1);
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        teamRecyclerView.setAdapter(teamAdapter);
        // The click handler reads the analyst at the clicked position from the team list of the
        // item captured in this bind.
        teamAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.prevPageNo = "H235";
                pageActionLogInfo.curPageNo = "H22";
                pageActionLogInfo.cellType = 3;
                pageActionLogInfo.actionCode = 1;
                // The resource id is the analyst uid as text.
                pageActionLogInfo.resourceId = item.getTeamContent().get(position).getUid() + "";
                pageActionLogInfo.compCode = "userBtn";
                pageActionLogInfo.clickElementStr = "analyst";

                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);

                // Opens the analyst page by uid with type 4, passing the log inside the bundle
                // under its key.
                AppUtils2.openPage(item.getTeamContent().get(position).getUid(), 4, bundle);
            }
        });
        // The tag, keyed by the list's own id, holds the listener added by an earlier bind of this
        // recycled view. Removing it first stops listeners from piling up on each rebind.
        Object previousListener = teamRecyclerView.getTag(R.id.rv_team_analysts);
        if (previousListener instanceof RecyclerView.OnScrollListener) {
            teamRecyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) previousListener);
        }
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only rightward movement (dx > 0) lifts the cards to 10dp. Any event with dx of 0
                // or less, such as a leftward scroll, sets them back to 0.
                boolean isScroll = dx > 0;
                if (isScroll) {
                    teamCard.setCardElevation(DensityUtils.dp2px(mContext, 10));
                    teamCard.requestLayout();

                    teamBottomCard.setCardElevation(DensityUtils.dp2px(mContext, 10));
                    teamBottomCard.requestLayout();
                } else {
                    teamCard.setCardElevation(0);
                    teamCard.requestLayout();

                    teamBottomCard.setCardElevation(0);
                    teamBottomCard.requestLayout();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        teamRecyclerView.addOnScrollListener(scrollListener);
        // The tag stores this listener so the next bind can find and remove it.
        teamRecyclerView.setTag(R.id.rv_team_analysts, scrollListener);
        // The last row hides its divider; with 5 items, position 4 hides it. INVISIBLE keeps the
        // divider's space.
        if (holder.getLayoutPosition() == mData.size() - 1){
            dividerView.setVisibility(View.INVISIBLE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }

        // Glide shows the same default block while loading and on error, and rounds the image with
        // a radius argument of 8.
        Glide.with(mContext).load(item.getTeamImageUrl())
                .placeholder(R.mipmap.bg_default_color_block_corner_image)
                .error(R.mipmap.bg_default_color_block_corner_image)
                .transform(new GlideRoundTransform(mContext, 8))
                .into(teamIcon);
    }
}
