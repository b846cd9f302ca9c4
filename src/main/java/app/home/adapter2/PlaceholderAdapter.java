/*
 * Inflates the given layout for each string item but binds no data, so every row shows the layout
 * exactly as inflated.
 */
package app.home.adapter2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PlaceholderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PlaceholderAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {

    }
}
