/*
 * Shows a swipeable introduction of full-screen images in a ViewPager with a page indicator. When
 * the content is created, initPages builds one FrameLayout per entry in imageResIds into
 * pageLayouts. Each layout holds a decoded, stretched ImageView. It then attaches an
 * IntroPagerAdapter that serves those prebuilt layouts by position, and binds the pager to the
 * WhatsNewIndicator. pageLayouts is shared between the builder methods and the adapter, so it is
 * filled before the adapter is set; setupViewPager calls refreshPages first for that reason.
 * Entering the page hides the host's bottom bar and rebuilds the title bar, and both the back key
 * and the title back button call resetMainTab.
 */
package app.empower.cancel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenveto.R;
import com.fenveto.common.ctrl.VTitleBar;
import com.fenveto.common.ctrl.WhatsNewIndicator;
import com.fenveto.module.main.WYResearchActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;
import com.umeng.analytics.MobclickAgent;

public class AppIntroFrag extends ResearchBaseFragment {
    public ViewPager viewPager;
    public String fragTag = "AppIntroduceFrag";

    /**
     * Stays null until setupViewPager creates it; loadPageViews only notifies it when it exists,
     * so the first load skips the notify.
     */
    public IntroPagerAdapter pagerAdapter = null;
    /**
     * One prebuilt page per image, in imageResIds order; the adapter's count and positions come
     * straight from this list.
     */
    public List<FrameLayout> pageLayouts = new ArrayList<>();
    /**
     * Page order of the intro; the last entry also marks the final page in createPageImage, and
     * its index is the last page in the page-change listener.
     */
    public int[] imageResIds = new int[]{
            R.drawable.app_introduction_page1,
            R.drawable.app_introduction_page2,
            R.drawable.app_introduction_page3,
            R.drawable.app_introduction_page4,
            R.drawable.app_introduction_page5};

    @Override
    public void initViews() {
        // Inflates the layout holding R.id.pager and R.id.pager_indicator, which initPages later
        // looks up through findViewInContent.
        inflateContent(R.layout.app_introduction_page);
        super.initViews();
    }

    /**
     * Adapter over the prebuilt pageLayouts using the View-based PagerAdapter callbacks; it only
     * adds and removes the list's existing entries in the pager and builds no views itself.
     */
    public class IntroPagerAdapter extends PagerAdapter {

        /**
         * Only detaches the page from the pager; the FrameLayout stays in pageLayouts, so it can
         * be re-added without rebuilding or re-decoding its bitmap.
         */
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        public int getCount() {
            return pageLayouts.size();
        }

        /**
         * Looks up the prebuilt page and adds it unless the pager already holds it at that child
         * index; the returned view is the key object that isViewFromObject compares against.
         */
        public Object instantiateItem(View container, int position) {
            View view = getPageView(position);

            if (needsAttach(container, position, view)) {
                ((ViewPager) container).addView(view, 0);
            }

            return view;
        }

