/*
 * Runs the combination ranking screen. It holds four CombRankOneListFrag lists, one per tab, which
 * are switched by CombRankTabView and share one industry filter from IndustryFilterCombView. The
 * selected tab and the filters (industry code, second list type, time, index label, company type)
 * live in fields, and restorePendingLogs can fill them from a Bundle. initAfterCreate builds the
 * lists, pushes pending filters into the current tab's list and shows it. Later industry picks,
 * tab switches and onDateTimeSet update these fields and forward them to the affected list; the
 * toolbar buttons go back, share the current filters as JSON, or open NewAddGroupFrag.
 */
package com.fenveto.module.group;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.SystemLableInfo;
import com.fenveto.module.group.view.CombRankTabView;
import com.fenveto.module.group.view.IndustryFilterCombView;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.fragment.NewAddGroupFrag;

import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.picker.ResearchBaseFragment;
import app.common.callback.DateTimeSetListener;
import app.login.ShareBaseActivity;

//组合排行 列表页
public class CombRankListFrag extends ShareBaseActivity implements IndustryFilterCombView.CombFilterListener, DateTimeSetListener {

    public int tabIndex; //当前选中的tab
    /**
     * These filter values are pushed into a list only when nonzero; 0 leaves that list's own
     * setting.
     */
    public int secondListType;
    public int companyType;
    public int moreType;  //指数的动态标签
    public int timeType;

    public List<CombRankOneListFrag> listFrags = new ArrayList<>();
    /**
     * Starts at 1 unless restored or changed; showTab compares each shown list's code with this
     * one.
     */
    public long industryCode = 1;   //行业编码

    /**
     * Set by showTab and null until the first tab is shown, which pauseCurrentList checks for.
     */
    public CombRankOneListFrag currentListFrag;

    @BindView(R.id.rl_toolbar)
    public RelativeLayout rl_toolbar;
    @BindView(R.id.iv_back)
    public ImageView iv_back;
    @BindView(R.id.iv_share)
    public ImageView iv_share;
    @BindView(R.id.view_comb_tab)
    public CombRankTabView view_comb_tab;
    @BindView(R.id.industry_filter_view)
    public IndustryFilterCombView industry_filter_view;

    @Override
    public void initViews() {
        super.initViews();
        inflateContent(R.layout.frag_comb_rank_list);
        // The @BindView fields stay unset until this bind runs on the inflated contentView, so
        // initTabs must come after it.
        ButterKnife.bind(this, contentView);
    }

    public final void initTabs() {
        // The lists must exist first, because showTab indexes listFrags by tab.
        createListFragments();//创建列表页

        view_comb_tab.setCurrentTab(tabIndex);
        view_comb_tab.setListener(this::showTab);
        industry_filter_view.setListener(this);
        industry_filter_view.setIndustryCode(industryCode);
    }

    public final void createListFragments() {
        CombRankOneListFrag listFrag;
        //每个Tab一个列表页，类型依次为1到4
        listFrag = new CombRankOneListFrag();
        listFrag.setListType(1);
        listFrag.setIndustryCode(industryCode);
        listFrag.setListener2(this);
        listFrags.add(listFrag);
        // listFrag2 keeps the type-1 list (tab 0); listFrag3, listFrag4 and the final listFrag
        // keep types 2, 3 and 4 for tabs 1 to 3.
        CombRankOneListFrag listFrag2 = listFrag;

        listFrag = new CombRankOneListFrag();
        listFrag.setListType(2);
        listFrag.setIndustryCode(industryCode);
        listFrag.setListener2(this);
        listFrags.add(listFrag);
        CombRankOneListFrag listFrag3 = listFrag;

        listFrag = new CombRankOneListFrag();
        listFrag.setListType(3);
        listFrag.setIndustryCode(industryCode);
        listFrag.setListener2(this);
        listFrags.add(listFrag);
        CombRankOneListFrag listFrag4 = listFrag;

        listFrag = new CombRankOneListFrag();
        listFrag.setListType(4);
        listFrag.setIndustryCode(industryCode);
        listFrag.setListener2(this);
        listFrags.add(listFrag);

        // Pending filters go only to the current tab's list; secondListType is applied only on
        // tabs 0 and 1, and a tabIndex outside 0 to 3 applies nothing.
        if (secondListType != 0) {
            if (tabIndex == 0) {
                listFrag2.selectSecondListType(secondListType);
            } else if (tabIndex == 1) {
                listFrag3.selectSecondListType(secondListType);
            }
        }
        if (timeType != 0) {
            if (tabIndex == 0) {
                listFrag2.setTimeFlag(timeType);
            } else if (tabIndex == 1) {
                listFrag3.setTimeFlag(timeType);
            } else if (tabIndex == 2) {
                listFrag4.setTimeFlag(timeType);
            } else if (tabIndex == 3) {
                listFrag.setTimeFlag(timeType);
            }
        }
        if (moreType != 0) {
            if (tabIndex == 0) {
                listFrag2.setIndexLable(moreType);
            } else if (tabIndex == 1) {
                listFrag3.setIndexLable(moreType);
            } else if (tabIndex == 2) {
                listFrag4.setIndexLable(moreType);
            } else if (tabIndex == 3) {
                listFrag.setIndexLable(moreType);
            }
        }

        if (companyType != 0) {
            if (tabIndex == 0) {
                listFrag2.setCompanyType(companyType);
            } else if (tabIndex == 1) {
                listFrag3.setCompanyType(companyType);
            } else if (tabIndex == 2) {
                listFrag4.setCompanyType(companyType);
            } else if (tabIndex == 3) {
                listFrag.setCompanyType(companyType);
            }
        }
    }

