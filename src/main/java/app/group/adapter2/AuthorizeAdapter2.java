/*
 * Binds each AuthorizeInfo to one row of a BaseQuickAdapter list. A row shows a title, an
 * add/remove button styled by the item's selected flag, a line built from company abbreviation and
 * position, a head image, and a research badge. The adapter only renders selection and never
 * changes it. Taps on the button and the head image are passed out through the adapter's
 * item-child click listener, which the host sets.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.fenveto.common.entity.AuthorizeInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.data.common.ImageLoader;

public class AuthorizeAdapter2 extends BaseQuickAdapter<AuthorizeInfo, BaseViewHolder> {

    public AuthorizeAdapter2(int layoutResId, List<AuthorizeInfo> mList) {
        super(layoutResId, mList);
    }

    @Override
    public void convert(final BaseViewHolder holder, AuthorizeInfo item) {
        // Both ids are registered so their taps reach the host's item-child click listener, which
        // can then read the item and update its selected flag.
        holder.addOnClickListener(R.id.btn_add);
        holder.addOnClickListener(R.id.iv_head_img_url_info);
        holder.setText(R.id.tv_title, item.getMs());
        TextView btn_add = holder.getView(R.id.btn_add);
        // Only selected == 0 shows the add style. Any other value, not just 1, shows the remove
        // style.
        if (item.getSelected() == 0) {
            btn_add.setText("+添加");
            btn_add.setTextColor(holder.convertView.getContext().getResources().getColor(R.color.text_color1));
            btn_add.setBackgroundResource(R.drawable.shape_enable_blue_btn);
        } else {
            btn_add.setText("移除");
            btn_add.setTextColor(holder.convertView.getContext().getResources().getColor(R.color.text_color9));
            btn_add.setBackgroundResource(R.drawable.shape_disable_btn);
        }

        // Abbreviation and position are joined with no separator, so "AB" and "Analyst" show
        // "ABAnalyst". When both are empty the text is set to "" so a recycled row drops its old
        // value.
        if (!TextUtils.isEmpty(item.getPosition()) && !TextUtils.isEmpty(item.getCompanyAbbr())) {
            holder.setText(R.id.tv_position_info, item.getCompanyAbbr() + item.getPosition());
        } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            holder.setText(R.id.tv_position_info, item.getCompanyAbbr());
        } else if (!TextUtils.isEmpty(item.getPosition())) {
            holder.setText(R.id.tv_position_info, item.getPosition());
        } else {
            holder.setText(R.id.tv_position_info, "");
        }

        CircleImageView mCiv = holder.getView(R.id.iv_head_img_url_info);
        ImageLoader.loadNoCache(mContext, item.getHeadImgUrl(), mCiv);
        TextView tv_report_source_track = holder.getView(R.id.tv_report_source_track);
        // Only researchFlag 1 shows the badge. GONE is used otherwise so the row does not keep the
        // badge's space.
        if (item.getResearchFlag() == 1) {
            tv_report_source_track.setVisibility(View.VISIBLE);
        } else {
            tv_report_source_track.setVisibility(View.GONE);
        }
    }
}
