/*
 * Fills one report row per ReportInfoNew with its picture, title, a category and page line, the
 * organization and authors, a trimmed date and a selection icon. Taps on the icon go to the
 * adapter's child-click callback. When the nested report is null, the row falls back to fields on
 * the outer object or leaves those parts out. buildSourceLine and trimDate hold the text rules.
 */
package app.adapter2;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.ReportInfoNew;

import java.util.List;

import app.data.common.ImageLoader;

public class ReportAdapter2 extends BaseQuickAdapter<ReportInfoNew, BaseViewHolder> {

    public ReportAdapter2(int layoutResId, List<ReportInfoNew> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReportInfoNew rin) {
        helper.addOnClickListener(R.id.img_select);
        ImageView imgReport = helper.getView(R.id.imgReport);
        TextView sdTv = helper.getView(R.id.sd_tv);
        // The nested report's category picture wins, then the outer picture. With neither, the
        // Glide request is cleared so a recycled row does not keep an old image.
        if (rin.getReport() != null && !TextUtils.isEmpty(rin.getReport().getPictureYjfl())) {
            ImageLoader.loadUrl(helper.getConvertView().getContext(), rin.getReport().getPictureYjfl(), imgReport);
        } else if (!TextUtils.isEmpty(rin.getPicture())) {
            ImageLoader.loadUrl(helper.getConvertView().getContext(), rin.getPicture(), imgReport);
        } else {
            com.bumptech.glide.Glide.with(helper.getConvertView().getContext()).clear(imgReport);
        }
        // sdFlag 1 shows the sd_tv marker and prefixes the title with seven spaces; other values
        // hide the marker and use the plain title.
        if (rin.getSdFlag() == 1) {
            sdTv.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_report_title, ("       ") + rin.getMessage());
        } else {
            sdTv.setVisibility(View.GONE);
            helper.setText(R.id.tv_report_title, rin.getMessage());
        }
        helper.setText(R.id.classifyName, buildSourceLine(rin));
        StringBuilder stringBuilder = new StringBuilder();
        // Joins non-empty author names with commas, so the names "A", "" and "B" give "A,B".
        if (rin.getReport() != null && rin.getReport().getAuthor() != null && rin.getReport().getAuthor().size() > 0) {
            for (ReportInfoNew.Author item : rin.getReport().getAuthor()) {
                if (!TextUtils.isEmpty(item.getName())) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(item.getName());
                }
            }
        }
        // When both exist, organization and authors are joined by " | ", so "Org" and "A,B" give
        // "Org | A,B". Either one alone is shown as it is, and neither gives an empty line.
        if (TextUtils.isEmpty(rin.getOrgName()) && TextUtils.isEmpty(stringBuilder.toString())) {
            helper.setText(R.id.tv_report_org, "");
        } else if (TextUtils.isEmpty(rin.getOrgName())) {
            helper.setText(R.id.tv_report_org, stringBuilder.toString());
        } else if (TextUtils.isEmpty(stringBuilder.toString())) {
            helper.setText(R.id.tv_report_org, rin.getOrgName());
        } else {
            helper.setText(R.id.tv_report_org, rin.getOrgName() + " | " + stringBuilder.toString());
        }
        helper.setText(R.id.textTime, trimDate(rin.getInfoDate()));

        ImageView img2 = helper.getView(R.id.img_select);
        // Values other than 0, 1 and 2 leave the recycled icon unchanged.
        if (rin.getSelectFlag() == 0) {
            img2.setImageResource(R.mipmap.icon_risk_not_selected);
        } else if (rin.getSelectFlag() == 1) {
            img2.setImageResource(R.mipmap.icon_risk_selected);
        } else if (rin.getSelectFlag() == 2) {
            img2.setImageResource(R.mipmap.icon_risk_selected_forbid);
        }
    }

    // Keeps only the first 10 characters (the date part).
    public final String trimDate(String date) {
        // Expects a non-null date; a value of 10 characters or fewer is returned unchanged.
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * Builds the line as categories followed by the page count, each part ending in " | ". With
     * gold-stock flag 0, yjfl ["A"], ejfl ["B"] and 12 pages, the result is "A | B | 12页". A
     * gold-stock flag of 1 replaces the yjfl entries with the gold-stock label. When
     * rin.getReport() is null, no yjfl or ejfl entries are added.
     */
    public final String buildSourceLine(ReportInfoNew rin) {
        StringBuilder sb = new StringBuilder();
        // A gold-stock flag of 1 skips the yjfl list even when it has entries.
        if(rin.getGoldStockFlag() == 1){
            sb.append("金股");
            sb.append(" | ");
        }else{
            if (rin.getReport() != null && rin.getReport().getYjfl() != null && rin.getReport().getYjfl().size() > 0) {
                List<String> yfList = rin.getReport().getYjfl();
                for (String item : yfList) {
                    sb.append(item);
                    sb.append(" | ");
                }
            }
        }

        if (rin.getReport() != null && rin.getReport().getEjfl() != null && rin.getReport().getEjfl().size() > 0) {
            List<String> efList = rin.getReport().getEjfl();
            for (String item : efList) {
                sb.append(item);
                sb.append(" | ");
            }
        }
        // The page count is always appended, so a report with no categories gives just the count,
        // such as "12页".
        sb.append(rin.getPageNum() + "页");
        return sb.toString();
    }
}
