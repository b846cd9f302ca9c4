/*
 * Binds one list entry per row: a title, a subtitle built from the user name and an optional
 * company abbreviation, and three flag-driven markers (a badge with a tinted background, a level
 * icon and a kh icon). Each flag is compared with 1, and both branches set visibility, so a
 * recycled row never keeps the previous entry's markers.
 */
package app.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.BelsaVanListEntity;

import java.util.List;

public class BelsaVanListAdapter extends BaseQuickAdapter<BelsaVanListEntity, BaseViewHolder> {

    public BelsaVanListAdapter(int layoutResId, List<BelsaVanListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BelsaVanListEntity item) {
        TextView nameText = (TextView) helper.getView(R.id.tv_name);
        TextView major = (TextView) helper.getView(R.id.tv_major);
        ImageView selectibleImg = (ImageView) helper.getView(R.id.img_selectible);
        ImageView levelImg = (ImageView) helper.getView(R.id.img_level);
        ImageView khImg = (ImageView) helper.getView(R.id.iv_kh);
        // Only the value 1 counts as set; 0 or any other value shows the plain background and
        // hides the badge.
        if (item.getIsExcellentComb() == 1) {
            selectibleImg.setVisibility(View.VISIBLE);
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.cl_ffeff5));
        } else {
            selectibleImg.setVisibility(View.GONE);
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_fff));
        }
        nameText.setText(item.getCombName());
        // User "A" with abbreviation "B" gives "A | B"; a null or empty abbreviation leaves just
        // "A".
        if (TextUtils.isEmpty(item.getCompanyAbbr())) {
            major.setText(item.getUserName());
        } else {
            major.setText(item.getUserName() + " | " + item.getCompanyAbbr());
        }

        if (item.getCombPrivilege() == 1) {
            levelImg.setVisibility(View.VISIBLE);
        } else {
            levelImg.setVisibility(View.GONE);
        }

        khImg.setVisibility(item.getKhbz() == 1 ? View.VISIBLE : View.GONE);
    }
}
