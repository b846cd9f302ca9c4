/*
 * Fills one row per ResValueTrendInfo with a formatted date, the research value and its rank
 * description, reusing the holder that BaseQuickAdapter passes to convert.
 */
package app.lorbetro.adapter;

import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ResValueTrendInfo;

import java.util.List;

import app.parser.DateUtils;
import app.ui.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ResearchTrendAdapter extends BaseQuickAdapter<ResValueTrendInfo, BaseViewHolder> {
    public ResearchTrendAdapter(int layoutResId, List<ResValueTrendInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder baseViewHolder, ResValueTrendInfo item) {
        TextView tv_valuate_time = baseViewHolder.getView(R.id.tv_valuate_time);
        TextView tv_valuate_num = baseViewHolder.getView(R.id.tv_valuate_num);
        TextView tv_valuate_status = baseViewHolder.getView(R.id.tv_valuate_status);
        tv_valuate_time.setText(DateUtils.formatDate(item.getDate()));
        // The value goes through NumberFormatter.formatFloat2 instead of a plain string
        // conversion, so every row follows one formatting rule.
        tv_valuate_num.setText(NumberFormatter.formatFloat2(item.getResearchValue()));
        tv_valuate_status.setText(item.getResearchRankDesc());
    }
}
