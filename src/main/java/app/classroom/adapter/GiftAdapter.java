/*
 * Binds each ChatGiftEntity to a gift cell with an image, a count badge and a highlight for the
 * selected cell. The badge text caps at 99+, and the badge's width and background depend on how
 * many digits it shows. selectedPosition is compared with each holder's layout position to choose
 * the highlight, and setSelectedPosition rebinds every row so that the old and new highlights both
 * update.
 */
package app.classroom.adapter;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.common.entity.ChatGiftEntity;

import java.util.List;

import app.data.common.ImageLoader;
import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GiftAdapter extends BaseQuickAdapter<ChatGiftEntity, BaseViewHolder> {
    /**
     * Starts at 0, so the first gift is highlighted until a caller picks another.
     */
    public int selectedPosition = 0;

    public GiftAdapter(int layoutResId, List<ChatGiftEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatGiftEntity item) {
        LinearLayout linearLayout = helper.itemView.findViewById(R.id.ll_gift);
        ImageView image = helper.itemView.findViewById(R.id.img_gift);
        TextView giftNum = helper.itemView.findViewById(R.id.tv_number);
        // Counts of 100 or more show 99+, so the badge never holds more than three characters.
        giftNum.setText(item.getCount() >= 100 ? "99+" : item.getCount() + "");
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)giftNum.getLayoutParams();
        if (item.getCount() == 0) {
            giftNum.setVisibility(View.GONE);
        } else {
            giftNum.setVisibility(View.VISIBLE);
            // Width follows the shown digits: 7 / 10 is 0 and gets 16 dp, 42 / 10 is 4 and gets 18
            // dp, and any count of 100 or more, shown as 99+, gets 22 dp.
            if (item.getCount() / 10 == 0) {
                giftNum.setBackground(mContext.getResources().getDrawable(R.drawable.bg_free_and_read_type_two));
                layoutParams.width = DensityUtils.dp2px(mContext, 16);
            } else if (item.getCount() / 10 >= 1 && item.getCount() / 10 < 10) {
                giftNum.setBackground(mContext.getResources().getDrawable(R.drawable.bg_free_and_read_type_one));
                layoutParams.width = DensityUtils.dp2px(mContext, 18);
            } else {
                giftNum.setBackground(mContext.getResources().getDrawable(R.drawable.bg_free_and_read_type_one));
                layoutParams.width = DensityUtils.dp2px(mContext, 22);
            }
            giftNum.setLayoutParams(layoutParams);
        }
        ImageLoader.loadUrlCropped(mContext, item.getImageUrl(), image);
        // Each row sets its background in both branches, so a recycled cell loses a stale
        // highlight.
        if (selectedPosition == helper.getLayoutPosition()) {
            linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_gift_select));
        } else {
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Refreshes the whole list because both the old and the new selected cells must be redrawn.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
