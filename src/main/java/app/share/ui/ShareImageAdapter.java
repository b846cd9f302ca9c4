/*
 * Binds each ShareImgInfo to one card row: its bitmap, check state, checkbox visibility and hint
 * visibility. It also sizes the card margins and the image area from the screen width and the
 * bitmap's aspect ratio. selectionMode is the one piece of state shared across rows, and
 * setSelectionMode rebinds every visible row so a change takes effect at once.
 */
package app.share.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenveto.R;
import com.fenveto.common.entity.ShareImgInfo;

import java.util.List;

import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ShareImageAdapter extends BaseQuickAdapter<ShareImgInfo, BaseViewHolder> {
    public int selectionMode = 1; // 为1时可编辑项显示勾选框，生成分享图时设为2以隐藏勾选框

    public ShareImageAdapter(int layoutResId, List<ShareImgInfo> list) {
        super(layoutResId, list);
    }

    @Override
    public void convert(BaseViewHolder baseQuickViewHolder, ShareImgInfo shareImgInfo) {
        RelativeLayout relativeLayout = baseQuickViewHolder.getView(R.id.main_content_rl);
        LinearLayout linearLayout = baseQuickViewHolder.getView(R.id.hint_ll);
        ImageView imageView = baseQuickViewHolder.getView(R.id.img_info_iv);
        CheckBox checkBox = baseQuickViewHolder.getView(R.id.cb_check);
        CardView cardView = baseQuickViewHolder.getView(R.id.cv_all_img);
        checkBox.setChecked(shareImgInfo.isHasCheck());
        Bitmap bitmap = shareImgInfo.getBitmap();
        imageView.setImageBitmap(bitmap);
        // The checkbox shows only when the item is editable and the mode is exactly 1; mode 2, or
        // any other value, hides it for every row.
        checkBox.setVisibility(
                (shareImgInfo.isHasCanEdit() && this.selectionMode == 1)
                        ? View.VISIBLE : View.GONE
        );
        // The hint is the reverse of the check state: it is visible only while the item is
        // unchecked.
        linearLayout.setVisibility(
                shareImgInfo.isHasCheck() ? View.GONE : View.VISIBLE
        );
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) cardView.getLayoutParams();
        int carWidth = DensityUtils.dp2px(mContext, 10);
        int imgWidth; // 图片的宽度
        // Only the first row spans the full width; each later row gets 10dp margins on both sides,
        // and its image shrinks by 20dp. For example, on a 1080px screen at density 3, 96dp is
        // 288px and 10dp is 30px, so row 0 is 792px wide and every other row is 732px.
        if (baseQuickViewHolder.getLayoutPosition() == 0) {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            imgWidth = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 96); // imgWidth
        } else {
            layoutParams.leftMargin = carWidth;
            layoutParams.rightMargin = carWidth;
            imgWidth = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 96)
                    - carWidth - carWidth; // imgWidth
        }
        cardView.setLayoutParams(layoutParams);
        // With a null bitmap the image area keeps whatever size its layout params already had,
        // possibly from a recycled row.
        if (bitmap != null) {
            float percent = (float) bitmap.getWidth() / (float) bitmap.getHeight(); // 宽高比
            // The ratio is 0 only when the bitmap width is 0; returning here keeps the division
            // below from producing an infinite height.
            if (percent == 0) {
                return;
            }
            FrameLayout.LayoutParams frameLayout =
                    (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
            frameLayout.width = imgWidth;
            // Height follows the bitmap's aspect ratio: a 600x400 bitmap gives a ratio of 1.5, so
            // a 732px width yields 488px.
            frameLayout.height = (int) ((float) imgWidth / percent);
            relativeLayout.setLayoutParams(frameLayout);
        }
    }

    /**
     * Calling notifyDataSetChanged rebinds all rows so convert re-applies the new mode to every
     * checkbox.
     */
    public void setSelectionMode(int mode) {
        this.selectionMode = mode;
        notifyDataSetChanged();
    }
}
