/*
 * Gives a ViewPager a carousel look: the centered page is full size and opaque, while pages
 * sliding toward either side shrink to MIN_SCALE and fade to half opacity.
 */
package app.media;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * -------------------------------------------------------------------------------
 *  文件名：CenterScalePageTransformer.java
 *  文件描述：ViewPager切换时两侧页面缩小并变淡的效果
 * -------------------------------------------------------------------------------
 */
public class CenterScalePageTransformer implements ViewPager.PageTransformer {
    public ViewPager viewPager;
    /**
     * Static, so it is shared by all instances; it must stay below 1 because the alpha formula
     * divides by 1 - MIN_SCALE.
     */
    public static float MIN_SCALE = 0.8f;//缩小的比例

    public CenterScalePageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        int currentItem = viewPager.getCurrentItem();
        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0.5f);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // Linear shrink floored at MIN_SCALE: position 0.1 gives 0.9, and position 0.5 or
            // beyond gives 0.8.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scale) / 2;
            float horzMargin = pageWidth * (1 - scale) / 2;
            if (position < 0) {
                // Shifts a shrunk page back toward the center: a 1000x1200 page at scale 0.8 has
                // margins 100 and 120, so it moves by 100 - 60 = 40px.
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            page.setScaleX(scale);
            page.setScaleY(scale);

            //透明度随缩放在0.5到1之间变化
            page.setAlpha((scale - MIN_SCALE) / (1 - MIN_SCALE) * 0.5f + 0.5f);
        } else { // (1,+Infinity]
            page.setAlpha(0.5f);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
