/*
 * Shows one researcher's research value card: head image, name, company, three scored parts as
 * progress bars, the total value drawn with a gradient, a rank line with an exceed sentence, the
 * research fields and a year picker. setData is the entry point. On its first call it derives the
 * start date, end date and selected year, then fills the bars and calls setResearchField and
 * refreshUserInfo. refreshUserInfo sorts the rank list and shows a rank through showRank or a
 * placeholder through showMarketRank, and both build the exceed sentence in setExceedDesc, whose
 * tappable tail calls onClicked2. Click handlers pass a Bundle to
 * WYResearchActivity.instance.currentFragment and replace it with a target fragment, while
 * setSharing strips the icons and link tail from the kept spannable texts and later rebuilds them.
 */
package com.fenveto.module.researchValue.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;
import com.fenveto.common.entity.MyResearchValueInfo;
import com.fenveto.module.analysis.frag.AnalysisRankListFrag;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.module.mine.fragment.SelectUserFieldFrag;
import com.fenveto.module.orghomepage.NewOrgHomePage;
import com.fenveto.module.researchValue.frag.ResearchValueRankTrendFrag;
import com.fenveto.widget.DateSelectDialog;
import com.fenveto.widget.HorizontalProgressBar;
import com.fenveto.widget.MeixUserHeadView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.login.WebViewFrag;
import app.media.CallbackClickableSpan;
import app.media.CenteredImageSpan;
import app.media.GradientTextHelper;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.ui.ToastHelper;

//研究员的研究价值信息
public class UserInfoView extends LinearLayout implements CallbackClickableSpan.Callback2 {

    /**
     * Captured in initView and used for the dialog, drawables, toasts and dp conversions.
     */
    public Context context;

    @BindView(R.id.tv_user_name)
    public TextView tv_user_name;
    @BindView(R.id.tv_user_org)
    public TextView tv_user_org;

    @BindView(R.id.tv_select_year)
    public TextView tv_select_year;

    @BindView(R.id.progress_rate)
    public HorizontalProgressBar progress_rate;
    @BindView(R.id.progress_income)
    public HorizontalProgressBar progress_income;
    @BindView(R.id.progress_back)
    public HorizontalProgressBar progress_back;

    @BindView(R.id.tv_progress_rate)
    public TextView tv_progress_rate;
    @BindView(R.id.tv_progress_income)
    public TextView tv_progress_income;
    @BindView(R.id.tv_progress_back)
    public TextView tv_progress_back;

    @BindView(R.id.my_research_value_head_view)
    public MeixUserHeadView my_research_value_head_view;
    @BindView(R.id.iv_switch)
    public ImageView iv_switch;
    @BindView(R.id.iv_select_date)
    public ImageView iv_select_date;

    @BindView(R.id.iv_research_value_trend)
    public ImageView iv_research_value_trend;

    @BindView(R.id.ll_head_child)
    public RelativeLayout ll_head_child;

    @BindView(R.id.rl_head_root)
    public RelativeLayout rl_head_root;

    @BindView(R.id.rl_research_value)
    public RelativeLayout rl_research_value;

    @BindView(R.id.tv_my_research_value)
    public TextView tv_my_research_value;
    @BindView(R.id.tv_rank)
    public TextView tv_rank;
    @BindView(R.id.tv_rank_type)
    public TextView tv_rank_type;
    @BindView(R.id.tv_exceed_desc)
    public TextView tv_exceed_desc;

    @BindView(R.id.tv_research_field)
    public TextView tv_research_field;
    @BindView(R.id.ll_switch_rank)
    public LinearLayout ll_switch_rank;
    @BindView(R.id.ll_select_year)
    public LinearLayout ll_select_year;
    @BindView(R.id.ll_research_value)
    public LinearLayout ll_research_value;
    @BindView(R.id.tv_no_value)
    public TextView tv_no_value;
    @BindView(R.id.tv_see_colleague)
    public TextView tv_see_colleague;

