/*
 * Binds competition activity banners. Each row sizes its image from the screen width and loads the
 * banner through Glide, falling back to a bundled image on error. It then fills the name, a
 * start-end time range and a status badge. The badge is hidden when the status text is empty, and
 * its style follows getStatus().
 */
package app.combination.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.DensityUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.CompetitionActivityInfo;

import java.util.List;

public class CompetitionBannerAdapter extends BaseQuickAdapter<CompetitionActivityInfo, BaseViewHolder> {
    public CompetitionBannerAdapter(int layoutResId, @Nullable List<CompetitionActivityInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CompetitionActivityInfo item) {
        ImageView iv_banner = helper.getView(R.id.iv_banner);
        TextView tv_title = helper.getView(R.id.tv_name);
        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_status = helper.getView(R.id.tv_status);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_banner.getLayoutParams();
        // banner height keeps a 694:200 aspect ratio of the usable screen width
        layoutParams.height = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 28f)) * 200
                / 694;
        // Usable width is the screen width minus 28dp, and multiplying by 200 before dividing by
        // 694 keeps integer precision. On a 1080px screen at density 3: (1080 - 84) * 200 / 694 =
        // 287px.
        iv_banner.setLayoutParams(layoutParams);
        Glide.with(mContext).load(item.getBannerUrl())
                .error(R.mipmap.ic_competition_banner)
                .into(iv_banner);
        tv_title.setText(item.getActivityName());
        // Start and end are joined with a bare hyphen exactly as received, with no date
        // formatting.
        tv_time.setText(item.getStartTime() + "-" + item.getEndTime());
        tv_status.setText(item.getShowStatus());
        if (!TextUtils.isEmpty(item.getShowStatus())) {
            tv_status.setVisibility(View.VISIBLE);
        } else {
            tv_status.setVisibility(View.GONE);
        }
        // Status 1 gets blue text on shape_rect_stroke_blue. Every other value, including 0 and
        // negatives, gets color_6785BB on shape_rect_gray, and this style is applied even while
        // the badge is hidden.
        if (item.getStatus() == 1) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_5A97FE));
            tv_status.setBackgroundResource(R.drawable.shape_rect_stroke_blue);
        } else {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_6785BB));
            tv_status.setBackgroundResource(R.drawable.shape_rect_gray);
        }
    }
}
