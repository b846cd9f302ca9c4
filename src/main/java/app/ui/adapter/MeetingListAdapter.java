/*
 * Binds meeting entries to list rows, showing the title and a 1-based rank, with an icon in place
 * of the number on the first three rows.
 */
package app.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenveto.R;
import com.fenveto.common.entity.MeetingList;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * -------------------------------------------------------------------------------
 *  文件名：MeetingListAdapter.java
 *  文件描述：会议列表Adapter，前三项以图标代替序号展示
 * -------------------------------------------------------------------------------
 */
public class MeetingListAdapter extends BaseQuickAdapter<MeetingList.Data, BaseViewHolder> {

    public MeetingListAdapter(int layoutResId, List<MeetingList.Data> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MeetingList.Data item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // Adapter positions are 0-based, so row 0 reads "1"; a row no longer in the adapter
        // reports -1 and would read "0".
        helper.setText(R.id.tv_position, String.format("%s", helper.getAdapterPosition()+1));

        // Positions 0 to 2 show the icon; each branch sets both views because recycled rows keep
        // their old visibility.
        if(helper.getAdapterPosition() <= 2){
            helper.getView(R.id.tv_position).setVisibility(View.GONE);
            helper.getView(R.id.iv_position).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.tv_position).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_position).setVisibility(View.GONE);
        }
    }
}
