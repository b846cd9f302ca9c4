/*
 * Binds position rows showing name, code, industry, a market icon and an add button whose text and
 * style follow the item's selected flag. Two adapter-wide flags shape the button: addButtonVisible
 * toggles it, and alreadyAdded only changes how already-selected rows are styled. Taps on the add
 * button go to whatever child-click listener the adapter has been given.
 */
package app.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.GroupPositionDetailData;

import java.util.List;

public class PositionDetailAdapter extends BaseQuickAdapter<GroupPositionDetailData, BaseViewHolder> {
    /**
     * When true, selected rows get a plain white background instead of the rounded grey shape;
     * unselected rows are not affected.
     */
    public boolean alreadyAdded = false;

    public void setAddButtonVisible(boolean addButtonVisible) {
        this.addButtonVisible = addButtonVisible;
    }

    /**
     * Defaults to true; when false the button is made INVISIBLE rather than GONE, so it still
     * takes its space in the row.
     */
    public boolean addButtonVisible = true;

    public PositionDetailAdapter(int layoutResId, List<GroupPositionDetailData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupPositionDetailData item) {
        // Registered on every bind, so the click carries the current row position.
        helper.addOnClickListener(R.id.add_tv);
        helper.setText(R.id.stock_name_tv, item.getSecuAbbr());
        ImageView marketImg = (ImageView) helper.getView(R.id.market_type_img);
        helper.setText(R.id.code_tv, item.getSecuCode());
        helper.setText(R.id.industry_text, item.getIndustryName());
        // Market type 0 hides the icon, and 1 to 8 each choose their own icon; any other non-zero
        // value shows the icon without setting an image, so it keeps the one set earlier.
        switch (item.getMarketType()) {
            case 0: {
                marketImg.setVisibility(View.GONE);
                break;
            }
            default: {
                marketImg.setVisibility(View.VISIBLE);
                if (item.getMarketType() == 1) {
                    marketImg.setImageResource(R.mipmap.icon_yeji_zhong);
                }
                if (item.getMarketType() == 2) {
                    marketImg.setImageResource(R.mipmap.icon_yeji_shangzheng);
                }
                if (item.getMarketType() == 3) {
                    marketImg.setImageResource(R.mipmap.icon_yeji_shen);
                }
                if (item.getMarketType() == 4) {
                    marketImg.setImageResource(R.mipmap.icon_yeji_gang);
                }
                if (item.getMarketType() == 5) {
                    marketImg.setImageResource(R.mipmap.icon_yeji_xinsanban);
                }
                if (item.getMarketType() == 6) {
                    marketImg.setImageResource(R.mipmap.icon_yeji_kechuang);
                }
                if (item.getMarketType() == 7) {
                    marketImg.setImageResource(R.mipmap.icon_yeji_bei);
                }
                if (item.getMarketType() == 8) {
                    marketImg.setImageResource(R.mipmap.icon_yeji_xiao);
                }
                break;
            }
        }

        TextView addButton = (TextView) helper.getView(R.id.add_tv);
        addButton.setVisibility(addButtonVisible ? View.VISIBLE : View.INVISIBLE);
        // Zero means not selected; every other value is treated as selected and shows the added
        // label.
        if (item.getIsSelected() == 0) {
            addButton.setText("+添加");
            addButton.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.cl_2971b0));
            addButton.setBackgroundResource(R.drawable.shape_33c2e2_16_bg);
        } else {
            if (alreadyAdded) {
                addButton.setText("已添加");
                addButton.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.cl_95A3B0));
                addButton.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fff));
            } else {
                addButton.setText("已添加");
                addButton.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.cl_95A3B0));
                addButton.setBackgroundResource(R.drawable.shape_d6dee8_16_bg);
            }
        }
    }
}
