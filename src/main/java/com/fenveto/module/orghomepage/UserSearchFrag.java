/*
 * Holds a search screen with a personal tab and a team tab for one company code, switched by a
 * header indicator styled as pills. initAfterCreate builds the children first, copying companyCode
 * and searchWord into them, then sets up the indicator and shows tab 0. When teamTabEnabled is not
 * 1, the team child is left out of fragments and the indicator is hidden, leaving only the
 * personal child. Later search words go straight to both children through setSearchWord.
 */
package com.fenveto.module.orghomepage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.fragment.app.FragmentTransaction;

import app.picker.ResearchBaseFragment;
import app.ui.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.fenveto.R;

public class UserSearchFrag
  extends ResearchBaseFragment
{
  @BindView(R.id.indicator_user)
  public MagicIndicator indicator_user;
  /**
   * companyCode and teamTabEnabled are read only in initFragments, so their setters must be called
   * before initAfterCreate to take effect.
   */
  public int companyCode;
  public String searchWord;
  public PersonalTabFrag personalTab;
  public TeamTabFrag teamTab;
  public int teamTabEnabled = 1;

  /**
   * Always two titles, whatever teamTabEnabled is; the indicator carrying them is hidden when the
   * team child is dropped.
   */
  public String[] tabTitles = {"个人", "团队"};
  public List<Fragment> fragments = new ArrayList();
  public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();

  @Override
  public void initViews()
  {
    super.initViews();
    inflateContent(R.layout.fragment_user_search);
    ButterKnife.bind(this, contentView);
  }

  @Override
  public void initAfterCreate()
  {
    super.initAfterCreate();
    initFragments();
    setupIndicator();
    showTab(0);
  }

  public final void initFragments()
  {
    this.personalTab = new PersonalTabFrag();
    this.teamTab = new TeamTabFrag();
    this.personalTab.setCompanyCode(this.companyCode);
    this.teamTab.setCompanyCode(this.companyCode);
    this.personalTab.setCondition(this.searchWord);
    this.teamTab.setCondition(this.searchWord);
    // Both children get mode or type 2. TeamTabFrag therefore offers further pages with a footer
    // rather than its type 9 load-more callback.
    this.personalTab.setMode(2);
    this.teamTab.setTabType(2);

    fragments.add(this.personalTab);
    if (teamTabEnabled == 1)
    {
      fragments.add(this.teamTab);
    }
    else
    {
      indicator_user.setVisibility(View.GONE);
    }
  }

  public final void setupIndicator()
  {
    CommonNavigator commonNavigator = new CommonNavigator(this.hostActivity);
    // No indicator line is drawn; each title shows its state through text color and a pill
    // background.
    commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter()
    {
      @Override
      public int getCount()
      {
        return UserSearchFrag.this.tabTitles == null ? 0 : UserSearchFrag.this.tabTitles.length;
      }

      @Override
      public IPagerIndicator getIndicator(Context context)
      {
        return null;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index)
      {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context)
        {
          @Override
          public void onDeselected(int index, int totalCount)
          {
            super.onDeselected(index, totalCount);
            setTextColor(Color.parseColor("#333333"));
            setBackgroundResource(R.drawable.shape_f2f2f2_radio_14);
            // -2 is wrap-content width. Height stays at 26dp with an 8dp right margin in both
            // states, so only color and background change between them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, DensityUtils.dip2px(UserSearchFrag.this.getActivityForDeselected(), 26.0F));
            params.rightMargin = DensityUtils.dip2px(UserSearchFrag.this.getMarginActivityForDeselected(), 8.0F);
            setLayoutParams(params);
          }

          @Override
          public void onSelected(int index, int totalCount)
          {
            super.onSelected(index, totalCount);
            setTextColor(Color.parseColor("#E94222"));
            setBackgroundResource(R.drawable.shape_ffeae6_radio_14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, DensityUtils.dip2px(UserSearchFrag.this.getActivityForSelected(), 26.0F));
            params.rightMargin = DensityUtils.dip2px(UserSearchFrag.this.getMarginActivityForSelected(), 8.0F);
            setLayoutParams(params);
          }
        };
        simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
        simplePagerTitleView.setTextSize(12);
        simplePagerTitleView.setText(UserSearchFrag.this.tabTitles[index]);
        simplePagerTitleView.setOnClickListener(view -> onTabClick(index, view));
        return simplePagerTitleView;
      }

      private void onTabClick(int position, View view) {
        UserSearchFrag.this.navigatorHelper.handlePageSelected(position);
        UserSearchFrag.this.showTab(position);
      }
    });

    // 设置indicator
    indicator_user.setNavigator(commonNavigator);
    navigatorHelper.attachMagicIndicator(indicator_user);
    // Selects the first title to match the showTab(0) call in initAfterCreate.
    navigatorHelper.handlePageSelected(0);
  }

  /**
   * index must be below fragments.size(), so when the team child is dropped only 0 is valid. Other
   * added children are hidden, and the chosen one is shown or added the first time, so each keeps
   * its state between switches.
   */
  public void showTab(int index)
  {
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    for(int i = 0; i < fragments.size(); i ++)
    {
      if (i != index)
      {
        Fragment fragment = fragments.get(i);
        if (fragment.isAdded()) {
          transaction.hide(fragment);
        }
      }
    }

    Fragment fragment = fragments.get(index);
    if (fragment.isAdded())
    {
      transaction.show(fragment);
    }
    else
    {
      transaction.add(R.id.fl_container_org_home_user_search, fragment);
    }
    transaction.commit();
  }

  /**
   * Before initFragments both children are null and only the field changes; initFragments later
   * passes it on as their condition. Afterwards the team child requests page 0 again, but only
   * once its views exist.
   */
  public void setSearchWord(String searchWord)
  {
    this.searchWord = searchWord;
    if (this.personalTab != null)
    {
      this.personalTab.searchUsers(searchWord);
    }
    if (this.teamTab != null)
    {
      this.teamTab.applyCondition(searchWord);
    }
  }

  public void setCompanyCode(int companyCode)
  {
    this.companyCode = companyCode;
  }

  public void setTeamTabEnabled(int teamTabEnabled)
  {
    this.teamTabEnabled = teamTabEnabled;
  }

  @Override
  public void releaseOnDestroy()
  {
    super.releaseOnDestroy();
  }

  @Override
  public void onEnterPage()
  {
    super.onEnterPage();
    prepareOnEnter();
  }

  @Override
  public void onLeavePage()
  {
    super.onLeavePage();
  }

  private AppCompatActivity getMarginActivityForDeselected()
  {
    return this.hostActivity;
  }

  private AppCompatActivity getActivityForDeselected()
  {
    return this.hostActivity;
  }

  private AppCompatActivity getMarginActivityForSelected()
  {
    return this.hostActivity;
  }

  private AppCompatActivity getActivityForSelected()
  {
    return this.hostActivity;
  }
}
