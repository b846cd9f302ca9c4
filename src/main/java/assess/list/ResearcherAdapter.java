/*
 * Binds a researcher row with name, avatar, an info line built from company, industry and
 * position, an add button, an added-count badge and a flag badge. Taps on the add button and on
 * the avatar go to the adapter's item-child click listener.
 */
package assess.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.AssessResearcherInfo;

import java.util.List;

import app.data.common.ImageLoader;

public class ResearcherAdapter extends BaseQuickAdapter<AssessResearcherInfo, BaseViewHolder> {
    public ResearcherAdapter(int layoutResId, List<AssessResearcherInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AssessResearcherInfo item) {
        helper.addOnClickListener(R.id.tv_add);
        helper.addOnClickListener(R.id.iv_headimg);
        //姓名
        helper.setText(R.id.tv_name, item.getUserName());
        TextView tvAdd = (TextView) helper.getView(R.id.tv_add);
        TextView tvAddNum = (TextView) helper.getView(R.id.tv_add_num);

        // The add button gets the same label, color and background on every bind, so any change
        // made to it elsewhere lasts only until the row is rebound.
        tvAdd.setText("+添加");
        tvAdd.setTextColor(helper.convertView.getContext().getResources().getColor(R.color.meixred));
        tvAdd.setBackgroundResource(R.drawable.meix_check_center_shape);

        // The count badge shows only for positive counts, and 0 or negative values hide it. For
        // example, a count of 3 shows "3".
        if (item.getAddCount() > 0) {
            tvAddNum.setText(item.getAddCount() + "");
            tvAddNum.setVisibility(View.VISIBLE);
        } else {
            tvAddNum.setVisibility(View.GONE);
        }

        //公司、行业和职位
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            sb.append(item.getCompanyAbbr());
        }
        if (!TextUtils.isEmpty(item.getIndustryName())) {
            sb.append(item.getIndustryName());
        }
        if (!TextUtils.isEmpty(item.getPosition())) {
            sb.append(item.getPosition());
        }
        helper.setText(R.id.tv_info, sb.toString());
        CircleImageView ivHead = (CircleImageView) helper.getView(R.id.iv_headimg);
        ImageLoader.loadNoCache(mContext, item.getTxlj(), ivHead);
        TextView ziyuan = (TextView) helper.getView(R.id.tv_ziyuan);
        // Only researchFlag 1 shows tv_ziyuan, and any other value hides it, which also clears a
        // badge left by a recycled row.
        if (item.getResearchFlag() == 1) {
            ziyuan.setVisibility(View.VISIBLE);
        } else {
            ziyuan.setVisibility(View.GONE);
        }
    }
}
