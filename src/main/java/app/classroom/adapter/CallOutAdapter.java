/*
 * Binds call-out entries into list rows and switches each row's controls by a shared mode value.
 * Every bind shows name, number and company with length caps. After that, mode 0 shows the call
 * count and the tv_state control, mode 1 shows status text with a selection marker, and any other
 * mode shows only the tv_edit control. setMode changes the mode for all rows and redraws the whole
 * list.
 */
package app.classroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CallOutAdapter extends BaseQuickAdapter<CallOutInfo, BaseViewHolder> {
    /**
     * Read by convert on every bind; writing the field directly does not redraw rows, unlike
     * setMode.
     */
    public int mode = 0;

    public CallOutAdapter(int layoutResId, List<CallOutInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CallOutInfo item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvComName = helper.getView(R.id.tv_com_name);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvNumber = helper.getView(R.id.tv_number);
        CheckBox cbSelect = helper.getView(R.id.cb_select);

        ImageView ivSelect = helper.getView(R.id.iv_select);
        TextView tvEdit = helper.getView(R.id.tv_edit);
        TextView tvState = helper.getView(R.id.tv_state);

        tvName.setText(item.callName);
        // Numbers longer than 13 characters keep their first 13 and gain an ellipsis, so a
        // 15-character number shows 13 characters plus '...'.
        if (item.telNo.length() > 13) {
            tvNumber.setText(item.telNo.substring(0, 13) + "...");
        } else {
            tvNumber.setText(item.telNo);
        }

        tvStatus.setText(item.callStatusStr);
        tvTime.setText("呼叫次数：" + item.callCount);
        tvStatus.setText(item.callStatusStr);


        /**
         * 公司处理
         * 长度<=6 不显示...     >6 截断并显示...
         */
        if (TextUtils.isEmpty(item.companyName)) {
            tvComName.setVisibility(View.GONE);
        } else {
            tvComName.setVisibility(View.VISIBLE);
            // A 9-character company name shows its first 6 characters followed by '...'; names of
            // 6 or fewer characters show in full.
            if (item.companyName.length() > 6) {
                tvComName.setText(item.companyName.substring(0, 6) + "...");
            } else {
                tvComName.setText(item.companyName);
            }
        }

        if (mode == 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvState.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.GONE);

            ivSelect.setVisibility(View.GONE);
            cbSelect.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
            // Registers tv_state as a child click target, delivered through the adapter's item
            // child click listener.
            helper.addOnClickListener(R.id.tv_state);
        } else if (mode == 1) {
            tvStatus.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            tvState.setVisibility(View.GONE);
            tvEdit.setVisibility(View.GONE);

            // Status codes 1, 6 and 9 show the ivSelect image in place of the checkbox; all other
            // codes get a checkbox reflecting hasSelect.
            if (item.callStatus == 1 || item.callStatus
                    == 6 ||
                    item.callStatus == 9) {
                ivSelect.setVisibility(View.VISIBLE);
                cbSelect.setVisibility(View.GONE);
            } else {
                ivSelect.setVisibility(View.GONE);
                cbSelect.setVisibility(View.VISIBLE);
            }
            // The checked state is set on every mode-1 bind, so a recycled row never keeps another
            // item's selection.
            cbSelect.setChecked(item.hasSelect);
        } else {
            tvEdit.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);
            tvState.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);

            ivSelect.setVisibility(View.GONE);
            cbSelect.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.tv_edit);
        }
    }

    /**
     * Stores the mode and rebinds every row, since visibility in each row depends on it.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }
}
