/*
 * Binds each index constituent row to its short stock name and a code label. The label is built by
 * appending the suffix directly to the security code, with no separator in between, so both parts
 * must already carry any punctuation the display needs.
 */
package app.combination.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IndexConstituentStockModel;

import java.util.List;

public class IndexConstituentAdapter extends BaseQuickAdapter<IndexConstituentStockModel, BaseViewHolder> {
    public IndexConstituentAdapter(int layoutResId, @Nullable List<IndexConstituentStockModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, IndexConstituentStockModel item) {
        TextView tvStockName = helper.getView(R.id.tv_stock_name);
        TextView tvStockCode = helper.getView(R.id.tv_stock_code);
        tvStockName.setText(item.getSecuAbbr());
        tvStockCode.setText(item.getSecuCode() + item.getSuffix());
    }
}