    //是否在分享中
    public boolean sharing = false;
    /**
     * Set by setData; refreshUserInfo, setResearchField and the click handlers read it, so setData
     * must run before any of them.
     */
    public MyResearchValueInfo researchValueInfo;
    public long userId;
    /**
     * Year shown in tv_select_year and handed to the picker and the trend page; it is set on the
     * first setData and by each pick in the dialog.
     */
    public String selectedYear;
    public OnYearChangeListener yearChangeListener;
    /**
     * Bounds for the year picker, each a year followed by -01 once setData reads a non-empty year
     * list; an empty startDate makes clickSelectYear return at once.
     */
    public String startDate = "";
    public String endDate = "";
    /**
     * Stays -1 until the dialog reports a pick, then holds the index the dialog returned.
     */
    public int selectedYearIndex = -1;
    /**
     * Counts setData calls so the year and date setup runs only on the first call and later data
     * loads keep the picked year.
     */
    public int bindCount = 0;
    public boolean isSelf = false;
    /**
     * Rank shown at the moment; it starts as an empty object, so a click before any showRank reads
     * that object's defaults.
     */
    public MyResearchValueInfo.ResearchObject rankObject = new MyResearchValueInfo.ResearchObject();
    /**
     * Kept so trimSpans can strip spans from the texts already on screen; industrySpan is built
     * once in initView and reused for each field text.
     */
    public SpannableString fieldText;
    public SpannableString exceedText;
    public ImageSpan industrySpan;

