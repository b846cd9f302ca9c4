/*
 * Shows each list item as one image stretched to the full screen width, with its height derived
 * from the shared ratio in AppUtils2. getView inflates a row once, sizes its image through
 * adjustImageSize and caches the image in a holder tag, so recycled rows skip both steps. Each
 * bind then loads the item's URL or shows a fallback drawable.
 */
package app.investment.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.R;

import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.ScreenUtil;

public class HorizontalImageAdapter extends BaseAdapter{

	public Context context;
	public List<HorizontalListInfo> items = null;

	public HorizontalImageAdapter(Context c, List<HorizontalListInfo> l){
		context = c;
		items = l;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HorizontalListInfo item = (HorizontalListInfo)getItem(position);
		ImageViewHolder holder = null;
		if (convertView == null){
			holder = new ImageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_image, parent, false);
			holder.image = (ImageView)convertView.findViewById(R.id.item_img);
			// Sizing is done only when the row is first inflated, because a recycled view keeps
			// the layout params set here.
			adjustImageSize(holder.image);
			convertView.setTag(holder);
		}else{
			holder = (ImageViewHolder)convertView.getTag();
		}

		if (null != item){
			// A null or empty URL sets the fallback image, so a recycled row does not keep the
			// previous item's picture.
			if(item.getResourceUrl()!=null&&item.getResourceUrl().length()>0){
				ImageLoader.loadDefault(context, item.getResourceUrl(), holder.image);
			}else{
				holder.image.setImageResource(R.drawable.default_fail);
			}
		}

		return convertView;
	}

	public final void adjustImageSize(View view) {
		int screenWidth = ScreenUtil.getScreenWidth(context);
		// Height is the screen width divided by the ratio, truncated by the cast: a 1080-pixel
		// width and a ratio of 2 give 540.
		int newHeight = (int)(screenWidth/AppUtils2.imageRatio);

		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = newHeight;
		lp.width = screenWidth;
		view.setLayoutParams(lp);
	}

	public class ImageViewHolder{
		public ImageView image;
	}

}
