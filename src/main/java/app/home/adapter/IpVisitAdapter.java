/*
 * Binds visit records as rows: a date header shown only when the record's showDate flag is set, a
 * time from DateUtils.formatTime, a title, and a content block hidden when the content is empty.
 */
package app.home.adapter;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.entity.IpVisitDetailInfo;

import java.util.List;

import app.parser.DateUtils;

public class IpVisitAdapter extends BaseQuickAdapter<IpVisitDetailInfo, BaseViewHolder> {

    public IpVisitAdapter(int id, List<IpVisitDetailInfo> list) {
        super(id, list);
    }

    @Override
    public void convert(BaseViewHolder helper, IpVisitDetailInfo item) {
        LinearLayout ll_visit_content = helper.getView(R.id.ll_visit_content);
        TextView tv_date = helper.getView(R.id.tv_date);
        // Both branches set visibility so recycled rows do not keep a header from an earlier
        // record.
        if (item.isShowDate()) {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(item.getDate());
        } else {
            tv_date.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_time, DateUtils.formatTime(item.getVisitTime()));
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_visit_content, item.getContent());
        // The text is set first and the whole container is then hidden for null or empty content,
        // so no blank box is left.
        if (TextUtils.isEmpty(item.getContent())) {
            ll_visit_content.setVisibility(View.GONE);
        } else {
            ll_visit_content.setVisibility(View.VISIBLE);
        }

    }
}
