/*
 * Binds one visitor row: the author's head image, the organization name and the author name. It
 * adds an optional share line in which the count is colored blue, and a read line whose form
 * depends on the item type. The divider is hidden on the last row. Taps on the read count, the
 * share count and their two arrows are registered as child clicks for the host.
 */
package app.home.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.IpAlbumVisitUserInfo;

import java.util.List;

import app.data.common.ImageLoader;

public class IpAlbumVisitAdapter extends BaseQuickAdapter<IpAlbumVisitUserInfo, BaseViewHolder> {

    public IpAlbumVisitAdapter(int layoutResId, @Nullable List<IpAlbumVisitUserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, IpAlbumVisitUserInfo item) {
        // All four targets are registered on every bind, and the text fields are set in the same
        // chain.
        holder.addOnClickListener(R.id.tv_read_num)
                .addOnClickListener(R.id.iv_read_arrow)
                .addOnClickListener(R.id.iv_share_arrow)
                .addOnClickListener(R.id.tv_share_num)
                .setText(R.id.tv_org_name, item.getOrgName())
                .setText(R.id.tv_author, item.getUserName());
        LinearLayout mShareMsgLayout = holder.getView(R.id.ll_share_msg);
        ImageView mIvHead = holder.getView(R.id.iv_author_head);
        TextView mTvReadNum = holder.getView(R.id.tv_read_num);
        ImageView mIvReadArrow = holder.getView(R.id.iv_read_arrow);
        TextView mTvShareNum = holder.getView(R.id.tv_share_num);
        ImageView mIvShareArrow = holder.getView(R.id.iv_share_arrow);
        TextView mTvOrgName = holder.getView(R.id.tv_org_name);
        View mDividerView = holder.getView(R.id.view_divider);


        ImageLoader.loadNoCache(mContext, item.getAuthorHeadImgUrl(), mIvHead);
        // The share block shows when the organization name is non-empty or the share count is
        // positive. A zero count with an empty name hides the whole block.
        if (!TextUtils.isEmpty(item.getOrgName()) || item.getShareNum() > 0) {
            mShareMsgLayout.setVisibility(View.VISIBLE);
            // When only the organization name justifies the block, the count and its arrow are
            // hidden and the name shows alone.
            if (item.getShareNum() <= 0) {
                mIvShareArrow.setVisibility(View.GONE);
                mTvShareNum.setVisibility(View.GONE);
            } else {
                mIvShareArrow.setVisibility(View.VISIBLE);
                mTvShareNum.setVisibility(View.VISIBLE);
                // For example, a share count of 3 builds "带来 3 人". The blue span covers only "3",
                // from 0 to the length of the number string, so the appended " 人" stays uncolored.
                SpannableStringBuilder mGreyStr = new SpannableStringBuilder("带来 ");
                SpannableString mBlueStr = new SpannableString(item.getShareNum() + "");
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#227EE9"));
                mBlueStr.setSpan(blueSpan, 0, mBlueStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mGreyStr.append(mBlueStr);
                mGreyStr.append(" 人");
                mTvShareNum.setText(mGreyStr);
            }
        } else {
            mShareMsgLayout.setVisibility(View.GONE);
        }
        // Type 1 gives "点击 N 次" with N in red. Any other type gives the plain text "访问 N 次".
        if (item.getType() == 1) {
            SpannableStringBuilder mGreyStr = new SpannableStringBuilder("点击 ");
            SpannableString mRedStr = new SpannableString(item.getReadNum() + "");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#E94222"));
            mRedStr.setSpan(redSpan, 0, mRedStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mGreyStr.append(mRedStr);
            mGreyStr.append(" 次");
            mTvReadNum.setText(mGreyStr);
        } else {
            mTvReadNum.setText("访问 " + item.getReadNum() + " 次");
        }
        // The last row has no divider below it
        if (holder.getAdapterPosition() == getData().size() - 1) {
            // Only the row bound at the last index hides its divider. A row that stops being last
            // keeps the divider hidden until it is bound again.
            mDividerView.setVisibility(View.GONE);
        } else {
            mDividerView.setVisibility(View.VISIBLE);
        }
    }
}
