/*
 * Shows selectable labels that can fold down to a fixed number of cells plus one toggle cell.
 * While folded, getItemCount trims the count, and convert turns the last shown cell into the
 * fold/unfold control instead of a label. Clicks on that control go to the adapter's child-click
 * listener. toggleExpanded flips the state and rebinds every row, and setSelectedPosition likewise
 * redraws to move the highlight. setShowFold does not refresh, so it is set before the data is
 * shown.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FoldableLabelAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {
    /**
     * Turns folding on; when false, every label shows and no toggle cell appears.
     */
    public boolean showFold = false;
    public boolean expanded = false;
    public int selectedPosition = 0;
    public int collapsedCount = 8; // 折叠时显示的普通项数量，另加1个折叠项

    public FoldableLabelAdapter(int layoutResId, List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    public void setShowFold(boolean show) {
        this.showFold = show;
    }

    @Override
    public int getItemCount() {
        // While folded with more labels than collapsedCount, the count is collapsedCount + 1 (9 by default).
        if (showFold && !expanded && mData.size() > collapsedCount) {
            // 折叠状态，显示 collapsedCount 个普通项和 1 个折叠项
            return collapsedCount + 1;
        }
        // 展开状态或非折叠模式，显示所有
        return mData.size();
    }

    @Override
    public void convert(BaseViewHolder holder, SystemLableInfo item) {
        TextView labelNormal = holder.getView(R.id.itemText);
        LinearLayout labelFixed = holder.getView(R.id.fl_fixed_item);
        TextView labelFixedName = holder.getView(R.id.tv_fixed_name);
        ImageView iv_fixed_item = holder.getView(R.id.iv_fixed_item);
        // 设置项目文本
        labelNormal.setText(item == null ? null : item.getLabelName());
        // A missing or empty name hides the text view entirely.
        if (item == null || TextUtils.isEmpty(item.getLabelName())) {
            labelNormal.setVisibility(View.GONE);
        } else {
            labelNormal.setVisibility(View.VISIBLE);
            // 设置颜色标签
            if (holder.getAdapterPosition() == selectedPosition) {
                labelNormal.setBackgroundResource(R.drawable.btn_radius_server_blue);
                labelNormal.setTextColor(mContext.getResources().getColor(R.color.color_f38724));
            } else {
                labelNormal.setBackgroundResource(R.drawable.group_item_bg);
                labelNormal.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            }
        }

        // 检查是否是最后一个位置（折叠项）
        int currentPosition = holder.getLayoutPosition();
        // Fold handling applies only with folding on and more labels than collapsedCount; with
        // exactly collapsedCount labels, all of them show and there is no toggle.
        if (showFold && mData.size() > collapsedCount) {
            // 折叠模式下，检查是否是最后一个位置（折叠项）
            int foldPosition = expanded ? mData.size() : collapsedCount + 1;
            if (currentPosition == foldPosition - 1) {
                // 显示折叠项
                labelFixed.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the cell's size, so the toggle fills the same
                // slot a label would.
                labelNormal.setVisibility(View.INVISIBLE);
                if (expanded) {
                    labelFixedName.setText("收起");
                    iv_fixed_item.setImageResource(R.mipmap.icon_group_label_unfold_selected);
                } else {
                    labelFixedName.setText("展开");
                    iv_fixed_item.setImageResource(R.mipmap.icon_group_label_unfold);
                }
            } else {
                // 普通项目
                labelFixed.setVisibility(View.INVISIBLE);
                labelNormal.setVisibility(View.VISIBLE);
            }
        }

        // 设置点击事件
        holder.addOnClickListener(R.id.fl_fixed_item);
    }

    /**
     * Rebinds all rows so both the old and the new highlighted cell redraw.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void toggleExpanded() {
        this.expanded = !this.expanded;
        notifyDataSetChanged();
    }

}
