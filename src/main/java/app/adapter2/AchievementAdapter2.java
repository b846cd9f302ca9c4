/*
 * Binds each achievement record into a list row: it loads the cover image, shows an access marker,
 * and uses the record's status to pick which of the lock label, level label and wear icon are
 * visible, along with the cover's opacity. The isLocked flag changes only how status 2 rows look.
 * The flag is read during each bind, so a change reaches rows only as they are bound again.
 */
package app.adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.AchievementListInfo;

import java.util.List;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AchievementAdapter2 extends BaseQuickAdapter<AchievementListInfo, BaseViewHolder> {

    /**
     * Read only in the status 2 branch of convert; true shows the lock label in place of the
     * level.
     */
    public boolean isLocked = false;

    public AchievementAdapter2(int layoutResId, List<AchievementListInfo> data) { super(layoutResId, data); }

    @Override
    public void convert(BaseViewHolder holder, AchievementListInfo item) {

        ImageView ivCover = holder.getView(R.id.iv_cover);
        ImageView ivWear = holder.getView(R.id.iv_wear);

        TextView tvLock = holder.getView(R.id.tv_lock);
        TextView tvLeve = holder.getView(R.id.tv_leve);
        TextView tvAccess = holder.getView(R.id.tv_access);

        // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
        // between items.
        if (item.getIsAccess() == 2)
            tvAccess.setVisibility(View.VISIBLE);
        else
            tvAccess.setVisibility(View.INVISIBLE);

        Glide.with(mContext).load(item.getImage()).placeholder(R.mipmap.default_img_head).into(ivCover);

        // Each handled case sets all three overlays and the alpha, because holders are recycled
        // and would otherwise keep the previous item's look; statuses outside 1 to 4 change none
        // of them.
        switch (item.getStatus()) {
            case 3:
                tvLock.setVisibility(View.INVISIBLE);
                ivWear.setVisibility(View.INVISIBLE);
                tvLeve.setVisibility(View.INVISIBLE);
                // Statuses 3 and 4 dim the cover to half opacity; statuses 1 and 2 restore full
                // opacity.
                ivCover.setAlpha(0.5f);
                break;
            case 2:
                if (isLocked) {
                    tvLock.setVisibility(View.VISIBLE);
                    tvLeve.setVisibility(View.INVISIBLE);
                } else {
                    tvLock.setVisibility(View.INVISIBLE);
                    tvLeve.setVisibility(View.VISIBLE);
                    // The level number is followed by a fixed suffix, so level 5 becomes "5级".
                    tvLeve.setText(item.getLevel() + "级");
                }
                ivCover.setAlpha(1f);
                ivWear.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tvLock.setVisibility(View.INVISIBLE);
                tvLeve.setVisibility(View.INVISIBLE);
                ivWear.setVisibility(View.VISIBLE);
                ivCover.setAlpha(0.5f);
                break;
            case 1:
                tvLock.setVisibility(View.INVISIBLE);
                ivWear.setVisibility(View.INVISIBLE);
                tvLeve.setVisibility(View.VISIBLE);
                tvLeve.setText(item.getLevel() + "级");
                ivCover.setAlpha(1f);
                break;
        }

    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

}
