package k.r.h.f.i.a.adapter;

import android.widget.TextView;

import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;

import java.util.List;

import k.f.a.c.a.b;
import k.f.a.c.a.c;

public class CallOutAdapter extends b<CallOutInfo, c> {

    public CallOutAdapter(int layoutResId, List<CallOutInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void s(c helper, CallOutInfo item) {
        TextView tvName = helper.getView(2131301433);
        TextView tvCompany = helper.getView(2131301542);
        TextView tvTel = helper.getView(2131302022);

        tvName.setText(item.callName);
        // When telNo is null, the phone view is not touched and keeps whatever it last showed.
        if (item.telNo != null) {
            String tel = item.telNo;
            tvTel.setText(tel);
        }
        tvCompany.setText(item.companyName);
    }
}
