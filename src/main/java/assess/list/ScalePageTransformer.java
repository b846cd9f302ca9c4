/*
 * Turns ViewPager pages into a stacked deck. The current page and pages already scrolled past stay
 * in place. Later pages are shrunk and pulled left so they sit behind the current one, each offset
 * by offsetFactor. Pages at position pageCount or beyond are made fully transparent.
 */
package assess.list;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    /**
     * Pixels subtracted from the width per unit of position when computing the scale. A
     * constructor argument of -1 keeps this default of 95.
     */
    public float scaleFactor = 95;
    /**
     * Horizontal step in pixels between stacked pages. A constructor argument of -1 keeps this
     * default of 65.
     */
    public float offsetFactor = 65;
    public int pageCount;


    public ScalePageTransformer(int pageCount,float percent,float offSet) {
        this.pageCount=pageCount;
        if (Float.compare(percent,-1.0f)!=0){
            scaleFactor=percent;
        }
        if (Float.compare(offSet,-1.0f)!=0){
            offsetFactor=offSet;
        }
    }

    @Override
    public void transformPage(View view, float position) {

        // Position 0 is the current page and negative positions are pages scrolled away. These get
        // no translation and stay clickable, while any later page gets the stacking transform and
        // stops taking clicks.
        if (position <= 0f) {
            view.setTranslationX(0f);
            view.setClickable(true);
        } else {
            applyTransform(view, position);
            view.setClickable(false);
        }
    }

    public final void applyTransform(View view, float position) {

        float width = view.getWidth();
        // Example: with width 1000 and position 1 the scale is (1000 − 95) / 1000 = 0.905, and at
        // position 2 it is 0.81.
        float factor = (width - scaleFactor * position) / width;
        view.setScaleX(factor);
        view.setScaleY(factor);
        // Alpha is reset to 1 first, so a page hidden earlier becomes visible again once it moves
        // back into range.
        view.setAlpha(1f);

        // With pageCount 3 this branch covers 2 < position < 3, where the offset is interpolated
        // between the stack slots of floor(position) − 1 and floor(position) instead of growing
        // linearly.
        if (position > pageCount - 1 && position < pageCount) {
            float finalOffset = offsetFactor * (float) Math.floor(position);
            float lastFinalOffset = offsetFactor * (float) Math.floor(position - 1);
            float progress = 1 - Math.abs(position - (float) Math.floor(position));

//根据步长位置插值完成补全距离效果
            float animationOffset = lastFinalOffset + progress * (finalOffset - lastFinalOffset);
            // Example: with offset 65 and position 2.5, the slots are 130 and 65 and progress is
            // 0.5, giving 97.5. The translation is then −2.5 × width + 97.5.
            view.setTranslationX(-width * position + animationOffset);
        } else if (position <= pageCount - 1) {
//按偏移量平移，使后面的item叠在当前item之后
            view.setTranslationX(-width * position + offsetFactor * position);
        } else {
//超出pageCount的item不显示
            view.setAlpha(0f);
        }
    }
}
