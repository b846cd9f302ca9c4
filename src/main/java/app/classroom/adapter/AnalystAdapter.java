/*
 * Binds analyst cards with avatar, name, an optional position line, a label and a button linking
 * to the analyst's main content. Truncation of the position text is checked after layout by a
 * delayed task that toggles a "more" control. The avatar, report button and more control are
 * registered as child-click targets, so the host handles the actual actions.
 */
package app.classroom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.parser.AppUtils2;

public class AnalystAdapter extends BaseQuickAdapter<AgoraMeetingInfo.Analyst, BaseViewHolder> {
    public AnalystAdapter(int layoutResId, List<AgoraMeetingInfo.Analyst> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AgoraMeetingInfo.Analyst item) {
        helper.addOnClickListener(R.id.tv_ipcontent);
        helper.addOnClickListener(R.id.my_ipcontent);
        helper.addOnClickListener(R.id.tv_more);

        MeixUserHeadView analystHeadImage = helper.getView(R.id.my_ipcontent);
        TextView analystName = helper.getView(R.id.tv_nickname);
        TextView analystLabel = helper.getView(R.id.tv_analyst_label);
        TextView analystPosition = helper.getView(R.id.tv_analyst_position);
        TextView analystReport = helper.getView(R.id.tv_ipcontent);
        FrameLayout analystPositionLayout = helper.getView(R.id.fl_positions);
        TextView analystMore = helper.getView(R.id.tv_more);

        analystHeadImage.setHeadInfo(item.getHeadImg(), item.getVuserFlag(), item.getPendantUrl());

        //名称
        analystName.setText(item.getName());
        //职位
        if (!TextUtils.isEmpty(item.getPosition())) {
            analystPositionLayout.setVisibility(View.VISIBLE);
            analystPosition.setText(item.getPosition());
            // The 200 ms delay gives the TextView time to be laid out, because before that
            // getLayout() returns null and the ellipsis count can't be read.
            analystPosition.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (analystPosition.getLayout() == null) {
                        // When the view is still not laid out, tv_more keeps whatever visibility
                        // it already had, including one left over from a recycled row.
                        return;
                    }
                    // An ellipsis count above zero on the last line means the position text was
                    // cut off, so the more control is shown to let the user see the rest.
                    int count = analystPosition.getLayout().getEllipsisCount(analystPosition.getLineCount() - 1);
                    if (count > 0) {
                        analystMore.setVisibility(View.VISIBLE);
                    } else {
                        analystMore.setVisibility(View.GONE);
                    }

                }
            }, 200);

        } else {
            analystPositionLayout.setVisibility(View.GONE);
        }

        //领域
        if (!TextUtils.isEmpty(item.getLabel())) {
            analystLabel.setText(item.getLabel());
            analystLabel.setVisibility(View.VISIBLE);
            analystReport.setVisibility(View.VISIBLE);
        } else {
            analystLabel.setVisibility(View.GONE);
            analystReport.setVisibility(View.GONE);
        }

        //ipcontentId为0 不显示 这个按钮
        if (item.getIpContentId() != 0) {
            analystReport.setVisibility(View.VISIBLE);
        } else {
            analystReport.setVisibility(View.GONE);
        }
        // Compares the logged-in user's id with the analyst's code to choose between the "their"
        // and "my" wording.
        if (AppUtils2.userInfo.getUserID() != item.getCode()) {
            analystReport.setText("查看ta的主推");
        } else {
            analystReport.setText("查看我的主推");
        }




    }
}
