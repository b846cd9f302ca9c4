/*
 * Shows a swiping, auto-advancing row of ad images with one indicator dot per ad, and turns a tap
 * into either a login prompt or a routed page open with an action log. Callers pass entities to
 * setAdsInfos and then call updateAds, which rebuilds the image views, dots, adapter, touch
 * listener and auto-scroll Handler. With more than one image, ImagePagerAdapter reports 500 pages
 * and maps each page to an image by position modulo the image count, so the pager can move far in
 * both directions from a start near page 250. Page selection, window attach and each auto-scroll
 * tick reschedule message 1 five seconds ahead, and detach removes it.
 */
package com.fenveto.common.ctrl;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.parser.AppRouter;
import app.parser.AppUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 广告条
 */
public class BannerView extends FrameLayout
{
	private ViewPager viewPager;
	/**
	 * One ImageView per page item; the adapter reuses these same views for every page position
	 * that maps to the same index.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private PagerAdapter adapter = new ImagePagerAdapter();

	private int adsViewHeight;
	private LinearLayout indicatorLayout;
	private List<BannerEntity> ads;

	/**
	 * Movement threshold, in pixels, below which a down-then-up counts as a tap rather than a
	 * swipe.
	 */
	private int touchSlop;

	/**
	 * Where the last ACTION_DOWN landed; ACTION_UP compares against it to detect a tap.
	 */
	private float downX;
	private float downY;

	/**
	 * One dot per ad, and only when there are at least two ads; it can be shorter than imageViews
	 * when two ads are doubled to four pages.
	 */
	private List<ImageView> indicatorViews = new ArrayList<ImageView>();

	/**
	 * Created by updateAds the first time it sees more than one ad; its only message, what 1,
	 * advances the pager by one page.
	 */
	private Handler autoScrollHandler = null;

	private DisplayMetrics displayMetrics;

	private boolean imageLoaded;

	private Context mContext;

	/**
	 * updateAds does nothing while this is false; resume() and a failed image load set it back to
	 * true.
	 */
	private boolean enabled = true;

	/**
	 * 记录手指是否正在拖动ViewPager，拖动时翻页会上报滑动日志
	 */
	private boolean dragging = false;

	private class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		@Override
		public void onPageScrollStateChanged(int state)
		{
			// Logs a horizontal slide while a finger is on the pager; with two ads doubled to four
			// pages, page 251 gives 251 % 2 = 1, which is ads.get(1), the same entity as
			// pageItems.get(251 % 4 = 3).
			if (dragging && ads.size() > 1)
			{
				PageActionLogInfo pageLogInfo = new PageActionLogInfo();
				pageLogInfo.curPageNo = pageLogInfo.prevPageNo = AppUtils2.curPageNo;
				pageLogInfo.actionCode = 7;
				pageLogInfo.cellType = 3;
				pageLogInfo.slideDirection = "level";
				pageLogInfo.resourceId = ads.get(viewPager.getCurrentItem() % ads.size()).getResourceId();
				pageLogInfo.compCode = "adBarComp";
				AppUtils2.saveActionLog(mContext, pageLogInfo);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			setIndicatorImageBg(position);
			// Any selection, manual or automatic, pushes the next automatic advance five seconds
			// out, so a swipe restarts the timer.
			if (autoScrollHandler != null)
			{
				autoScrollHandler.removeMessages(1);
				autoScrollHandler.sendEmptyMessageDelayed(1, 5 * 1000);
			}
		}

	}

	/**
	 * 更新底部小图标的背景
	 * 
	 * @param selectPositon
	 */
	private void setIndicatorImageBg(int selectPositon)
	{
		for (int i = 0; i < indicatorViews.size(); i++)
		{
			// Maps the virtual page onto a dot; with three dots, page 251 lights dot 251 % 3 = 2.
			if (i == selectPositon % indicatorViews.size())
			{
				indicatorViews.get(i).setBackgroundResource(R.drawable.banner_selected);
			}
			else
			{
				indicatorViews.get(i).setBackgroundResource(R.drawable.banner_unselected);
			}

		}
	}

	public class ImagePagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount()
		{
			// 500 virtual pages let the looping pager travel far either way; a single image gets
			// exactly one page, so it cannot be swiped.
			if (imageViews.size() > 1)
			{
				return 250 * 2;
			}
			else
			{
				return imageViews.size();
			}

		}

