/*
 * Binds a researcher card with name, avatar, the added count, an info line built from company,
 * industry and position, and a flag badge. Taps on the avatar, company icon and cancel icon go to
 * the adapter's item-child click listener. Unlike the list row, it has no add button and always
 * shows the count.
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

public class ResearcherCardAdapter extends BaseQuickAdapter<AssessResearcherInfo, BaseViewHolder> {
    public ResearcherCardAdapter(int layoutResId, List<AssessResearcherInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AssessResearcherInfo item) {
        helper.addOnClickListener(R.id.iv_headimg);
        helper.addOnClickListener(R.id.iv_company);
        helper.addOnClickListener(R.id.iv_cancel);
        //姓名
        helper.setText(R.id.tv_name, item.getUserName());
        TextView tvAddNum = (TextView) helper.getView(R.id.tv_add_num);

        // The count is shown for any value, including 0, and its visibility is never toggled.
        tvAddNum.setText(item.getAddCount() + "");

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
        // researchFlag 1 shows the badge, and any other value hides it, which also clears a badge
        // left by a recycled card.
        if (item.getResearchFlag() == 1) {
            ziyuan.setVisibility(View.VISIBLE);
        } else {
            ziyuan.setVisibility(View.GONE);
        }
    }
}
