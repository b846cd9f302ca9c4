/*
 * Binds preview rows for uploaded files: the file name, a hint shown unless the file is a
 * single-image preview, and an icon chosen by the isShow flag and the selection state.
 * isImagePreview decides the hint from the preview URL's extension and the picture count. The
 * delete button is registered as a click target for the host.
 */
package app.classroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.PPTInfo;

import java.util.List;

import app.ui.DensityUtils;

/**
 * ppt预览
 */
public class PptPreviewAdapter extends BaseQuickAdapter<PPTInfo, BaseViewHolder> {

    public PptPreviewAdapter(int layoutResId, List<PPTInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, PPTInfo item) {
        helper.addOnClickListener(R.id.iv_delete);
        TextView pptPreviewTips = helper.getView(R.id.tv_ppt_preview_tips);
        ImageView pptPreviewIcon = helper.getView(R.id.iv_ppt_file_icon);
        TextView pptPreviewTitle = helper.getView(R.id.tv_ppt_preview_title);

        pptPreviewTitle.setText(item.getFileName());
        //是否显示提示
        if(isImagePreview(item)){
            // INVISIBLE keeps the hint's space, so titles stay aligned between image and non-image
            // rows.
            pptPreviewTips.setVisibility(View.INVISIBLE);
        }else {
            pptPreviewTips.setVisibility(View.VISIBLE);
        }

        //区分是图片还是ppt
        if (item.getIsShow() == 1) {

            if (item.isSelected()) {
                // Loads the icon as an animated GIF at 24 dp square and caches the decoded
                // resource on disk; selection picks the primary image or the 3_3 image.
                Glide.with(mContext)
                        .asGif()
                        .override(DensityUtils.dpToPx(mContext, 24), DensityUtils.dpToPx(mContext, 24))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .load(R.mipmap.icon_image_primary)
                        .into(pptPreviewIcon);
            } else {
                Glide.with(mContext)
                        .asGif()
                        .override(DensityUtils.dpToPx(mContext, 24), DensityUtils.dpToPx(mContext, 24))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .load(R.mipmap.icon_image_3_3)
                        .into(pptPreviewIcon);
            }


        } else {
            if (item.isSelected()) {
                pptPreviewIcon.setImageResource(R.mipmap.icon_preview_presentation_primary);
            } else {
                pptPreviewIcon.setImageResource(R.mipmap.icon_presentation_3_3);
            }
        }




    }
    /**
     * True only for a non-empty preview URL whose last dot-separated segment is jpg, jpeg, png or
     * gif in any case, with exactly one picture URL. For example, "file.PNG" with one picture
     * gives true, while "file.pdf", or a png with two pictures, gives false.
     */
    public boolean isImagePreview(PPTInfo pptInfo){
        //用于判断后缀名是否图片预览
        if(pptInfo == null || TextUtils.isEmpty(pptInfo.getPreviewUrl())){
            return false;
        }
        // split takes a regex, so the dot is escaped; a URL with no dot yields itself as the only
        // segment, so the whole URL is checked as the suffix.
        String[] strings = pptInfo.getPreviewUrl().split("\\.");
        if(strings == null || strings.length <= 0){
            return false;
        }
        String suffix = strings[strings.length - 1];
        if(!TextUtils.isEmpty(suffix) &&
                (suffix.equalsIgnoreCase("jpg") || suffix.equalsIgnoreCase("jpeg") ||
                        suffix.equalsIgnoreCase("png") || suffix.equalsIgnoreCase("gif")) && pptInfo.getPictureUrls() != null &&
                pptInfo.getPictureUrls().size() == 1){
            return true;
        }
        return false;
    }
}
