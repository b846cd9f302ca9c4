/*
 * Binds tag categories, each with its own four-column grid of tags backed by a new TagsAdapter.
 * Selection toggles are handled here and not by the inner adapter. A touch listener on the inner
 * RecyclerView flips the tapped TagsEntity, refreshes that cell and reports the name and new state
 * to onTagSelectListener. The listener is kept in the view's tag so that a recycled row can drop
 * the old one before adding a new one.
 */
package app.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.BaseTagsEntity;
import com.fenveto.common.entity.TagsEntity;

import java.util.List;

import com.fenveto.R;
import app.ui.ToastHelper;

public class TagsGroupAdapter extends BaseQuickAdapter<BaseTagsEntity, BaseViewHolder> {
    public OnTagSelectListener onTagSelectListener;
    /**
     * The toggle blocks new selections whenever this equals 3. The adapter never changes it
     * itself, so it holds whatever the caller last passed to setMaxSelect.
     */
    public int maxSelect = 0;

    public TagsGroupAdapter(int layoutResId, List<BaseTagsEntity> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseTagsEntity item) {
        TextView textName = helper.getView(R.id.tv_tag_name);
        ImageView imageIcon = helper.getView(R.id.img_type_icon);
        textName.setText(item.getTypeName());
        Glide.with(mContext).load(item.getIcon())
                .placeholder(R.mipmap.default_type_icon)
                .error(R.mipmap.default_type_icon)
                .into(imageIcon);
        RecyclerView recyclerViewLabels = helper.getView(R.id.recycler_labels);
        // With nested scrolling off, the outer list keeps scrolling while the inner grid is
        // touched.
        recyclerViewLabels.setNestedScrollingEnabled(false);
        List<TagsEntity> list = item.getLabel();
        recyclerViewLabels.setLayoutManager(new GridLayoutManager(mContext, 4));
        final TagsAdapter adapter = new TagsAdapter(R.layout.item_tags_group, list);
        adapter.setTagType(2);
        recyclerViewLabels.setAdapter(adapter);
        // The listener from the previous bind was stored under the recycler_labels id. Removing it
        // first keeps a single listener on a recycled view, so a tap is not handled once for each
        // past bind.
        Object previousListener = recyclerViewLabels.getTag(R.id.recycler_labels);
        if (previousListener instanceof RecyclerView.OnItemTouchListener)
            recyclerViewLabels.removeOnItemTouchListener((RecyclerView.OnItemTouchListener) previousListener);
        // The library's OnItemChildClickListener is an OnItemTouchListener that turns touches into
        // child clicks. Only tv_tag_name is acted on here, so taps on the delete icon do nothing
        // in this listener.
        RecyclerView.OnItemTouchListener touchListener = new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                if (view.getId() == R.id.tv_tag_name) {
                    // Reads from the list captured at this bind, which is the same list given to
                    // the inner adapter, so position points at the tapped entity.
                    TagsEntity entity = list.get(position);
                    // Example: with maxSelect at 3, tapping an unselected tag shows the limit
                    // toast and returns, while tapping a selected tag still deselects it.
                    if (!entity.isHasSelected() && maxSelect == 3) {
                        ToastHelper.showShortToast(mContext, "最多只能选择三个标签");
                        return;
                    }
                    entity.setHasSelected(!entity.isHasSelected());
                    // Passing the entity as a payload asks for a partial rebind of just that cell.
                    adapter.notifyItemChanged(position, entity);
                    if (onTagSelectListener != null)
                        onTagSelectListener.onTagSelected(entity.getName(), entity.isHasSelected());
                }
            }
        };
        recyclerViewLabels.addOnItemTouchListener(touchListener);
        recyclerViewLabels.setTag(R.id.recycler_labels, touchListener);
    }

    public interface OnTagSelectListener {
        void onTagSelected(String name, boolean hasSelect);
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }
}
