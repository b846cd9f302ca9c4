/*
 * Lays out service cards in a two-column grid. Each bind sets side margins by column and sizes the
 * cover image from the screen width. It then loads the image with rounded corners and fills in the
 * title and subtitle.
 */
package app.competition.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.base.util.GlideRoundTransform;
import com.fenveto.common.entity.ServiceInfo;

import java.util.List;

import app.ui.DensityUtils;

public class ServiceAdapter extends BaseQuickAdapter<ServiceInfo, BaseViewHolder> {
    public ServiceAdapter(int layoutResId, List<ServiceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ServiceInfo item) {
        int space = DensityUtils.dpToPx(mContext, 15.0F);
        // itemWith is the screen width less 24dp and one column gap. For example, if 15dp is 45px
        // and 24dp is 72px on a 1080px screen, itemWith is 1080 - 72 - 45 = 963.
        int itemWith = DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 24.0F) - space;

        // The cast requires the RecyclerView to use a GridLayoutManager. Column parity is taken
        // from the adapter position.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // 两列之间各留一半间距
        if (helper.getAdapterPosition() % 2 == 0) {
            lp.setMargins(0, 0, space / 2, 0);
        } else {
            lp.setMargins(space / 2, 0, 0, 0);
        }
        helper.itemView.setLayoutParams(lp);

        TextView serviceTitle = helper.getView(R.id.serviceTitle);
        TextView subTitle = helper.getView(R.id.serviceSubTitle);
        ImageView binner = helper.getView(R.id.binner);
        Glide.with(mContext).load(item.getTitleImgUrl())
                .placeholder(R.drawable.place_default).error(R.drawable.place_default)
                .transform(new GlideRoundTransform(mContext, 8))
                .into(binner);

        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) binner.getLayoutParams();
        // The image takes half of itemWith at a 4:3 ratio, using integer arithmetic: 963 / 2 =
        // 481, then * 3 = 1443, then / 4 = 360px.
        imageParams.height = (((itemWith / 2) * 3) / 4);
        binner.setLayoutParams(imageParams);
        serviceTitle.setText(item.getName());
        // The company abbreviation and the team name are joined with " | ".
        subTitle.setText(item.getCompanyAbbr() + " | " + item.getTeamName());
    }
}
