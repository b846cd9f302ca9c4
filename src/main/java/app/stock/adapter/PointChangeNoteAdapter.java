/*
 * Binds one history entry of a viewpoint into a row: time and entry kind, prices, company and
 * investment type with any earlier choice, expected direction, attitude badge, tag chips, an
 * optional report link and a collapsible body. historyType 2 marks a closing entry, which swaps
 * the body to the close reason, relabels the price and hides the company, price and tag blocks.
 * Rows are recycled, so containers are reset at the start and each branch sets visibility again.
 * Expand state lives on the model in hasNeedExpand and hasExpand, shared by a layout listener and
 * two click handlers.
 */
package app.stock.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import com.fenveto.R;
import com.fenveto.common.ctrl.tagflowlayout.FlowLayout;
import com.fenveto.common.ctrl.tagflowlayout.TagFlowLayout;
import com.fenveto.common.entity.PointChangeNoteModel;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.widget.SuperTextView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import ui.flowtag.TagAdapter;

public class PointChangeNoteAdapter extends BaseQuickAdapter<PointChangeNoteModel, BaseViewHolder> {

    public PointChangeNoteAdapter(int layoutResId, List<PointChangeNoteModel> data) {
        super(layoutResId,data);
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final PointChangeNoteModel item) {
        final TextView tv_data = baseViewHolder.getView(R.id.tv_pc_date);
        ImageView img_attitude_icon=baseViewHolder.getView(R.id.img_attitude_icon);
        TextView tv_attitude =baseViewHolder.getView(R.id.tv_attitude);
        final TextView tv_price = baseViewHolder.getView(R.id.tv_price);
        final TextView tv_zdf = baseViewHolder.getView(R.id.tv_zdf);
        TextView tv_price_fl =baseViewHolder.getView(R.id.tv_price_fl);
        TextView tv_target_fl =baseViewHolder.getView(R.id.tv_target_fl);
        ImageView img_stock_icon =baseViewHolder.getView(R.id.img_stock_icon);
        TextView tv_cycle = baseViewHolder.getView(R.id.tv_cycle);
        ImageView img_recommon =baseViewHolder.getView(R.id.img_recommon);
        TextView tv_company_type =baseViewHolder.getView(R.id.tv_company_type);
        TextView tv_company_type_source =baseViewHolder.getView(R.id.tv_company_type_source);
        TagFlowLayout tag_flow_layout=baseViewHolder.getView(R.id.tag_flow_layout);
        final  SuperTextView tv_Content=baseViewHolder.getView(R.id.tv_Content);
        final  TextView tv_expend=baseViewHolder.getView(R.id.tv_expend);
        RelativeLayout rl_report=baseViewHolder.getView(R.id.rl_report);
        TextView tv_report_title=baseViewHolder.getView(R.id.tv_report_title);
        final  View view =baseViewHolder.getView(R.id.view);
        final LinearLayout ll_attitude=baseViewHolder.getView(R.id.ll_attitude);
        final LinearLayout ll_price=baseViewHolder.getView(R.id.ll_price);
        final LinearLayout ll_company=baseViewHolder.getView(R.id.ll_company);
        final LinearLayout ll_tag_layout=baseViewHolder.getView(R.id.ll_tag_layout);
        TextView content_hint=baseViewHolder.getView(R.id.content_hint);
        TextView tv_investment_type_source = baseViewHolder.getView(R.id.tv_investment_type_source);
        final TextView tv_investment_type = baseViewHolder.getView(R.id.tv_investment_type);

        final LinearLayout ll_investment_type = baseViewHolder.getView(R.id.ll_investment_type);
        TextView tv_price_hint = baseViewHolder.getView(R.id.tv_price_hint);
        LinearLayout ll_tag_layout_hint = baseViewHolder.getView(R.id.ll_tag_layout_hint);
        TextView content_close_hint= baseViewHolder.getView(R.id.content_close_hint);
        // A recycled row may arrive with these blocks hidden by an earlier closing entry, so they
        // are shown here before the branches below decide again.
        ll_company.setVisibility(View.VISIBLE);
        ll_price.setVisibility(View.VISIBLE);
        ll_tag_layout.setVisibility(View.VISIBLE);
        ll_tag_layout_hint.setVisibility(View.VISIBLE);

        // historyType 1 and 0 get labels with a leading space for joining after the time; any
        // other value, 2 included, falls to the closing label, which has no space.
        String  historyTypeStr=null;
        if(item.getHistoryType()==1){
            historyTypeStr=" 首次推荐";
        }else if(item.getHistoryType()==0){
            historyTypeStr=" 更新观点";
        }else{
            historyTypeStr="关闭观点";
        }

        // Keeps the first 16 characters of updateTime; a shorter string throws
        // StringIndexOutOfBoundsException, so the value must be at least that long.
        tv_data.setText(item.getUpdateTime().substring(0,16)+historyTypeStr);
        tv_price.setText(String.valueOf(item.getPrice()));
        tv_zdf.setText(NumberFormatter.formatSignedPercentSmallSign(item.getRecommendZdf()));
        tv_company_type.setText(item.getCompanyTypeDesc());
        tv_investment_type.setText(item.getInvestmentTypeDesc());
        tv_cycle.setText("("+item.getTimeTypeDesc().trim()+")");
        String sourcePriceStr=String.valueOf(item.getSourcePrice());
        // Strings longer than 7 characters are cut to 6 plus an ellipsis, e.g. 12.345678 (9
        // characters) shows as 12.345...; 7 or fewer are shown whole.
        tv_price_fl.setText(sourcePriceStr.length()>7?sourcePriceStr.substring(0,6)+"...":sourcePriceStr);

        // The target price and its arrow appear only when the target differs from the source
        // price; when they are equal, the text is also cleared so no stale value remains.
        if(item.getTargetPrice()!=item.getSourcePrice()){
            tv_target_fl.setVisibility(View.VISIBLE);
            img_stock_icon.setVisibility(View.VISIBLE);
            String targetPriceStr=String.valueOf(item.getTargetPrice());
            tv_target_fl.setText(targetPriceStr.length()>7?targetPriceStr.substring(0,6)+"...":targetPriceStr);
        }else{
            tv_target_fl.setVisibility(View.GONE);
            img_stock_icon.setVisibility(View.GONE);
            tv_target_fl.setText("");
        }

        // A reportId of 0 means there is no linked report, so the report row is removed from
        // layout.
        if (item.getReportId() != 0) {
            rl_report.setVisibility(View.VISIBLE);
            tv_report_title.setText(item.getReportTitle());
        } else {
            rl_report.setVisibility(View.GONE);
        }

        // With both descriptions present, the current one is shown, and the prefixed earlier
        // choice appears only when the two texts differ.
        if(!TextUtils.isEmpty(item.getCompanyTypeDesc()) &&!TextUtils.isEmpty(item.getSourceCompanyTypeDesc())){
            ll_company.setVisibility(View.VISIBLE);
            tv_company_type.setVisibility(View.VISIBLE);
            if(item.getCompanyTypeDesc().equals(item.getSourceCompanyTypeDesc())){
                tv_company_type_source.setVisibility(View.GONE);
            }else{
                if(!TextUtils.isEmpty(item.getSourceCompanyTypeDesc())){
                    tv_company_type_source.setVisibility(View.VISIBLE);
                    tv_company_type_source.setText("原选择："+item.getSourceCompanyTypeDesc());
                }else{
                    tv_company_type_source.setVisibility(View.GONE);
                }
            }
        }else{
            // With at most one description present, the container is first hidden and then reshown
            // by whichever of the two is non-empty; with neither, it stays gone.
            ll_company.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getCompanyTypeDesc())){
                ll_company.setVisibility(View.VISIBLE);
                tv_company_type_source.setVisibility(View.GONE);
                tv_company_type.setVisibility(View.VISIBLE);
            }else{
                tv_company_type.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getSourceCompanyTypeDesc())){
                ll_company.setVisibility(View.VISIBLE);
                tv_company_type_source.setVisibility(View.VISIBLE);
                tv_company_type_source.setText("原选择："+item.getSourceCompanyTypeDesc());
            }else{
                tv_company_type_source.setVisibility(View.GONE);
            }
        }


        // The same rules as the company type block above, applied to the investment type and its
        // earlier choice.
        if(!TextUtils.isEmpty(item.getInvestmentTypeDesc()) && !TextUtils.isEmpty(item.getSourceInvestmentTypeDesc())){
            ll_investment_type.setVisibility(View.VISIBLE);
            tv_investment_type.setVisibility(View.VISIBLE);
            if(item.getInvestmentTypeDesc().equals(item.getSourceInvestmentTypeDesc())){
                tv_investment_type_source.setVisibility(View.GONE);
            }else{
                if(!TextUtils.isEmpty(item.getSourceInvestmentTypeDesc())){
                    tv_investment_type_source.setVisibility(View.VISIBLE);
                    tv_investment_type_source.setText("原选择："+item.getSourceInvestmentTypeDesc());
                }else{
                    tv_investment_type_source.setVisibility(View.GONE);
                }
            }
        }else{
            ll_investment_type.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(item.getInvestmentTypeDesc())){
                ll_investment_type.setVisibility(View.VISIBLE);
                tv_investment_type.setVisibility(View.VISIBLE);
                tv_investment_type_source.setVisibility(View.GONE);
            }else{
                tv_investment_type.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getSourceInvestmentTypeDesc())){
                ll_investment_type.setVisibility(View.VISIBLE);
                tv_investment_type_source.setVisibility(View.VISIBLE);
                tv_investment_type_source.setText("原选择："+item.getSourceInvestmentTypeDesc());
            }else{
                tv_investment_type_source.setVisibility(View.GONE);
            }
        }


        // An equal target and price counts as upward.
        if(item.getTargetPrice()>=item.getPrice()){
            img_recommon.setImageResource(R.mipmap.expected_up);
        }else{
            img_recommon.setImageResource(R.mipmap.expected_down);
        }


        // Newlines are stripped so the line count measured below reflects wrapping only; the text
        // with newlines returns only when the body is expanded.
        if (item.getHistoryType() == 2) {
            tv_Content.setText(item.getCloseReason().replaceAll("\n",""));
        } else {
            tv_Content.setText(item.getContent().replaceAll("\n",""));
        }

        // Line count is known only after layout, so this waits for the next pass. It removes
        // itself first so it fires once per bind and does not pile up on recycled views.
        tv_Content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv_Content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Over 4 lines, the body is capped at 4 and the expand link is shown.
                // hasNeedExpand is stored on the model so the tap handler below knows whether
                // toggling applies.
                if (tv_Content.getLineCount() > 4) {
                    if (item.getHistoryType() == 2) {
                        tv_Content.setText(item.getCloseReason().replaceAll("\n",""));
                    } else {
                        tv_Content.setText(item.getContent().replaceAll("\n",""));
                    }
                    tv_Content.setMaxLines(4);
                    tv_expend.setVisibility(View.VISIBLE);
                    item.setHasNeedExpand(true);
                } else {
                    item.setHasNeedExpand(false);
                    tv_expend.setVisibility(View.INVISIBLE);
                }
            }
        });
        // A tap toggles between the 4-line stripped form and the full text with newlines and no
        // line limit; it does nothing when the body fit in 4 lines.
        tv_Content.setOnClickListener(v -> {
            if(!item.isHasNeedExpand())return;
            if (item.isHasExpand()) {
                tv_Content.setMaxLines(4);
                item.setHasExpand(false);
                tv_expend.setVisibility(View.VISIBLE);
                if (item.getHistoryType() == 2) {
                    tv_Content.setText(item.getCloseReason().replaceAll("\n",""));
                } else {
                    tv_Content.setText(item.getContent().replaceAll("\n",""));
                }
            } else {
                item.setHasExpand(true);
                tv_Content.setMaxLines(Integer.MAX_VALUE);
                tv_expend.setVisibility(View.INVISIBLE);
                if (item.getHistoryType() == 2) {
                    tv_Content.setText(item.getCloseReason());
                } else {
                    tv_Content.setText(item.getContent());
                }
            }
        });


        tag_flow_layout.setMargin(0);
        // Tags show only for a non-null, non-empty eventTypeList; the cast requires content_hint's
        // parent to be a LinearLayout.
        if (item.getEventTypeList()!= null && item.getEventTypeList().size() > 0) {
            LinearLayout.LayoutParams tagLayoutParams = (LinearLayout.LayoutParams) content_hint.getLayoutParams();
            ll_tag_layout.setVisibility(View.VISIBLE);
            // The hint's top margin is 6dp only when the single tag has type 2; every other case
            // uses 10dp.
            if (item.getEventTypeList().size() == 1) {
                if (item.getEventTypeList().get(0).getType()==2) {
                    tagLayoutParams.topMargin = DensityUtils.dp2px(mContext, 6);
                }else{
                    tagLayoutParams.topMargin = DensityUtils.dp2px(mContext, 10);
                }
            } else {
                tagLayoutParams.topMargin = DensityUtils.dp2px(mContext, 10);
            }
            content_hint.setLayoutParams(tagLayoutParams);
            // TagAdapter calls createView once per tag; each call inflates a fresh view with 8dp
            // by 2dp padding.
            tag_flow_layout.setAdapter(new TagAdapter<ReportIndustryEntity>(item.getEventTypeList()) {
                @Override
                public View createView(FlowLayout parent, int position, ReportIndustryEntity data) {
                    View view_1 = LayoutInflater.from(mContext).inflate(R.layout.item_industry_tag, null);
                    TextView mTextView_1 = view_1.findViewById(R.id.tv_tag);
                    mTextView_1.setText(data.getLabelName());
                    int pW = DensityUtils.dp2px(mContext, 8);
                    int pH = DensityUtils.dp2px(mContext, 2);
                    mTextView_1.setPadding(pW,pH,pW,pH);
                    if(data.getType()==0){
                        mTextView_1.setBackgroundResource(R.drawable.selector_button_day_tag);
                        mTextView_1.setTextColor(ContextCompat.getColor(mContext, R.color.color_day));
                        mTextView_1.setTextSize(14);
                    }
                    if(data.getType()==1){
                        mTextView_1.setBackgroundResource(R.drawable.selector_button_product_tag);
                        mTextView_1.setTextColor(ContextCompat.getColor(mContext, R.color.color_product));
                        mTextView_1.setTextSize(14);
                    }
                    // Type 2 tags drop the chip styling: flat background, 12sp text, zero padding
                    // and a fixed prefix before the label name.
                    if(data.getType()==2){
                        mTextView_1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_c_f6));
                        mTextView_1.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_text_normal));
                        mTextView_1.setTextSize(12);
                        mTextView_1.setPadding(0,0,0,0);
                        mTextView_1.setText("已删除："+data.getLabelName());
                    }
                    return view_1;
                }
            });

        } else {
            ll_tag_layout.setVisibility(View.GONE);
        }

        // The expand link only opens the body; collapsing happens through a tap on the body, which
        // brings the link back.
        tv_expend.setOnClickListener(v -> {
            item.setHasExpand(true);
            if (item.getHistoryType() == 2) {
                tv_Content.setText(item.getCloseReason());
            } else {
                tv_Content.setText(item.getContent());
            }
            tv_Content.setMaxLines(Integer.MAX_VALUE);
            tv_expend.setVisibility(View.GONE);
        });


        // Attitude types 1, 2 and 3 each set their own background, icon, label and text color.
        if(item.getAttitudeType()==1){
            ll_attitude.setBackgroundResource(R.drawable.pc_corners_background_attitude_up);
            img_attitude_icon.setImageResource(R.mipmap.positive_horn);
            tv_attitude.setText("正向");
            tv_attitude.setTextColor(ContextCompat.getColor(mContext, R.color.color_product));
        }
        if(item.getAttitudeType()==2){
            ll_attitude.setBackgroundResource(R.drawable.pc_corners_background_attitude_level);
            img_attitude_icon.setImageResource(R.mipmap.level_horn);
            tv_attitude.setText("持平");
            tv_attitude.setTextColor(ContextCompat.getColor(mContext, R.color.color_attitude_level));
        }
        if(item.getAttitudeType()==3){
            ll_attitude.setBackgroundResource(R.drawable.pc_corners_background_attitude_down);
            img_attitude_icon.setImageResource(R.mipmap.negative_horn);
            tv_attitude.setText("负向");
            tv_attitude.setTextColor(ContextCompat.getColor(mContext, R.color.color_attitude_down));
        }
        // INVISIBLE rather than GONE keeps the price block's space in the row; a closing entry
        // later hides it fully.
        if(item.getAttitudeType()==0||item.getHistoryType()==2){
            ll_price.setVisibility(View.INVISIBLE);
            ll_attitude.setBackgroundResource(R.drawable.pc_corners_background_gray);
        }

        // The divider view is hidden on the first row only.
        if(baseViewHolder.getLayoutPosition()==0){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
        }

        // This runs after the listener was added, so the close reason set here, with its newlines,
        // is what the layout pass measures; past 4 lines the listener swaps in the stripped form.
        // The close price replaces the update price.
        if (item.getHistoryType()==2){
            ll_company.setVisibility(View.GONE);
            ll_price.setVisibility(View.GONE);
            ll_tag_layout.setVisibility(View.GONE);
            tv_price_hint.setText("关闭时价格：");
            content_close_hint.setText("关闭理由：");
            ll_tag_layout_hint.setVisibility(View.GONE);
            tv_price.setText(String.valueOf(item.getClosePrice()));
            tv_Content.setText(item.getCloseReason());
        }else{
            tv_price_hint.setText("更新时价格：");
            content_close_hint.setText("简要观点：");
        }


        // Taps on the report row reach the adapter's item-child click listener, not a handler set
        // here.
        baseViewHolder.addOnClickListener(R.id.rl_report);
    }
}
