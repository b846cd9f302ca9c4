/*
 * Binds viewpoint cards laid out side by side in a RecyclerView. Each card gets a fixed width and
 * margins that depend on its position. The header shows the author's avatar, name, time, and
 * company and position with a divider only when both are present. The body shows labels, HTML
 * content in a PointContentWebView, and portfolio name and yield. viewMode picks between the web
 * content and the list-style block. Taps on the avatar, name, operate area and list block go to
 * the adapter's child-click listener.
 */
package app.trade.adapter.reduce;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DensityUtils;
import app.ui.NumberFormatter;
import app.parser.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.ViewPointInfo;
import com.fenveto.module.community_module.view.PointContentWebView;
import com.fenveto.module.group.view.GroupLabelView;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

public class ViewPointAdapter extends BaseQuickAdapter<ViewPointInfo, BaseViewHolder> {


    /**
     * 1 shows the web content and hides the list-style block. Any other value, including the
     * default 0, does the opposite.
     */
    public int viewMode;

    public ViewPointAdapter(int layoutResId, List<ViewPointInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ViewPointInfo item) {
        helper.addOnClickListener(R.id.v_user);
        helper.addOnClickListener(R.id.tv_user_name);
        helper.addOnClickListener(R.id.operate_ll);
        helper.addOnClickListener(R.id.list_rlt);
        LinearLayout postContentLl = helper.getView(R.id.post_content_ll);//整个卡片
        RelativeLayout listRlt = helper.getView(R.id.list_rlt);//专属列表样式
        // The cast requires the card's layout params to be RecyclerView.LayoutParams, which holds
        // when the card is the item's root view.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) postContentLl.getLayoutParams();
        // Each card is as wide as the screen minus 60dp in pixels, so part of the next card stays
        // visible.
        layoutParams.width = DensityUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 60);
        int position = helper.getLayoutPosition();
        // The first card gets a 14dp left margin, middle cards 12dp, and the last card 12dp left
        // plus 14dp right to close the row. With a single item, position 0 matches first and gets
        // no right margin. Every branch sets both margins because recycled params keep old values.
        if (position == 0) {
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 14);
            layoutParams.rightMargin = 0;
        } else if (position == getData().size() - 1) {
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 12);
            layoutParams.rightMargin = DensityUtils.dp2px(mContext, 14);
        } else {
            layoutParams.leftMargin = DensityUtils.dp2px(mContext, 12);
            layoutParams.rightMargin = 0;
        }
        postContentLl.setLayoutParams(layoutParams);
        MeixUserHeadView headView = helper.getView(R.id.v_user);
        TextView tvName = helper.getView(R.id.tv_user_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvCompany = helper.getView(R.id.tv_company);
        TextView tvPosition = helper.getView(R.id.tv_position);
        View viewPosDivider = helper.getView(R.id.view_pos_divider);
        GroupLabelView groupLabelView = helper.getView(R.id.labels_view);
        PointContentWebView webView = helper.getView(R.id.wv_content);
        // The point id, page type and show mode are set on each bind before setContent, so the
        // recycled web view is tied to this item.
        webView.setPointId(item.getPointId());
        webView.setPageType(5);
        webView.setShowMode(1);
        LinearLayout operateLl = helper.getView(R.id.operate_ll);
        TextView tvCombName = helper.getView(R.id.tv_comb_name);
        TextView tvYields = helper.getView(R.id.tv_yields);
        TextView tvYieldsName = helper.getView(R.id.tv_yields_name);
        headView.setHeadPendantDelayed(item.getHeadUrl(), item.getVuserFlag(), item.getPendantUrl());
        tvName.setText(item.getUserName());
        tvTime.setText(DateUtils.formatTime(item.getCreateTime()));
        // Each of the four branches sets both texts and the divider, so no recycled row keeps
        // another author's company or position. The divider shows only when both are present.
        if (!TextUtils.isEmpty(item.getCompanyAbbr()) && !TextUtils.isEmpty(item.getPosition())) {
            //1.有证券+有职位
            tvCompany.setText(item.getCompanyAbbr());
            tvPosition.setText(item.getPosition());
            viewPosDivider.setVisibility(View.VISIBLE);

        } else if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            //2.有证券+无职位
            tvCompany.setText(item.getCompanyAbbr());
            tvPosition.setText("");
            viewPosDivider.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(item.getPosition())) {
            //3.无证券+有职位
            tvCompany.setText("");
            tvPosition.setText(item.getPosition());
            viewPosDivider.setVisibility(View.GONE);
        } else {
            //4.无证券+无职位
            tvCompany.setText("");
            tvPosition.setText("");
            viewPosDivider.setVisibility(View.GONE);
        }
        groupLabelView.setLabelList(item.getLabels(), GroupLabelView.LabelStyle.LIST);
        if (!TextUtils.isEmpty(item.getContent())) {
            // Newlines are stripped before the content goes to the web view. Null or empty content
            // is passed on as an empty string.
            String newChapterContent = item.getContent().replaceAll("\n", "");
            webView.setContent(newChapterContent, item.getStock(), "$", false);
        } else {
            webView.setContent("", item.getStock(), "$", false);
        }
        // The operate area is hidden on every bind even though it is still registered for clicks.
        operateLl.setVisibility(View.GONE);
        tvCombName.setText(item.getCombName());
        tvYieldsName.setText(item.getYieldName());
        // formatPercentColored formats and colours the combined yield in one step.
        tvYields.setText(NumberFormatter.formatPercentColored(item.getCombYield()));
        if (viewMode == 1) {
            listRlt.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            listRlt.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

    }

    /**
     * Only stores the mode. Cards switch layout when they are next bound.
     */
    public void setViewMode(int type) {
        this.viewMode = type;
    }

}
