/*
 * Binds a selectable label row made of a name and a check icon. A selected label turns the name
 * color_5A97FE and shows iv_select; otherwise the name is color_333333 and the icon is hidden.
 */
package app.combination.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;

import java.util.List;

public class SystemLabelIconAdapter extends BaseQuickAdapter<SystemLableInfo, BaseViewHolder> {
    public SystemLabelIconAdapter(int layoutResId, @Nullable List<SystemLableInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SystemLableInfo item) {
        TextView tv_title = helper.getView(R.id.tv_name);
        ImageView iv_select = helper.getView(R.id.iv_select);
        if (item.isSelected()) {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_5A97FE));
            iv_select.setVisibility(View.VISIBLE);
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            iv_select.setVisibility(View.GONE);
        }
        // tv_name is the same view styled above as tv_title, so setting its text through the
        // holder after the color gives the same result as setting it first.
        helper.setText(R.id.tv_name, item.getLabelName());
    }
}
