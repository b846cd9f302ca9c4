/*
 * Fills one privilege tile per PrivilegeListEntity with its image and name, and dims and masks
 * every tile that is not available.
 */
package app.adapter2;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.PrivilegeListEntity;

import java.util.List;

public class PrivilegeAdapter extends BaseQuickAdapter<PrivilegeListEntity, BaseViewHolder> {


    public PrivilegeAdapter(int layoutResId, List<PrivilegeListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PrivilegeListEntity item) {
        ImageView typeImg = helper.getView(R.id.img);
        LinearLayout mask = helper.getView(R.id.mask_layout);
        TextView levelText = helper.getView(R.id.level_text);
        TextView nameText = helper.getView(R.id.name_text);
        // Glide shows vip_default_3x until the URL loads.
        com.bumptech.glide.Glide.with(mContext).load(item.getImageUrl()).placeholder(R.mipmap.vip_default_3x).into(typeImg);
        nameText.setText(item.getName());
        // validate 1 means available. 2 shows the unlock level, so point 5 reads "Lv5解锁", and any
        // other value shows "敬请期待". Alpha, mask and label are set in both branches because rows
        // are recycled.
        if (item.getValidate() != 1) {
            typeImg.setAlpha(0.5f);
            nameText.setAlpha(0.5f);
            mask.setVisibility(View.VISIBLE);
            levelText.setVisibility(View.VISIBLE);
            if (item.getValidate() == 2) {
                levelText.setText("Lv" + item.getPoint() + "解锁");
            } else {
                levelText.setText("敬请期待");
            }
        } else {
            mask.setVisibility(View.GONE);
            levelText.setVisibility(View.GONE);
            typeImg.setAlpha(1.0f);
            nameText.setAlpha(1.0f);
        }
    }
}
