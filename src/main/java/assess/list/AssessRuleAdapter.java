/*
 * Binds an assessment rule row showing the name, creator, company abbreviation and the creation
 * time cut to its first 10 characters. The separator line and the content block are hidden when
 * the parts they present are missing.
 */
package assess.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.AssessRuleInfo;

import java.util.List;

public class AssessRuleAdapter extends BaseQuickAdapter<AssessRuleInfo, BaseViewHolder> {
    public AssessRuleAdapter(int layoutResId, List<AssessRuleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AssessRuleInfo item) {
        View tvLine = helper.getView(R.id.tv_line);
        TextView tvContent = (TextView) helper.getView(R.id.tv_content);

        helper.setText(R.id.tv_rule_name, item.getName());

        // The line shows only when both creator and company are present, since it sits between the
        // two.
        if (!TextUtils.isEmpty(item.getCreatedByName()) && !TextUtils.isEmpty(item.getCompanyCodeAbbr())) {
            tvLine.setVisibility(View.VISIBLE);
        } else {
            tvLine.setVisibility(View.GONE);
        }

        // The content block hides only when both values are empty, and stays visible when either
        // one is present.
        if(TextUtils.isEmpty(item.getCompanyCodeAbbr()) && TextUtils.isEmpty(item.getCreatedByName())){
            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
        }

        helper.setText(R.id.tv_creater, item.getCreatedByName());
        helper.setText(R.id.tv_company, item.getCompanyCodeAbbr());

        // Keeps characters 0 to 9 of createdAt. A null or empty value shows a blank time instead.
        if (!TextUtils.isEmpty(item.getCreatedAt())) {
            helper.setText(R.id.tv_time, item.getCreatedAt().substring(0, 10));
        } else {
            helper.setText(R.id.tv_time, "");
        }
    }
}
