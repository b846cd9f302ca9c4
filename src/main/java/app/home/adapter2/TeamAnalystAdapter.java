/*
 * Binds analyst items with an avatar, a name cut to four characters plus an ellipsis, and a
 * position line hidden when empty. layoutMode decides the sizing. Mode 0 sets each item to a
 * quarter of the screen width. Any other mode keeps the layout's width and adds 8dp margins on
 * each side.
 */
package app.home.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.AnalystInfo;

import java.util.List;

import com.fenveto.R;
import app.data.common.ImageLoader;
import app.ui.DensityUtils;

public class TeamAnalystAdapter extends BaseQuickAdapter<AnalystInfo, BaseViewHolder> {

    /**
     * The default is 0, which gives quarter-width items; the team row in the home list sets this
     * to 1.
     */
    public int layoutMode = 0;

    public TeamAnalystAdapter(int layoutResId, List<AnalystInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AnalystInfo item) {
        CircleImageView headView = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvPositon = helper.getView(R.id.tv_post);
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int normalMargin = DensityUtils.dp2px(mContext, 8);
        int normalWidth = screenWidth / 4;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Mode 0 leaves the margins untouched and other modes leave the width untouched, so
        // whichever is not set keeps the value from the layout or an earlier bind.
        if (layoutMode == 0) {
            params.width = normalWidth;
        } else {
            params.leftMargin = normalMargin;
            params.rightMargin = normalMargin;
        }
        // The params are assigned back so the item is laid out again with the changed size.
        helper.itemView.setLayoutParams(params);
        ImageLoader.loadNoCache(mContext, item.getHeadImageUrl(), headView);

        // Names longer than four characters keep the first four plus "..."; for example, a
        // six-character name becomes seven characters. Null, empty and shorter names are set as
        // they are.
        if (!TextUtils.isEmpty(item.getUserName()) && item.getUserName().length() > 4) {
            tvName.setText(item.getUserName().substring(0, 4) + "...");
        } else {
            tvName.setText(item.getUserName());
        }
        // An empty or null position collapses the line with GONE; the text is still set
        // afterwards.
        if (TextUtils.isEmpty(item.getPosition())) {
            tvPositon.setVisibility(View.GONE);
        } else {
            tvPositon.setVisibility(View.VISIBLE);
        }
        tvPositon.setText(item.getPosition());
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }
}
