/*
 * Shows one research report as a row. Each constructor inflates the item layout into this
 * LinearLayout and caches its text views, and bindReport then fills them from a ReportInfo. The
 * author line joins the organisation name with the author names. The industry line joins the yjfls
 * and ejfls string lists through formatList2String, and DateUtils formats the date.
 */
package com.fenveto.module.researchreport.view;

import com.fenveto.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.CompanyInfo;
import com.fenveto.common.entity.ReportInfo;

import app.parser.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ResearchReportView extends LinearLayout {
    public TextView authorView;
    public TextView dateView;
    public TextView evaluateView;
    public TextView industryView;
    public Context mContext;
    public View splitLineView;
    public TextView titleView;

    public ResearchReportView(Context context) {
        super(context);
        initView(context);
    }

    public ResearchReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ResearchReportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Joins the non-null, non-empty items with single spaces and returns an empty string for a
     * null list. The separator is added after each kept item except the one at the final index, so
     * ["A", null, "B"] gives "A B".
     */
    public final String formatList2String(List<String> data) {
        String str = "";
        if (data == null) {
            return str;
        }
        int size = data.size();
        int index = 0;
        while (index < size) {
            String item = data.get(index);
            if (item != null && item.length() > 0) {
                if (index + 1 == size) {
                    str = str + item;
                } else {
                    str = str + item + " ";
                }
            }
            index++;
        }
        return str;
    }

    public final void initView(Context context) {
        this.mContext = context;
        // Passing this as the root places the layout's views inside this view, where findViews
        // searches for them, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.item_report_2, this);
        findViews();
    }

    public final void findViews() {
        // findViewById returns null when an id is missing, which is why bindReport null-checks the
        // title, date and evaluate views.
        this.titleView = (TextView) findViewById(R.id.title_view_4);
        this.authorView = (TextView) findViewById(R.id.author_view);
        this.dateView = (TextView) findViewById(R.id.date_view_2);
        this.evaluateView = (TextView) findViewById(R.id.evaluate_view);
        this.industryView = (TextView) findViewById(R.id.industry_view_2);
    }

    public void bindReport(ReportInfo reportInfo) {
        String industryStr;
        StringBuilder str;
        // A null report leaves every view unchanged.
        if (reportInfo != null) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(reportInfo.message);
            }
            TextView textView2 = this.dateView;
            if (textView2 != null) {
                textView2.setText(DateUtils.formatDate(reportInfo.showInfoDate));
            }
            TextView textView3 = this.evaluateView;
            // A null or empty evaluateDesc leaves the previous text in place instead of clearing
            // it.
            if (!(textView3 == null || reportInfo.evaluateDesc == null || reportInfo.evaluateDesc.length() <= 0)) {
                textView3.setText(reportInfo.evaluateDesc);
            }
            // This is true only when there is both an organisation name and at least one author;
            // it decides whether two spaces separate the name from the authors.
            boolean isHasOrgAndAuthor = (reportInfo.orgName == null || reportInfo.orgName.length() <= 0 || reportInfo.authors == null || reportInfo.authors.size() <= 0) ? false : true;
            if (reportInfo.orgName == null || reportInfo.orgName.length() <= 0) {
                str = null;
            } else {
                List<CompanyInfo> companies = new ArrayList<>();
                CompanyInfo info = new CompanyInfo();
                info.setId(String.valueOf(reportInfo.companyCode));
                info.setCompanyAbbr(reportInfo.orgName);
                companies.add(info);
                str = new StringBuilder(reportInfo.orgName);
                if (isHasOrgAndAuthor) {
                    str.append("  ");
                }
            }
            // Both branches append the authors the same way, separated by spaces: orgName "X" with
            // authors a and b yields "X  a b", and an empty orgName yields "a b".
            if (reportInfo.authors != null) {
                if (str == null) {
                    str = new StringBuilder();
                    for (int i = 0; i < reportInfo.authors.size(); i++) {
                        if (i < reportInfo.authors.size() - 1) {
                            str.append(reportInfo.authors.get(i).getAuthorName() + " ");
                        } else {
                            str.append(reportInfo.authors.get(i).getAuthorName());
                        }
                    }
                } else {
                    for (int i = 0; i < reportInfo.authors.size(); i++) {
                        if (i < reportInfo.authors.size() - 1) {
                            str.append(reportInfo.authors.get(i).getAuthorName() + " ");
                        } else {
                            str.append(reportInfo.authors.get(i).getAuthorName());
                        }
                    }
                }
            }
            String primary = formatList2String(reportInfo.yjfls);
            String secondary = formatList2String(reportInfo.ejfls);
            // The " | " separator is used only when both parts are non-empty: "A B" and "C" give
            // "A B | C", and an empty secondary gives just the primary.
            if (primary.length() <= 0 || secondary.length() <= 0) {
                industryStr = primary + secondary;
            } else {
                industryStr = primary + " | " + secondary;
            }
            // authorView is untouched only when there is neither an organisation name nor an
            // authors list; an empty authors list with no name sets empty text.
            if (str != null) {
                this.authorView.setText(str);
            }
            if (industryStr.length() > 0) {
                this.industryView.setText(industryStr);
            }
        }
    }

    /**
     * Takes a View visibility constant, and the null check makes the call do nothing until
     * splitLineView is set.
     */
    public void setSplitLineVisible(int visible) {
        View view = this.splitLineView;
        if (view != null) {
            view.setVisibility(visible);
        }
    }
}
