/*
 * A cell for one viewpoint, made of a stock row (name, code, target price, time cycle and change
 * percent) and rows of tag chips. setViewPointInfo stores the info, then layoutEventTags rebuilds
 * the chip rows inside ll_select_container, and bindStockInfo fills in the stock texts. Chips are
 * measured at wrap-content and packed into horizontal rows against a width taken from the screen
 * width minus fixed dp insets. showMode 1 keeps a single row that ends in a total-count chip; any
 * other value wraps onto new rows. shareStyle and showMode are read only during setViewPointInfo,
 * so they must be set before it is called.
 */
package com.fenveto.module.community_module.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;
import com.fenveto.common.entity.GroupPositionDetailData;
import com.fenveto.common.entity.PageActionLogInfo;
import com.fenveto.common.entity.ReportIndustryEntity;
import com.fenveto.common.entity.ViewPointInfo;

import java.util.List;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.parser.AppUtils;

/**
 * Descrip: 深度观点标签子View
 **/

public class DeepPointChildCell extends LinearLayout {
    @BindView(R.id.ll_select_container)
    public LinearLayout ll_select_container;
    @BindView(R.id.view_dash_line)
    public View view_dash_line;
    @BindView(R.id.tv_second_abbr)
    public TextView tv_second_abbr; // 股票简称
    @BindView(R.id.tv_secu_code)
    public TextView tv_secu_code; // 股票代码
    @BindView(R.id.tv_target_price)
    public TextView tv_target_price; // 目标价格
    @BindView(R.id.iv_target_price)
    public ImageView iv_target_price;
    @BindView(R.id.tv_time_cycle)
    public TextView tv_time_cycle; // 时间周期
    @BindView(R.id.tv_zdf)
    public TextView tv_zdf; // 涨跌幅
    @BindView(R.id.tv_target_price_label)
    public TextView tv_target_price_label; // 目标价格
    @BindView(R.id.tv_time_cycle_label)
    public TextView tv_time_cycle_label; // 时间周期
    @BindView(R.id.tv_zdf_label)
    public TextView tv_zdf_label; // 涨跌幅
    @BindView(R.id.iv_stock_arrow)
    public ImageView iv_stock_arrow; // 股票点击箭头
    /**
     * Reset to the full row width on every layoutEventTags call, then reduced by the company tag's
     * share; only the first row is checked against it.
     */
    public int availableWidth; // 可用宽度
    /**
     * Set to 8 dp in init. It serves as the chip right margin, the gap between rows and the extra
     * width added to every measured chip.
     */
    public int itemSpacing;  // item之间的间距
    public int itemPadding;  // 水平padding


    /**
     * Read without a null check in layoutEventTags, so it must be non-null by the time
     * setViewPointInfo triggers the layout.
     */
    public ViewPointInfo viewPointInfo;
    public int showMode = 1; //样式类型：1:仅展示一行，超出时展示事件总数；其他：展示全部
    public boolean shareStyle = false; // 是否分享样式

    public DeepPointChildCell(Context context) {
        super(context);
        init(context);
    }

