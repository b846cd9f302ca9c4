/*
 * Loads image URLs into rows and sets each image's height from a fixed width and a height-to-width
 * ratio.
 */
package app.classroom.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenveto.R;

import java.util.List;

import app.data.common.ImageLoader;
import app.ui.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ImageRatioAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public float ratio; //图片高和宽比
    /**
     * 1 uses the screen width; any other value uses a fixed 375dp width.
     */
    public int layoutType = 1;

    public ImageRatioAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView ivImage = helper.getView(R.id.iv_image);

        ImageLoader.loadUrl(mContext,item,ivImage);

        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
        int width = 0;
        int margin = 0;
        if (layoutType == 1){
            width = DensityUtils.getScreenWidth(mContext);
            margin = DensityUtils.dip2px(mContext,4);
        }else {
            width = DensityUtils.dip2px(mContext, 375);
            margin =  DensityUtils.dip2px(mContext,4);
        }
        // For example, a 1080px screen with a 4dp margin at 3x density gives (1080 - 12) * 0.5 =
        // 534px at ratio 0.5; a ratio left at 0 gives zero height.
        layoutParams.height = (int) ((width - margin) * ratio);
        ivImage.setLayoutParams(layoutParams);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
