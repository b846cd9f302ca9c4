package app.adapter2;

import android.widget.ImageView;

import com.fenveto.R;

import java.util.List;

import k.f.a.c.a.b;
import k.f.a.c.a.c;

public class ImageListAdapter extends b<String, c> {
	
	public ImageListAdapter(int layoutResId, List<String> data) {
		super(layoutResId, data);
	}
	
	/**
	 * The item string is passed unchanged into the load chain; no empty check.
	 */
	@Override
	public void s(c helper, String item) {
		ImageView imageView = (ImageView) helper.getView(R.id.iv_image);
		k.e.a.b.u(x_2).t(item).x0(imageView);
	}
}
