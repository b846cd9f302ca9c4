/*
 * Binds each authorization entry to a row that shows its company abbreviation and an add button.
 * The button's text, color and background reflect whether the entry is selected. Taps on that
 * button are routed to whatever item-child click listener the owner sets on the adapter.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.widget.TextView;

import com.fenveto.common.entity.AuthorizeInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AuthorizeAdapter extends BaseQuickAdapter<AuthorizeInfo, BaseViewHolder> {
    public AuthorizeAdapter(int layoutResId, List<AuthorizeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, AuthorizeInfo authorizeInfo) {
        holder.addOnClickListener(R.id.select_authorize_btn);
        holder.setText(R.id.authorize_item_name, authorizeInfo.getCompanyAbbr());
        TextView goldBtn = (TextView) holder.getView(R.id.select_authorize_btn);
        // Only 0 counts as unselected. Any other value renders the added state with the gray color
        // and the selected background.
        if (authorizeInfo.getSelected() == 0) {
            goldBtn.setText("+添加");
            goldBtn.setTextColor(holder.convertView.getContext().getResources().getColor(R.color.red1));
            goldBtn.setBackgroundResource(R.drawable.add_gold_btn);
        } else {
            goldBtn.setText("已添加");
            goldBtn.setTextColor(holder.convertView.getContext().getResources().getColor(R.color.gray10));
            goldBtn.setBackgroundResource(R.drawable.add_gold_btn_selected);
        }
    }
}
