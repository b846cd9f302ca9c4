/*
 * Binds team members as avatar-and-name cells in a horizontal list. The name colour follows the
 * selected flag, and a 5dp inset is added at each end of the row.
 */
package app.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumTeamUserInfo;

import java.util.List;

import app.ui.DensityUtils;
import app.data.common.ImageLoader;

public class IpAlbumTeamUserAdapter extends BaseQuickAdapter<IpAlbumTeamUserInfo, BaseViewHolder> {
    public IpAlbumTeamUserAdapter(int layoutResId, List<IpAlbumTeamUserInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder holder, IpAlbumTeamUserInfo item) {
        ImageView ivHead = holder.getView(R.id.iv_head);
        TextView tvName = holder.getView(R.id.tv_author_name);
        LinearLayout llUser = holder.getView(R.id.ll_user);

        // Avatars go through ImageLoader.loadNoCache instead of the loader used in other adapters.
        ImageLoader.loadNoCache(mContext, item.getHeadImageUrl(), ivHead);

        tvName.setText(item.getUserName());
        if (item.isSelect()) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        }

        // The cast requires ll_user to be the item's root view directly inside the RecyclerView.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) llUser.getLayoutParams();
        // Only the first cell gets a 5dp left margin and only the last a 5dp right margin. A
        // single cell takes both, and middle cells are reset to zero so recycled views lose old
        // insets.
        if (holder.getLayoutPosition() == 0) {
            layoutParams.leftMargin = DensityUtils.dpToPx(mContext, 5);
        } else {
            layoutParams.leftMargin = DensityUtils.dpToPx(mContext, 0);
        }
        if (holder.getLayoutPosition() == (getData().size() - 1)) {
            layoutParams.rightMargin = DensityUtils.dpToPx(mContext, 5);
        } else {
            layoutParams.rightMargin = DensityUtils.dpToPx(mContext, 0);
        }
        llUser.setLayoutParams(layoutParams);

    }
}
