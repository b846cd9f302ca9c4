/*
 * Binds a provider's head image and company name into a simple row. It also registers the follow
 * view, so its clicks reach the adapter's child click listener with the row position.
 */
package app.competition.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.entity.ProviderInfo;

import java.util.List;

import com.fenveto.R;
import app.data.common.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 供应商 适配器
 */
public class ProviderSimpleAdapter extends BaseQuickAdapter<ProviderInfo, BaseViewHolder> {

    public ProviderSimpleAdapter(int layoutResId, List<ProviderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProviderInfo item) {
        helper.addOnClickListener(R.id.tv_follow);
        ImageView mlogo = helper.getView(R.id.mlogo);
        TextView tvName = helper.getView(R.id.tv_company_name);
        TextView tvFollow = helper.getView(R.id.tv_follow);
        // The image goes through the app's ImageLoader helper, not through Glide directly.
        ImageLoader.loadNoCache(mContext,
                item.getHeadImageUrl(), mlogo);
        tvName.setText(item.getCompanyName());
    }
}
