/*
 * Binds one meeting per row: BaseQuickAdapter calls convert for each shown position with that
 * row's holder and model. Each view is looked up by id and filled only when it exists, so item
 * layouts that leave out some of these views still work. The state text comes from the isEnd code
 * and the tag from the permission label code. The cover URL goes to the image loader with the
 * adapter's context.
 */
package app.trade.adapter.reduce;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.HomeTelMeetingModel;

import java.util.List;

import app.data.common.ImageLoader;
import app.media.DateFormatUtils;
import app.media.LabelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Meetings of the home meeting cell: cover, title, organisation, start time, live state and
 * permission label.
 */
public class HomeTelMeetingAdapter extends BaseQuickAdapter<HomeTelMeetingModel, BaseViewHolder> {

    /**
     * The layout id and the list go straight to BaseQuickAdapter, which inflates that layout for
     * every row and keeps the list as its data.
     */
    public HomeTelMeetingAdapter(int layoutResId, List<HomeTelMeetingModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, HomeTelMeetingModel item) {
        TextView title = helper.getView(R.id.title);
        TextView time = helper.getView(R.id.meeting_time);
        TextView org = helper.getView(R.id.industry_tv);
        TextView state = helper.getView(R.id.state_text);
        TextView permission = helper.getView(R.id.permission_tag);
        ImageView cover = helper.getView(R.id.cover);
        if (title != null) {
            title.setText(item.getTitle());
        }
        if (time != null) {
            // The raw start time is formatted by DateFormatUtils.formatShortDate; the output
            // format is decided there.
            time.setText(DateFormatUtils.formatShortDate(item.getStartTime()));
        }
        if (org != null) {
            org.setText(item.getOrgName());
        }
        if (state != null) {
            // isEnd: 4 live, 2 preview, 1 and 3 replay, 5 and 6 no replay.
            switch (item.getIsEnd()) {
                case 4:
                    state.setText("直播中");
                    break;
                case 2:
                    state.setText("预告");
                    break;
                case 1:
                case 3:
                    state.setText("回放");
                    break;
                case 5:
                case 6:
                    state.setText("无回放");
                    break;
                // Any other code clears the text, so a recycled row never keeps the state of the
                // meeting it showed before.
                default:
                    state.setText("");
                    break;
            }
        }
        if (permission != null) {
            // A label of -1 removes the tag from the layout (GONE). Any other label sets the tag
            // VISIBLE again, because a recycled row may have hidden it, and shows the name from
            // LabelUtils.getCategoryName.
            if (item.getPermissionLabel() == -1) {
                permission.setVisibility(View.GONE);
            } else {
                permission.setVisibility(View.VISIBLE);
                permission.setText(LabelUtils.getCategoryName(item.getPermissionLabel()));
            }
        }
        if (cover != null) {
            // mContext is the adapter's context, held by BaseQuickAdapter.
            ImageLoader.loadWithFallback(mContext, item.getResourceUrl(), cover);
        }
    }
}
