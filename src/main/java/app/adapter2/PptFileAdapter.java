/*
 * Binds file entries into rows whose controls depend on the adapter-wide viewMode: mode 1 shows a
 * state icon, mode 2 a single-select checkbox and mode 3 a multi-select checkbox. Both checkboxes
 * mirror the item's selected flag. An add flag of 1 overrides that with a dimmed, forced check and
 * a tinted background. The state icon is registered as a child click so the host can react to taps
 * on it.
 */
package app.adapter2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.PPTInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PptFileAdapter extends BaseQuickAdapter<PPTInfo, BaseViewHolder> {

    /**
     * Read on each bind; after setViewMode, a row updates only when it is bound again.
     */
    public int viewMode = 1;

    public PptFileAdapter(int layoutResId, List<PPTInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PPTInfo item) {
        TextView tvFileName = helper.getView(R.id.tv_file_name);
        TextView tvUpload = helper.getView(R.id.tv_upload_time);
        ImageView imgIcon = helper.getView(R.id.iv_img_state);
        ImageView imgState = helper.getView(R.id.iv_state);
        CheckBox cbSingleState = helper.getView(R.id.cb_all_select);
        CheckBox cbMultiState = helper.getView(R.id.cb_mul_all_select);

        tvFileName.setText(item.getFileName());
        // Keeps the first 16 characters of the creation time, so the value must be at least 16
        // characters long or substring throws.
        tvUpload.setText(item.getCreateTime().substring(0,16)+"上传");

        // Values other than 1 to 3 leave the three views as the holder last had them.
        switch (viewMode){
            case 1:
                imgIcon.setVisibility(View.VISIBLE);
                cbSingleState.setVisibility(View.GONE);
                cbMultiState.setVisibility(View.GONE);
                break;
            case 2:
                imgIcon.setVisibility(View.GONE);
                cbSingleState.setVisibility(View.VISIBLE);
                cbMultiState.setVisibility(View.GONE);
                break;
            case 3:
                imgIcon.setVisibility(View.GONE);
                cbSingleState.setVisibility(View.GONE);
                cbMultiState.setVisibility(View.VISIBLE);
                break;
        }

        cbSingleState.setChecked(item.isSelected());
        cbMultiState.setChecked(item.isSelected());

        // Checked before the selection flag, so an added file shows checked at 0.3 alpha even when
        // not selected; this branch leaves the state icon and the file-name colour untouched.
        if (item.getAddFlag() == 1) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.pic_bg));
            cbMultiState.setAlpha(0.3f);
            cbMultiState.setChecked(true);
        } else if (item.isSelected()) {
            imgState.setImageResource(R.mipmap.ic_ppt_state1);
            tvFileName.setTextColor(mContext.getResources().getColor(R.color.c_b9b9b9));
            // Only single-select mode highlights a selected row's background; the other modes keep
            // it white.
            if(viewMode==2) {
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.highlight_bg));
            }
            else{
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            imgState.setImageResource(R.mipmap.ic_ppt_state2);
            tvFileName.setTextColor(mContext.getResources().getColor(R.color.c_a1a1a1));
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        helper.addOnClickListener(R.id.iv_img_state);

    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }
}
