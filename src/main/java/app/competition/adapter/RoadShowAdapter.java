/*
 * Renders road show entries as cards with a cover image, title, company-and-presenter line, a
 * shortened creation time and a status mask. The entity's isEnd code picks the mask: codes 2, 3
 * and 4 each show their own overlay image, while 0 and 1 hide it.
 */
package app.competition.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.RoadShowInfo;

import java.util.List;

import app.data.common.ImageLoader;

public class RoadShowAdapter extends BaseQuickAdapter<RoadShowInfo, BaseViewHolder> {
    public RoadShowAdapter(int layoutResId, List<RoadShowInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RoadShowInfo item) {
        TextView pptTitle = helper.getView(R.id.pptTitle);
        TextView subTitle = helper.getView(R.id.subTitle);
        TextView pptTime = helper.getView(R.id.pptTime);
        ImageView trailerMask = helper.getView(R.id.trailerMask);
        ImageView binner = helper.getView(R.id.roadShowCover);
        // The cover goes through ImageLoader.loadByType with type 7; TeamReportAdapter calls the
        // same loader with 20.
        ImageLoader.loadByType(mContext, item.getResourceUrl(), binner, 7);
        pptTitle.setText(item.getTitle());
        // The company abbreviation and the user name are joined by two spaces.
        subTitle.setText(item.getCompanyAbbr() + "  " + item.getUserName());
        // The length test is > 16 but the cut keeps 10 characters, so a 19-character time shows
        // its first 10 and a time of 16 characters or fewer is shown whole.
        if (item.getCreateTime().length() > 16) {
            pptTime.setText(item.getCreateTime().substring(0, 10));
        } else {
            pptTime.setText(item.getCreateTime());
        }
        // Visibility is set explicitly in each listed case because a recycled row still carries
        // the previous item's mask. Codes 0 and 1 both leave the mask hidden.
        switch (item.getIsEnd()) {
            case 0:
                trailerMask.setVisibility(View.GONE);
                break;
            case 1:
                trailerMask.setVisibility(View.GONE);
                break;
            case 2:
                trailerMask.setVisibility(View.VISIBLE);
                trailerMask.setImageResource(R.mipmap.no_roadshow_look_back);
                break;
            case 3:
                trailerMask.setVisibility(View.VISIBLE);
                trailerMask.setImageResource(R.mipmap.no_roadshow_begin);
                break;
            case 4:
                trailerMask.setVisibility(View.VISIBLE);
                trailerMask.setImageResource(R.mipmap.no_roadshow_cancel);
                break;
        }
    }
}
