/*
 * Shows the selected home entries as a horizontally paged grid with an optional row of page dots.
 * setData keeps the full cell list and display settings and filters out the cells flagged as
 * selected; buildPages then cuts that selection into pages of eight, inflates one grid per page,
 * adds one dot per page when there is more than one page, and binds the pager. GridPagerAdapter
 * serves the grids that buildPages made, and PageChangeListener keeps the dots in step with the
 * shown page. A grid click opens either the config page, passing the full cell list, or the
 * function of the clicked entry.
 */
package com.fenveto.common.ctrl.rollgridview;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenveto.R;
import app.parser.AppUtils2;
import app.parser.AppRouter;
import com.fenveto.common.ctrl.CustomGridView;
import com.fenveto.common.ctrl.jazzyview.JazzyViewPager;
import com.fenveto.common.entity.HomePageInfo;
import com.fenveto.common.entity.HorizontalListInfo;
import app.research.fragment.HomePageCfgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Home Config Gallery gridview
 * 
 */
public class RollGridView extends FrameLayout {
	private JazzyViewPager viewPager;// gridview viewpager
	private Context context;// Context
	/**
	 * One grid per page, refilled by buildPages; GridPagerAdapter reads this list directly, so
	 * list order is page order.
	 */
	private List<CustomGridView> gridViews = new ArrayList<CustomGridView>();// gridviews
	private LinearLayout indicatorLayout;// indicator layout
	/**
	 * Dots matched to pages by index; stays empty when everything fits on one page.
	 */
	private List<ImageView> indicatorViews = new ArrayList<ImageView>();// indicator images
	private GridPagerAdapter pagerAdapter = new GridPagerAdapter();// gridview pager adapter
	/**
	 * Full cell list from setData; it is passed on when the synthetic "more" entry is clicked.
	 */
	private ArrayList<HorizontalListInfo> cells;// elements list
	/**
	 * Cells whose getSelected() is 1, plus the "more" entry when definedType is 1; every page
	 * takes its items from here.
	 */
	private List<HorizontalListInfo> selectedList;// selected list
	private DisplayMetrics displayMetrics;// screen metrics
	/**
	 * Handed to each RollGridAdapter, overwritten by setData.
	 */
	private int iconType = 2;// icon type
	private int definedType = 0;// 1: append a "more" item
	
	public RollGridView(Context context){
		super(context);
		init(context);
	}
	
	public RollGridView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	public RollGridView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	/**
	 * All three constructors call this, so the pager and indicator container are found before
	 * buildPages can use them.
	 */
	private void init(Context context) {
		this.context = context;
		displayMetrics = getResources().getDisplayMetrics();// get screen metrics
		LayoutInflater.from(this.context).inflate(R.layout.roll_grid_view_layout, this);
		viewPager = (JazzyViewPager) findViewById(R.id.jvpGridView);
		indicatorLayout = (LinearLayout) findViewById(R.id.llIndicator);
	}
	
	/**
	 * binding origin data source
	 * @param view
	 */
	private void bindGridView(CustomGridView view, List<HorizontalListInfo> list) {
		RollGridAdapter gridAdapter = new RollGridAdapter(context, list, iconType);
		view.setAdapter(gridAdapter);
	}
	
	/**
	 * Refills selectedList in place with the cells whose selected flag is 1; a null list leaves
	 * the previous selection unchanged.
	 */
	private void filterSelected(List<HorizontalListInfo> cellsList) {
		if(null != cellsList) {
			if(null == selectedList) {
				selectedList = new ArrayList<HorizontalListInfo>();
			} else {
				selectedList.clear();
			}
			for(int j = 0; j < cellsList.size(); j++) {
				if(cellsList.get(j).getSelected() == 1) {
					selectedList.add(cellsList.get(j));
				}
			}
		}
	}

	/**
	 * Lights only the dot at position; with no dots (single page) the loop does nothing.
	 */
	private void setIndicatorImageBg(int position) {
		for(int i = 0; i < indicatorViews.size(); i++) {
			if(i == position) {
				indicatorViews.get(i).setBackgroundResource(R.drawable.page_on);
			} else {
				indicatorViews.get(i).setBackgroundResource(R.drawable.page_off);
			}
		}
	}

