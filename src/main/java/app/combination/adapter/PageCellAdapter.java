/*
 * Lays out page configuration cells as an icon with a name below it. Each item is forced to one
 * fifth of the screen width with wrap-content height, and the icon is loaded through Glide from
 * the cell's resourceUrl_3x address.
 */
package app.combination.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenveto.R;
import com.fenveto.common.entity.PageConfigCells;
import com.fenveto.module.main.WYResearchActivity;

import java.util.List;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.photo.util.DisplayUtils;

public class PageCellAdapter extends BaseQuickAdapter<PageConfigCells, BaseViewHolder> {
    public PageCellAdapter(int layoutResId, @Nullable List<PageConfigCells> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PageConfigCells item) {
        ImageView cellImage = helper.getView(R.id.iv_cell_image);
        TextView cellName = helper.getView(R.id.tv_cell_name);
        // five cells per screen width
        ViewGroup.LayoutParams layoutParams=helper.itemView.getLayoutParams();
        // The screen size comes from the static WYResearchActivity.instance rather than mContext.
        // For example, a 1080px-wide screen gives 216px per cell, with any remainder dropped by
        // integer division.
        layoutParams.width= DisplayUtils.getScreenSize(WYResearchActivity.instance).x/5;
        layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        helper.itemView.setLayoutParams(layoutParams);
        cellName.setText(item.cellName);
        // Glide shows the circle placeholder until the image arrives. dontAnimate turns off the
        // transition when the image is set.
        Glide.with(mContext).load(item.resourceUrl_3x).placeholder(R.drawable.shape_default_background_circle).dontAnimate().into(cellImage);
    }
}
