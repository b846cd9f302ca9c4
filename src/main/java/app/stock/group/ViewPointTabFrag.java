/*
 * Shows one of three opinion lists in a single container and switches between them with hide and
 * show so each list keeps its state, logging a page action on every switch. initAfterCreate builds
 * all three list fragments with list type 7 and the current userId, then shows defaultTab, so
 * setUserId must come before that call. currentFrag tracks the visible list for refreshCurrent.
 */
package app.stock.group;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.main.CustomViewPointListFrag;

import java.util.ArrayList;
import java.util.List;

import app.parser.AppUtils2;
import app.picker.ResearchBaseFragment;

/**
 * [观点]Tab，作用是tab切换展示不同的观点（精选，最新，深度）
 */
public class ViewPointTabFrag extends ResearchBaseFragment {

    /**
     * The titles also serve as the fragment tags used when each list is added, so they must stay
     * distinct.
     */
    public String[] tabTitles = {"精选", "最新", "深度"};

    //当前展示的观点列表Frag
    public CustomViewPointListFrag currentFrag;

    public List<CustomViewPointListFrag> tabFrags = new ArrayList<>();


    public int userId;

    /**
     * 默认展示的Tab下标
     */
    public int defaultTab = 1;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.fragment_view_point_tab);
        ButterKnife.bind(this, contentView);

    }


    public final void createTabFrags() {
        // Each call appends three new fragments, so it runs once. Index i gets point tab i, except
        // that 0 and 1 trade places: tab 0 gets 1, tab 1 gets 0, and tab 2 keeps 2.
        for (int i = 0; i < tabTitles.length; i++) {
            CustomViewPointListFrag f = new CustomViewPointListFrag();
            f.setListType(7);
            f.setInnerCode(userId);
            f.setPointTab(i);
            //前两个Tab的值互换
            if(i==0)
            {
                f.setPointTab(1);
            }
            if(i==1)
            {
                f.setPointTab(0);
            }
            tabFrags.add(f);

        }
    }





    public void refreshCurrent()
    {
        // Before the first showTab, currentFrag is null and nothing loads.
        if(currentFrag!=null)
        {
            currentFrag.loadMore();
        }

    }





    //数据
    public void setUserId(int userId) {
        this.userId = userId;

    }




    /**
     * Indexes outside 0 to 2 give an empty code.
     */
    public final String tabCode(int i)
    {
        String code="";
        if(i==0){ code="excellentPointTab";}//精选
        if(i==1){ code="newPointTab";}//最新
        if(i==2){ code="CpointTab";}//深度
        return code;
    }



    /**
     * Tab切换：
     * - 仅显示当前Tab对应的Fragment
     * - 其他Tab对应的Fragment执行hide()
     * - 首次添加Fragment用add()，后续用show()
     *
     * @param index 当前选中的Tab索引（0-精选、1-最新、2-深度）
     */
    public void showTab(int index) {
        // getChildFragmentManager cannot be used while this fragment is not attached, so switching
        // is skipped until it is.
        if (!isAdded()) {
            return;
        }

        //开启Fragment事务
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // 1. 遍历所有Tab Fragment，非当前Tab执行hide
        for (int i = 0; i < tabFrags.size(); i++) {
            if (i != index) {
                CustomViewPointListFrag frag = tabFrags.get(i);
                if (frag.isAdded()) {
                    ft.hide(frag);
                }
            }
        }

        // 2. 获取当前选中的Tab Fragment，显示（已添加则show，未添加则add）
        currentFrag = tabFrags.get(index);
        String tabTag = tabTitles[index];
        // A fragment is added under its title tag only if neither it nor any fragment with that
        // tag is already in the manager; in either of those cases currentFrag is shown instead.
        if(!currentFrag.isAdded()&&fm.findFragmentByTag(tabTag)==null)
        {
            ft.add(R.id.view_point_bottom_fl, currentFrag, tabTag);
        }
        else {
            ft.show(currentFrag);
        }

        // 3. 提交事务
        ft.commit();


        //埋点
        PageActionLogInfo log = new PageActionLogInfo();
        // The log records the tab's code and the userId as resource id, stamped with the current
        // time.
        log.prevPageNo = "H267";
        log.curPageNo = "H267";
        log.actionCode = 2;
        log.cellType = 3;
        log.compCode = tabCode(index);
        log.resourceId = userId + "";
        log.clickElementStr = "stock";
        log.timestamp = System.currentTimeMillis();
        AppUtils2.logPageAction(hostActivity, log);
    }


    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        createTabFrags();
        //顺序不能颠倒
        showTab(defaultTab);

    }

    @Override
    public void releaseOnDestroy() {
        super.releaseOnDestroy();
    }

    @Override
    public void onLeavePage() {
        super.onLeavePage();
    }

    @Override
    public void onEnterPage() {
        super.onEnterPage();
        setStatusBarDefault();
        hideMainTabView();
    }

}
