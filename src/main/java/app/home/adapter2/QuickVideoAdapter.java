/*
 * Lays out video tiles in a two-column grid. Each tile's cover height comes from the screen width,
 * and titles are hidden when gridMode is 1. Margins alternate by position, so the two columns
 * mirror each other.
 */
package app.home.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.QuickVideoEntity;

import java.util.List;

import com.fenveto.R;
import app.data.common.ImageLoader;
import app.ui.DensityUtils;

public class QuickVideoAdapter extends BaseQuickAdapter<QuickVideoEntity, BaseViewHolder> {
    public QuickVideoAdapter(int layoutResId, List<QuickVideoEntity> data) {
        super(layoutResId, data);
    }

    //展示模式，为1时隐藏标题
    public int gridMode = 1;

    @Override
    public void convert(BaseViewHolder helper, QuickVideoEntity item) {
        ImageView ivCover = helper.getView(R.id.iv_cover);
        TextView tvTitle = helper.getView(R.id.tv_title);
        RelativeLayout rlCover = helper.getView(R.id.rl_cover);
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int marginLeft = DensityUtils.dp2px(mContext, 14);
        int marginRight = DensityUtils.dp2px(mContext, 12);
        // Each column is half of the screen width minus 40dp. For example, a 1080px screen at
        // density 3 gives (1080 - 120) / 2 = 480px.
        int itemVideoWidth = (screenWidth - DensityUtils.dp2px(mContext, 40)) / 2;
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        // Even positions get 14dp on the left and half of 12dp on the right; odd positions mirror
        // this. Each side of the column gap therefore gets half of 12dp.
        if (helper.getLayoutPosition() % 2 == 0) {
            layoutParams.setMargins(marginLeft, 0, marginRight / 2, 0);
        } else {
            layoutParams.setMargins(marginRight / 2, 0, marginLeft, 0);
        }
        LinearLayout.LayoutParams coverLayoutParams = (LinearLayout.LayoutParams) rlCover.getLayoutParams();
        // The cover height is four thirds of the column width; for example, 480px wide gives 640px
        // tall.
        coverLayoutParams.height = itemVideoWidth * 4 / 3;
        // Mode 1 hides the title with GONE; any other mode shows it. The text is still set either
        // way.
        tvTitle.setVisibility(gridMode == 1 ? View.GONE : View.VISIBLE);
        //标题
        tvTitle.setText(item.getTitle());
        //图片
        ImageLoader.loadRoundedUrlPlaceholder(mContext, item.getImageUrl(), ivCover);
    }

    /**
     * The new mode applies to rows bound after this call.
     */
    public void setGridMode(int mode) {
        gridMode = mode;
    }
}
