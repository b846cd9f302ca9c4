/*
 * Loads each string item with Glide into the row's iv_image, tied to the adapter context's
 * lifecycle.
 */
package app.adapter2;

import android.widget.ImageView;

import com.fenveto.R;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
	
	public ImageListAdapter(int layoutResId, List<String> data) {
		super(layoutResId, data);
	}
	
	@Override
	public void convert(BaseViewHolder helper, String item) {
		ImageView imageView = (ImageView) helper.getView(R.id.iv_image);
		com.bumptech.glide.Glide.with(mContext).load(item).into(imageView);
	}
}
