// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator:1.7.0): drives attached indicators when pages are switched without a ViewPager (fragment show/hide), animating the move.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_SETTLING = 2;

    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;
    private Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mLastSelectedIndex == selectedIndex) {
            return;
        }
        if (smooth) {
            // Ending a running move jumps it to its target and fires its end listener, so idle is
            // sent and then settling again. The next move then restarts from the last selected
            // index, whereas the library carries on from the animator's current value.
            if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
                mScrollAnimator.end();
            }
            for (MagicIndicator indicator : mMagicIndicators) {
                indicator.onPageScrollStateChanged(SCROLL_STATE_SETTLING);
            }
            for (MagicIndicator indicator : mMagicIndicators) {
                indicator.onPageSelected(selectedIndex);
            }
            float from = mLastSelectedIndex;
            mScrollAnimator = ValueAnimator.ofFloat(from, selectedIndex);
            mScrollAnimator.addUpdateListener(animation -> {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) value;
                float offset = value - position;
                if (value < 0) {
                    position = position - 1;
                    offset = 1.0f + offset;
                }
                for (MagicIndicator indicator : mMagicIndicators) {
                    indicator.onPageScrolled(position, offset, 0);
                }
            });
            mScrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    for (MagicIndicator indicator : mMagicIndicators) {
                        indicator.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                    mScrollAnimator = null;
                }
            });
            mScrollAnimator.setInterpolator(mInterpolator);
            mScrollAnimator.setDuration(mDuration);
            mScrollAnimator.start();
        } else {
            for (MagicIndicator indicator : mMagicIndicators) {
                indicator.onPageSelected(selectedIndex);
            }
            if (mScrollAnimator != null && mScrollAnimator.isRunning()) {
                for (MagicIndicator indicator : mMagicIndicators) {
                    indicator.onPageScrolled(mLastSelectedIndex, 0.0f, 0);
                }
                mScrollAnimator.cancel();
                mScrollAnimator = null;
            }
            for (MagicIndicator indicator : mMagicIndicators) {
                indicator.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                indicator.onPageScrolled(selectedIndex, 0.0f, 0);
            }
        }
        mLastSelectedIndex = selectedIndex;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new AccelerateDecelerateInterpolator() : interpolator;
    }
}
