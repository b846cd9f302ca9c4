/*
 * Binds month entries into a selector in which one position is highlighted. Each row shows the
 * year with a "年" suffix, the month part in dayTv, and an update marker for new entries.
 * selectedPosition, set by setSelectedPosition, picks the highlighted row.
 */
package app.stock.adapter2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.DensityUtils;
import com.fenveto.R;
import com.fenveto.common.entity.MonthEntity;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MonthAdapter extends BaseQuickAdapter<MonthEntity, BaseViewHolder> {
    public int selectedPosition = 0;

    public MonthAdapter(int resourceId, List<MonthEntity> data) {
        super(resourceId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MonthEntity item) {
        LinearLayout content = helper.getView(R.id.content_ll);
        TextView dayTv = helper.getView(R.id.day_tv);
        TextView monthTv = helper.getView(R.id.month_tv);
        TextView yearTv = helper.getView(R.id.year_tv);
        TextView updateTv = helper.getView(R.id.update_tv);
        // getMonth must contain a hyphen: the part before it is the year and the part after it the
        // month; without a hyphen the [1] index throws.
        String year = item.getMonth().split("-")[0];
        String month = item.getMonth().split("-")[1];

        yearTv.setText(year + "年");
        dayTv.setText(month);
        if (item.isNew()) {
            updateTv.setVisibility(View.VISIBLE);
        } else {
            updateTv.setVisibility(View.GONE);
        }

        int pxLeft = DensityUtils.dp2px(mContext, 14f);
        int pxRight = DensityUtils.dp2px(mContext, 6f);
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.itemView.setPadding(pxLeft, 0, pxRight, 0);
        }
        // The first row gets a 14dp left inset and each later row a 6dp one.
        if (helper.getLayoutPosition() == 0) {
            helper.itemView.setPadding(pxLeft, 0, 0, 0);
        } else {
            helper.itemView.setPadding(pxRight, 0, 0, 0);
        }

        // The selected row uses the checked background with white text; other rows use the plain
        // background and title color, set again on each bind for recycled rows.
        if (selectedPosition == helper.getLayoutPosition()) {
            content.setBackgroundResource(R.drawable.selector_time_area_bg_checked);
            dayTv.setTextColor(mContext.getResources().getColor(R.color.white));
            monthTv.setTextColor(mContext.getResources().getColor(R.color.white));
            yearTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            content.setBackgroundResource(R.drawable.selector_time_area_bg);
            dayTv.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
            monthTv.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
            yearTv.setTextColor(mContext.getResources().getColor(R.color.title_text_color));
        }
    }

    /**
     * Only stores the index; rows change on their next bind, so the caller must refresh the
     * adapter.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
