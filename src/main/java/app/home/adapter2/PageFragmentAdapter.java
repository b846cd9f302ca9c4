/*
 * Gives a ViewPager2 one page per entry of a fragment list supplied by the caller.
 */
package app.home.adapter2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class PageFragmentAdapter extends FragmentStateAdapter {

    public List<Fragment> fragments;

    public PageFragmentAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the existing instance at that position instead of creating a new one. The
        // position must be within the list's size.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
