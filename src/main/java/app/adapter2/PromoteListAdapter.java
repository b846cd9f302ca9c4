/*
 * Binds PromoteListEntity items to BaseQuickAdapter rows that show an image loaded by Glide, a
 * method text, a description, a result in one of two text styles, and a divider. Registering
 * txt_result as a child click target makes BaseQuickAdapter report taps on the result to the
 * adapter's item-child click listener.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.PromoteListEntity;

import java.util.List;

public class PromoteListAdapter extends BaseQuickAdapter<PromoteListEntity, BaseViewHolder> {
    public PromoteListAdapter(int layoutResId, List<PromoteListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PromoteListEntity item) {
        View vLine = helper.getView(R.id.line);
        TextView vResult= helper.getView(R.id.txt_result);
        TextView vStatusResult= helper.getView(R.id.txt_status_result);
        TextView vMethod= helper.getView(R.id.txt_method);
        TextView vDesc= helper.getView(R.id.txt_desc);
        ImageView vImage= helper.getView(R.id.icon_img);
        Glide.with(mContext).load(item.getImageUrl()).placeholder(R.mipmap.icon_logo_placeholder).into(vImage);
        vMethod.setText(item.getMethod());
        vDesc.setText(item.getDesc());
        // The divider is hidden only for the last item; for example, the row at position 4 of 5
        // items loses its line, so the list does not end with a trailing divider.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            vLine.setVisibility(View.GONE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }
        // Type 1 shows the result in the status-style text, and any other type uses the plain
        // result text. Each branch also hides the other view, so a recycled row never shows both.
        if (item.getType()==1){
            vResult.setVisibility(View.GONE);
            vStatusResult.setVisibility(View.VISIBLE);
            vStatusResult.setText(item.getResult());
        }else{
            vResult.setVisibility(View.VISIBLE);
            vStatusResult.setVisibility(View.GONE);
            vResult.setText(item.getResult());
        }
        helper.addOnClickListener(R.id.txt_result);
    }
}