    public DeepPointChildCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeepPointChildCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * A 1 dp by 16 dp divider with a right margin of itemSpacing, placed between the company tag
     * and the event chips on the first row.
     */
    private View getLineView() {
        View view = new View(getContext());
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.canvas_draw_color));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = itemSpacing;
        layoutParams.width = DensityUtils.dip2px(getContext(), 1);
        layoutParams.height = DensityUtils.dip2px(getContext(), 16);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Does nothing in share style. Otherwise it logs the click with a resourceId of the form
     * "<pointId>_<innerCode>" and the point id as parent, then opens the stock's detail page.
     */
    private void logStockClick(GroupPositionDetailData item, View view) {
        if(shareStyle) {
            return;
        }
        PageActionLogInfo pageActionLogInfo = new PageActionLogInfo();
        pageActionLogInfo.prevPageNo = "H291";
        pageActionLogInfo.curPageNo = "H267";
        pageActionLogInfo.cellType = 3;
        pageActionLogInfo.actionCode = 1;
        pageActionLogInfo.resourceId = viewPointInfo.getPointId() + "_" + item.getInnerCode();
        pageActionLogInfo.compCode = "CpointStockDetail";
        pageActionLogInfo.parentId = viewPointInfo.getPointId();
        pageActionLogInfo.clickElementStr = "point";
        AppUtils.openStockDetail(item.getInnerCode(), pageActionLogInfo);
    }

    /**
     * Every row after the first gets a top margin of itemSpacing; the first row keeps its default
     * layout params, so no gap appears above it.
     */
    public final void addLayoutToContainer(LinearLayout lineLayout) {
        if (ll_select_container.getChildCount() > 0) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = itemSpacing;
            lineLayout.setLayoutParams(layoutParams);
        }
        ll_select_container.addView(lineLayout);
    }

    /**
     * Rows are added to the container either when they overflow or, through this method, when the
     * last tag has been placed, so that the final row is never left out.
     */
    public final void addLayoutIfLast(int allSize, int index, LinearLayout lineLayout) {
        if (index == allSize - 1) {
            // 当前为最后一个了，添加到容器中
            addLayoutToContainer(lineLayout);
        }
    }

    public final LinearLayout createRowLayout() {
        LinearLayout lineLayout = new LinearLayout(getContext());
        lineLayout.setGravity(Gravity.CENTER_VERTICAL);
        lineLayout.setOrientation(LinearLayout.HORIZONTAL);
        return lineLayout;
    }

    /**
     * Shows only the first stock in the list. The code text is secuCode and suffix joined with no
     * separator, and an expectFlag of 1 selects the _2 icon. With an empty or null stock list the
     * stock texts keep their earlier values, while the price, cycle and percent are still
     * refreshed.
     */
    public final void bindStockInfo() {
        if (viewPointInfo != null) {
            List<GroupPositionDetailData> stockList = viewPointInfo.getStock();
            if (stockList != null && stockList.size() > 0) {
                GroupPositionDetailData groupPositionDetailData = stockList.get(0);
                tv_second_abbr.setText(groupPositionDetailData.getSecuAbbr());
                tv_secu_code.setText(groupPositionDetailData.getSecuCode() + groupPositionDetailData.getSuffix());
                if(shareStyle ) {
                    this.iv_stock_arrow.setVisibility(View.GONE);
                }
                // The lambda captures this stock entry, so a later tap logs the stock that was
                // bound at that time.
                tv_second_abbr.setOnClickListener(v -> {
                    logStockClick(groupPositionDetailData, v);
                });
            }

            // Concatenating with "" converts the target price to text using Java's default string
            // conversion, with no formatting applied.
            this.tv_target_price.setText("" + viewPointInfo.getTargetPrice());
            this.tv_time_cycle.setText(viewPointInfo.getTimeTypeDesc());
            this.tv_zdf.setText(NumberFormatter.formatSignedPercentSmallSign(viewPointInfo.getRecommendZdf()));
            this.iv_target_price.setImageResource(viewPointInfo.getExpectFlag() == 1 ? R.mipmap.ic_view_point_info_get_expect_flag_2 : R.mipmap.ic_view_point_info_get_expect_flag);

            if(shareStyle) {
                this.tv_second_abbr.setTextSize(13);
                this.tv_secu_code.setTextSize(10);
                this.tv_target_price.setTextSize(13);
                this.tv_time_cycle.setTextSize(13);
                this.tv_zdf.setTextSize(13);
                this.tv_time_cycle_label.setTextSize(10);
                this.tv_target_price_label.setTextSize(10);
                this.tv_zdf_label.setTextSize(10);
            }
        }

    }

    /**
     * On an empty row, getChildAt(-1) returns null, which the caller checks for.
     */
    public final TextView getLastTextView(LinearLayout lineLayout) {
        return (TextView) lineLayout.getChildAt(lineLayout.getChildCount() - 1);
    }

    /**
     * The chip's horizontal padding is itemPadding (4 dp) and its vertical padding is 2 dp. The
     * rightMargin is not part of the measured width, which is why callers add itemSpacing to each
     * measurement.
     */
    public final TextView createTagView(String tag) {
        int itemPaddingVertical = DensityUtils.dip2px(getContext(), 2);
        TextView textView = new TextView(getContext());
        textView.setText(tag);
        textView.setSingleLine();
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color_7));
        textView.setTextSize(11);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = this.itemSpacing;
        textView.setLayoutParams(layoutParams);
        textView.setPadding(itemPadding, itemPaddingVertical, itemPadding, itemPaddingVertical);
        textView.setBackgroundResource(R.drawable.shape_radio_2_stroke_f2f2f2_1);
        return textView;
    }

    /**
     * Returns only the measured width, without margins. The view does not need to be attached, so
     * chips can be sized before they are added.
     */
    public final int measureWidth(View view) {
        view.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return view.getMeasuredWidth();
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_deep_point_child_cell, this);
        ButterKnife.bind(this);
        // The spacing values depend on the density, so they are computed here, once, and then read
        // throughout layoutEventTags.
        this.itemSpacing = DensityUtils.dip2px(getContext(), 8);
        this.itemPadding = DensityUtils.dip2px(getContext(), 4);
    }


    /**
     * Worked example with showMode other than 1, a 747 px first-row budget, a 948 px rowWidth and
     * chips 300 px wide including spacing: the first chip (300) and second chip (600) fit, the
     * third (900) overflows. The first row is then added, and the third chip starts a new row with
     * currentLineWidth 300 against 948.
     */
    public final void layoutEventTags() {
        // Later rows get this full width; the first row may lose the company tag's share below.
        int rowWidth = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 12 + 16 + 8 + 8);
        this.availableWidth = rowWidth;
        ll_select_container.removeAllViews();
        // 绘制新的子View
        List<ReportIndustryEntity> reportIndustryList = viewPointInfo.getEventTypeList();
        String companyType = viewPointInfo.getCompanyTypeDesc();
        LinearLayout lineLayout = createRowLayout();
        boolean isFirstTagPresent = !TextUtils.isEmpty(companyType);
        // The company tag is added once, but its width is measured on a second, freshly created
        // chip. Its full cost (the chip, two spacings and the divider) is taken out of the first
        // row's budget.
        if (isFirstTagPresent) {
            view_dash_line.setVisibility(View.VISIBLE);
            ll_select_container.setVisibility(View.VISIBLE);
            lineLayout.addView(createTagView(companyType));
            this.availableWidth -= (measureWidth(createTagView(companyType)) + this.itemSpacing * 2 + measureWidth(getLineView()));
        } else {
            view_dash_line.setVisibility(View.GONE);
            ll_select_container.setVisibility(View.GONE);
        }

        // With no event tags, the company row is added only when a company tag exists. Otherwise
        // the container stays hidden and empty.
        if (reportIndustryList == null || reportIndustryList.size() == 0) {

            if (isFirstTagPresent) {
                addLayoutToContainer(lineLayout);
            }
            return;
        }
        view_dash_line.setVisibility(View.VISIBLE);
        ll_select_container.setVisibility(View.VISIBLE);
        int allSize = reportIndustryList.size();
        // The count is the size of the full list, not the number of tags shown, so the text reads
        // the same however many chips fit on the row.
        String showOtherCountText = "共" + allSize + "个事件因素";
        int showOtherCountWidth = measureWidth(createTagView(showOtherCountText)) + this.itemSpacing;

        // 当前行已用的宽度
        int currentLineWidth = 0;
        if (reportIndustryList != null && reportIndustryList.size() > 0) {
            int remainWidth = this.availableWidth;
            if (isFirstTagPresent) {
                // The divider is added only when the company tag comes before the event chips,
                // keeping the two groups apart.
                lineLayout.addView(getLineView());
            }
            for (int i = 0; i < allSize; i++) {
                TextView textView = createTagView(reportIndustryList.get(i).getLabelName());
                int itemWidth = measureWidth(textView) + this.itemSpacing;
                currentLineWidth += itemWidth;
                // Tags are placed in list order; a single chip wider than the budget still gets a
                // row to itself in wrapping mode.
                if (currentLineWidth <= remainWidth) {
                    // 在同一行
                    lineLayout.addView(textView);
                    addLayoutIfLast(allSize, i, lineLayout);
                } else {
                    // In single-row mode, up to two trailing children are removed until the count
                    // chip fits. The count chip is then appended, the row is added, and the loop
                    // stops, so the remaining tags are never shown.
                    if (showMode == 1) {
                        // 只展示一行
                         TextView lastView = getLastTextView(lineLayout);
                         int lastTextWidth = lastView == null ? 0 : measureWidth(lastView);
                        if (lastView != null && (currentLineWidth - itemWidth + showOtherCountWidth) > remainWidth) {
                            lineLayout.removeViewAt(lineLayout.getChildCount() - 1);
                            currentLineWidth = currentLineWidth - itemWidth - lastTextWidth - this.itemSpacing;
                            // 将最后一个宽度删掉

                        }
                        if (lineLayout.getChildCount() > 0 && (currentLineWidth + showOtherCountWidth) > remainWidth) {
                            // 再删除
                            lineLayout.removeViewAt(lineLayout.getChildCount() - 1);

                        }
                        // 放入事件总数
                        lineLayout.addView(createTagView(showOtherCountText));
                        addLayoutToContainer(lineLayout);
                        break;
                    } else {
                        // 另起一行
                        addLayoutToContainer(lineLayout);
                        // The new row is checked against the full rowWidth, because the company
                        // tag's share applies only to the first row. Its used width starts at the
                        // overflowing chip's width.
                        lineLayout = createRowLayout();
                        remainWidth = rowWidth;
                        currentLineWidth = itemWidth;
                        lineLayout.addView(textView);
                        addLayoutIfLast(allSize, i, lineLayout);
                    }
                }
            }
        }

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Takes effect only on the next setViewPointInfo, where it suppresses the stock arrow, shrinks
     * text sizes and disables click logging.
     */
    public void setHasShareStyle(boolean shareStyle) {
        this.shareStyle = shareStyle;
    }

    /**
     * 1 means a single row with a total-count chip; any other value wraps tags onto as many rows
     * as needed.
     */
    public void setShowMode(int mode) {
        this.showMode = mode;
    }

    /**
     * The tags are laid out before the stock is bound; both steps read the fields set earlier by
     * the two setters.
     */
    public void setViewPointInfo(ViewPointInfo viewPointInfo) {
        this.viewPointInfo = viewPointInfo;
        // 展示标签信息
        layoutEventTags();
        bindStockInfo();
    }
}
