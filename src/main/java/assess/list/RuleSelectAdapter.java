/*
 * Binds a selectable rule option showing the rule name. The text color, check icon and root
 * background switch between a highlighted and a plain look from isSelect. Taps on layout_rule go
 * to the adapter's item-child click listener.
 */
package assess.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.AssessRuleInfo;

import java.util.List;

public class RuleSelectAdapter extends BaseQuickAdapter<AssessRuleInfo, BaseViewHolder> {
    public RuleSelectAdapter(int layoutResId, List<AssessRuleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AssessRuleInfo item) {
        helper.addOnClickListener(R.id.layout_rule);
        LinearLayout root = (LinearLayout) helper.getView(R.id.ll_root);
        ImageView check = (ImageView) helper.getView(R.id.iv_check);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        // The result is discarded, so tv_hot is only looked up and its content and visibility are
        // left as the layout or a previous bind set them.
        helper.getView(R.id.tv_hot);
        // All three properties are set in both branches, so recycled rows keep no leftover
        // highlight.
        if (item.isSelect()) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.meixred));
            check.setImageResource(R.drawable.check_select);
            root.setBackgroundColor(mContext.getResources().getColor(R.color.col_meixred_5_alpha));
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.col_666666));
            check.setImageResource(R.drawable.select_unchceked);
            root.setBackgroundColor(mContext.getResources().getColor(R.color.col_gray_v2));
        }

        tvName.setText(item.getName());
    }

}