	/**
	 * Call after setData, which fills selectedList. Height is 190dp when more than four items are
	 * shown and 95dp otherwise, converted to pixels by density: at density 2.0 that is 380 or 190
	 * px.
	 */
	public void buildPages() {
		if(null == selectedList) {
			selectedList = new ArrayList<HorizontalListInfo>();
		}
		if(definedType == 1) {
			HorizontalListInfo morelistInfo = new HorizontalListInfo();
			morelistInfo.setType(1);
			morelistInfo.setTitle(getResources().getString(R.string.more_original));
			selectedList.add(morelistInfo);
		}
		if(selectedList.size() > 4) {
			int height = (int) (190 * displayMetrics.density);
			setViewHeight(height);
		} else {
			int height = (int) (95 * displayMetrics.density);
			setViewHeight(height);
		}
		gridViews.clear();
		indicatorViews.clear();
		indicatorLayout.removeAllViews();
		int listSize = selectedList.size();
		// Page count is (listSize - 1) / 8 + 1: 17 items give 16/8 + 1 = 3 pages. With 0 items,
		// -1/8 truncates to 0, so one empty page is still built.
		for(int pageIndex = 0; pageIndex < ((listSize - 1) / 8 + 1); pageIndex++) {// 8 items per page
			// gridview page data
			List<HorizontalListInfo> pageData = new ArrayList<HorizontalListInfo>();
			// End index of this page, capped at listSize: for 17 items on page 2, 17 - 24 is not
			// positive, so the stop is 17 and the page holds only item 16.
			int pageStopIndex = ((listSize - (pageIndex + 1) * 8) > 0) ? ((pageIndex + 1) * 8) : listSize;
			for(int j = pageIndex * 8; j < pageStopIndex; j++) {
				pageData.add(selectedList.get(j));
			}
			CustomGridView pageGridView = (CustomGridView) LayoutInflater.from(context).inflate(R.layout.roll_grid_view, null);
			bindGridView(pageGridView, pageData);// binding adapter
			gridViews.add(pageGridView);// add page to the ViewPager pages
			// The page's own list is stored on the grid so the click listener can map a position
			// back to its entry.
			pageGridView.setTag(pageData);
			pageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> adapter, View view,
						int position, long arg3) {
					// The first argument is the clicked grid itself, not its adapter, so the tag
					// set above is read from it.
					if(null == adapter || (!(adapter instanceof GridView))) {
						return;
					}
					AppUtils2.trackEvent(context, "H1Z7");// click event
					List<HorizontalListInfo> data = (List<HorizontalListInfo>) adapter.getTag();
					if(null == data) {
						return;
					}
					HorizontalListInfo listInfo = data.get(position);
					if(null == listInfo) {
						return;
					}
					// Type 1 marks the synthetic entry that buildPages appends.
					if(listInfo.getType() == 1) {// show more item
						Bundle args = new Bundle();
						args.putSerializable(HomePageCfgFragment.cfgListKey, cells);
						AppRouter.openPage(context, context.getString(R.string.page_url_home_config), "", args);
					} else {
						AppRouter.openFunction(context, listInfo.getFunctionUrl(), listInfo.getTitle(), listInfo.getId(), 15);
					}
					
				}
			});
			// Dots are only added when there are more than eight items, i.e. at least two pages.
			if(((listSize - 1) / 8) > 0) {// add page indicator
				ImageView indicator = new ImageView(context);
				// Zero width with weight 1 splits the row evenly among the dots.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				layoutParams.leftMargin = 5;
				layoutParams.rightMargin = 5;
				indicator.setLayoutParams(layoutParams);
				if(pageIndex == 0) {
					indicator.setBackgroundResource(R.drawable.page_on);
				} else {
					indicator.setBackgroundResource(R.drawable.page_off);
				}
				indicatorViews.add(indicator);
				indicatorLayout.addView(indicator);
			}
			
		}
		// Setting the adapter again makes the pager read the count from the rebuilt gridViews.
		viewPager.setAdapter(pagerAdapter);// ViewPager binding adapter
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int index) {
			
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		public void onPageSelected(int index) {
			setIndicatorImageBg(index);
		}
	}
	
	// page adapter
	private class GridPagerAdapter extends PagerAdapter {

		/**
		 * The bounds check guards positions that no longer exist after buildPages cleared and
		 * rebuilt gridViews.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			if(gridViews.size() > position) {
				container.removeView(gridViews.get(position));
			}
		}

		@Override
		public int getCount() {
			return gridViews.size();
		}

		/**
		 * The grid itself is the key object, so isViewFromObject compares by identity.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(gridViews.get(position));
			return gridViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}
	}
	
	public void setData(HomePageInfo homePageInfo) {
		if(null != homePageInfo) {
			// setData only stores the values; buildPages has to be called afterwards for the pages
			// to change.
			cells = (ArrayList<HorizontalListInfo>) homePageInfo.getCells();
			iconType = homePageInfo.getIconType();
			definedType = homePageInfo.getDefinedType();
			filterSelected(cells);
		}
	}
	
	/**
	 * set ViewPager height
	 * @param height
	 */
	public void setViewHeight(int height) {
		// Replaces the pager's layout params with full width and the given pixel height.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, height);
		viewPager.setLayoutParams(layoutParams);
	}
	
}
