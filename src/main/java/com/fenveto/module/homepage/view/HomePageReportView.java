/*
 * Binds a research report item into a home-feed card with an optional summary text, a title, a
 * rating badge, the first tag and two time labels. bindViews must run first to set the view
 * fields. Each bindData overwrites only what its branches touch, so a recycled card can keep an
 * earlier title.
 */
package com.fenveto.module.homepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.ReportInfo;

import app.parser.DateUtils;

public class HomePageReportView extends BaseHomeItemView {

    public TextView titleText;
    public TextView publishTimeText;
    public TextView contentText;
    public TextView evaluateText;
    public TextView yjflText;
    public RelativeLayout contentLayout;
    public TextView shortTimeText;

    public HomePageReportView(Context context) {
        super(context);
    }

    public HomePageReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_report_item_layout;
    }

    @Override
    public void bindData(MainPageComponentIndexData data, int position) {
        super.bindData(data, position);
        // Nothing is rebound when the item or its report info is null, so the views keep the
        // previous item's content.
        if (data == null || data.mDataItem.mReportInfo == null) return;

        String reportContent = data.content;
        // The summary block is hidden when the content is null or empty.
        if (!TextUtils.isEmpty(reportContent)) {
            contentLayout.setVisibility(VISIBLE);
            contentText.setText(reportContent);
        } else {
            contentLayout.setVisibility(GONE);
        }

        ReportInfo reportInfo = data.mDataItem.mReportInfo;
        // An empty title leaves the previous text in place. The tag below is cleared when
        // yjfls is null or empty.
        if (data.title != null && data.title.length() > 0) {
            titleText.setText(data.title);
        }


        // The rating badge is hidden when the description is empty or equals the single
        // placeholder string compared here.
        if (!TextUtils.isEmpty(reportInfo.evaluateDesc) &&
                !"无评级".equals(reportInfo.evaluateDesc)) {
            evaluateText.setVisibility(VISIBLE);
            evaluateText.setText(reportInfo.evaluateDesc);
        } else {
            evaluateText.setVisibility(GONE);
        }
        if(reportInfo.yjfls!=null && !reportInfo.yjfls.isEmpty()){
            yjflText.setText(reportInfo.yjfls.get(0));
        } else {
            yjflText.setText("");
        }

        // An empty publish time makes the short time INVISIBLE rather than GONE, so its space
        // stays in the layout. The full publish time below is set and shown unconditionally.
        if (data.publishTime != null && data.publishTime.length() > 0) {
            shortTimeText.setText(DateUtils.formatShortTime(data.publishTime));
            shortTimeText.setVisibility(VISIBLE);
        } else {
            shortTimeText.setVisibility(INVISIBLE);
        }
        publishTimeText.setVisibility(VISIBLE);
        publishTimeText.setText(DateUtils.formatPublishTime(data.publishTime));
    }

    @Override
    public void bindViews() {
        super.bindViews();
        titleText = (TextView) findViewById(R.id.title);
        shortTimeText = (TextView) findViewById(R.id.time_short);
        publishTimeText = (TextView) findViewById(R.id.time);
        contentText = (TextView) findViewById(R.id.tv_content);
        yjflText = (TextView) findViewById(R.id.tv_tags);
        contentLayout = (RelativeLayout) findViewById(R.id.open_summary);
        evaluateText = (TextView) findViewById(R.id.tv_evaluate);
    }
}