    public final void showTab(int index) {
        tabIndex = index;
        FragmentTransaction f = getChildFragmentManager().beginTransaction();
        CombRankOneListFrag frag;
         int homeListSize = listFrags.size();
        // Every other list that is already attached has its filter view reset and is hidden in the
        // same transaction, so only the chosen list stays visible.
        for (int i = 0; i < homeListSize; i++) {
            if (i != index) {
                frag = listFrags.get(i);
                if (frag.isAdded()) {
                    frag.resetFilterView();
                    f.hide(frag);
                }
            }
        }
        // An index outside 0 to 3 throws here. On the first visit the list is added to ll_content;
        // later visits only show it, so it keeps its state.
        frag = listFrags.get(index);
        currentListFrag = frag;
        if (frag.isAdded()) {
            f.show(frag);
        } else {
            f.add(R.id.ll_content, frag);
        }
        f.commit();
        //检查行业信息是否一致
        if(currentListFrag.getIndustryCode() != industryCode){
            currentListFrag.setIndustryCodeDeferred(industryCode);
        }
    }

    //从Bundle中读取选中的tab和筛选条件
    @Override
    public void restorePendingLogs(Bundle savedInstanceState) {
        super.restorePendingLogs(savedInstanceState);
        // Each key is read only when present, so a missing key keeps the field's current value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_tab")) {
                tabIndex = savedInstanceState.getInt("key_tab");
            }
            if (savedInstanceState.containsKey("key_industry")) {
                industryCode = savedInstanceState.getLong("key_industry");
            }
            if (savedInstanceState.containsKey("key_second_list_type")) {
                secondListType = savedInstanceState.getInt("key_second_list_type");
            }
            if (savedInstanceState.containsKey("key_time")) {
                timeType = savedInstanceState.getInt("key_time");
            }
            if (savedInstanceState.containsKey("key_more")) {
                moreType = savedInstanceState.getInt("key_more");
            }
            if (savedInstanceState.containsKey("key_company_type")) {
                companyType = savedInstanceState.getInt("key_company_type");
            }
        }
    }

    @Override
    public void initAfterCreate() {
        super.initAfterCreate();
        // The lists are created before showTab, because showTab reads listFrags.get(tabIndex).
        initTabs();
        showTab(tabIndex);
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
        setStatusBarColor2(R.color.color_bg_page_bottom, ResearchBaseFragment.StatusBarStyle.WHITE);
    }

    @Override
    public String getEntryClassName() {
        return CombRankListFrag.class.getSimpleName();
    }

    @Override
    public void onIndustrySelected(SystemLableInfo lableInfo) {
        pauseCurrentList();
        industryCode = lableInfo.getDM();
        // Only the current tab's list reloads now; the other lists catch up in showTab when their
        // code differs.
        listFrags.get(tabIndex).setIndustryCodeAndReload(lableInfo.getDM());
    }

    public final void pauseCurrentList() {
        // Does nothing if no tab has been shown yet or if the list is not attached.
        if (currentListFrag != null && currentListFrag.isAdded()) {
            currentListFrag.resetFilterView();
        }
    }

    @Override
    public void onFilterClick(View v) {
        pauseCurrentList();
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back is consumed and returns to the main tab, the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetMainTab();
            return true;
        }
        return false;
    }

    @OnClick({R.id.iv_back, R.id.iv_share,R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                resetMainTab();
                break;
            case R.id.iv_share:
                CombRankOneListFrag listFrag = listFrags.get(tabIndex);
                Map<String, Object> shareMapData = new HashMap<>();
                // listType is 1-based here, so tab 2 is sent as 3, matching the types set in
                // createListFragments.
                shareMapData.put("listType", tabIndex+1);
                shareMapData.put("secondListType", listFrag.getSecondListType());
                shareMapData.put("industryCode", industryCode);
                shareMapData.put("time", listFrag.getTimeFlag());
                // gson comes from the base class and turns the map into the share's JSON content.
                showShareWithContent(view, 81, 0, 1, gson.toJson(shareMapData));
                break;
            case R.id.iv_add:
                WYResearchActivity.instance.replaceFragment(new NewAddGroupFrag());
                break;
        }
    }

    @Override
    public void onDateTimeSet(int listType,int industryCode, int secondListType, int timeFlag, int indexLable, int companyType) {

        // The int code widens into the long field. Every filter field is overwritten, zeros
        // included.
        this.industryCode = industryCode;
        this.companyType = companyType;
        this.moreType = indexLable;
        this.timeType = timeFlag;
        this.secondListType = secondListType;
        // Here listType is a 0-based index into listFrags, unlike the 1-based listType in the
        // share data; for example, 1 picks the type-2 list.
        CombRankOneListFrag frag = listFrags.get(listType);
        // Only nonzero filters are pushed, but the industry code is always applied to both the
        // list and the filter view.
        if (secondListType != 0) {
            frag.selectSecondListType(secondListType);
        }
        if (timeType != 0) {
            frag.setTimeFlag(timeType);
        }
        if (moreType != 0) {
            frag.setIndexLable(moreType);
        }
        if (companyType != 0) {
            frag.setCompanyType(companyType);
        }
        frag.setIndustryCode(industryCode);
        industry_filter_view.setIndustryCode(industryCode);

        // When the tab changes, refreshFilterView runs 300 ms after setCurrentTab, through the
        // captured frag; on the same tab it runs at once.
        if( tabIndex != listType){
            tabIndex = listType;
            view_comb_tab.setCurrentTab(listType);
            view_comb_tab.postDelayed(() -> {
                frag.refreshFilterView();
            },300);
        }else {
            frag.refreshFilterView();
        }
    }
}
