/*
 * Binds ReportInfoNew rows: a picture, the title with an optional new badge, a tag line, an "org |
 * authors" line and a date cut to ten characters. Convert reads the picture, tags and authors from
 * the nested report object when it is present. The two public helpers build the tag line and the
 * date text.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.ReportInfoNew;

import java.util.List;

import app.data.common.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ReportAdapter extends BaseQuickAdapter<ReportInfoNew, BaseViewHolder> {

    public ReportAdapter(int layoutResId, List<ReportInfoNew> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ReportInfoNew rin) {
        ImageView iv_pic = helper.getView(R.id.iv_pic);
        TextView tv_new_flag = helper.getView(R.id.tv_new_flag);
        // Prefers the report's own picture, then the item picture. If both are empty nothing is
        // loaded, and a recycled view's previous image is cleared.
        if (rin.getReport() != null && !TextUtils.isEmpty(rin.getReport().getPictureYjfl())) {
            ImageLoader.loadAvatar(helper.getConvertView().getContext(), rin.getReport().getPictureYjfl(), iv_pic);
        } else if (!TextUtils.isEmpty(rin.getPicture())) {
            ImageLoader.loadAvatar(helper.getConvertView().getContext(), rin.getPicture(), iv_pic);
        } else {
            com.bumptech.glide.Glide.with(helper.getConvertView().getContext()).clear(iv_pic);
        }

        // With the badge shown, the title is indented by seven spaces; otherwise the raw message
        // is used.
        if (rin.getSdFlag() == 1) {
            tv_new_flag.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_recomm_title, "       " + rin.getMessage());
        } else {
            tv_new_flag.setVisibility(View.GONE);
            helper.setText(R.id.tv_recomm_title, rin.getMessage());
        }
        helper.setText(R.id.tv_flag, this.buildTagLine(rin));

        // Joins non-empty author names with commas, e.g. names A, "", B give "A,B"; a comma is
        // added only after a first name exists.
        StringBuilder authors = new StringBuilder();
        if (rin.getReport() != null && rin.getReport().getAuthor() != null && rin.getReport().getAuthor().size() > 0) {
            for (ReportInfoNew.Author author : rin.getReport().getAuthor()) {
                if (!TextUtils.isEmpty(author.getName())) {
                    if (authors.length() > 0)
                        authors.append(",");
                    authors.append(author.getName());
                }
            }
        }
        // Neither org nor authors gives an empty line, one of them gives just that one, and both
        // give "Org | A,B".
        if (TextUtils.isEmpty(rin.getOrgName()) && TextUtils.isEmpty(authors.toString())) {
            helper.setText(R.id.tv_rech_info, "");
        }else if(TextUtils.isEmpty(rin.getOrgName())){
            helper.setText(R.id.tv_rech_info, authors.toString());
        }else if(TextUtils.isEmpty(authors.toString())){
            helper.setText(R.id.tv_rech_info, rin.getOrgName());
        } else {
            helper.setText(R.id.tv_rech_info, rin.getOrgName() + " | " + authors.toString());
        }
        helper.setText(R.id.tv_date, formatDate(rin.getInfoDate()));
    }

    /**
     * Keeps the first ten characters, e.g. a 19-character timestamp keeps only its first 10;
     * shorter strings pass through. date must be non-null.
     */
    public final String formatDate(String date) {
        String formatted = date;
        if(date.length() > 10){
            formatted = date.substring(0, 10);
        }
        return formatted;
    }

    /**
     * Produces "tag | tag | N页". The gold-stock flag replaces the first-level tags with "金股".
     * Second-level tags always follow, and the page count is always last. A null getReport()
     * contributes no tags.
     */
    public final String buildTagLine(ReportInfoNew rii) {
        StringBuilder tagLine = new StringBuilder();
        if (rii.getGoldStockFlag() == 1) {
            tagLine.append("金股");
            tagLine.append(" | ");
        } else {
            if (rii.getReport() != null && rii.getReport().getYjfl() != null && rii.getReport().getYjfl().size() > 0) {
                for (String str : rii.getReport().getYjfl()) {
                    tagLine.append(str);
                    tagLine.append(" | ");
                }
            }
        }
        if (rii.getReport() != null && rii.getReport().getEjfl() != null && rii.getReport().getEjfl().size() > 0) {
            for (String str : rii.getReport().getEjfl()) {
                tagLine.append(str);
                tagLine.append(" | ");
            }
        }
        // Page count always closes the line: gold flag, ejfl X and 12 pages give "金股 | X | 12页";
        // no tags at all gives "12页".
        tagLine.append(rii.getPageNum() + "页");
        return tagLine.toString();
    }
}
