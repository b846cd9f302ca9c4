/*
 * Renders one report card from a MainPageComponentIndexData item. The base class supplies the
 * layout through getLayoutId and calls bindViews to look up the child views; bindData then fills
 * the title, rating, first industry label, formatted date, picture, and an organization line
 * followed by author names. Parts with no data are hidden, except the title, which is only
 * overwritten when non-empty.
 */
package com.fenveto.module.simulationcomb.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.MainPageComponentIndexData;
import com.fenveto.common.entity.ReportInfo;
import com.fenveto.module.homepage.view.BaseHomeItemView;

import java.util.List;

import app.data.common.ImageLoader;
import app.parser.DateUtils;

/**
 * 组合详情报告View
 */
public class GroupDetailReportView extends BaseHomeItemView {

    /**
     * Set in bindViews, after the base class has inflated the layout from getLayoutId.
     */
    public TextView tvTitle;
    public TextView tvDate;
    public TextView tvEvaluate;

    public TextView tvIndustry;
    public TextView tvOrgName;

    public ImageView ivPicture;

    public GroupDetailReportView(Context context) {
        super(context);
    }

    public GroupDetailReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_group_report;
    }

    @Override
    public void bindViews() {
        // Run first so that the base class's own setup happens before the child lookups below.
        super.bindViews();
        tvTitle = findViewById(R.id.tv_title);
        tvDate = findViewById(R.id.tv_date);
        TextView textView = findViewById(R.id.tv_title_4);
        tvEvaluate = findViewById(R.id.tv_business);
        tvIndustry = findViewById(R.id.tv_industry);
        tvOrgName = findViewById(R.id.tv_org_name);
        ivPicture = findViewById(R.id.iv_report);
    }

    @Override
    public void bindData(MainPageComponentIndexData itemData, int position) {
        // Returns early if the item or its report is null, leaving whatever the views already
        // show.
        super.bindData(itemData, position);
        if (itemData == null)
            return;
        ReportInfo itemReport = itemData.mDataItem.mReportInfo;
        if (itemReport == null)
            return;
        if (itemData.title != null && itemData.title.length() > 0) {
            tvTitle.setText(itemData.title);
        }
        // The rating is hidden when it is empty or equal to the placeholder string compared here.
        if (TextUtils.isEmpty(itemReport.evaluateDesc) || "无评级".equals(itemReport.evaluateDesc)) {
            tvEvaluate.setVisibility(View.GONE);
        } else {
            tvEvaluate.setVisibility(View.VISIBLE);
            tvEvaluate.setText(itemReport.evaluateDesc);
        }
        // Only the first industry entry is shown; an empty or null list hides the label.
        if (itemReport.yjfls == null || itemReport.yjfls.size() == 0) {
            tvIndustry.setVisibility(View.GONE);
        } else {
            tvIndustry.setVisibility(View.VISIBLE);
            tvIndustry.setText(itemReport.yjfls.get(0));
        }
        // INVISIBLE rather than GONE keeps the date's space in the row when no date is present.
        if (itemReport.infoDate != null && itemReport.infoDate.length() > 0) {
            tvDate.setText(DateUtils.formatDate(itemReport.infoDate));
            tvDate.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.INVISIBLE);
        }
        ImageLoader.loadByType(context, itemReport.picture, ivPicture, 20);
        // Each author is appended with two spaces before the name and three after. Example: org
        // "X" with authors A and B gives "X  A     B   ".
        List<AuthorInfo> authors = itemReport.authors;
        String authorNames = itemReport.orgName;
        if (authors != null && authors.size() != 0) {
            for (int i = 0; i < authors.size(); i++) {
                authorNames += ("  " + authors.get(i).getAuthorName() + "   ");
            }
        }
        tvOrgName.setText(authorNames);
    }
}
