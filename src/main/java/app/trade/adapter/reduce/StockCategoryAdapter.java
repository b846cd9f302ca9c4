/*
 * Keeps the single choice in the selected flags of the list items themselves. A click clears every
 * flag in getData(), sets the clicked item's flag only if it was not set before, reports to the
 * listener and redraws the list. convert draws the check mark from that flag, so the rows and the
 * listener agree only while the flags change through these clicks. With no listener the choice
 * still toggles, but nothing is reported.
 */
package app.trade.adapter.reduce;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.StockCategoryVo;

import java.util.List;

/**
 * Single-choice list of the self-stock categories (name and a check mark). A tap selects the
 * category and reports its id; tapping the selected one clears the choice.
 */
public class StockCategoryAdapter extends BaseQuickAdapter<StockCategoryVo, BaseViewHolder> {

    public interface CategoryListener {
        void onCategorySelected(long categoryId);

        void onCategoryCleared();
    }

    /**
     * Set through setListener and may stay null; each click checks it before calling.
     */
    public CategoryListener listener;

    public StockCategoryAdapter(int layoutResId, List<StockCategoryVo> data) {
        super(layoutResId, data);
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final StockCategoryVo item) {
        helper.setText(R.id.tv_name, item.getCategoryName());
        helper.getView(R.id.iv_check).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // These three views are hidden on every row, whatever the item.
        helper.getView(R.id.tv_recom).setVisibility(View.GONE);
        helper.getView(R.id.iv_down).setVisibility(View.GONE);
        helper.getView(R.id.iv_recom).setVisibility(View.GONE);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old state must be read before the loop below resets every flag. For example,
                // clicking the checked item reads true, every flag goes false and
                // onCategoryCleared fires, so no item stays selected.
                boolean wasSelected = item.isSelected();
                for (StockCategoryVo vo : getData()) {
                    vo.setSelected(false);
                }
                if (wasSelected) {
                    if (listener != null) {
                        listener.onCategoryCleared();
                    }
                } else {
                    item.setSelected(true);
                    if (listener != null) {
                        listener.onCategorySelected(item.getId());
                    }
                }
                // The whole list is redrawn, because clearing the flags may have changed the row
                // that was checked before, not only this one.
                notifyDataSetChanged();
            }
        });
    }
}
