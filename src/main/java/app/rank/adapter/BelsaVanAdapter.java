/*
 * Fills one card row of a list from a BelsaVanEntity each time the list library binds that row,
 * passing the row's view holder and the entity at that position. convert looks up its views and
 * resets the header background and several visibilities. It then sets the title, cover, avatar,
 * user name, description and hot rank, and shows or hides four flag icons from the entity's
 * booleans. The adapter's data list is read only to find the last row.
 */
package app.rank.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.common.entity.BelsaVanEntity;

import java.util.List;

import app.data.common.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Binds BelsaVanEntity cards. Each part's visibility is set on every bind, so recycled rows keep
 * no earlier state.
 */
public class BelsaVanAdapter extends BaseQuickAdapter<BelsaVanEntity, BaseViewHolder> {

    public BelsaVanAdapter(int layoutResId, List<BelsaVanEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BelsaVanEntity item) {
        LinearLayout ll_header_layout = helper.getView(R.id.ll_header_layout);
        RelativeLayout rl_card = helper.getView(R.id.rl_card);
        ImageView iv_expand = helper.getView(R.id.iv_expand);
        TextView tv_name = helper.getView(R.id.tv_title);
        ImageView iv_unexpand = helper.getView(R.id.iv_unexpand);
        CheckBox cb_selected = helper.getView(R.id.cb_selected);
        View view_line = helper.getView(R.id.view_line);
        LinearLayout ll_write_title = helper.getView(R.id.ll_write_title);
        ImageView myImageView = helper.getView(R.id.myImageView);
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_secret = helper.getView(R.id.iv_secret);
        ImageView iv_share = helper.getView(R.id.iv_share);
        ImageView iv_uncollect = helper.getView(R.id.iv_uncollect);
        ImageView iv_release = helper.getView(R.id.iv_release);

        // The header background is forced to white100 on every bind rather than taken from the
        // layout.
        ll_header_layout.setBackgroundColor(mContext.getResources().getColor(R.color.white100));
        // Only the final row (index size - 1, e.g. index 4 of 5 items) hides its divider, using
        // INVISIBLE so the divider's space is still kept.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            view_line.setVisibility(View.INVISIBLE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        // These are starting values: rl_card is set again by the id check below and ll_write_title
        // by the description check.
        rl_card.setVisibility(View.VISIBLE);
        iv_unexpand.setVisibility(View.GONE);
        // The checkbox stays hidden, yet its checked state is still copied from hasSelect further
        // down.
        cb_selected.setVisibility(View.GONE);
        ll_write_title.setVisibility(View.VISIBLE);
        // A null or empty description hides the whole write-title block; its text view still
        // receives the description below.
        if (TextUtils.isEmpty(item.getOrderDesc())) {
            ll_write_title.setVisibility(View.GONE);
        } else {
            ll_write_title.setVisibility(View.VISIBLE);
        }

        // The id is compared as the string "0"; a null id does not match, so such an item keeps
        // its card.
        if (TextUtils.equals(item.getId(), "0")) {
            rl_card.setVisibility(View.GONE); //隐藏卡片
        } else {
            rl_card.setVisibility(View.VISIBLE);
        }
        tv_name.setText(item.getTitle());
        cb_selected.setChecked(item.isHasSelect());
        // The cover gets rounded corners and the avatar goes through the no-cache loader; both use
        // the row view's context.
        ImageLoader.loadRoundedCorners(helper.itemView.getContext(), item.getCoverUrl(), myImageView);
        ImageLoader.loadNoCache(helper.itemView.getContext(), item.getHeadUrl(), iv_head);
        helper.setText(R.id.tv_user_name, item.getName());
        helper.setText(R.id.tv_write_title, item.getOrderDesc());
        // The hot rank is joined with "" so setText gets text; BaseViewHolder's setText taking an
        // int would treat it as a string resource id.
        helper.setText(R.id.tv_hot_Num, item.getHotRank() + "");
        // The secret icon works the other way round from the next three: it shows when the item is
        // not public.
        if (item.isPubFlag()) {//已公开
            iv_secret.setVisibility(View.GONE);
        } else {//未公开
            iv_secret.setVisibility(View.VISIBLE);
        }
        if (item.isShareFlag()) {//已分享
            iv_share.setVisibility(View.VISIBLE);
        } else {//未分享
            iv_share.setVisibility(View.GONE);
        }
        if (item.isCollectFlag()) {//已收藏
            iv_uncollect.setVisibility(View.VISIBLE);
        } else {//未收藏
            iv_uncollect.setVisibility(View.GONE);
        }
        // The release icon follows checkFlag.
        if (item.isCheckFlag()) {
            iv_release.setVisibility(View.VISIBLE);
        } else {
            iv_release.setVisibility(View.GONE);
        }
    }
}
