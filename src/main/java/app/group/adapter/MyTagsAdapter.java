/*
 * Binds tag labels as text chips and colours them by whether the tag has been added. displayStyle
 * changes the look of added tags only.
 */
package app.group.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.MyTagsEntity;

import java.util.List;

import com.fenveto.R;

public class MyTagsAdapter extends BaseQuickAdapter<MyTagsEntity, BaseViewHolder> {
    public int displayStyle = 1;

    public MyTagsAdapter(int layoutResId, List<MyTagsEntity> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, MyTagsEntity item) {
        TextView textName = helper.getView(R.id.tv_label_name);
        textName.setText(item.getLabelName());
        // Background and text size are reset first because rows are recycled; the branches below
        // only override them.
        textName.setBackgroundResource(R.drawable.px_900_ffffff);
        textName.setTextSize(12);
        if (item.isHasAdd()) {
            // Style 1 greys the text. Any other style raises the size to 15 and sets the
            // background to the LINE_LIGHT colour, leaving the text colour as it was.
            if (displayStyle == 1) {
                textName.setTextColor(mContext.getResources().getColor(R.color.FF999999));
            } else {
                textName.setTextSize(15);
                textName.setBackgroundColor(mContext.getResources().getColor(R.color.LINE_LIGHT));
            }
        } else {
            textName.setTextColor(mContext.getResources().getColor(R.color.FF0099FF));
        }
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }
}
