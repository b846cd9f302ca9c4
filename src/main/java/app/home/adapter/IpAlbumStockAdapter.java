/*
 * Binds selectable chips for stocks or combinations in a horizontal list. The item type decides
 * which text views are filled and shown. Layout position sets the spacing, and the selected flag
 * sets the background and text colour.
 */
package app.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumStockInfo;

import java.util.List;

import app.ui.DensityUtils;

public class IpAlbumStockAdapter extends BaseQuickAdapter<IpAlbumStockInfo, BaseViewHolder> {
    public IpAlbumStockAdapter(int layoutResId, List<IpAlbumStockInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder holder, IpAlbumStockInfo item) {

        TextView tvStockName = holder.getView(R.id.tv_stock_name);
        TextView tvStockCode = holder.getView(R.id.tv_stock_code);
        FrameLayout flRoot = holder.getView(R.id.fl_root);
        TextView tvCombName = holder.getView(R.id.tv_comb_name);
        // Type 0 shows the name with the code and suffix joined directly, type 1 shows only the
        // combination name, and type 2 shows only the name. Other types leave text and visibility
        // as the previous bind left them.
        switch (item.getItemType()) {

            case 0:
                tvStockName.setText(item.getSecuName());
                tvStockCode.setText(item.getSecuCode() + item.getSuffix());
                tvStockCode.setVisibility(View.VISIBLE);
                tvStockName.setVisibility(View.VISIBLE);
                tvCombName.setVisibility(View.GONE);
                break;
            case 1:
                tvCombName.setText(item.getCombName());
                tvCombName.setVisibility(View.VISIBLE);
                tvStockName.setVisibility(View.GONE);
                tvStockCode.setVisibility(View.GONE);
                break;
            case 2:
                tvStockName.setText(item.getSecuName());
                tvStockName.setVisibility(View.VISIBLE);
                tvStockCode.setVisibility(View.GONE);
                tvCombName.setVisibility(View.GONE);
                break;
        }


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                flRoot.getLayoutParams();
        int margin = DensityUtils.dpToPx(mContext, 18);
        // Every chip except the last gets an 18dp right margin, so there is no trailing gap after
        // the final chip. The params object is changed in place without a later setLayoutParams
        // call.
        if (holder.getLayoutPosition() != (mData.size() - 1)) {
            layoutParams.rightMargin = margin;
        } else {
            layoutParams.rightMargin = 0;
        }
        // Selected chips get the hollow blue background and blue text, and unselected chips get
        // the dashed background and dark text. All three text views are recoloured whichever of
        // them is visible.
        flRoot.setBackgroundResource(item.isHasSelect() ? R.mipmap.ip_bg_blue_hollow : R.mipmap.ip_bg_dash);
        if (item.isHasSelect()) {
            tvStockName.setTextColor(mContext.getResources().getColor(R.color.color_1cbcf0));
            tvStockCode.setTextColor(mContext.getResources().getColor(R.color.color_1cbcf0));
            tvCombName.setTextColor(mContext.getResources().getColor(R.color.color_1cbcf0));
        }else {
            tvStockName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvStockCode.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            tvCombName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }

    }
}
