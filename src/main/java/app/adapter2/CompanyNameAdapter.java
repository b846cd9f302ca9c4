/*
 * Binds each CompanyInfo to a BaseQuickAdapter row by setting only its company name, so any layout
 * passed in must contain txt_company_name.
 */
package app.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.CompanyInfo;

import java.util.List;

public class CompanyNameAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {
    public CompanyNameAdapter(int layoutResId, List<CompanyInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CompanyInfo item) {
        helper.setText(R.id.txt_company_name,item.getCompanyName());
    }
}
