/*
 * Hosts two child pages, a dynamics list and a group-holdings list, in one container, and switches
 * between them with show and hide so each keeps its data and scroll state. initAfterCreate builds
 * both children with userId and then shows the current index, so setUserId must be called before
 * that point for the children to receive the value. Filters from the host go only to the visible
 * child, and the chosen values are kept in a separate set of fields for each page.
 */
package app.stock.group;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fenveto.R;
import com.fenveto.module.newselfstock.DealDynamicFrag;
import com.fenveto.module.newselfstock.StyleHoldGroupFrag;

import java.util.ArrayList;
import java.util.List;

import app.picker.ResearchBaseFragment;

/**
 *  二级tAB（ 动向  组合持仓）
 */
public class DealTabFrag extends ResearchBaseFragment {


    public DealDynamicFrag dealDynamicFrag;

    public StyleHoldGroupFrag styleHoldGroupFrag;

    //整体fraglist
    public List<Fragment> fragments = new ArrayList<>();

    //childFrag当前索引
    public int currentIndex = 0;

    //动向页的筛选条件
    public int pendingType = 11;
    public int pendingSort = 0;
    public List<String> pendingCodes = new ArrayList<>();
    public int pendingFlag = 0;

    //组合持仓页的筛选条件
    public int pendingType2 = 11;
    public int pendingSort2 = 0;
    public int pendingFlag2 = 0;

    /**
     * Passed to both children only inside createFragments; later changes do not reach children
     * that already exist.
     */
    public int userId;


    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.picker_hold_worn_tab_view);

    }



    /**
     * Each call appends two new fragments, so it runs once, from initAfterCreate. The list order
     * fixes index 0 to dynamics and index 1 to holdings.
     */
    public final void createFragments() {
        //创建子fragment
        dealDynamicFrag = new DealDynamicFrag();
        styleHoldGroupFrag = new StyleHoldGroupFrag();

        dealDynamicFrag.setInnerCode(userId);
        styleHoldGroupFrag.setStockInnerCode(userId);
        dealDynamicFrag.setSuccessCallback(() -> onDataChanged());


        //add对应页面
        fragments.add(dealDynamicFrag);
        fragments.add(styleHoldGroupFrag);
    }


    //刷新当前子页面的内容
    public void refreshCurrent() {
        // Index 0 loads the next page of dynamics and index 1 the next page of holdings; a child
        // not yet created is skipped.
        if (currentIndex == 0) {
            if (dealDynamicFrag != null) {
                dealDynamicFrag.loadNextPage();
            }
        }
        if (currentIndex == 1) {
            if (styleHoldGroupFrag != null) {
                styleHoldGroupFrag.loadNextPage();
            }
        }
    }



    //筛选
    public void applyFilter(int type, int sort, int holdNum, List<String> combInfo) {
        // Only the dynamics page receives the code list; the holdings page gets type, sort and
        // hold count alone. The chosen child must already exist.
        if (currentIndex == 0) {
            pendingType = type;
            pendingSort = sort;
            pendingFlag = holdNum;
            pendingCodes = combInfo;
            dealDynamicFrag.reloadWithFilter(type, sort, holdNum, combInfo);
        } else {
            pendingType2 = type;
            pendingSort2 = sort;
            pendingFlag2 = holdNum;
            styleHoldGroupFrag.setFilter(type, sort, holdNum);

        }
    }




    public void setUserId(int userId) {
        this.userId = userId;
    }



    //动向页数据变化回调，当前不做处理
    private void onDataChanged() {
    }

    /**
     * Tab切换：通过show/hide隐藏其他Fragment（保留每个Tab的滚动位置和数据）。
     * 首次创建走add，非首次走show，非当前Tab走hide。
     */
    public void showTab(int index) {
        // An empty list means createFragments has not run, which is why initAfterCreate has to
        // create the children before showing one.
        if (fragments.size() <= 0 || currentIndex > fragments.size() - 1) {
            return;
        }
        currentIndex = index;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        //遍历操作fragment列表，并且根据index显示隐藏
        int count = fragments.size();
        // Only children already in the manager are hidden; ones never shown are left untouched.
        for (int i = 0; i < count; i++) {
            if (i != index) {
                Fragment fragment = fragments.get(i);
                if (fragment.isAdded()) {
                    ft.hide(fragment);
                }
                //已添加才隐藏
            }
        }

        //获取下标对应fragment
        final Fragment fragment = fragments.get(index);
        //检查是否被添加
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            //未添加就添加
            ft.add(R.id.deal_frag, fragment);
        }
        // commit is asynchronous, so the switch takes effect once the manager runs its pending
        // transactions.
        ft.commit();
    }




    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        createFragments();
        //顺序不能颠倒
        showTab(currentIndex);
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
        hideMainTabView();
    }
}
