/*
 * Binds each third-level industry entry as a selectable row and toggles its isSelected flag on
 * click, where 1 means selected and any other value unselected. A deselect click is refused with a
 * toast when isLastSelected finds at most one selected leaf in the whole tree, so at least one
 * stays selected. After every accepted change the optional SelectionListener is notified, so its
 * owner can recount. The tree walked for that check comes from setItems, and items must be set
 * before the first deselect click, because isLastSelected loops over it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ActivityIndustrySelectInfo;

import java.util.List;

import app.ui.ToastHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class IndustryLeafAdapter extends BaseQuickAdapter<ActivityIndustrySelectInfo, BaseViewHolder> {
    
    /**
     * The callback carries no arguments, so receivers must read the selection state from the
     * entries themselves.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
    
    public List<ActivityIndustrySelectInfo> items;
    public SelectionListener selectionListener;
    
    public IndustryLeafAdapter(int layoutResId, List<ActivityIndustrySelectInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, final ActivityIndustrySelectInfo item) {
        final ImageView ivSelect = helper.getView(R.id.iv_select);
        LinearLayout ll_industry_select = helper.getView(R.id.ll_industry_select_parent);
        TextView tv_title = helper.getView(R.id.tv_name);

        tv_title.setText(item.getLabelName());

        // Only the value 1 counts as selected; 0 or any other value draws the unselected drawable.
        if (item.getIsSelected() == 1) {
            ivSelect.setImageResource(R.mipmap.bg_industry_select);
        } else {
            ivSelect.setImageResource(R.drawable.bg_industry_unselect);
        }

        ll_industry_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getIsSelected() == 1) {
                    // Check if this is the last selected item
                    if (isLastSelected()) {
                        ToastHelper.showToast(mContext, "至少选择一个行业", 3000);
                        return;
                    }
                    // The flag and icon change in place without notifyItemChanged, so the bound
                    // row stays as drawn here.
                    item.setIsSelected(0);
                    ivSelect.setImageResource(R.drawable.bg_industry_unselect);
                    
                    // 通知数量变化
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                } else {
                    // Selecting is never refused; only deselection is guarded.
                    item.setIsSelected(1);
                    ivSelect.setImageResource(R.mipmap.bg_industry_select);
                    
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged();
                    }
                }
            }
        });
    }

    public void setItems(List<ActivityIndustrySelectInfo> items) {
        this.items = items;
    }
    
    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }
    
    /**
     * 判断是否是最后一个选中的项
     */
    public final boolean isLastSelected() {
        // Counts selected entries only at the third level, going from top level to second level to
        // child; selections on the top two levels are ignored. With two leaves selected the count
        // is 2, so the method returns false and the deselect is allowed. With one selected it
        // returns true and the click is blocked. Zero also returns true.
        int selectedCount = 0;
        for (ActivityIndustrySelectInfo topLevel : items) {
            if (topLevel.getChildren() != null && topLevel.getChildren().size() > 0) {
                for (ActivityIndustrySelectInfo secondLevel : topLevel.getChildren()) {
                    if (secondLevel.getChildren() != null && secondLevel.getChildren().size() > 0) {
                        for (ActivityIndustrySelectInfo child : secondLevel.getChildren()) {
                            if (child.getIsSelected() == 1) {
                                selectedCount++;
                            }
                        }
                    }
                }
            }
        }
        return selectedCount <= 1;
    }
}
