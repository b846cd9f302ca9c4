/*
 * Binds one BelsaVanEntity per row of a list that has a normal mode and a management (edit) mode,
 * and shows or hides sub-layouts for each item. Four public flags, changed through the setters,
 * steer convert. The edit flag picks the mode. Then showLine, showBackground and showStatus
 * override the divider, the background and the status icons after the per-item rules have run. The
 * flags are read only while binding, so a change reaches just the rows that are bound again. The
 * item whose id is "0" is handled apart: in edit mode it gets neither checkbox nor edit icon, and
 * in normal mode its info block is hidden.
 */
package app.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.BelsaVanEntity;

import java.util.List;

import com.fenveto.R;
import app.data.common.ImageLoader;

public class BelsaVanAdapter extends BaseQuickAdapter<BelsaVanEntity, BaseViewHolder> {
    /**
     * Read on every bind; true selects management mode, where the info block and the extra order
     * row are hidden and the checkbox and edit icon appear.
     */
    public boolean edit = false;
    public boolean showLine = true;
    public boolean showBackground = true;
    public boolean showStatus = true;

    public BelsaVanAdapter(int layoutResId, List<BelsaVanEntity> data) {
        super(layoutResId, data);
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    @Override
    public void convert(BaseViewHolder helper, BelsaVanEntity item) {
        LinearLayout layoutBack = helper.getView(R.id.lay_back);
        RelativeLayout layoutInfo = helper.getView(R.id.lay_info_group);
        ImageView imageIcon = helper.getView(R.id.img_icon);
        TextView textName = helper.getView(R.id.tv_title);
        ImageView imageEdit = helper.getView(R.id.edit_img);
        CheckBox checkBox = helper.getView(R.id.cb_select);
        View line = helper.getView(R.id.view_line);
        LinearLayout layoutOther = helper.getView(R.id.lay_other_view);
        ImageView imageCover = helper.getView(R.id.iv_group_bg);
        CircleImageView imageHead = helper.getView(R.id.crimg_head_group);
        ImageView imagePublic = helper.getView(R.id.iv_public_self);
        ImageView imageShare = helper.getView(R.id.iv_share_group);
        ImageView imageCollect = helper.getView(R.id.iv_collect_group);
        ImageView imageCheck = helper.getView(R.id.iv_check_group);
        // Comparing with the last index of mData keeps the divider off the final row; INVISIBLE
        // still reserves its space. The showLine check further down can hide every divider
        // regardless.
        if (helper.getLayoutPosition() == mData.size() - 1) {   //最后一个隐藏底线
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // The id "0" entry gets INVISIBLE controls here, so the row keeps its layout but offers
        // nothing to select or edit.
        if (edit) { //管理模式
            layoutInfo.setVisibility(View.GONE);
            imageEdit.setVisibility(View.VISIBLE);
            if (TextUtils.equals(item.getId(), "0")) {
                checkBox.setVisibility(View.INVISIBLE);
                imageEdit.setVisibility(View.INVISIBLE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                imageEdit.setVisibility(View.VISIBLE);
            }
            layoutOther.setVisibility(View.GONE);
        } else { //非管理模式
            layoutInfo.setVisibility(View.VISIBLE);
            imageEdit.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            layoutOther.setVisibility(View.VISIBLE);
            // layoutOther is shown only when the order description is non-empty; TextUtils.isEmpty
            // treats null as empty too.
            if (TextUtils.isEmpty(item.getOrderDesc())) {
                layoutOther.setVisibility(View.GONE);
            } else {
                layoutOther.setVisibility(View.VISIBLE);
            }
            if (TextUtils.equals(item.getId(), "0")) {
                layoutInfo.setVisibility(View.GONE);
            } else {
                layoutInfo.setVisibility(View.VISIBLE);
            }
        }
        // The background resource is set only while showBackground is false; nothing in convert
        // sets a different background when it is true.
        if (!showBackground) {
            layoutBack.setBackgroundResource(R.color.px_0_ffffff);
        }
        textName.setText(item.getTitle());
        // The checkbox mirrors hasSelect even while hidden, so entering edit mode shows the stored
        // selection.
        checkBox.setChecked(item.isHasSelect());

        ImageLoader.loadRoundedCorners(helper.itemView.getContext(), item.getCoverUrl(), imageCover);
        ImageLoader.loadNoCache(helper.itemView.getContext(), item.getHeadUrl(), imageHead);

        helper.setText(R.id.tv_publish_time, item.getName());
        helper.setText(R.id.tv_order_group, item.getOrderDesc());
        // Appending "" turns the rank into a String, so setText receives text and not a number.
        helper.setText(R.id.tv_hot_group, item.getHotRank() + "");
        // The public icon is inverted: it shows when pubFlag is false.
        if (item.isPubFlag()) {
            imagePublic.setVisibility(View.GONE);
        } else {
            imagePublic.setVisibility(View.VISIBLE);
        }
        if (item.isShareFlag()) {
            imageShare.setVisibility(View.VISIBLE);
        } else {
            imageShare.setVisibility(View.GONE);
        }
        if (item.isCollectFlag()) {
            imageCollect.setVisibility(View.VISIBLE);
        } else {
            imageCollect.setVisibility(View.GONE);
        }

        if (item.isCheckFlag()) {
            imageCheck.setVisibility(View.VISIBLE);
        } else {
            imageCheck.setVisibility(View.GONE);
        }

        // Placed after the last-row rule so this flag wins over it.
        if (!showLine) {
            line.setVisibility(View.INVISIBLE);
        }

        // Runs last so it overrides the per-item visibility set above for these three icons; the
        // check icon is left as set by checkFlag.
        if (!showStatus) {
            imageCollect.setVisibility(View.GONE);
            imageShare.setVisibility(View.GONE);
            imagePublic.setVisibility(View.GONE);
        }
    }

    /**
     * 设置编辑模式
     */
    public void setEditMode(boolean edit) {
        this.edit = edit;
    }

    /**
     * 设置背景是否显示
     */
    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }
}
