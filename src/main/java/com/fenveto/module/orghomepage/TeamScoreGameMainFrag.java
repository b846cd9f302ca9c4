/*
 * Hosts a two-tab ranking screen. A header indicator built from tabTitles switches between an
 * income-rank child and a score-rank child, and switchTab shows and hides them in one shared child
 * container. initAfterCreate registers with EventBus and builds the indicator before the
 * fragments, because setupFragments drives navigatorHelper, which setupIndicator has already
 * attached to the indicator. Each page entry refreshes the children and requests the user's
 * combination-competition apply list, and the reply's quitFlag can open a dialog whose callback
 * leaves the page. currentTab, kept by switchTab, also picks which child supplies the share
 * parameters when the share icon is clicked.
 */
package com.fenveto.module.orghomepage;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fenveto.R;
import com.fenveto.common.entity.JoinGameGroupEntity;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.module.orghomepage.dialog.JoinGameGroupManagerDialog;

import androidx.fragment.app.FragmentTransaction;

import app.data.common.SpUtils;
import app.data.common.StockHolder;
import app.http.ConfirmRequest;
import app.parser.AppUtils2;
import app.parser.JsonUtils;
import app.login.ShareBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class TeamScoreGameMainFrag
  extends ShareBaseActivity
{
  @BindView(R.id.head_indicator)
  public MagicIndicator head_indicator;
  @BindView(R.id.iv_back)
  public ImageView iv_back;
  @BindView(R.id.iv_share)
  public ImageView iv_share;
  /**
   * Order matches fragments: index 0 is the income child and index 1 the score child. getCount
   * reads this length, so the two lists must stay in step.
   */
  public String[] tabTitles = {"收益榜", "积分榜"};
  public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();
  /**
   * Index of the visible tab. Only switchTab sets it, and onIVShareClicked reads it to pick the
   * share source.
   */
  public int currentTab = 0;
  public List<Fragment> fragments = new ArrayList();
  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  /**
   * Last value read from the reply object. It keeps its earlier value when a reply has no object.
   */
  public int quitFlag;
  public ChildIncomeRankFrag incomeRankFrag;
  public ChildScoreRankFrag scoreRankFrag;

  @Override
  public void initViews()
  {
    super.initViews();
    inflateContent(R.layout.fragment_team_score_game_main);
    ButterKnife.bind(this, this.contentView);
  }

  @Override
  public void initAfterCreate()
  {
    super.initAfterCreate();
    // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
    // initAfterCreate from failing. releaseOnDestroy undoes the registration.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
    {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    setupIndicator();
    setupFragments();
  }

  @Override
  public void releaseOnDestroy()
  {
    super.releaseOnDestroy();
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }

  @Override
  public void onEnterPage()
  {
    super.onEnterPage();
    prepareOnEnter();
    setStatusBarDefault();
    // Starts page timing under this page code, and onLeavePage ends it with the same code.
    AppUtils2.onPageStart("H204");
    if (incomeRankFrag != null) {
      incomeRankFrag.refreshTeamInfo();
    }
    // The score child reloads only once it reports itself initialized. The income child is
    // refreshed whenever it exists, which it does after setupFragments.
    if (scoreRankFrag != null && scoreRankFrag.isInitialized()) {
      scoreRankFrag.reload();
    }
    // Runs on every entry, so the group dialog can appear again each time the page is shown.
    requestCombApplyList();
  }

  @Override
  public String getFragmentName() {
    return TeamScoreGameMainFrag.class.getSimpleName();
  }

  private void onCombApplyResponse(ConfirmRequest response) {
    handleCombApplyResponse(response);
  }

  private void exitPage() {
    goBack();
  }

  /**
   * Sends only the token, JSON-encoded under the params key. Failures are ignored, so quitFlag and
   * the stored count stay unchanged.
   */
  public final void requestCombApplyList() {
    Map<String, Object> map = new HashMap();
    map.put("token", AppUtils2.token);

    Map<String, Object> request = new HashMap();
    request.put(AppUtils2.KEY_PARAMS, JsonUtils.toJson(map));

    requestData("/team/getCombCompetitionApplyCombList.do", request, null,
            response -> onCombApplyResponse(response),
            error -> {});
  }

  public final void setupFragments() {
    this.incomeRankFrag = new ChildIncomeRankFrag();
    this.scoreRankFrag = new ChildScoreRankFrag();

    this.fragments.add(this.incomeRankFrag);
    this.fragments.add(this.scoreRankFrag);

    // Marks the starting tab in the indicator without animation before adding its fragment, so the
    // header and the shown child agree from the first frame.
    this.navigatorHelper.handlePageSelected(this.currentTab, false);
    switchTab(this.currentTab);
  }

  public final void setupIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(this.hostActivity);

    // Titles come from tabTitles. getIndicator returns null, so no indicator line is drawn and
    // selection shows only through title color and scale.
    commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
      private void onTabClick(int tabIndex, View view) {
        // Moves the indicator selection first, then swaps the visible child and logs the switch.
        TeamScoreGameMainFrag.this.navigatorHelper.handlePageSelected(tabIndex);
        TeamScoreGameMainFrag.this.switchTab(tabIndex);
      }

      @Override
      public int getCount() {
        return TeamScoreGameMainFrag.this.tabTitles == null ? 0 : TeamScoreGameMainFrag.this.tabTitles.length;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        return null;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.fragment_team_score_game_main_common_pager_title_view_set_content_view);

        final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.tv_title);
        titleText.setText(TeamScoreGameMainFrag.this.tabTitles[index]);

        commonPagerTitleView.setOnClickListener(view -> onTabClick(index, view));
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
          @Override
          public void onEnter(int index, int totalCount, float enterPercent, boolean isLeft) {
            // Entering scales from 0.9 at percent 0 to about 1.1 at percent 1; for example, 0.5
            // gives 1.0.
            titleText.setScaleX(0.9f + 0.20000005f * enterPercent);
            titleText.setScaleY(0.9f + 0.20000005f * enterPercent);
          }

          @Override
          public void onLeave(int index, int totalCount, float leavePercent, boolean isLeft) {
            // Leaving scales from about 1.1 at percent 0 to 0.9 at percent 1.
            titleText.setScaleX(0.9f + 0.20000005f * (1.0f - leavePercent));
            titleText.setScaleY(0.9f + 0.20000005f * (1.0f - leavePercent));
          }

          @Override
          public void onDeselected(int index, int totalCount) {
            titleText.setTextColor(Color.parseColor("#999999"));
          }

          @Override
          public void onSelected(int index, int totalCount) {
            titleText.setTextColor(Color.parseColor("#E94222"));
          }
        });
        return commonPagerTitleView;
      }
    });

    // Adjust mode spreads the titles across the full indicator width.
    commonNavigator.setAdjustMode(true);
    this.head_indicator.setNavigator(commonNavigator);
    // Once attached, handlePageSelected calls on navigatorHelper move the indicator's selection.
    this.navigatorHelper.attachMagicIndicator(this.head_indicator);
  }

  /**
   * A parse failure, missing key or wrong JSON type ends in the catch, leaving earlier state in
   * place. A non-success reply returns before quitFlag or the stored count change.
   */
  public final void handleCombApplyResponse(ConfirmRequest response) {
    try {
      JsonObject json = JsonUtils.fromJson(response.getResponseBody(), JsonObject.class);
      String message = json.get(AppUtils2.KEY_MESSAGE).getAsString();
      int code = json.get(AppUtils2.KEY_CODE).getAsInt();

      if (!AppUtils2.isSuccess(json)) {
        return;
      }

      // The object field is optional. When it is absent or not an object, quitFlag keeps its
      // earlier value.
      JsonObject game = json.has(AppUtils2.KEY_OBJECT) && json.get(AppUtils2.KEY_OBJECT).isJsonObject()
              ? json.get(AppUtils2.KEY_OBJECT).getAsJsonObject() : null;
      if (game != null) {
        quitFlag = game.get("quitFlag").getAsInt();
      }

      // Stores how many groups the data array holds; for example, three entries store 3. The
      // dialog then opens only when quitFlag is 2 and the data field is not null.
      if (!json.get(AppUtils2.KEY_DATA).isJsonNull()) {
        List<JoinGameGroupEntity> list = JsonUtils.parseList(json.get(AppUtils2.KEY_DATA).getAsJsonArray(), JoinGameGroupEntity.class);
        int count = list.size();
        SpUtils.putInt2(this.hostActivity, "my_game_group_count", count);

        if (quitFlag == 2) {
          showJoinGroupManagerDialog(list);
        }
      }
    } catch (Exception ignored) {}
  }

  public final void showJoinGroupManagerDialog(List<JoinGameGroupEntity> list) {
    // The callback set after show runs exitPage, which goes back from this page.
    JoinGameGroupManagerDialog dialog = new JoinGameGroupManagerDialog(this.hostActivity, list);
    dialog.show();
    dialog.setCallback(() -> exitPage());
  }

  @Override
  public boolean onKeyEvent(int keyCode, KeyEvent event) {
    // Back is consumed after goBack. Every other key returns false so the host can handle it.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      goBack();
      return true;
    }
    return false;
  }

  @Override
  public void onLeavePage() {
    super.onLeavePage();
    // Logs a leave action for this page before ending the timing that onEnterPage started.
    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
    pageActionLogInfo.prevPageNo = "H204";
    pageActionLogInfo.curPageNo = "H204";
    pageActionLogInfo.compCode = "combCompetition";
    pageActionLogInfo.clickElementStr = "combCompetition";
    sendActionLog(pageActionLogInfo);
    AppUtils2.onPageEnd("H204");
  }

  /**
   * EventBus refuses to register an object with no subscriber method, so this handler is what lets
   * initAfterCreate register. It does nothing with the event.
   */
  @org.greenrobot.eventbus.Subscribe
  public void onEvent(StockHolder user) {
  }

  /**
   * position must be 0 or 1 to index fragments. Moving to the score tab logs an extra action whose
   * resource is the user id, or "0" when no user info is loaded. Every call, including the first
   * one from setupFragments, also logs the tab action below.
   */
  public final void switchTab(int position) {
    this.currentTab = position;

    if (position == 1) {
      PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
      pageActionLogInfo.prevPageNo = "H204";
      pageActionLogInfo.curPageNo = "H204";
      pageActionLogInfo.actionCode = 2;
      pageActionLogInfo.cellType = 3;
      if (AppUtils2.userInfo == null) {
        pageActionLogInfo.resourceId = "0";
      } else {
        pageActionLogInfo.resourceId = AppUtils2.userInfo.getUserID() + "";
      }
      pageActionLogInfo.compCode = "combCompetitionScore";
      pageActionLogInfo.clickElementStr = "combCompetition";
      pageActionLogInfo.timestamp = System.currentTimeMillis();
      AppUtils2.saveActionLog(this.hostActivity, pageActionLogInfo);
    }

    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

    // Hides each other child already added, then shows the chosen one or adds it the first time,
    // so a hidden child keeps its state between switches.
    for (int index = 0; index < this.fragments.size(); index++) {
      if (index != position) {
        Fragment fragment = this.fragments.get(index);
        if (fragment.isAdded()) {
          transaction.hide(fragment);
        }
      }
    }

    Fragment currentFragment = this.fragments.get(position);
    if (currentFragment.isAdded()) {
      transaction.show(currentFragment);
    } else {
      transaction.add(R.id.fragment_container_parent, currentFragment);
    }

    transaction.commit();

    PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
    pageActionLogInfo.prevPageNo = "H200";
    pageActionLogInfo.curPageNo = "H200";
    pageActionLogInfo.actionCode = 2;
    pageActionLogInfo.cellType = 3;
    pageActionLogInfo.compCode = "TEAM_COMB_HOME_TAB_COMP";
    pageActionLogInfo.clickElementStr = "self";
    AppUtils2.saveActionLog(this.hostActivity, pageActionLogInfo);
  }

  @OnClick
  public void onIVBackClicked() {
    goBack();
  }

  @OnClick
  public void onIVShareClicked(View view) {
    // tabIndex is 1-based, so currentTab 1 gives 2.
    int tabIndex = this.currentTab + 1;
    int tabRadio = 0;
    int industry = 0;
    String data = "";

    // 收益榜
    if (incomeRankFrag != null && currentTab == 0) {
      // On the income tab, the child tab index plus one becomes tabRadio, so child index 0 gives
      // 1. Only this tab supplies share text, so the score tab sends an empty data string.
      tabRadio = incomeRankFrag.getCurrentTab() + 1;
      industry = incomeRankFrag.getCurrentSubValue();
      data = incomeRankFrag.getCurrentShareText();
    }

    // 积分榜
    if (scoreRankFrag != null && currentTab == 1) {
      // On the score tab, the selected index plus three becomes tabRadio; for example, index 1
      // gives 4, and the score goes in industry.
      tabRadio = scoreRankFrag.getSelectedIndex() + 3;
      industry = scoreRankFrag.getCurrentScore();
    }

    Map<String, Object> paramMap = new HashMap<>();
    paramMap.put("tabIndex", tabIndex);
    paramMap.put("tabRadio", tabRadio);
    paramMap.put("industry", industry);
    paramMap.put("data", data);

    int shareModuleId = 65;
    long targetId = 1L;
    // The four values go out as one JSON string, together with fixed module and target ids.
    String shareDataStr = JsonUtils.toJson(paramMap);
    showShareWithSuffix(view, shareModuleId, targetId, shareDataStr);
  }

  @Override
  public String getEntryClassName() {
    return TeamScoreGameMainFrag.class.getName();
  }
}
