/*
 * Lists PPT files by name with a presentation icon, drawing the selected entry in color CB with
 * the primary icon and the others in C3 with the 3_1 icon. Selection lives on each PPTInfo and
 * this adapter only reads it, so the caller flips isSelected and refreshes the rows. The row
 * container is the registered click target.
 */
package app.classroom.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.PPTInfo;

import java.util.List;

/**
 * ppt文件列表
 */
public class PptFileAdapter extends BaseQuickAdapter<PPTInfo, BaseViewHolder> {

    public PptFileAdapter(int layoutResId, List<PPTInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, PPTInfo item) {
        helper.addOnClickListener(R.id.ppt_file_ll);
        TextView pptFileName = helper.getView(R.id.tv_ppt_file_name);
        ImageView pptFileIcon = helper.getView(R.id.iv_ppt_file_icon);
        LinearLayout pptFileLl = helper.getView(R.id.ppt_file_ll);

        //设置文件名称
        pptFileName.setText(item.getFileName());
        // Both branches set color and icon, so a recycled row never keeps the previous item's
        // highlight.
        if (item.isSelected()) {
            pptFileName.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.CB));
            pptFileIcon.setImageResource(R.mipmap.icon_presentation_primary);
        } else {
            pptFileName.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.C3));
            pptFileIcon.setImageResource(R.mipmap.icon_presentation_3_1);
        }


    }
}
