/*
 * Fills each row of a call-out list with the caller name, company and phone number taken from a
 * `CallOutInfo`.
 */
package k.r.h.f.i.a.adapter;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CallOutAdapter extends BaseQuickAdapter<CallOutInfo, BaseViewHolder> {

    /**
     * The row layout given here must contain `tv_name`, `tv_org_name_2` and `tv_tel`, since
     * `convert` looks these ids up on every bind.
     */
    public CallOutAdapter(int layoutResId, List<CallOutInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CallOutInfo item) {
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCompany = helper.getView(R.id.tv_org_name_2);
        TextView tvTel = helper.getView(R.id.tv_tel);

        tvName.setText(item.callName);
        // When telNo is null, the phone view is cleared.
        if (item.telNo != null) {
            String tel = item.telNo;
            tvTel.setText(tel);
        } else {
            tvTel.setText("");
        }
        tvCompany.setText(item.companyName);
    }
}
