/*
 * Shows a row of overlapping avatar images loaded from URL strings, with an add marker on the last
 * one; the caller must supply the total count through setItemCount before the rows are bound.
 */
package app.trade.adapter.reduce;

import com.fenveto.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.allen.library.CircleImageView;

import java.util.List;

import app.data.common.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HorizontalAvatarAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Count used to spot the last avatar; while it stays 0 no position matches, so no avatar shows
     * the add marker.
     */
    private int itemCount;

    public HorizontalAvatarAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);

    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        LinearLayout llAvatarContainer = helper.getView(R.id.ll_avatar_container);
        CircleImageView icAvatar = helper.getView(R.id.ic_avatar);
        TextView tvAvatarAdd = helper.getView(R.id.tv_avatar_add);

        ImageLoader.loadNoCache(mContext, item, icAvatar);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 最后一个头像显示添加标记，其余头像相互重叠
        if (helper.getLayoutPosition() == itemCount - 1) {
            tvAvatarAdd.setVisibility(View.VISIBLE);

            layoutParams.setMarginEnd(0);

        } else {
            tvAvatarAdd.setVisibility(View.GONE);

            // A negative end margin of 20 pixels pulls the next avatar over this one.
            layoutParams.setMarginEnd(-20);
        }

        llAvatarContainer.setLayoutParams(layoutParams);

    }

    /**
     * Call whenever the data size changes, before the list is rebound.
     */
    public void setItemCount(int count) {
        this.itemCount = count;
    }
}
