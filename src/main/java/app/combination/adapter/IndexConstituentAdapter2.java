/*
 * Binds index constituent rows with the security name, the code followed directly by its suffix,
 * and the weight scaled from a fraction to a percent through formatFloat.
 */
package app.combination.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenveto.R;
import com.fenveto.common.entity.IndexConstituentStockModel;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.ui.NumberFormatter;

public class IndexConstituentAdapter2 extends BaseQuickAdapter<IndexConstituentStockModel, BaseViewHolder> {

    public IndexConstituentAdapter2(int layoutResId, @Nullable List<IndexConstituentStockModel> data) {
        super(layoutResId, data);
    }
    @Override
    public void convert(BaseViewHolder helper, IndexConstituentStockModel item) {
        TextView secuname = helper.getView(R.id.tv_secuabbr);
        TextView secuAbbrStr = helper.getView(R.id.tv_secu_abbrStr);
        TextView weight = helper.getView(R.id.tv_weight);
        secuname.setText(item.getSecuAbbr());
        // The code and suffix are joined with nothing between them, so any separator has to come
        // from the suffix value itself.
        secuAbbrStr.setText(item.getSecuCode() + item.getSuffix());
        // The weight is multiplied by 100 before formatting, so 0.052 is shown as formatFloat of
        // 5.2. The empty-string prefix turns the result into a String.
        weight.setText("" + NumberFormatter.formatFloat(item.getWeight() * 100));
    }
}
