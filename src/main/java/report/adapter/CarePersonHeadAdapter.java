/*
 * Binds each CarePersonEntity to a compact cell that holds only the avatar, with its pendant and
 * flag, and the author name. It registers no click targets, so any item clicks come from listeners
 * the caller sets.
 */
package report.adapter;

import com.fenveto.R;
import com.fenveto.common.entity.CarePersonEntity;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

public class CarePersonHeadAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CarePersonEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public CarePersonHeadAdapter(int layoutResId, List<CarePersonEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, CarePersonEntity item) {
        MeixUserHeadView headView = helper.getView(R.id.avatar);
        headView.setHeadPendantDelayed(item.getHeadImageUrl(), item.getVuserFlag(), item.getPendantUrl());
        helper.setText(R.id.name, item.getAuthorName());
    }
}
