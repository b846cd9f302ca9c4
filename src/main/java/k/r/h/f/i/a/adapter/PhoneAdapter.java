/*
 * Shows each `PhoneInfo` on one text line.
 */
package k.r.h.f.i.a.adapter;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.common.entity.PhoneInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PhoneAdapter extends BaseQuickAdapter<PhoneInfo, BaseViewHolder> {

    public PhoneAdapter(int layoutResId, List<PhoneInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PhoneInfo item) {
        TextView tv = helper.getView(R.id.phone_adapter_view);
        // Location "A", number "123" and password "456" give "A：123,456#".
        tv.setText(item.getLocal() + "：" + item.getPhoneNum() + ","
                + item.getPassword() + "#");
    }
}
