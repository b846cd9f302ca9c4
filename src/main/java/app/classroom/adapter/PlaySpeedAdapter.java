/*
 * Binds playback speed choices into rows, labelling each as 'X' plus its speed and highlighting
 * the selected one.
 */
package app.classroom.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.PlaySpeedInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PlaySpeedAdapter extends BaseQuickAdapter<PlaySpeedInfo, BaseViewHolder> {
    public PlaySpeedAdapter(int layoutResId, List<PlaySpeedInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PlaySpeedInfo item) {
        // The whole row is a child click target handled by the adapter's item child click
        // listener.
        helper.addOnClickListener(R.id.item_layout);
        TextView tvSpeed = helper.getView(R.id.tv_video_speed);
        LinearLayout linearLayout = helper.getView(R.id.item_layout);
        // A speed of 1.5 is shown as X1.5.
        helper.setText(R.id.tv_video_speed,"X"+ item.getSpeed());
        // Both text and background colours are set in each branch, so a recycled row never keeps
        // the selected look.
        if (item.isSelect()){
            tvSpeed.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.theme_color));
            linearLayout.setBackgroundColor(helper.itemView.getContext().getResources().getColor(R.color.bg_item_color));
        }else {
            tvSpeed.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.content_text_color));
            linearLayout.setBackgroundColor(helper.itemView.getContext().getResources().getColor(R.color.bg_main_color));
        }
    }
}
