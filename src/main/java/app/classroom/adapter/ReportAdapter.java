/*
 * Binds research report rows: title from the message, a formatted date, the evaluation text, a
 * source line of institution name and authors, and a category line built from the primary and
 * secondary classification lists. Title, date and evaluation views are cleared when their values
 * are missing, while author and category are written only when a report object exists.
 * getChildTitleName turns each classification list into a space-joined string.
 */
package app.classroom.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.CompanyInfo;
import com.fenveto.common.entity.ReportInfoNew;

import java.util.ArrayList;
import java.util.List;

import app.parser.DateUtils;

/**
 * 研报列表
 */
public class ReportAdapter extends BaseQuickAdapter<ReportInfoNew, BaseViewHolder> {

    public ReportAdapter(int layoutResId, List<ReportInfoNew> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder helper, ReportInfoNew rin) {
        TextView tvReportTitle = helper.getView(R.id.tv_report_title);
        TextView tvAuthor = helper.getView(R.id.tv_author);
        TextView tvReportTime = helper.getView(R.id.tv_report_time);
        TextView tvAnalystReportDesc = helper.getView(R.id.tv_analyst_report_desc);
        TextView tvCategory = helper.getView(R.id.tv_category);


        tvReportTitle.setText(rin.getMessage());
        if (!TextUtils.isEmpty(rin.getInfoDate())) {
            // DateUtils.formatDate reformats the raw date; an empty date clears the view instead
            // of being formatted.
            tvReportTime.setText(DateUtils.formatDate(rin.getInfoDate()));
        } else {
            tvReportTime.setText("");
        }

        //评语
        if (rin.getEvaluateDesc() != null && rin.getEvaluateDesc().length() > 0) {
            tvAnalystReportDesc.setText(rin.getEvaluateDesc());
        } else {
            tvAnalystReportDesc.setText("");
        }
        //有机构名且有作者时，机构名后用两个空格与作者分隔
        boolean isOldNew = false;
        // The flag is true only when an org name and at least one author both exist, so the
        // two-space gap never trails a bare org name.
        if (rin.getOrgName() != null && rin.getOrgName().length() > 0 && rin.getReport() != null && rin.getReport().getAuthor() != null && rin.getReport().getAuthor().size() > 0) {
            isOldNew = true;
        }

        StringBuilder sb = null;
        if (rin.getOrgName() != null && rin.getOrgName().length() > 0) {
            List<CompanyInfo> companyinfo = new ArrayList<>();
            CompanyInfo onlyOne = new CompanyInfo();
            onlyOne.setId(String.valueOf(rin.getCompanyCode()));
            onlyOne.setCompanyAbbr(rin.getOrgName());
            companyinfo.add(onlyOne);
            // The builder starts with the org name and authors are appended below, e.g. org "X"
            // with authors [A, B] yields "X  A B".
            sb = new StringBuilder(rin.getOrgName());
            if (isOldNew) {
                sb.append("  ");
            }
        }

        //作者
        if (rin.getReport() != null && rin.getReport().getAuthor() != null) {
            if (sb != null) {
                //如果有研究机构，作者接在机构名之后
                for (int i = 0; i < rin.getReport().getAuthor().size(); i++) {
                    // The last author gets no trailing space; every earlier author is followed by
                    // one.
                    if (i < rin.getReport().getAuthor().size() - 1) {
                        sb.append(rin.getReport().getAuthor().get(i).getName() + " ");
                    } else {
                        sb.append(rin.getReport().getAuthor().get(i).getName());
                    }
                }
            } else {
                // Without an org name the builder starts empty, so authors [A, B] give "A B" and
                // an empty author list gives "".
                sb = new StringBuilder();
                for (int i = 0; i < rin.getReport().getAuthor().size(); i++) {
                    if (i < rin.getReport().getAuthor().size() - 1) {
                        sb.append(rin.getReport().getAuthor().get(i).getName() + " ");
                    } else {
                        sb.append(rin.getReport().getAuthor().get(i).getName());
                    }
                }
            }
        }

        //类型
        String primary = "";
        String second = "";
        String title = "";
        // When getReport() is null, neither the author nor the category text is written, so those
        // views keep what they showed before this bind.
        if (rin.getReport() != null) {
            //获取分类
            primary = getChildTitleName(rin.getReport().getYjfl());
            second = getChildTitleName(rin.getReport().getEjfl());
            if (primary.length() > 0 && second.length() > 0) {
                // Both parts present are joined as "primary | second"; otherwise the one non-empty
                // part, or "", is used.
                title = primary + " | " + second;
            } else {
                //无竖线分隔
                title = primary + second;
            }
            // sb is null only when there is no org name and no author list; the author view is
            // then left as it was.
            if (sb != null) {
                tvAuthor.setText(sb);
            }
            if (title.length() > 0) {
                tvCategory.setText(title);
            } else {
                tvCategory.setText("");
            }
        }
    }


    /**
     * Concatenates non-empty entries separated by single spaces, skipping null and empty ones; a
     * null list gives "". For example, ["A", null, "B"] gives "A B".
     */
    public final String getChildTitleName(List<String> childs) {
        String childTitle = "";
        if (childs != null) {
            int size = childs.size();
            for (int i = 0; i < size; i++) {
                String child = childs.get(i);
                if (child != null && child.length() > 0) {
                    if (i + 1 == size) {
                        childTitle = childTitle + child;
                    } else {
                        childTitle = childTitle + child + " ";
                    }
                }
            }
        }
        return childTitle;
    }
}
