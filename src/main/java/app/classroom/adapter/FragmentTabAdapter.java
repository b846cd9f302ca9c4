/*
 * Pager adapter that builds each page's fragment from a list of entries and remembers which
 * fragment the pager currently shows. setFragmentEntities must be called before the pager asks for
 * a count, title or page, since those read the list directly.
 */
package app.classroom.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fenveto.common.entity.FragmentEntity;

import java.util.List;

import androidx.fragment.app.FragmentPagerAdapter;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    public List<FragmentEntity> fragmentEntities;
    public Fragment currentFragment;

    /**
     * The behavior flag goes straight to FragmentPagerAdapter.
     */
    public FragmentTabAdapter(Context context, FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        //根据索引(传进来的值)创建Fragment，
        Fragment fragment = null;
        // The entry's class is created through its no-argument constructor and given a 'label' int
        // argument; if creation throws either caught exception, the stack trace is printed and
        // null is returned.
        try {
            FragmentEntity entity = fragmentEntities.get(position);
            fragment = (Fragment) entity.getClazz().newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("label", entity.getLabel());
            fragment.setArguments(bundle);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    public Fragment getPrimaryFragment() {
        return currentFragment;
    }

    public void setFragmentEntities(List<FragmentEntity> fragmentEntities) {
        this.fragmentEntities = fragmentEntities;
    }


    //一共返回多少页，返回数量即可
    @Override
    public int getCount() {
        return fragmentEntities.size();
    }

    //设置标题
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentEntities.get(position).getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Recorded before the superclass call so getPrimaryFragment returns the page the pager
        // last made primary.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
