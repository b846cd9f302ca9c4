/*
 * Lists industry tags with one highlighted position and an optional fold. When folding is enabled
 * and there are more items than collapseCount, getItemCount adds one extra cell at the end that
 * acts as an expand/collapse toggle. While collapsed, only the first collapseCount items are
 * counted; toggleExpanded flips the state and rebinds, so the toggle moves to the end of the full
 * list. getItem hands the toggle cell an empty IndustryEntity, and convert recognises the cell by
 * its position. setCollapseCount and setFoldEnabled do not rebind, so they take effect on the next
 * refresh.
 */
package app.competition.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.IndustryEntity;

import java.util.List;

import com.fenveto.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IndustryAdapter extends BaseQuickAdapter<IndustryEntity, BaseViewHolder> {

    public boolean foldEnabled = false;
    public boolean expanded = false;
    public int selectedPosition = 0;
    /**
     * Number of tags shown while collapsed; folding only starts when the data holds more than
     * this.
     */
    public int collapseCount = 8;

    public IndustryAdapter(int layoutResId, List<IndustryEntity> data) {
        super(layoutResId, data);
    }

    public void setCollapseCount(int collapseCount) {
        this.collapseCount = collapseCount;
    }

    public void toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    public void setFoldEnabled(boolean enabled) {
        foldEnabled = enabled;
    }

    /**
     * Example with 12 items and collapseCount 8: collapsed gives 9 cells (tags 0 to 7 plus the
     * toggle at 8), and expanded gives 13 (toggle at 12). With 8 or fewer items, or with folding
     * off, the count is just the data size.
     */
    @Override
    public int getItemCount() {
        //可折叠时多出的一项为展开/收起按钮
        if (foldEnabled && mData.size() > collapseCount) {
            if (expanded) {
                return mData.size() + 1;
            } else {
                return collapseCount + 1;
            }
        } else {
            return mData.size();
        }
    }

    @Override
    public void convert(BaseViewHolder helper, IndustryEntity item) {
        TextView industryName = helper.getView(R.id.industry_name);
        LinearLayout more = helper.getView(R.id.item_more);
        TextView tvMore = helper.getView(R.id.tv_fold);
        ImageView ivMore = helper.getView(R.id.iv_fold);
        if (null != item) {
            industryName.setText(item.getIndustryName());
            if (item == null || TextUtils.isEmpty(item.getIndustryName())) {
                industryName.setVisibility(View.GONE);
            } else {
                industryName.setVisibility(View.VISIBLE);
                if (helper.getAdapterPosition() == selectedPosition) {
                    industryName.setBackgroundResource(R.drawable.shape_tag_item_bg_selected);
                    industryName.setTextColor(mContext.getResources().getColor(R.color.primary_yellow));
                } else {
                    industryName.setBackgroundResource(R.drawable.shape_tag_item_bg_normal);
                    industryName.setTextColor(mContext.getResources().getColor(R.color.grey_5D6463));
                }
            }
        }

        // endPos repeats the count from getItemCount, so its last position is the toggle. That
        // cell hides the name but keeps its space. Every other row shows its name, which overrides
        // the GONE set above for nameless items.
        int position = helper.getLayoutPosition();
        if (foldEnabled && mData.size() > collapseCount) {
            int endPos = expanded ? mData.size() + 1 : collapseCount + 1;
            if (position == endPos - 1) {
                more.setVisibility(View.VISIBLE);
                industryName.setVisibility(View.INVISIBLE);
                if (expanded) {
                    tvMore.setText("收起");
                    ivMore.setImageResource(R.mipmap.icon_arrow_small_up);
                } else {
                    tvMore.setText("展开");
                    ivMore.setImageResource(R.mipmap.icon_arrow_small_down);
                }
            } else {
                more.setVisibility(View.INVISIBLE);
                industryName.setVisibility(View.VISIBLE);
            }
        }
        // Clicks on the toggle view go to the adapter's child click listener; the adapter never
        // toggles on its own, and the state changes only through toggleExpanded.
        helper.addOnClickListener(R.id.item_more);
    }

    /**
     * Positions past the data belong to the toggle cell, which gets a fresh empty entity so that
     * convert receives a non-null item.
     */
    @Override
    public IndustryEntity getItem(int position) {
        if (position < mData.size()) {
            return mData.get(position);
        }
        return new IndustryEntity();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