    public UserInfoView(Context context) {
        super(context);
        initView(context);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        context.getResources();
        LayoutInflater.from(this.context).inflate(R.layout.view_user_info, this);
        ButterKnife.bind(this);
        // Head area height is the screen width divided by 1.5, so a 1080 px wide screen gives 720
        // px.
        LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) rl_head_root.getLayoutParams();
        headParams.height = (int) (DensityUtils.getScreenWidth(this.context) / 1.5);
        rl_head_root.setLayoutParams(headParams);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_head_child.getLayoutParams();
        // Card height is (screen width minus 28 dp) / 1.84; at 1080 px and density 3 this is (1080
        // - 84) / 1.84 ≈ 541 after the int cast.
        layoutParams.height = (int) ((DensityUtils.getScreenWidth(this.context) - DensityUtils.dp2px(this.context, 28.0F)) / 1.84);
        ll_head_child.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams valueParams = (RelativeLayout.LayoutParams) rl_research_value.getLayoutParams();
        // The value block sits 28% of the card height above its bottom, about 151 px in that
        // example, so it scales with the card.
        valueParams.bottomMargin = (int) (0.28 * layoutParams.height);
        rl_research_value.setLayoutParams(valueParams);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.industry);
        // An ImageSpan only draws a drawable that has bounds, so the drawable's minimum size is
        // applied here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        industrySpan = new CenteredImageSpan(drawable, DensityUtils.dp2px(context, 0.0F));

        // Default end month, replaced in setData when the info carries a year list.
        endDate = DateUtils.getCurrentYearMonth();

        // Reads AppUtils2.userInfo, so it must be set before this view is built. The link
        // redirects with the current user's id as appId to /h5/researchDesc on the part of
        // defaultBaseUrl before /InvestmentAssistant, and callers append &type=0 or &type=2.
        researchUrl = AppUtils2.defaultBaseUrl + "/third/access/redirectAppTargetPage?appId=" + AppUtils2.userInfo.getUserID() +
                      "&url=" + AppUtils2.defaultBaseUrl.split("/InvestmentAssistant")[0] + "/h5/researchDesc";
    }

    @OnClick(R.id.ll_select_year)
    public void clickSelectYear() {
        // No year range exists until setData reads a non-empty year list, so the picker does not
        // open before that.
        if (TextUtils.isEmpty(startDate)) {
            return;
        }
        DateSelectDialog dialog = new DateSelectDialog(context);
        dialog.setQueryType(startDate);
        dialog.setToday(endDate);
        // Before any pick, the dialog starts at selectedYear; after a pick, the initial date is
        // blank and the dialog is placed by the stored index instead.
        if (selectedYearIndex == -1) {
            dialog.setInitialDate(selectedYear);
        } else {
            dialog.setInitialDate("");
        }
        dialog.setYearIndex(selectedYearIndex);
        dialog.setMode(1);
        dialog.show();
        // The listener is attached after show, and each pick reports back through onYearSelected.
        dialog.setListener(this::onYearSelected);
    }

    /**
     * Saves both the picked year and its index and relabels the year with the 年 suffix. It passes
     * only the year string to the listener, and a later setData keeps this year because its year
     * setup runs only while bindCount is 0.
     */
    private void onYearSelected(String date, int selectedYearIndex, int subIndex) {
        this.selectedYearIndex = selectedYearIndex;
        this.selectedYear = date;
        tv_select_year.setText(selectedYear + "年");
        if (yearChangeListener != null) {
            yearChangeListener.onYearChanged(this.selectedYear);
        }
    }

    /**
     * Applied through post from setData; the no-value text below uses the same end and start
     * colors.
     */
    private void applyResearchValueColor() {
        GradientTextHelper.setGradientColors(tv_my_research_value, R.color.text_value_end, R.color.text_value_start);
    }

    private void applyNoValueColor() {
        GradientTextHelper.setGradientColors(tv_no_value, R.color.text_value_end, R.color.text_value_start);
    }

    @OnClick(R.id.ll_research_value)
    public void clickResearchValue() {
        // Only the user's own card opens the trend page. It passes the dates, the year and the
        // inner code and rank type of rankObject, so the page follows whichever rank the last
        // switch tap showed.
        if (isSelf) {
            Bundle bundle = new Bundle();
            bundle.putLong("key_user_id", userId);
            bundle.putString("key_start_date", startDate);
            bundle.putString("key_end_date", endDate);
            bundle.putString("key_year", selectedYear);
            bundle.putLong("key_inner_code", rankObject.getInnerCode());
            bundle.putInt("key_rank_type", rankObject.getResearchRankType());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new ResearchValueRankTrendFrag(), AppUtils2.fragmentAnim);
        }
    }

    @OnClick(R.id.tv_see_colleague)
    public void clickSeeColleague() {
        // Needs setData first. A flag of 1 opens the home page of the current user's company, and
        // any other value shows a toast.
        if (researchValueInfo.getEnableCompanyHomePage() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_company_code", AppUtils2.userInfo.getCompanyCode());
            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
            WYResearchActivity.instance.replaceFragmentWithAnim(new NewOrgHomePage(), AppUtils2.fragmentAnim);
        } else {
            ToastHelper.showShortToast(context, "暂未开启机构主页");
        }
    }

    /**
     * Position of the rank the next switch tap shows, cycling 1, 2, 1 for two ranks or 1, 2, 3, 1
     * for three; refreshUserInfo resets it to 1.
     */
    public int switchIndex = 1;

    /**
     * Shows the object for the current index, then advances it. refreshUserInfo passes the second
     * sorted rank as ob1, so the first tap moves away from the rank already shown and the next tap
     * returns to it.
     */
    private void switchTwoRanks(MyResearchValueInfo.ResearchObject ob1, MyResearchValueInfo.ResearchObject ob2, View view) {
        if (switchIndex == 1) {
            showRank(ob1);
            switchIndex = 2;
        } else if (switchIndex == 2) {
            showRank(ob2);
            switchIndex = 1;
        }
    }

    /**
     * Same cycle over three ranks. With arguments (second, third, first), taps show the second,
     * then the third, then the first sorted rank again.
     */
    private void switchThreeRanks(MyResearchValueInfo.ResearchObject ob1, MyResearchValueInfo.ResearchObject ob2, MyResearchValueInfo.ResearchObject ob3, View view) {
        if (switchIndex == 1) {
            showRank(ob1);
            switchIndex = 2;
        } else if (switchIndex == 2) {
            showRank(ob2);
            switchIndex = 3;
        } else if (switchIndex == 3) {
            showRank(ob3);
            switchIndex = 1;
        }
    }

    private void onHeadClick(View v) {
        // Opens the home page of the card's author by the author code.
        AppUtils2.openUserHomePage(researchValueInfo.getAuthorCode());
    }

    public String researchUrl;

    @OnClick(R.id.tv_what_research_value)
    public void clickWhatResearchValue() {
        Bundle bundle = new Bundle();
        // Type 0 selects the explanation page opened from this link.
        bundle.putString("url", researchUrl + "&type=0");
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.fragmentAnim);
    }

    @Override
    public void onClicked2() {
        Bundle bundle = new Bundle();
        bundle.putInt("key_tab", 1);
        if (isSelf) {
            if (rankObject.getResearchRankType() != 1) {
                bundle.putInt("key_company_type", 0);
            }
            bundle.putLong("key_industry", rankObject.getInnerCode());
        }
        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
        WYResearchActivity.instance.replaceFragmentWithAnim(new AnalysisRankListFrag(), AppUtils2.fragmentAnim);
    }

    public void setData(MyResearchValueInfo valueInfo, long userId, String year) {
        this.researchValueInfo = valueInfo;
        this.userId = userId;
        // The card counts as the user's own when the given id equals the current user's id, and
        // that decides the links and icons set below.
        this.isSelf = userId == AppUtils2.userInfo.getUserID();
        if (bindCount == 0) {
            // The last entry of the year list is read as the start and the first as the end, each
            // with -01 appended. A null or empty list keeps the default end month and an empty
            // start.
            List<String> yearList = valueInfo.getYearList();
            if (yearList != null && !yearList.isEmpty()) {
                startDate = yearList.get(yearList.size() - 1) + "-01";
                endDate = yearList.get(0) + "-01";
            }
            // With no year requested, the part of endDate before its first '-' becomes the
            // selected year.
            if (TextUtils.isEmpty(year)) {
                selectedYear = endDate.split("-")[0];
            } else {
                selectedYear = year;
            }
            tv_select_year.setText(selectedYear + "年");
        }
        bindCount++;

        // Each bar shows its part as a percentage of its total; a total of zero sets 0 instead of
        // dividing.
        if (valueInfo.getSecuTotalValue() != 0)
            progress_rate.setCurrentProgress(valueInfo.getSecuValue() / valueInfo.getSecuTotalValue() * 100);
        else
            progress_rate.setCurrentProgress(0);
        if (valueInfo.getExcessTotalValue() != 0)
            progress_income.setCurrentProgress(valueInfo.getExcessValue() / valueInfo.getExcessTotalValue() * 100);
        else
            progress_income.setCurrentProgress(0);
        if (valueInfo.getRetracementTotalValue() != 0)
            progress_back.setCurrentProgress(valueInfo.getRetracementValue() / valueInfo.getRetracementTotalValue() * 100);
        else
            progress_back.setCurrentProgress(0);
        tv_progress_rate.setText(String.valueOf(valueInfo.getSecuValue()));
        tv_progress_income.setText(String.valueOf(valueInfo.getExcessValue()));
        tv_progress_back.setText(String.valueOf(valueInfo.getRetracementValue()));
        // The gradients are posted, so they run after refreshUserInfo below has set the value
        // text.
        tv_my_research_value.post(() -> applyResearchValueColor());
        tv_no_value.post(() -> applyNoValueColor());
        setResearchField();
        refreshUserInfo();

    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    /**
     * Receives the year string picked in the dialog.
     */
    public interface OnYearChangeListener {
        void onYearChanged(String year);
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
        // While sharing, the existing texts lose their icons and link tail. Turning sharing off
        // rebuilds both texts from researchValueInfo, which also restores exceedText through
        // showRank or showMarketRank.
        if (this.sharing) {
            //去掉 spans
            trimSpans();
        } else {
            setResearchField();
            refreshUserInfo();
        }
        iv_select_date.setVisibility(this.sharing ? GONE : VISIBLE);
        // The date icon leaves the layout, while the switch icon only hides and keeps its space.
        iv_switch.setVisibility(this.sharing ? INVISIBLE : VISIBLE);
    }

    public final void refreshUserInfo() {
        //更新头像和大V
        my_research_value_head_view.setHeadAndBigV(researchValueInfo.getAuthorHeadImgUrl(), 0);
        my_research_value_head_view.setOnClickListener(this::onHeadClick);

        tv_user_name.setText(researchValueInfo.getAuthorName());

        tv_user_org.setText(researchValueInfo.getCompanyAbbr());
        tv_my_research_value.setText(String.valueOf(researchValueInfo.getResearchValue()));

        // The trend icon, the colleague link and the value or no-value choice are set only for the
        // own card; on other cards these views keep their current visibility.
        if (isSelf) {
            iv_research_value_trend.setVisibility(VISIBLE);
            tv_see_colleague.setVisibility(VISIBLE);
            // A value of 0 or less shows the no-value text, and tapping it opens the explanation
            // page with type 2.
            if (researchValueInfo.getResearchValue() > 0) {
                ll_research_value.setVisibility(VISIBLE);
                tv_no_value.setVisibility(GONE);
            } else {
                tv_no_value.setVisibility(VISIBLE);
                ll_research_value.setVisibility(GONE);
                tv_no_value.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", researchUrl + "&type=2");
                        WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                        WYResearchActivity.instance.replaceFragmentWithAnim(new WebViewFrag(), AppUtils2.fragmentAnim);
                    }
                });
            }
        }

        List<MyResearchValueInfo.ResearchObject> list = researchValueInfo.getResearchRankList();
        if (list != null) {
            // Sorts the info's own list in place by ascending rank number, so index 0 holds the
            // lowest rank number.
            Collections.sort(list, new Comparator<MyResearchValueInfo.ResearchObject>() {
                @Override
                public int compare(MyResearchValueInfo.ResearchObject file1, MyResearchValueInfo.ResearchObject file2) {
                    return file1.getResearchRankNum() - file2.getResearchRankNum();
                }
            });
        }
        // With no ranks, the placeholder is shown and the switch listener is left as it was.
        if (list == null || list.isEmpty()) {
            showMarketRank();
            return;
        }
        // Only lists of two or three set a switch listener. The lowest rank number is shown first
        // and switchIndex restarts at 1, and lists of other sizes leave the rank views unchanged.
        if (list.size() == 2) {
            MyResearchValueInfo.ResearchObject ob1 = list.get(0);
            MyResearchValueInfo.ResearchObject ob2 = list.get(1);
            ll_switch_rank.setOnClickListener(v -> switchTwoRanks(ob2, ob1, v));
            showRank(ob1);
            switchIndex = 1;
        }
        if (list.size() == 3) {
            MyResearchValueInfo.ResearchObject ob1 = list.get(0);
            MyResearchValueInfo.ResearchObject ob2 = list.get(1);
            MyResearchValueInfo.ResearchObject ob3 = list.get(2);
            ll_switch_rank.setOnClickListener(v -> switchThreeRanks(ob2, ob3, ob1, v));
            showRank(ob1);
            switchIndex = 1;
        }
    }

    public final void showMarketRank() {
        // Placeholder with no rank number; rate 0 makes setExceedDesc show -- as the rate.
        tv_rank.setText("NO.--");
        tv_rank_type.setText("全市场排名");
        setExceedDesc("全市场", 0.0F);
    }

    public final void showRank(MyResearchValueInfo.ResearchObject ob) {
        tv_rank.setText("NO." + ob.getResearchRankNum());
        tv_rank_type.setText(ob.getResearchRankStr() + "排名");
        setExceedDesc(ob.getResearchRankStr(), ob.getResearchRankRate());
        // Recorded so that clickResearchValue and onClicked2 use the rank on screen.
        this.rankObject = ob;
    }

    public final void setResearchField() {
        // Each name is followed by 、, so the joined text ends in 、. On the own card that last 、 is
        // covered by the industry icon and a tap opens the field picker; on other cards it is cut
        // off. Example: [A, B] gives 研究领域：A、B、 with the icon over the final 、, or 研究领域：A、B on
        // other cards.
        List<String> list = researchValueInfo.getIndustryStrs();
        if (list != null && !list.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : list) {
                stringBuilder.append(str).append("、");
            }
            if (isSelf) {
                fieldText = new SpannableString("研究领域：" + stringBuilder);
                fieldText.setSpan(industrySpan, fieldText.length() - 1, fieldText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_research_field.setText(fieldText);
                tv_research_field.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WYResearchActivity.instance.replaceFragmentWithAnim(new SelectUserFieldFrag(), AppUtils2.fragmentAnim);
                    }
                });
            } else {
                String researchFields = stringBuilder.toString();
                researchFields = researchFields.substring(0, researchFields.length() - 1);
                tv_research_field.setText("研究领域：" + researchFields);
            }
        } else {
            if (isSelf) {
                // The trailing space is the slot the icon covers.
                fieldText = new SpannableString("研究领域：暂未选择研究领域 ");
                fieldText.setSpan(industrySpan, fieldText.length() - 1, fieldText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_research_field.setText(fieldText);
                tv_research_field.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WYResearchActivity.instance.replaceFragmentWithAnim(new SelectUserFieldFrag(), AppUtils2.fragmentAnim);
                    }
                });
            } else {
                tv_research_field.setText("研究领域：暂未选择研究领域");
            }
        }
    }

    public final void setExceedDesc(String rankStr, float rate) {
        String preStr;
        String rateStr;
        String postStr = " 的研究员";
        // A rate above 0.5 shows the percentage, for example 0.8 gives 超越 plus the rank name and
        // then 80 rounded by roundHalfUpFloat2 with %. A rate in (0, 0.5] shows 努力冲击前 50%ING with
        // no postfix, and 0 or less shows --.
        if ((double) rate > 0.5) {
            preStr = "超越" + rankStr + " ";
            rateStr = NumberFormatter.roundHalfUpFloat2(rate * 100) + "%";
        } else if (rate > 0 && (double) rate <= 0.5) {
            preStr = "努力冲击前 ";
            rateStr = "50%ING";
            postStr = " ";
        } else {
            preStr = "超越" + rankStr + " ";
            rateStr = "--";
        }
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.arrow_g_right);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenteredImageSpan span = new CenteredImageSpan(drawable, DensityUtils.dp2px(context, 0.0F));

        // The tail ' 查看榜单' plus two spaces is 7 characters; those 7 are colored red and made
        // clickable, and the icon covers the last space.
        exceedText = new SpannableString(preStr + rateStr + postStr + " 查看榜单" + "  ");
        // The dark color covers only the rate part.
        exceedText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), preStr.length(), preStr.length() + rateStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        exceedText.setSpan(new ForegroundColorSpan(Color.parseColor("#E94222")), exceedText.length() - 7, exceedText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        exceedText.setSpan(span, exceedText.length() - 1, exceedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        CallbackClickableSpan clickableSpan = new CallbackClickableSpan();
        clickableSpan.setListener(this);
        exceedText.setSpan(clickableSpan, exceedText.length() - 7, exceedText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the clickable span receive taps.
        tv_exceed_desc.setMovementMethod(LinkMovementMethod.getInstance());
        tv_exceed_desc.setText(exceedText);
    }

    public final void trimSpans() {
        if (fieldText != null) {
            // Once the icon is removed, dropping the last character also removes the 、 or space it
            // covered.
            ImageSpan[] removeSpans = fieldText.getSpans(0, fieldText.length(), ImageSpan.class);
            for (ImageSpan span : removeSpans) {
                fieldText.removeSpan(span);
            }
            String[] fieldTextArr = fieldText.toString().split("、");
            if (fieldTextArr.length > 0) {
                tv_research_field.setText(fieldText.subSequence(0, fieldText.length() - 1));
            } else {
                tv_research_field.setText(fieldText);
            }
        }
        if (exceedText != null) {
            ImageSpan[] removeSpans = exceedText.getSpans(0, exceedText.length(), ImageSpan.class);
            for (ImageSpan span : removeSpans) {
                exceedText.removeSpan(span);
            }
            ForegroundColorSpan[] fcRemoveSpans = exceedText.getSpans(0, exceedText.length(), ForegroundColorSpan.class);
            // Removes the last color span getSpans returns, then cuts the final six characters,
            // which are 查看榜单 and the two spaces after it.
            exceedText.removeSpan(fcRemoveSpans[fcRemoveSpans.length - 1]);
            tv_exceed_desc.setText(exceedText.subSequence(0, exceedText.length() - 6));
        }
    }

}
