/*
 * Binds tag chips with an optional delete icon and styles each chip by whether it is selected and,
 * if not, whether it has been added. Taps on the name and on the delete icon are both registered
 * as child clicks.
 */
package app.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.TagsEntity;

import java.util.List;

import com.fenveto.R;

public class TagsAdapter extends BaseQuickAdapter<TagsEntity, BaseViewHolder> {
    public boolean editable;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTagType(int tagType) {

    }

    public TagsAdapter(int layoutResId, List<TagsEntity> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, TagsEntity item) {
        ImageView imageDelete = helper.getView(R.id.iv_tag_delete);
        TextView textName = helper.getView(R.id.tv_tag_name);
        // The delete icon appears only in editable mode and for tags not flagged hasAdd; INVISIBLE
        // keeps its space so the chips stay aligned.
        if (editable && !item.isHasAdd()) {
            imageDelete.setVisibility(View.VISIBLE);
        } else {
            imageDelete.setVisibility(View.INVISIBLE);
        }
        textName.setText(item.getName());
        // Selection takes precedence over hasAdd. Each branch sets both text colour and background
        // because rows are recycled.
        if (item.isHasSelected()) {
            textName.setBackgroundResource(R.drawable.px_900_0099ff);
            textName.setTextColor(textName.getContext().getResources().getColor(R.color.FF999999));
        } else {
            if (item.isHasAdd()) {
                textName.setTextColor(mContext.getResources().getColor(R.color.FF999999));
            } else {
                textName.setTextColor(textName.getContext().getResources().getColor(R.color.FF666666));
            }
            textName.setBackgroundResource(R.drawable.bg_tag_unselected);
        }
        helper.addOnClickListener(R.id.tv_tag_name);
        helper.addOnClickListener(R.id.iv_tag_delete);
    }

}
