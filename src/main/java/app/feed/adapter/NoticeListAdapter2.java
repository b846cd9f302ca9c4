/*
 * Fills each notice row of a quick-adapter list from a NoticeListInfo: avatar, author name with an
 * optional company, title, optional content and update time. The layout id comes from the
 * constructor and must contain every view id looked up in convert.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.fenveto.common.entity.NoticeListInfo;

import java.util.List;

import app.data.common.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NoticeListAdapter2 extends BaseQuickAdapter<NoticeListInfo, BaseViewHolder> {
    public NoticeListAdapter2(int layoutResId, List<NoticeListInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NoticeListInfo item) {
        CircleImageView headImage = helper.getView(R.id.img_head);
        TextView companyTv = helper.getView(R.id.notice_ent_view);
        TextView nameTv = helper.getView(R.id.notice_name_view);
        TextView contentTv = helper.getView(R.id.detail_url_view);
        TextView titleTv = helper.getView(R.id.notice_title_view);
        TextView timeTv = helper.getView(R.id.notice_create_time_view);
        //加载头像
        ImageLoader.loadNoCache(mContext, item.getHeadImageUrl(), headImage);
        if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            // The separator is added only when there is a company. Otherwise the text is cleared,
            // so a reused holder shows no stale company.
            companyTv.setText(" | " + item.getCompanyAbbr());
        } else {
            companyTv.setText("");
        }
        nameTv.setText(item.getUserName());
        titleTv.setText(item.getTitle());
        if (!TextUtils.isEmpty(item.getContent())) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(item.getContent());
        } else {
            contentTv.setVisibility(View.GONE);
        }
        // Keeps the first 16 characters of updateTime, so it must be non-null and at least 16
        // characters long. In a "yyyy-MM-dd HH:mm:ss" string, this keeps everything up to the
        // minutes.
        timeTv.setText(item.getUpdateTime().substring(0, 16));
    }
}
