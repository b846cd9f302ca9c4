/*
 * Binds label settings rows, each with a name, its label names and two switches, one for showing
 * and one for making public. A switch tap does not change the item. It reports the row position, a
 * button type (0 for show, 1 for public) and the requested new state to toggleListener, which must
 * update the data and rebind. The arrow and a click on the row's show area appear only for items
 * with more than one label.
 */
package app.combination.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fenveto.R;
import com.fenveto.common.entity.LabelManagerInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LabelManagerAdapter extends BaseQuickAdapter<LabelManagerInfo, BaseViewHolder> {

    public LabelToggleListener toggleListener;

    public LabelManagerAdapter(int layoutResId, List<LabelManagerInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LabelManagerInfo item) {
        TextView name = (TextView) helper.getView(R.id.txt_name);
        TextView labelNames = (TextView) helper.getView(R.id.txt_label_names);
        ImageView showIcon = (ImageView) helper.getView(R.id.icon_arrow);
        ToggleButton openSwitch = (ToggleButton) helper.getView(R.id.toggle_button_open);
        ToggleButton publicSwitch = (ToggleButton) helper.getView(R.id.toggle_button_public);
        ImageView openTag = (ImageView) helper.getView(R.id.icon_open_tag);

        name.setText(item.getSecuAbbr());
        labelNames.setText(item.getLabelName());
        // Only the value 1 counts as on; the open tag uses INVISIBLE rather than GONE, so the row
        // keeps its space when the tag is hidden.
        openSwitch.setChecked(item.getIsShow() == 1);
        publicSwitch.setChecked(item.getIsPublic() == 1);
        openTag.setVisibility(item.getIsShow() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The handlers read the position when the tap happens, not when the row was bound.
        openSwitch.setOnClickListener(view -> onShowToggle(helper, item, view));
        publicSwitch.setOnClickListener(view -> onPublicToggle(helper, item, view));

        if (item.getLabels() == null) {
            showIcon.setVisibility(View.GONE);
        } else if (item.getLabels().size() > 1) {
            helper.addOnClickListener(R.id.layout_show);
            showIcon.setVisibility(View.VISIBLE);
        } else {
            showIcon.setVisibility(View.GONE);
        }
    }

    public interface LabelToggleListener {
        void onToggle(int position, int buttonType, boolean checked);
    }

    public void setToggleListener(LabelToggleListener listener) {
        this.toggleListener = listener;
    }

    private void onPublicToggle(BaseViewHolder helper, LabelManagerInfo item, View view) {
        if (toggleListener != null) {
            // Sends the opposite of the current flag: an item with isPublic 1 reports false, and
            // any other value reports true.
            toggleListener.onToggle(helper.getLayoutPosition(), 1, item.getIsPublic() != 1);
        }
    }

    private void onShowToggle(BaseViewHolder helper, LabelManagerInfo item, View view) {
        if (toggleListener != null) {
            toggleListener.onToggle(helper.getLayoutPosition(), 0, item.getIsShow() != 1);
        }
    }
}
