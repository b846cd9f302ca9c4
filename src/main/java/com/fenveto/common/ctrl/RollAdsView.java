/*
 * Builds an auto-rotating image banner from a list of HorizontalListInfo entries. refreshAds
 * creates one Glide-loaded ImageView per entry and a dot indicator per entry, then gives the views
 * to a ViewPager. The adapter reports 500 pages and maps each page to an image by position modulo
 * the image count, so swiping appears endless. A main-looper Handler advances the pager every 4000
 * ms, and PageChangeListener re-arms that delay and moves the dots on every page change. A tap
 * logs an event and opens the current entry's function URL with a page-action log bundle built
 * from the values given to setPageInfo.
 */
package com.fenveto.common.ctrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenveto.R;
import com.fenveto.common.entity.HorizontalListInfo;
import com.fenveto.common.entity.PageActionLogInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.parser.AppRouter;
import app.parser.AppUtils2;

public class RollAdsView extends FrameLayout {
    public ViewPager viewPager;
    /**
     * One view per page slot, in the same order as the tempAdsInfos list built in refreshAds; with
     * exactly two ads it holds four views.
     */
    public List<ImageView> imageViewList = new ArrayList<>();
    public LinearLayout indicatorLayout;
    public AdsPagerAdapter pagerAdapter = new AdsPagerAdapter();
    /**
     * One dot per real ad, filled only when there is more than one ad.
     */
    public List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Created in refreshAds the first time there is more than one ad, and reused on later
     * refreshes.
     */
    public Handler handler = null;
    public int adsViewHeight;
    public Context context;

    public DisplayMetrics displayMetrics;
    /**
     * refreshAds returns at once while this is false; the Glide failure listener sets it back to
     * true.
     */
    public boolean canRefresh = true;

    public String prevPageNo;
    public String curPageNo;
    public String resourceSuffix;
    public String compCode;
    public List<HorizontalListInfo> adsInfos;
    public int touchSlop;
    public float downX;
    public float downY;
    /**
     * Set to true by the Glide failure listener.
     */
    public boolean adsLoaded;

    public RollAdsView(Context context) {
        super(context);
        initView(context);
    }

