/*
 * Shows the inherited activity list without a title bar over a half-transparent header, using its
 * own adapter, and lets a caller reload that list for a new keyword from the first page.
 */
package app.research.fragment;

import android.widget.LinearLayout;

import com.fenveto.R;

import app.group.adapter2.ActivityAdapter;

/**
 * 债券列表页面
 */
public class BondListFragment extends ActivityListFragment {
    public ActivityAdapter bondAdapter;
    public LinearLayout headerLayout;

    //更新适配器
    @Override
    public void updateAdapter(boolean isNeedReset) {
        // A first call or a reset builds a fresh adapter over activityList and attaches it;
        // otherwise the existing adapter is told its data changed.
        if (bondAdapter == null || isNeedReset) {
            bondAdapter = new ActivityAdapter(hostActivity, activityList);
            bondAdapter.setShowBottomBlank(true);
            listView.setAdapter(bondAdapter);
        }
        else {
            bondAdapter.setShowBottomBlank(true);
            bondAdapter.notifyDataSetChanged();
        }
    }

    //创建对象后的操作
    @Override
    public void initAfterCreate() {
        // Set before super.initAfterCreate so the base setup already sees the flag.
        setMapFlag(1);
        super.initAfterCreate();

        //设置背景色
        headerLayout = (LinearLayout) findViewInContent(R.id.contain_header);
        headerLayout.setBackgroundColor(hostResources.getColor(R.color.background_transparence_50));
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean shouldSkipRefresh() {
        return true;
    }

    //搜索
    public void search(String content) {
        // Page 0 makes loadActivities start from the first page with the new condition.
        pageNo = 0;
        condition = content;
        loadActivities(userKey, true);
    }
}
