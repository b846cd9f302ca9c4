/*
 * Renders team research report cards. Each card has a cover loaded through ImageLoader.loadByType,
 * the title, a company-and-author line, and the creation time cut to at most 16 characters.
 */
package app.competition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.TeamReportInfo;

import java.util.List;

import app.data.common.ImageLoader;

public class TeamReportAdapter extends BaseQuickAdapter<TeamReportInfo, BaseViewHolder> {
    public TeamReportAdapter(int layoutResId, List<TeamReportInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TeamReportInfo item) {
        TextView pptTitle = helper.getView(R.id.pptTitle);
        TextView subTitle = helper.getView(R.id.subTitle);
        TextView pptTime = helper.getView(R.id.pptTime);
        ImageView binner = helper.getView(R.id.binner);
        // Type 20 is passed straight to ImageLoader.loadByType; RoadShowAdapter calls the same
        // loader with 7.
        ImageLoader.loadByType(mContext, item.getPicture(), binner, 20);
        pptTitle.setText(item.getTitle());
        // The company abbreviation and the author are joined by two spaces.
        subTitle.setText(item.getCompanyAbbr() + "  " + item.getAuthor());
        // Strings longer than 16 characters are cut to characters 0–15; otherwise
        // the whole string is shown.
        if (item.getCreateTime().length() > 16) {
            pptTime.setText(item.getCreateTime().substring(0, 16));
        } else {
            pptTime.setText(item.getCreateTime());
        }
    }
}
