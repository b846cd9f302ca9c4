/*
 * Adapter over LabelChangeInfo entries built on BaseQuickAdapter; each row is inflated from the
 * layout id passed to the constructor.
 */
package app.combination.adapter;

import com.fenveto.common.entity.LabelChangeInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 标签变更
 */
public class LabelChangeAdapter extends BaseQuickAdapter<LabelChangeInfo, BaseViewHolder> {

    public LabelChangeAdapter(int layoutResId, List<LabelChangeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelChangeInfo item) {

    }
}
