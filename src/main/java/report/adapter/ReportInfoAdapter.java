/*
 * Binds research-report rows from ReportInfoNew: an avatar image, an optional badge with a padded
 * title, an industry label, an org and author line, a shortened date and a permission tag. convert
 * does the binding and calls the two public helpers for the date and the industry label. The row
 * logic matches the report branch of HomeMultiAdapter except for the width of the title padding
 * and the empty check in the date helper.
 */
package report.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ReportInfoNew;

import java.util.List;

import app.data.common.ImageLoader;

public class ReportInfoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ReportInfoNew, com.chad.library.adapter.base.BaseViewHolder> {

    public ReportInfoAdapter(int layoutResId, List<ReportInfoNew> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, ReportInfoNew item) {
        ImageView picture = helper.getView(R.id.picture);
        TextView zdTv = helper.getView(R.id.zd_tv);
        TextView permissionTag = helper.getView(R.id.permission_tag);
        ImageLoader.loadAvatar(helper.getConvertView().getContext(), item.getPicture(), picture);
        // When sdFlag is 1, the zd_tv badge is shown and the title is prefixed with ten spaces.
        // Otherwise the badge is hidden and the plain title is set, which also resets a recycled
        // row.
        if (item.getSdFlag() == 1) {
            zdTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.title, "          " + item.getMessage());
        } else {
            zdTv.setVisibility(View.GONE);
            helper.setText(R.id.title, item.getMessage());
        }
        helper.setText(R.id.industry_tv, buildIndustryLabel(item));
        // If one side is empty the other is shown alone, if both are empty the field is cleared,
        // and if both are present they are joined with " | ".
        if (TextUtils.isEmpty(item.getOrgName()) && TextUtils.isEmpty(item.getAuthorName())) {
            helper.setText(R.id.info_report, "");
        } else if (TextUtils.isEmpty(item.getOrgName())) {
            helper.setText(R.id.info_report, item.getAuthorName());
        } else if (TextUtils.isEmpty(item.getAuthorName())) {
            helper.setText(R.id.info_report, item.getOrgName());
        } else {
            helper.setText(R.id.info_report, item.getOrgName() + " | " + item.getAuthorName());
        }
        helper.setText(R.id.info_date, truncateDate(item.getInfoDate()));
        if (item.getPermissionLabel() == 6) {
            permissionTag.setVisibility(View.VISIBLE);
        } else {
            permissionTag.setVisibility(View.GONE);
        }
    }
    /**
     * Null or empty input is returned unchanged, and a string longer than ten characters is cut to
     * its first ten. For example, 19 characters in gives 10 out.
     */
    public final String truncateDate(String dateStr) {
        if (!TextUtils.isEmpty(dateStr) && dateStr.length() > 10) {
            return dateStr.substring(0, 10);
        }
        return dateStr;
    }

    /**
     * A separator is written only after an earlier part. For example, industry "Bank" with flag 0,
     * pageNum 8 and a positive wjid gives "Bank | 8页". pageNum is ignored when wjid is zero or
     * negative.
     */
    public final String buildIndustryLabel(ReportInfoNew item) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getIndustryName())) {
            builder.append(item.getIndustryName());
        }

        if (item.getGoldStockFlag() == 1) {
            if (!TextUtils.isEmpty(item.getIndustryName())) {
                builder.append(" | ");
            }
            builder.append("金股");
        }

        if (item.getPageNum() != 0 && item.getWjid() > 0) {
            if (!TextUtils.isEmpty(item.getIndustryName()) || item.getGoldStockFlag() == 1) {
                builder.append(" | ");
            }
            builder.append(item.getPageNum() + "页");
        }

        return builder.toString();
    }
}
