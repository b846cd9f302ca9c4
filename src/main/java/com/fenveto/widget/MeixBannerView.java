/*
 * Shows a paged image carousel of BannerEntity items. While pages scroll, it reports a background
 * colour, blended from colours sampled from the loaded images, to a BannerViewChangeListener.
 * setAdsInfos stores the list, builds items with one colour record per page, and sets up the
 * banner adapter. Each Glide bitmap is fed into Palette, whose results are written back into items
 * by URL, and onPageScrolled reads them by page index. A tap either asks for login or logs the tap
 * and opens the banner's target.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fenveto.R;
import com.fenveto.common.entity.BannerEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import app.data.BannerItem;
import app.parser.AppRouter;
import app.parser.AppUtils;
import app.ui.DensityUtils;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class MeixBannerView extends FrameLayout implements OnPageChangeListener{

    public Banner banner;
    public Context context;
    /**
     * Banner count from the last buildPageItems call; onPageScrolled uses it to map positions.
     */
    public int bannerCount;
    public List<BannerEntity> banners;
    public int bannerHeight;

    public interface BannerViewChangeListener{

        void onColorChanged(int color);
    }

    public BannerViewChangeListener viewChangeListener;
    /**
     * Colour records per page, rebuilt by buildPageItems with one more entry than there are
     * banners.
     */
    public List<BannerItem> items = new ArrayList<>();

    public MeixBannerView(Context context) {
        super(context);
        init(context);
    }

    public MeixBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeixBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context){
        this.context = context;
        // Passing true takes 15dp off each side of the screen width when sizing the banner.
        initLayout(true);
    }

    /**
     * Banners must be set and non-empty, because index 0 reads the last entry. The loop runs
     * bannerCount + 1 times: it gives the last banner's URL first and then every banner in order,
     * so A, B, C becomes C, A, B, C.
     */
    public final void buildPageItems() {

        items.clear();
        bannerCount = banners.size();

        for(int index = 0; index < bannerCount + 1; index++){

            BannerItem item = new BannerItem();
            if (index == 0) {
                item.setUrl(banners.get(bannerCount - 1).getResourceUrl());
            } else if(index == bannerCount + 1) {
                item.setUrl(banners.get(0).getResourceUrl());
            } else {
                item.setUrl(banners.get(index - 1).getResourceUrl());
            }

            items.add(item);
        }
    }

    public void startAutoPlay(){

        if(banner != null){

            banner.start();
        }
    }

    /** Whether the banner turns its pages by itself; refresh() applies it. */
    public boolean autoPlay = true;

    /**
     * Turning this off stops paging at once; turning it on waits for refresh or startAutoPlay.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (!autoPlay) {
            stopAutoPlay();
        }
    }

    /** After new banners are set: starts or stops paging as autoPlay says. */
    public void refresh() {
        if (autoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void stopAutoPlay(){

        if(banner != null){

            banner.stop();
        }
    }

    public void initLayout(boolean needOffset){

        // Keeps a 694:200 width-to-height ratio. For example, a 1080px screen at density 3 loses
        // 90px of offset, and 990 * 200 / 694 truncates to 285.
        bannerHeight = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, needOffset ? 15 * 2 : 0)) * 200 / 694;
        // Inflated straight into this FrameLayout, so the banner becomes its child.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_ads, this);
        banner = view.findViewById(R.id.banner);
        setAdsViewHeight(bannerHeight);
    }

    public final void setupBanner() {
        // The adapter is chained with this view as page-change listener, a CircleIndicator and a
        // tap handler.
        banner.setAdapter(new BannerImageAdapter<BannerEntity>(banners) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerEntity entity, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The bitmap request lets the listener sample colours. Both listener methods
                // return false, so Glide still sets the image or the error drawable on the view.
                com.bumptech.glide.Glide.with(MeixBannerView.this.context)
                        .asBitmap()
                        .load(entity.getResourceUrl())
                        .error(R.drawable.shape_corners_blank_10)
                        .placeholder(R.drawable.shape_corners_blank_10)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                extractPalette(bitmap, entity.getResourceUrl());
                                return false;
                            }
                        }).into(holder.imageView);
            }
        }).addOnPageChangeListener(this) .setIndicator(new CircleIndicator(context)).setOnBannerListener((data, position) -> {
            // Passes the tapped entity to onBannerClick.
            onBannerClick((BannerEntity) data);
        });

        // After each setup, paging stays stopped until refresh or startAutoPlay is called.
        stopAutoPlay();
    }

    private void onBannerClick(Object data) {

        BannerEntity model = (BannerEntity) data;

        // With no signed-in user, the tap only opens login; nothing is logged or opened.
        if (AppUtils.userInfo == null) {

            AppUtils.toLogin(context);
        } else {

            if (model != null) {

                AppUtils.onEvent(context, "Advertisement");

                // 广告点击日志记录
                PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
                pageActionLogInfo.cellType =3;
                pageActionLogInfo.actionCode = 1;
                pageActionLogInfo.compCode ="banner";
                pageActionLogInfo.resourceId =model.getResourceId();
                pageActionLogInfo.timestamp = System.currentTimeMillis();
                // The log record reaches the opened page inside this bundle under
                // key_have_action_log_info.
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_have_action_log_info", pageActionLogInfo);
                AppRouter.open(context, model.getFunctionUrl(), model.getResourceName(), bundle, false);
            }
        }
    }

    public final void extractPalette(Bitmap bitmap, String url){

        // generate runs in the background and calls applyPaletteColors later, so colours may
        // arrive after scrolling has begun.
        androidx.palette.graphics.Palette.from(bitmap).generate(palette -> applyPaletteColors(url, palette));
    }

    private void applyPaletteColors(String url, androidx.palette.graphics.Palette palette){

        // Every item with a matching URL is updated, so both records of the last banner get its
        // colours. Any swatch Palette cannot find falls back to the default colour.
        for(int index = 0; index < items.size(); index ++){

            if(items.get(index).getUrl().equals(url)){

                int defValue = Color.parseColor("#E94222");
                int swatch = palette.getDominantColor(defValue);
                int vibrantSwatch = palette.getVibrantColor(defValue);
                int vibrantSwatchDark = palette.getDarkVibrantColor(defValue);
                int mutedSwatch = palette.getMutedColor(defValue);
                int mutedSwatchDark = palette.getDarkMutedColor(defValue);
                int lightMutedSwatch = palette.getLightMutedColor(defValue);
                items.get(index).setSwatch(swatch);
                items.get(index).setVibrantSwatch(vibrantSwatch);
                items.get(index).setVibrantSwatchDark(vibrantSwatchDark);
                items.get(index).setMutedSwatch(mutedSwatch);
                items.get(index).setMutedSwatchDark(mutedSwatchDark);
                items.get(index).setLightMutedSwatch(lightMutedSwatch);
            }
        }
    }

    private void setAdsViewHeight(int height){

        // LayoutParams here is FrameLayout's, because this class extends FrameLayout; the width
        // fills the parent.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        banner.setLayoutParams(params);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Scroll fractions above 1 are ignored.
        if(positionOffset > 1.0f) return;

        // Position 0 maps to bannerCount and anything above bannerCount maps to 1; then
        // res_position = (position + 1) % bannerCount. With 3 banners, position 0 becomes 3 and
        // res_position 1, which blends items 1 and 2; position 2 gives res_position 0, which
        // blends items 0 and 1.
        position = position == 0 ? bannerCount : position > bannerCount ? 1 : position;
        int res_position = (position + 1) % bannerCount;

        float offset = positionOffset;

        int lastColor = items.get(res_position).getColor();
        int nextColor = items.get(res_position + 1).getColor();

        // blendARGB gives lastColor at offset 0 and nextColor at offset 1.
        int resColor = ColorUtils.blendARGB(lastColor, nextColor, offset);

        if(viewChangeListener != null && items.size() != 0){

            viewChangeListener.onColorChanged(resColor);
        }
    }

    /**
     * Required by OnPageChangeListener; selection and state changes need no handling here.
     */
    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Makes only the first setAdsInfos send the default colour. It turns false even if no listener
     * is set yet, so the listener should be registered before that call.
     */
    public boolean firstLoad = true;
    public void setAdsInfos(List<BannerEntity> banners) {

        this.banners = banners;
        buildPageItems();
        setupBanner();

        int defColor = Color.parseColor("#E94222");
        if(firstLoad){

            firstLoad = false;
            if(viewChangeListener != null && items.size() != 0){

                viewChangeListener.onColorChanged(defColor);
            }
        }
    }

    public void setOnBannerViewChangeListener(BannerViewChangeListener listener){

        // Replaces any earlier listener; only the latest one gets colour updates.
        this.viewChangeListener = listener;
    }
}