    public RollAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        displayMetrics = getResources().getDisplayMetrics();
        // Banner height as the screen width minus 30 dp, scaled by 200/694 in integer maths: 1080
        // px wide at density 3 gives (1080 - 90) * 200 / 694 = 285 px.
        adsViewHeight = (displayMetrics.widthPixels - DensityUtils.dp2px(context, 30)) * 200 / 694;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.layout_roll_ads, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Must come after findViewById, because it replaces the pager's layout params.
        setAdsViewHeight(adsViewHeight);
        indicatorLayout = (LinearLayout) findViewById(R.id.advertisment_indicator_layout);
    }

    public void enableRefresh() {
        canRefresh = true;
    }

    public void setPageInfo(String prevPageNo, String curPageNo, String resourceSuffix, String compCode) {
        this.prevPageNo = prevPageNo;
        this.curPageNo = curPageNo;
        this.resourceSuffix = resourceSuffix;
        this.compCode = compCode;
    }

    public void setAdsInfos(List<HorizontalListInfo> adsInfos) {
        this.adsInfos = adsInfos;
    }

    public void setAdsViewHeight(int adsViewHeight) {
        FrameLayout.LayoutParams lb = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adsViewHeight);
        viewPager.setLayoutParams(lb);
    }

    public class AdsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With more than one view the pager gets 500 positions, and refreshAds starts in the
            // middle so it can move either way. A single view or none is not looped.
            if (imageViewList.size() > 1) {//做成无限轮播
                return 500;
            } else {
                return imageViewList.size();
            }
        }

        @Override
        public boolean isViewFromObject(android.view.View view, java.lang.Object object) {
            return view == (android.view.View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns null when there are no views. Otherwise the page maps to a view by modulo:
            // position 251 with 3 views uses view 2.
            if (imageViewList.size() <= 0 || imageViewList.size() <= position%imageViewList.size()) {
                return null;
            }
            View view = imageViewList.get(position%imageViewList.size());
            // One ImageView serves many page positions, so it is detached from its previous parent
            // before being added again.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        /**
         * Views are left attached here; a view is detached only when instantiateItem reuses it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            setIndicatorImageBg(position);
            if (handler != null) {
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 4000);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public void startAutoScroll() {
        if (handler != null) {
            // Removing first keeps only one pending tick.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 4000);
        }
    }

    public final void stopAutoScrollCallbacks() {
        if (handler != null) {
            // Unlike pauseAutoScroll, this drops every queued message and callback, not just code
            // 1.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void pauseAutoScroll() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Rebuilds the banner from adsInfos: it clears the old views, dots and timer, creates the dots
     * and image views, sets a fresh adapter and starting page, installs the page and touch
     * listeners, and starts the timer. A null adsInfos is treated as an empty list.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void refreshAds() {
        if (!canRefresh) {
            return;
        }
        if (adsInfos == null) {
            adsInfos = new ArrayList<>();
        }
        imageViewList.clear();
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        stopAutoScrollCallbacks();
        for (int i = 0; i < adsInfos.size(); i++) {
            // Dots are made only for more than one ad; the first starts selected at 7 dp and the
            // others are 5 dp.
            if (adsInfos.size() > 1) {
                int w = DensityUtils.dp2px(context, 5);
                ImageView iv1 = new ImageView(context);
                if (i == 0) {
                    w = DensityUtils.dp2px(context, 7);
                    iv1.setBackgroundResource(R.mipmap.ic_iv1_bg_2);
                } else {
                    iv1.setBackgroundResource(R.mipmap.ic_iv1_bg);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
                lp.leftMargin = DensityUtils.dp2px(context, 3);
                lp.rightMargin = DensityUtils.dp2px(context, 3);
                lp.gravity = Gravity.CENTER_VERTICAL;
                iv1.setLayoutParams(lp);
                indicatorViews.add(iv1);
                indicatorLayout.addView(iv1, lp);
            }
        }
        List<HorizontalListInfo> tempAdsInfos = new ArrayList<>();
        tempAdsInfos.addAll(adsInfos);
        // With two ads, pages p-1 and p+1 would map to the same view, which instantiateItem would
        // move between them. Doubling the list to four views keeps the current page and both
        // neighbours distinct, while the two dots still follow page mod 2.
        if (adsInfos.size() == 2) {
            for (int i = 0; i < 2; i++) {
                tempAdsInfos.add(adsInfos.get(i));
            }
        }
        for (int i = 0; i < tempAdsInfos.size(); i++) {
            HorizontalListInfo horizontalListInfo = tempAdsInfos.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // An entry without a function URL or a non-empty resource URL keeps a blank ImageView
            // that still takes a page slot.
            if (horizontalListInfo != null && horizontalListInfo.getFunctionUrl() != null && horizontalListInfo.getResourceUrl() != null && horizontalListInfo.getResourceUrl().length() > 0) {
                Glide.with(context)
                        .load(horizontalListInfo.getResourceUrl())
                        .error(R.drawable.bg_default_banner)
                        .placeholder(R.drawable.bg_default_banner)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                canRefresh = true;
                                adsLoaded = true;
                                // Returning false lets Glide still show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }
            imageView.setLayoutParams(lp);
            imageViewList.add(imageView);
        }

        viewPager.setAdapter(pagerAdapter);
        // Starts near position 250, rounded down to a multiple of the view count so the first
        // image shows: with 3 views this gives 249.
        int num = imageViewList.size() > 0 ? 250 - 250 % imageViewList.size() : 0;
        viewPager.setCurrentItem(num);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //当抬起的坐标和按下的坐标没移动足够距离时，传出点击事件
                        if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                            HorizontalListInfo horizontalListInfo = null;
                            if (imageViewList != null) {
                                int currentItem;
                                // The page index modulo the view count is also the index into
                                // tempAdsInfos, because the two lists are built together and have
                                // the same length.
                                if (imageViewList.size() == 0)
                                    currentItem = viewPager.getCurrentItem();
                                else
                                    currentItem = viewPager.getCurrentItem() % imageViewList.size();
                                if (imageViewList.size() > currentItem && imageViewList.get(currentItem) != null) {
                                    // tempAdsInfos is captured by this listener, so taps use the
                                    // list from the latest refresh.
                                    horizontalListInfo = tempAdsInfos.get(currentItem);
                                }
                                if (horizontalListInfo != null) {
                                    AppUtils2.logEvent(context, "Advertisement");
                                    PageActionLogInfo actionLogInfo = new PageActionLogInfo();
                                    actionLogInfo.prevPageNo = prevPageNo;
                                    actionLogInfo.cellType = 3;
                                    actionLogInfo.actionCode = 1;
                                    actionLogInfo.curPageNo = curPageNo;
                                    actionLogInfo.compCode = compCode;
                                    actionLogInfo.clickElementStr = "self";
                                    actionLogInfo.resourceId = horizontalListInfo.getId() + "_" + resourceSuffix;
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("key_have_action_log_info", actionLogInfo);
                                    AppRouter.openUrl(context, horizontalListInfo.getFunctionUrl(), horizontalListInfo.getTitle(), bundle, false);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the pager still handle the same events as swipes.
                return false;
            }
        });

        if (handler == null && adsInfos.size() > 1) {
            handler = new Handler(context.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 1) {
                        // Steps one page forward. Reaching 500, one past the last index, jumps
                        // back to the start position computed as in refreshAds.
                        int currentItem = viewPager.getCurrentItem() + 1;
                        if (currentItem == 500) {
                            currentItem = 250 - 250 % imageViewList.size();
                        }
                        viewPager.setCurrentItem(currentItem);
                        // Removing before resending keeps a single pending tick, even though
                        // onPageSelected also re-arms the timer.
                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, 4000);
                    }
                }
            };
        }
        if (handler != null) {
            // Starts the first 4-second countdown after each refresh.
            handler.sendEmptyMessageDelayed(1, 4000);
        }
    }

    /**
     * Enlarges the dot at page mod dot count to 7 dp and sets all the others to 5 dp; with two
     * ads, page 251 selects the second dot. With no dots the loop body never runs, so the modulo
     * is never evaluated.
     */
    private void setIndicatorImageBg(int currentitem) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            int w = DensityUtils.dp2px(context, 5);
            if (i == currentitem % indicatorViews.size()) {
                indicatorViews.get(i).setBackgroundResource(R.mipmap.ic_iv1_bg_2);
                w = DensityUtils.dp2px(context, 7);
            } else {
                indicatorViews.get(i).setBackgroundResource(R.mipmap.ic_iv1_bg);
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorViews.get(i).getLayoutParams();
            lp.leftMargin = DensityUtils.dp2px(context, 3);
            lp.rightMargin = DensityUtils.dp2px(context, 3);
            lp.width = w;
            lp.height = w;
            lp.gravity = Gravity.CENTER_VERTICAL;
            indicatorViews.get(i).setLayoutParams(lp);
        }
    }

    public void startRoll() {
        startAutoScroll();
    }

    public void stopRoll() {
        pauseAutoScroll();
    }

    /** Page numbers, resource suffix and component code of the banner's click logs. */
    public void setLogInfo(String prevPageNo, String curPageNo, String resourceSuffix, String compCode) {
        setPageInfo(prevPageNo, curPageNo, resourceSuffix, compCode);
    }

    /**
     * Same as setLogInfo.
     */
    public void setActionLogInfo(String prevPageNo, String curPageNo, String resourceSuffix, String compCode) {
        setPageInfo(prevPageNo, curPageNo, resourceSuffix, compCode);
    }
}
