/*
 * Pages a list of ready-made Views inside a ViewPager. Each page's key object is the View itself,
 * and isViewFromObject compares it by identity. The context argument is not stored.
 */
package report.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public List<View> views = new ArrayList<>();

    public ViewPagerAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A position at or past the list size is ignored and nothing is removed.
        if (views.size() <= position) return;
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // A View can have only one parent, so a view still attached elsewhere is detached
            // before it is added at index 0. Any exception is printed, and the view is still
            // returned.
            if (views.get(position).getParent() == null) {
                ((ViewPager) container).addView(views.get(position), 0);
            } else {
                ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
                ((ViewPager) container).addView(views.get(position), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning the View makes it the key that isViewFromObject later compares against.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }
}