        /**
         * True when the pager has no child at that index or a different view there; children are
         * inserted at index 0, so child indexes follow insertion order rather than adapter
         * positions.
         */
        public final boolean needsAttach(View container, int position, View view) {
            View v = ((ViewPager) container).getChildAt(position);
            return (v == null) || !v.equals(view);
        }

        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison against the view instantiateItem returned.
            return view == (View) object;
        }

        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state across saves, and restoreState
            // ignores what it is given.
            return null;
        }

        public void startUpdate(View container) {
        }

        public void finishUpdate(View container) {
        }
    }

    /**
     * 构建ImageView控件。
     */
    public final ImageView createPageImage(int resId, int gravity) {
        ImageView imageView = new ImageView(getActivity().getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // -1 keeps the default gravity of the layout params; createPageLayout passes
        // Gravity.CENTER.
        if (gravity != -1) {
            layoutParams.gravity = gravity;
        }
        imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches the bitmap to fill the match-parent view, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha; e.g. a 1080x1920 image
        // needs about 4.1 MB instead of 8.3 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags only take effect on older Android versions; from API 21 the platform
        // ignores them.
        options.inPurgeable = true;
        options.inInputShareable = true;

        // Decoding the raw resource stream yields the image at its stored pixel size, with no
        // density scaling.
        InputStream is = getResources().openRawResource(resId);
        Bitmap bm = null;
        if (is != null) {
            try {
                bm = BitmapFactory.decodeStream(is, null, options);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    // Nothing more to do once the bitmap has been read.
                }
            }
        }
        // decodeStream returns null when it cannot decode, leaving the page as an empty ImageView.
        if (bm != null) {
            imageView.setImageBitmap(bm);
        }
        // 设置最后一个界面的图片点击事件
        if (resId == imageResIds[imageResIds.length - 1]) {
            imageView.setOnClickListener(createNoopClickListener());
        }
        return imageView;
    }

    public final View.OnClickListener createNoopClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
    }

    public final ViewPager.OnPageChangeListener createPageChangeListener() {
        // Tracks the page under the scroll and the previous scroll state so that checkLastPage can
        // tell when the pager goes idle on the last page straight from dragging, without a
        // settling phase.
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            private int currentPage = 0;
            private int scrollState;
            private int lastPage;

            {
                // Set in an initializer because it reads the outer field; with five images it is
                // 4.
                lastPage = imageResIds.length - 1;
            }

            public void onPageSelected(int position) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so currentPage follows the
                // scroll rather than the selection.
                currentPage = position;
            }

            public void onPageScrollStateChanged(int state) {
                // checkLastPage must see the previous scrollState, so it runs before the field is
                // overwritten.
                checkLastPage(state);
                scrollState = state;
            }

            public final boolean checkLastPage(int state) {
                // E.g. on page 4 of 0..4, DRAGGING then IDLE gives true; DRAGGING, SETTLING, IDLE
                // gives false, because scrollState is SETTLING when IDLE arrives.
                return ((state == ViewPager.SCROLL_STATE_IDLE) && (scrollState != ViewPager.SCROLL_STATE_SETTLING) && (currentPage == lastPage));
            }
        };
        return listener;
    }

    /**
     * 构建FrameLayout, 通过图片ID设置对应的图片到FrameLayout里面
     */
    public final FrameLayout createPageLayout(int resId) {
        FrameLayout layout = createEmptyLayout();
        layout.addView(createPageImage(resId, Gravity.CENTER));
        return layout;
    }

    /**
     * 构建一个FrameLayout框架。宽和高都占满(填充父类)
     */
    public final FrameLayout createEmptyLayout() {
        FrameLayout layout = new FrameLayout(getActivity().getApplicationContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public final View getPageView(final int idx) {
        // Returns null only for a null list; an out-of-range idx throws IndexOutOfBoundsException
        // from List.get.
        if (pageLayouts != null) {
            return pageLayouts.get(idx);
        }
        return null;
    }

    public final void initPages() {
        // setupViewPager assigns viewPager, which setupIndicator hands to the indicator, so the
        // pager must be set up first.
        setupViewPager();
        setupIndicator();
    }

    public final void loadPageViews() {
        // Clearing first keeps repeated calls from appending a second set of pages; each call
        // decodes every bitmap again.
        pageLayouts.clear();
        for (int resId : imageResIds) {
            pageLayouts.add(createPageLayout(resId));
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public final void setupViewPager() {
        // Pages are built before the adapter exists, so its first getCount already sees all of
        // them.
        refreshPages();
        viewPager = (ViewPager) findViewInContent(R.id.pager);

        pagerAdapter = new IntroPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    public final void setupIndicator() {
        WhatsNewIndicator pageIndicator = (WhatsNewIndicator) findViewInContent(R.id.pager_indicator);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(createPageChangeListener());
    }

    public final void refreshPages() {
        loadPageViews();
    }

    public final void setupTitleBar() {
        // WYResearchActivity.instance is a static reference; when it is null the title bar is left
        // unchanged.
        if (WYResearchActivity.instance != null) {
            VTitleBar titleBar = WYResearchActivity.instance.getTitleBar();
            if (titleBar != null) {
                // Removes what the previous page put in the top, title and bottom areas before
                // adding this page's title and back button.
                titleBar.clearTopViews();
                titleBar.clearTitle();
                titleBar.clearBottomViews();
                titleBar.setTitle(hostResources.getString(R.string.app_introduction));
                titleBar.setTitleColor(hostResources.getColor(R.color.color_white));
                titleBar.addTopTextView(null, R.mipmap.ic_left_icon, new View.OnClickListener() {
                    public void onClick(View v) {
                        resetMainTab();
                    }
                });
            }
        }
    }

    @Override
    public void initAfterCreate() {
        initPages();

        super.initAfterCreate();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and routed to resetMainTab, as with the title back button; other keys
        // return false so they pass on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
        // Pairs with the MobclickAgent.onPageStart call in onEnterPage.
        MobclickAgent.onPageEnd(fragTag);
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        MobclickAgent.onPageStart(fragTag);
        WYResearchActivity.instance.setBottomBarVisible(false);
        setupTitleBar();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // The display log for this page code is sent only when the fragment becomes hidden.
            sendPageDisplayLog("H73");
        }
    }
}
