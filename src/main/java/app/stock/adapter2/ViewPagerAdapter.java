/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page is added to the container
 * when instantiated and removed when destroyed, and the view itself serves as the key object,
 * which isViewFromObject compares by identity. A null list counts as zero pages.
 */
package app.stock.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	public List<View> pages = new ArrayList<View>();
	
	public ViewPagerAdapter(Context context,List<View> v){
		pages = v;
	}
	
	@Override
	public int getCount() {
		if(pages == null)
			return 0;
		return pages.size();
	}
	
	/**
	 * 判断view和obj对应(显示的是否是同一个页面)
	 * 
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View)object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container,int position){
		//在当前位置创建一个页卡
		container.addView(pages.get(position));
		return  pages.get(position);
		
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object){
		container.removeView((View) object);
	}

}
