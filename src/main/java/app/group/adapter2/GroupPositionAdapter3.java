/*
 * Binds GroupPositionDetailData items into rows of a caller-supplied layout through
 * BaseQuickAdapter. Each row shows the short name, code and industry as text, a market badge
 * chosen by market type, and an add button. The add button's text, color and background show
 * whether the item is selected. The add button is registered as a clickable child of the row each
 * time the row is bound.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.entity.GroupPositionDetailData;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupPositionAdapter3 extends BaseQuickAdapter<GroupPositionDetailData, BaseViewHolder> {

    public GroupPositionAdapter3(int layoutResId, List<GroupPositionDetailData> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupPositionDetailData item) {
        helper.addOnClickListener(R.id.addTv);
        helper.setText(R.id.secuAbbrView, item.getSecuAbbr());
        ImageView marketView = helper.getView(R.id.marketView);
        helper.setText(R.id.codeView, item.getSecuCode());
        helper.setText(R.id.industryTv, item.getIndustryName());
        // Type 0 hides the badge, and types 1 through 8 each pick their own icon. Any other value
        // leaves the badge visible with whatever image the layout or an earlier bind put there.
        int market = item.getMarketType();
        if (market == 0) {
            marketView.setVisibility(View.GONE);
        } else {
            marketView.setVisibility(View.VISIBLE);
            if (market == 1) {
                marketView.setImageResource(R.mipmap.haongkonggdronggicon);
            }
            if (market == 2) {
                marketView.setImageResource(R.mipmap.americagdronggicon);
            }
            if (market == 3) {
                marketView.setImageResource(R.mipmap.oushigdronggicon);
            }
            if (market == 4) {
                marketView.setImageResource(R.mipmap.rijigdronggicon);
            }
            if (market == 5) {
                marketView.setImageResource(R.mipmap.yingguogdronggicon);
            }
            if (market == 6) {
                marketView.setImageResource(R.mipmap.jianadagdronggicon);
            }
            if (market == 7) {
                marketView.setImageResource(R.mipmap.eluosigdronggicon);
            }
            if (market == 8) {
                marketView.setImageResource(R.mipmap.hanguogdronggicon);
            }
        }

        TextView statusView = helper.getView(R.id.addTv);
        // Only 0 counts as not added, and any other value shows the added state. Both branches set
        // the text, color and background, so a recycled row never keeps the other state's look.
        if (item.getIsSelected() == 0) {
            statusView.setText("+添加");
            statusView.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.meil_red));
            statusView.setBackgroundResource(R.drawable.selector_add_position_bg);
        } else {
            statusView.setText("已添加");
            statusView.setTextColor(helper.getConvertView().getContext().getResources().getColor(R.color.meil_text_gray3));
            statusView.setBackgroundResource(R.drawable.selector_added_position_bg);
        }
    }

    public void setShowEmpty(boolean isShowEmpty) {
    }
}
