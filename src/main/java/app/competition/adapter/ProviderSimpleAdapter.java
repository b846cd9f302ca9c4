package app.competition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.entity.ProviderInfo;

import java.util.List;

import app.R;
import app.data.common.ImageLoader;
import k.f.a.c.a.b;
import k.f.a.c.a.c;

/**
 * 供应商 适配器
 */
public class ProviderSimpleAdapter extends b<ProviderInfo, c> {

    public ProviderSimpleAdapter(int layoutResId, List<ProviderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void s(c helper, ProviderInfo item) {
        // Clicks on tv_follow are registered on every bind.
        helper.addOnClickListener(R.id.tv_follow);
        ImageView mlogo = helper.getView(R.id.mlogo);
        TextView tvName = helper.getView(R.id.tv_company_name);
        TextView tvFollow = helper.getView(R.id.tv_follow);
        // The logo comes from getHeadImageUrl(), not getLogo() as in ProviderServiceAdapter.
        ImageLoader.loadNoCache(x_2,
                item.getHeadImageUrl(), mlogo);
        tvName.setText(item.getCompanyName());
    }
}