		/**
		 * Views are not removed here; instantiateItem pulls each one out of its old parent
		 * instead, because one ImageView serves many positions.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			if (imageViews.size() <= 0 || imageViews.size() <= (position % imageViews.size()))
			{
				return null;
			}
			ImageView v = imageViews.get(position % imageViews.size());
			ViewParent vp = v.getParent();
			// Detaches the view from where an earlier position placed it, since addView throws
			// when the child already has a parent.
			if (vp != null)
			{
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(v);
			}
			container.addView(v);
			return v;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == (View) object;
		}
	}

	public BannerView(Context context)
	{
		super(context);
		init(context);
	}

	public BannerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		mContext = context;

		displayMetrics = getResources().getDisplayMetrics();
		// Keeps a 200:694 height-to-width ratio over the screen width minus 30dp; multiplying
		// before dividing keeps integer precision, so if the width is 1080 px and dip2px returns
		// 90, the result is 990 * 200 / 694 = 285.
		adsViewHeight = (displayMetrics.widthPixels - DensityUtils.dip2px(mContext, 30.0F)) * 200 / 694;
		touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
		// Inflates into this view; the layout must supply view_pager and indicator_ll, which are
		// looked up next.
		LayoutInflater.from(mContext).inflate(R.layout.view_banner, this);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// Must come after findViewById, because it replaces the ViewPager's layout params.
		setAdsViewHeight(adsViewHeight);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_ll);
	}

	public void resume()
	{
		enabled = true;
	}

	/**
	 * Drops every pending advance but keeps the Handler for later reuse.
	 */
	private void stopAutoScroll()
	{
		if (autoScrollHandler != null)
		{
			autoScrollHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Re-attaching restarts the five-second timer that detaching stopped.
		if (autoScrollHandler != null)
		{
			autoScrollHandler.removeMessages(1);
			autoScrollHandler.sendEmptyMessageDelayed(1, 5 * 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	/**
	 * 刷新广告内容
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void updateAds()
	{
		if (!enabled)
		{
			return;
		}

		// Null ads are treated as empty, which gives no dots, no pages and no auto-scroll Handler.
		if (ads == null)
		{
			ads = new ArrayList<BannerEntity>();
		}

		// Old views, dots and pending advances are discarded before everything is rebuilt from
		// ads.
		imageViews.clear();
		indicatorViews.clear();
		indicatorLayout.removeAllViews();

		stopAutoScroll();

		for (int i = 0; i < ads.size(); i++)
		{
			// A single ad gets no dots.
			if (ads.size() > 1)
			{
				ImageView imageView = new ImageView(mContext);
				// Zero width with weight 1 gives each dot an equal share of the indicator row; the
				// margins are raw pixels.
				LinearLayout.LayoutParams smallLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
				smallLayoutParams.leftMargin = 5;
				smallLayoutParams.rightMargin = 5;
				imageView.setLayoutParams(smallLayoutParams);
				if (i == 0)
				{
					imageView.setBackgroundResource(R.drawable.banner_selected);
				}
				else
				{
					imageView.setBackgroundResource(R.drawable.banner_unselected);
				}
				indicatorViews.add(imageView);
				indicatorLayout.addView(imageView, smallLayoutParams);
			}
		}

		final List<BannerEntity> pageItems = new ArrayList<BannerEntity>();
		pageItems.addAll(ads);
		// Two ads become ads[0], ads[1], ads[0], ads[1]; with only two views, pages p-1 and p+1
		// would need the same ImageView, and instantiateItem would pull it out of one slot to
		// place it in the other.
		if (ads.size() == 2)
		{
			for (int i = 0; i < 2; i++)
			{
				pageItems.add(ads.get(i));
			}
		}

		for (int i = 0; i < pageItems.size(); i++)
		{
			final BannerEntity item = pageItems.get(i);
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			if (item != null)
			{
				// An image loads only when the entity has a function URL and a non-empty resource
				// URL; otherwise the page stays a blank ImageView.
				if (null != item.getFunctionUrl() && item.getResourceUrl() != null && item.getResourceUrl().length() > 0)
				{
					Glide.with(mContext).asBitmap().load(item.getResourceUrl()).error(R.drawable.bg_square_gray).placeholder(R.drawable.bg_square_gray).listener(new RequestListener<Bitmap>()
					{
						@Override
						public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource)
						{
							enabled = true;
							imageLoaded = true;
							return false;
						}

						@Override
						public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
						{
							return false;
						}
					}).into(imageView);
				}
			}
			imageView.setLayoutParams(layoutParams);
			imageViews.add(imageView);
		}
		// Setting the adapter again makes the pager build its pages from the refreshed imageViews.
		viewPager.setAdapter(adapter);
		int currentItem = 0;
		if (imageViews.size() > 0)
		{
			// Starts on the multiple of the image count just below 250, so index 0 shows first: 3
			// images give 250 - 1 = 249, and 249 % 3 = 0.
			currentItem = 250 - 250 % imageViews.size();
		}
		viewPager.setCurrentItem(currentItem);
		viewPager.setOnPageChangeListener(new PageChangeListener());

		viewPager.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						downX = event.getX();
						downY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						// Any move marks a drag, which is what enables the slide log in
						// PageChangeListener.
						dragging = true;
						break;
					case MotionEvent.ACTION_UP:
						dragging = false;
						// This is a tap only when both axes moved less than touchSlop from the
						// down point.
						if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop && imageViews != null)
						{
							int position = 0;
							if (imageViews.size() == 0)
							{
								position = viewPager.getCurrentItem();
							}
							else
							{
								// pageItems was built in the same order as imageViews, so this
								// index selects the tapped entity.
								position = viewPager.getCurrentItem() % imageViews.size();
							}

							BannerEntity bannerEntity = null;
							if (imageViews.size() > position && imageViews.get(position) != null)
							{
								bannerEntity = pageItems.get(position);
							}
							// A user with no userInfo is sent to login instead of opening the ad.
							if (AppUtils2.userInfo == null)
							{
								AppUtils2.toLogin(mContext);
							}
							else if (bannerEntity != null)
							{
								AppUtils2.onEvent(mContext, "Advertisement");
								PageActionLogInfo pageLogInfo = new PageActionLogInfo();
								String pageNo = AppUtils2.curPageNo;
								pageLogInfo.prevPageNo = pageNo;
								pageLogInfo.curPageNo = pageNo;
								pageLogInfo.cellType = 3;
								pageLogInfo.actionCode = 1;
								pageLogInfo.compCode = "adBarComp";
								pageLogInfo.clickElementStr = "self";
								pageLogInfo.resourceId = bannerEntity.getResourceId();
								Bundle params = new Bundle();
								// The click log travels to AppRouter.open inside the Bundle under
								// key_have_action_log_info.
								params.putSerializable("key_have_action_log_info", pageLogInfo);
								AppRouter.open(mContext, bannerEntity.getFunctionUrl(), bannerEntity.getResourceName(), params);
							}
						}
						break;
					case MotionEvent.ACTION_CANCEL:
						dragging = false;
						break;
					case MotionEvent.ACTION_OUTSIDE:
						dragging = false;
						break;
				}
				// Returning false leaves the event to the ViewPager, so swipes still work.
				return false;
			}
		});

		// Built once, on the main looper, and only when more than one ad exists; later calls reuse
		// it.
		if (autoScrollHandler == null && ads.size() > 1)
		{
			autoScrollHandler = new Handler(mContext.getMainLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					super.handleMessage(msg);
					if (msg.what == 1)
					{
						int pos = viewPager.getCurrentItem();
						pos = pos + 1;
						// Stepping past page 499 jumps back near the middle while keeping the
						// image order: with 4 images, 499 % 4 = 3 is followed by 248 % 4 = 0.
						if (pos == 250 * 2)
						{
							pos = 250 - 250 % imageViews.size();
						}
						viewPager.setCurrentItem(pos);

						autoScrollHandler.removeMessages(1);
						autoScrollHandler.sendEmptyMessageDelayed(1, 5 * 1000);
					}
				}
			};
		}
		if (autoScrollHandler != null)
		{
			// The first automatic advance comes five seconds after the rebuild.
			autoScrollHandler.sendEmptyMessageDelayed(1, 5 * 1000);
		}
	}

	public void setAdsViewHeight(int height)
	{
		// Replaces the pager's params with full-width FrameLayout params of the given pixel
		// height.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		viewPager.setLayoutParams(layoutParams);
	}

	public void setAdsInfos(List<BannerEntity> infos)
	{
		// Stores the list as given, without copying; updateAds must be called afterwards to
		// rebuild the pages from it.
		ads = infos;
	}
}
