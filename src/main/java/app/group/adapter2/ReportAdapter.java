/*
 * Binds ReportInfo items into rows of title, authors and date, and colours the first occurrence of
 * the search keyword inside the title. The keyword is set from outside through setKeyword and
 * takes effect on the next bind of each row.
 */
package app.group.adapter2;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.ReportInfo;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportInfo, BaseViewHolder> {

    /**
     * Must stay non-null, since convert passes it to contains and indexOf.
     */
    public String keyword = "";

    public ReportAdapter(int layoutResId, List<ReportInfo> dataList) {
        super(layoutResId, dataList);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void convert(BaseViewHolder baseQuickViewHolder, ReportInfo viewModel) {
        TextView rpTitle = baseQuickViewHolder.getView(R.id.rp_title);
        TextView rpDate = baseQuickViewHolder.getView(R.id.tv_date);
        TextView rpAuthor = baseQuickViewHolder.getView(R.id.rp_author);
        StringBuilder sb = null;
        // Author names are joined with single spaces, with no space after the last name. When the
        // list is null, the author view is cleared.
        if (viewModel.authors != null) {
            sb = new StringBuilder();
            for (int i = 0; i < viewModel.authors.size(); i++) {
                if (i < viewModel.authors.size() - 1) {
                    sb.append(viewModel.authors.get(i).getAuthorName() + " ");
                } else {
                    sb.append(viewModel.authors.get(i).getAuthorName());
                }
            }
        }
        if (sb != null) {
            rpAuthor.setText(sb);
        } else {
            rpAuthor.setText("");
        }
        // Drops the last three characters of the date, so a time part ending in 10:30:45 shows as
        // 10:30. An empty or null date leaves the recycled view's previous text.
        if (!TextUtils.isEmpty(viewModel.infoDate)) {
            rpDate.setText(viewModel.infoDate.substring(0, viewModel.infoDate.length() - 3));
        }

        // Assumes the message is non-null. Only the first match is coloured, with three spans: the
        // text before it, the keyword itself in the highlight colour, and the rest. For the title
        // abc-key-xyz and the keyword key, start is 4 and the spans cover 0-4, 4-7 and 7-11.
        String titleStr = viewModel.message;
        if (titleStr.contains(keyword)) {
            int start = titleStr.indexOf(keyword);
            SpannableString spannableString = new SpannableString(titleStr);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_c_4e5767)), 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置颜色
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_c_2e76e8)), start, keyword.length() + start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置颜色
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.cl_c_4e5767)), keyword.length() + start, titleStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置颜色
            rpTitle.setText(spannableString);
        } else {
            rpTitle.setText(titleStr);
        }
        // Registers the row layout for the base adapter's child-click handling.
        baseQuickViewHolder.addOnClickListener(R.id.rp_layout);
    }
}
