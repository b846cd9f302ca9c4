/*
 * Binds tag search results. Each row shows a name and either the tag's group count or, for an item
 * with no id, a prompt to create a new tag. The divider is hidden under the last row.
 */
package app.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.SearchTagsEntity;

import java.util.List;

import com.fenveto.R;

public class SearchTagsAdapter extends BaseQuickAdapter<SearchTagsEntity, BaseViewHolder> {
    public SearchTagsAdapter(int layoutResId, List<SearchTagsEntity> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, SearchTagsEntity item) {
        TextView textName = helper.getView(R.id.tv_name);
        TextView textCount = helper.getView(R.id.tv_count);
        View view = helper.getView(R.id.view_line);
        if (helper.getLayoutPosition() == mData.size() - 1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        textName.setText(item.getName());
        // A null or empty id marks the row as the create entry and not an existing tag, so its
        // count text becomes the grey "+新建标签" prompt.
        if (TextUtils.isEmpty(item.getId())) { //新建标签
            textCount.setTextColor(mContext.getResources().getColor(R.color.FF999999));
            textCount.setText("+新建标签");
        } else {
            textCount.setTextColor(mContext.getResources().getColor(R.color.FF333333));
            // Example: a count of 5 shows "5个分组".
            textCount.setText(item.getCount() + "个分组");
        }
    }
}
