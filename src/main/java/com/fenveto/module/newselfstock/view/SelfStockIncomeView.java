/*
 * Shows three ranking lists for one stock behind a tab strip, with a three-way identity radio
 * group and a popup that switches the yield band of the stock list. setStockInfo is the entry
 * call: it rebuilds the tab titles from the stock, re-syncs the radio buttons and shows tab 0. Tab
 * clicks go through onTabClick to selectTab, which swaps the visible list, the header row and the
 * question icon, and slides the tab strip when entering or leaving tab 2. identityType,
 * yieldBandType and tabIndex are shared state: radio and popup choices push them into the child
 * lists and refresh them, and clickMore reads them to open the full list.
 */
package com.fenveto.module.newselfstock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.ctrl.customdialog.CustomDialog;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.PagePermissionPNine;
import com.fenveto.common.entity.StockVo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.simulationcomb.data.PositionLogicModel;

import app.ui.AnimUtil;
import app.ui.DensityUtils;
import app.parser.AppUtils2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SelfStockIncomeView extends LinearLayout {
    @BindView(R.id.indicator)
    public MagicIndicator indicator;
    @BindView(R.id.influence_rank_view)
    public InfluenceRankView influence_rank_view;
    @BindView(R.id.self_stock_rank_view)
    public SelfStockIncomeRankView self_stock_rank_view;
    @BindView(R.id.industry_rank_view)
    public IndustryIncomeRankView industry_rank_view;
    @BindView(R.id.tv_max_income)
    public TextView tv_max_income;
    @BindView(R.id.iv_popup_arrow)
    public ImageView iv_popup_arrow;
    @BindView(R.id.iv_question)
    public ImageView iv_question;
    @BindView(R.id.rg_group_org)
    public RadioGroup rg_group_org;
    @BindView(R.id.rb_type_zero)
    public RadioButton rb_type_zero;
    @BindView(R.id.rb_type_one)
    public RadioButton rb_type_one;
    @BindView(R.id.rb_type_two)
    public RadioButton rb_type_two;
    @BindView(R.id.ll_list_head)
    public LinearLayout ll_list_head;
    @BindView(R.id.view_divider)
    public View view_divider;

    public StockVo stock;
    /**
     * Default titles used until initTabs replaces them; the adapter shows one title per entry, and
     * the index of each entry is what selectTab receives when that title is clicked.
     */
    public String[] tabTitles = new String[]{"影响力榜", "个股收益榜", "行业收益榜"};
    /**
     * A new window is stored here on every showPopupMenu call, so the yield-band handlers dismiss
     * the most recently opened one.
     */
    public PopupWindow popupWindow;
    /**
     * Moves the indicator's selection from onTabClick through handlePageSelected, once initTabs
     * has linked it with attachMagicIndicator.
     */
    public FragmentContainerHelper magicHelper = new FragmentContainerHelper();
    public int tabIndex = 0;//当前选中的tab index

    /**
     * Identity filter shared with all three child lists; 0, 1 and 2 map one-to-one to
     * rb_type_zero, rb_type_one and rb_type_two, so the default 1 preselects rb_type_one.
     */
    public int identityType = 1;
    /**
     * Yield band for the stock list: 0 labels the header as the maximum-income column and any
     * other value as the plain income column; starts at 1.
     */
    public int yieldBandType = 1;

    public SelfStockIncomeView(Context context) {
        super(context);
        initView(context);
    }

    public SelfStockIncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelfStockIncomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating into this view and binding must come first, because every following line reads
        // @BindView fields.
        LayoutInflater.from(context).inflate(R.layout.self_stock_income_view_layout, this);
        ButterKnife.bind(this);
        // The radio is checked before the listener is attached, so this first check does not fire
        // onIdentityChecked and load data before any stock is set.
        checkIdentityRadio();
        rg_group_org.setOnCheckedChangeListener((group, checkedId) -> onIdentityChecked(group, checkedId));
        // Only hands the identity to the children; unlike onIdentityChecked, no load or refresh is
        // started here.
        if (influence_rank_view != null) {
            influence_rank_view.setIdentityType(identityType);
        }
        if (self_stock_rank_view != null) {
            self_stock_rank_view.setIdentityType(identityType);
        }
        if (industry_rank_view != null) {
            industry_rank_view.setIdentityType(identityType);
        }
    }

    /**
     * stock must be non-null here because the industry name is read from it. When the industry
     * name is empty, the third title carries no industry name.
     */
    public final void initTabs() {
        if (!TextUtils.isEmpty(stock.getIndustryName())) {
            tabTitles = new String[]{"影响力榜", "个股收益榜", "行业收益榜 | " + stock.getIndustryName()};
        } else {
            tabTitles = new String[]{"影响力榜", "个股收益榜", "行业收益榜"};
        }
        // A new navigator is built on each call, so calling setStockInfo again rebuilds the strip
        // with the new industry title.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // With MODE_EXACTLY the line uses the fixed 12dp width set here instead of the
                // title's width, giving a 12dp by 3dp orange bar.
                indicator.setLineHeight(DensityUtils.dp2px(getContext(), 3f));
                indicator.setLineWidth(DensityUtils.dp2px(getContext(), 12f));
                indicator.setRoundRadius(10f);
                indicator.setColors(getResources().getColor(R.color.text_orange));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Besides the color switch, selection turns the title bold and deselection turns
                // it back to normal weight.
                SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                    }
                };
                titleView.setNormalColor(Color.parseColor("#999999"));
                titleView.setSelectedColor(Color.parseColor("#E94222"));
                titleView.setTextSize(16f);
                titleView.setText(tabTitles[index]);
                // index is captured per title from getTitleView, so each title reports its own
                // position to onTabClick.
                titleView.setOnClickListener(v -> {
                    onTabClick(index, v);
                });
                return titleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Attached after setNavigator so the helper drives the navigator that was just installed.
        magicHelper.attachMagicIndicator(indicator);
    }

    /**
     * Values outside 0 to 2 match no case and leave the group unchanged. Once initView has
     * attached the listener, checking a different button here fires onIdentityChecked, which
     * reloads the children; rechecking the current button changes nothing.
     */
    public final void checkIdentityRadio() {
        switch (identityType) {
            case 0:
                rb_type_zero.setChecked(true);
                break;
            case 1:
                rb_type_one.setChecked(true);
                break;
            case 2:
                rb_type_two.setChecked(true);
                break;
        }
    }


    private void onTabClick(int index, View v) {
        // The indicator moves even when the current tab is clicked again; only the view switching
        // in selectTab is skipped for a repeat click.
        magicHelper.handlePageSelected(index);
        if (tabIndex == index) {
            return;
        }
        selectTab(index);
    }

    /**
     * An id other than the three buttons leaves identityType as it was, but the children are still
     * given it and reloaded; the influence list reloads through loadData, the other two through
     * refresh.
     */
    private void onIdentityChecked(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_type_zero:
                identityType = 0;
                break;
            case R.id.rb_type_one:
                identityType = 1;
                break;
            case R.id.rb_type_two:
                identityType = 2;
                break;
        }
        if (influence_rank_view != null) {
            influence_rank_view.setIdentityType(identityType);
            influence_rank_view.loadData();
        }
        if (self_stock_rank_view != null) {
            self_stock_rank_view.setIdentityType(identityType);
            self_stock_rank_view.refresh();
        }
        if (industry_rank_view != null) {
            industry_rank_view.setIdentityType(identityType);
            industry_rank_view.refresh();
        }
    }

    /**
     * Only the stock list receives the selected position; the other two lists are not touched.
     */
    public void setPositionModel(PositionLogicModel model) {
        if (self_stock_rank_view != null) {
            self_stock_rank_view.updateSelectedItem(model);
        }
    }

    @OnClick(R.id.click_more)
    public void clickMore() {
        // The no-permission branch runs only when every level of the permission chain is present
        // and authFlag is 0; any missing level falls through to opening the full list.
        PagePermissionPNine permission = AppUtils2.pagePermissionPNine;
        if (permission != null && permission.getmOne() != null && AppUtils2.pagePermissionPNine.getmOne().getfTwo() != null
                && AppUtils2.pagePermissionPNine.getmOne().getfTwo().getAuthFlag() == 0) {
            //无权限
            if (WYResearchActivity.instance.padSelfStockFragment != null
                    && WYResearchActivity.instance.padSelfStockFragment.isShowing()) {
                WYResearchActivity.instance.padSelfStockFragment.showPermissionDialog();
            } else {
                WYResearchActivity.instance.showDealDialog();
            }
        } else {
            if (stock == null) {
                return;
            }
            PageActionLogInfo actionLog = new PageActionLogInfo();
            actionLog.prevPageNo = "H267";
            // Page and component codes follow tabIndex: 0 picks the first code, 1 the second, and
            // any other value the third.
            actionLog.curPageNo = tabIndex == 0 ? "H294" : tabIndex == 1 ? "H271" : "H272";
            actionLog.cellType = 3;
            actionLog.actionCode = 1;
            actionLog.resourceId = String.valueOf(stock.getInnerCode());
            actionLog.parentId = stock.getInnerCode();
            actionLog.compCode = tabIndex == 0 ? "infRankMore" : tabIndex == 1 ? "stockYieldRank" : "industryYieldRank";
            actionLog.clickElementStr = "stock";
            // Scope traced by tab: tabIndex 0 gives 10; tabIndex 1 gives
            // self_stock_rank_view.getScope(); tabIndex 2 first gives 10, then the next line
            // replaces it with industry_rank_view.getScope().
            int type = tabIndex == 1 ? self_stock_rank_view.getScope() : 10;
            type = tabIndex == 2 ? industry_rank_view.getScope() : type;
            // Passes the current tab, identity and scope along with the stock fields, so the full
            // list is opened with this view's current choices.
            AppUtils2.openIncomeRankList(stock.getInnerCode(), stock.getIndustryName(), stock.getIndustryCode(), stock.getSecuAbbr(), stock.getSecuCode(), tabIndex, identityType, type, actionLog);
        }
    }

    @OnClick(R.id.iv_question)
    public void clickQuestion() {
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle("提示");
        builder.setMessage("个股区间收益额：区间内个股的累计收益额。" + "\n\n" +
                "个股区间最大收益额：区间内个股每次完整建仓到清仓过程所获取收益额的最大值。");
        builder.setNegativeButton("我已了解", (dialog, which) -> dialog.dismiss());
        builder.showDialog();
    }

    @OnClick(R.id.tv_max_income)
    public void clickMaxIncome(View view) {
        // The arrow turns up once the popup is shown; onPopupDismiss turns it back down when the
        // popup closes.
        showPopupMenu(view);
        setArrowUp(true);
    }

    /**
     * Each case shows exactly one list and sets the header row, divider, question icon and arrow
     * to match it; an index outside 0 to 2 changes no views but is still stored as tabIndex.
     */
    public final void selectTab(int index) {
        switch (index) {
            case 0:
                view_divider.setVisibility(View.GONE);
                ll_list_head.setVisibility(View.GONE);
                influence_rank_view.setVisibility(VISIBLE);
                self_stock_rank_view.setVisibility(GONE);
                industry_rank_view.setVisibility(GONE);
                // A list receives the stock only when its tab is selected, so the hidden lists
                // keep whatever stock they were last given.
                influence_rank_view.setStockInfo(stock);
                iv_question.setVisibility(GONE);
                iv_popup_arrow.setVisibility(GONE);
                // tabIndex still holds the tab being left, so the strip slides back from -50dp to
                // 0 only when coming from tab 2.
                if (tabIndex == 2) {
                    AnimUtil.startTranslateAnim(indicator, -DensityUtils.dp2px(getContext(), 50f), 0, 300);
                }
                break;
            case 1:
                view_divider.setVisibility(View.VISIBLE);
                ll_list_head.setVisibility(View.VISIBLE);
                influence_rank_view.setVisibility(GONE);
                self_stock_rank_view.setVisibility(VISIBLE);
                industry_rank_view.setVisibility(GONE);
                self_stock_rank_view.setStockInfo(stock);
                // Uses the same two texts as updateMaxIncomeTitle, so returning to tab 1 shows the
                // band chosen in the popup.
                tv_max_income.setText(yieldBandType == 0 ? "个股区间\n最大收益额" : "个股区间\n收 益 额");
                iv_question.setVisibility(VISIBLE);
                iv_popup_arrow.setVisibility(VISIBLE);
                if (tabIndex == 2) {
                    AnimUtil.startTranslateAnim(indicator, -DensityUtils.dp2px(getContext(), 50f), 0, 300);
                }
                break;
            case 2:
                view_divider.setVisibility(View.VISIBLE);
                ll_list_head.setVisibility(View.VISIBLE);
                influence_rank_view.setVisibility(GONE);
                self_stock_rank_view.setVisibility(GONE);
                industry_rank_view.setVisibility(VISIBLE);
                industry_rank_view.setStockInfo(stock);
                tv_max_income.setText("组合超额收益率");
                iv_question.setVisibility(GONE);
                iv_popup_arrow.setVisibility(GONE);
                // Entering tab 2 slides the strip 50dp left over 300ms; a repeat click on tab 2
                // stops in onTabClick, so the slide is not applied twice by tab clicks.
                AnimUtil.startTranslateAnim(indicator, 0, -DensityUtils.dp2px(getContext(), 50f), 300);
                break;
        }
        // Stored last so the checks above compare against the previous tab.
        tabIndex = index;
    }

    /**
     * Only stores the value; checkIdentityRadio or setStockInfo must run afterwards for the radio
     * group and children to follow it.
     */
    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    /**
     * Order matters: initTabs needs the new stock for the industry title, and selectTab(0) hands
     * that stock to the influence list. info must be non-null because initTabs reads its industry
     * name.
     */
    public void setStockInfo(StockVo info) {
        stock = info;
        initTabs();
        checkIdentityRadio();
        selectTab(0);
    }

    public final void showPopupMenu(View anchorView) {
        // A new window is built for each open; it is focusable, so it takes input while shown.
        popupWindow = new PopupWindow();
        popupWindow.setWidth(DensityUtils.dp2px(getContext(), 125));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_max_income_layout, null);
        TextView tv_zero = view.findViewById(R.id.tv_max_income);
        TextView tv_one = view.findViewById(R.id.tv_one);
        // The current band is shown in orange and the other in grey, reflecting yieldBandType at
        // the moment the menu opens.
        if (yieldBandType == 0) {
            tv_zero.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange));
            tv_one.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_53));
        } else {
            tv_zero.setTextColor(ContextCompat.getColor(getContext(), R.color.grey_53));
            tv_one.setTextColor(ContextCompat.getColor(getContext(), R.color.text_orange));
        }
        tv_zero.setOnClickListener(v -> {
            selectYieldBandZero(v);
        });
        tv_one.setOnClickListener(v -> {
            selectYieldBandOne(v);
        });
        // Any dismissal, including the one done by the band handlers, resets the arrow through
        // onPopupDismiss.
        popupWindow.setOnDismissListener(() -> onPopupDismiss());
        popupWindow.setAnimationStyle(0);
        popupWindow.setContentView(view);
        // Drops down from the anchor's lower-left corner with no offset.
        popupWindow.showAsDropDown(anchorView, 0, 0);
    }

    private void onPopupDismiss() {
        setArrowUp(false);
    }

    public final void setArrowUp(boolean isUp) {
        iv_popup_arrow.setImageResource(isUp ? R.drawable.arrow_header_up_red : R.drawable.arrow_header_down);
    }

    /**
     * Dismisses first, which also turns the arrow down, then stores band 0 and refreshes only the
     * stock list; the header text changes only while tab 1 is active.
     */
    private void selectYieldBandZero(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        yieldBandType = 0;
        updateMaxIncomeTitle();
        if (self_stock_rank_view != null) {
            self_stock_rank_view.setYieldBandType(yieldBandType);
            self_stock_rank_view.refresh();
        }
    }

    /**
     * Same steps as selectYieldBandZero, with band 1.
     */
    private void selectYieldBandOne(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        yieldBandType = 1;
        updateMaxIncomeTitle();
        if (self_stock_rank_view != null) {
            self_stock_rank_view.setYieldBandType(yieldBandType);
            self_stock_rank_view.refresh();
        }
    }

    public final void updateMaxIncomeTitle() {
        // On tabs 0 and 2 the header is left as it is; selectTab(1) applies the current band when
        // tab 1 is next shown.
        if (tabIndex != 1) {
            return;
        }
        if (yieldBandType == 0) {
            tv_max_income.setText("个股区间\n最大收益额");
        } else {
            tv_max_income.setText("个股区间\n收 益 额");
        }
    }
}
