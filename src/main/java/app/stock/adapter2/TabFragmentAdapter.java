/*
 * Pager adapter that serves fragments and tab titles from position-aligned collections and records
 * the page the pager marks as primary. When keepAttached is set, instantiateItem drops the
 * fragment the manager returns for that position. It then adds the instance held in fragments
 * under the old tag. getItemPosition makes every page count as changed on each data-set change.
 */
package app.stock.adapter2;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class TabFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public FragmentManager fragmentManager;
    public List<Fragment> fragments = null;
    public String[] pageTitles = null;
    public boolean keepAttached = false;
    public Fragment currentFragment;

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public int getCount() {
        return fragments.size();
    }

    public CharSequence getPageTitle(int position) {
        // pageTitles must hold at least getCount() entries, or this throws for the later pages.
        return pageTitles[position];
    }

    public Object instantiateItem(ViewGroup container, int position) {
        if (this.keepAttached) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            String name = fragment.getTag();
            // The removal and the add share one transaction so the swap happens as a single step.
            // Reusing the old tag and the container id lets the manager find the fragment again
            // for this position.
            androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            if (fragment.isAdded() == false) {
                ft.add(container.getId(), fragment, name);
                ft.attach(fragment);
                ft.commit();
            }
            return fragment;
        }
        return super.instantiateItem(container, position);
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof Fragment) {
            // Non-fragment objects are ignored, so currentFragment keeps the last fragment made
            // primary.
            this.currentFragment = (Fragment) object;
        }
    }

    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so notifyDataSetChanged destroys and recreates
        // all pages.
        return POSITION_NONE;
    }

    protected TabFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

}
