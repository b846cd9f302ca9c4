/*
 * Binds a strip of collaborator avatars that overlap through a negative end margin, except on the
 * last item. Items flagged hasAdd show the iv_delete image in place of the avatar, and taps on it
 * go to the item child click listener. Names are hidden when the adapter is editable and holds
 * more than one item.
 */
package app.group.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.CollaboratorsInfo;

import java.util.List;

import com.fenveto.R;
import app.data.common.ImageLoader;

public class CollaboratorsAdapter extends BaseQuickAdapter<CollaboratorsInfo, BaseViewHolder> {
    public boolean editable;

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public CollaboratorsAdapter(int layoutResId, List<CollaboratorsInfo> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, CollaboratorsInfo item) {
        LinearLayout layItem = helper.getView(R.id.lay_item);
        TextView textName = helper.getView(R.id.tv_nick_name);
        CircleImageView imageHead = helper.getView(R.id.iv_head);
        ImageView imageDelete = helper.getView(R.id.iv_delete);
        textName.setText(item.getName());
        ImageLoader.loadNoCache(mContext, item.getHeadUrl(), imageHead);
        // A new LayoutParams on each bind replaces whatever the recycled row had, so the margin is
        // always recomputed from the current position.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (helper.getLayoutPosition() == mData.size() - 1) { //最后一个无间距
            params.setMarginEnd(0);
        } else {
            // setMarginEnd takes pixels, so neighbouring items overlap by 15 px whatever the
            // screen density.
            params.setMarginEnd(-15);
        }
        if (item.isHasAdd()) {
            imageDelete.setVisibility(View.VISIBLE);
            imageHead.setVisibility(View.GONE);
        } else {
            imageDelete.setVisibility(View.GONE);
            imageHead.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.iv_delete);
        // Example: editable with 3 items hides every name; with a single item the name stays
        // visible even in editable mode.
        textName.setVisibility(editable && mData.size() > 1 ? View.GONE : View.VISIBLE);
        layItem.setLayoutParams(params);
    }
}
