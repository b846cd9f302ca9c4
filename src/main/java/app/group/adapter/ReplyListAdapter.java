/*
 * Binds reply rows with avatar, name, company and position, text, post time, favourite count and
 * author tag. Four child views report taps to the constructor's child-click listener.
 * longClickEnabled picks the row mode. When true, delete is hidden and a long press on the text
 * goes to listener with the row position. When false, no handler is installed and delete is shown
 * only on the signed-in user's replies. The last row hides its divider.
 */
package app.group.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.DateUtils;

import com.allen.library.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.GroupCommentEntity;

import java.util.List;

public class ReplyListAdapter extends BaseQuickAdapter<GroupCommentEntity, BaseViewHolder> {
    /**
     * Defaults to true, unlike CommentReplyAdapter, so rows stay in long-press mode unless this is
     * disabled before binding.
     */
    public boolean longClickEnabled = true;
    /**
     * May be null or set after binding; it is read when the press happens.
     */
    public app.belsavan.callback.OnItemClickListener listener;

    public void setListener(app.belsavan.callback.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    public ReplyListAdapter(int layoutResId, List<GroupCommentEntity> data, OnItemChildClickListener listener) {
        super(layoutResId, data);
        setOnItemChildClickListener(listener);
    }

    @Override
    public void convert(BaseViewHolder helper, GroupCommentEntity item) {
        helper.addOnClickListener(R.id.tv_del);
        helper.addOnClickListener(R.id.img_fav);
        helper.addOnClickListener(R.id.text_user_name);
        helper.addOnClickListener(R.id.img_reply_user);
        View divider = helper.getView(R.id.view_line);
        CircleImageView replyUserHead = helper.getView(R.id.img_reply_user);

        TextView ratingTv = helper.getView(R.id.tv_fav);
        ImageView ratingImage = helper.getView(R.id.img_fav);
        TextView delete = helper.getView(R.id.tv_del);
        TextView authorTag = (TextView) helper.getView(R.id.tv_tag);
        TextView content = (TextView) helper.getView(R.id.text_content);
        TextView company = helper.getView(R.id.tv_company);
        TextView positionTv = helper.getView(R.id.tv_job);
        View positionLayout = helper.getView(R.id.title_job_layout);
        ImageLoader.loadNoCache(helper.itemView.getContext(), item.getHeadUrl(), replyUserHead);
        // The calls chain because each setText returns the holder; createTime goes to formatTime
        // without an empty check.
        helper.setText(R.id.text_user_name, item.getUname())
                .setText(R.id.text_content, item.getContent())
                .setText(R.id.tv_post_time, DateUtils.formatTime(item.getCreateTime()));
        // The position layout is visible only when both company and position are non-empty; with
        // no company, the position text is still set but hidden.
        if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            company.setText(item.getCompanyAbbr());
            if (!TextUtils.isEmpty(item.getPosition())) {
                positionLayout.setVisibility(View.VISIBLE);
                positionTv.setText(item.getPosition());
            } else {
                positionLayout.setVisibility(View.GONE);
                positionTv.setText("");
            }
        } else {
            positionLayout.setVisibility(View.GONE);
            company.setText("");
            if (!TextUtils.isEmpty(item.getPosition())) {
                positionTv.setText(item.getPosition());
            } else {
                positionTv.setText("");
            }
        }
        // Zero shows as empty text, and counts above 999 show "999+", so 1000 becomes "999+" while
        // 999 stays "999".
        if (item.getFavCount() != 0) {
            if (item.getFavCount() > 999) {
                ratingTv.setText("999+");
            } else {
                ratingTv.setText(item.getFavCount() + "");
            }
        } else {
            ratingTv.setText("");
        }
        // Both branches set colour and icon, since a recycled row would otherwise keep the
        // previous row's favourite state.
        if (item.isFavFlag()) {
            ratingTv.setTextColor(helper.itemView.getResources().getColor(R.color.cl_2971b0));
            ratingImage.setImageResource(R.mipmap.fab_collection_fill);

        } else {
            ratingTv.setTextColor(helper.itemView.getResources().getColor(R.color.cl_94a5bf));
            ratingImage.setImageResource(R.mipmap.fab_collection_unselected);
        }

        if (item.isAuthorFlag()) {
            authorTag.setVisibility(View.VISIBLE);
        } else {
            authorTag.setVisibility(View.GONE);
        }
        if (longClickEnabled) {
            delete.setVisibility(View.GONE);
            // Returning true consumes the press; the position is read on press, so it matches the
            // row even after the list changes.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, helper.getAdapterPosition());
                    }
                    return true;
                }
            });
        } else {
            // With no signed-in user info, the delete view stays hidden.
            if (AppUtils2.userInfo != null && item.getUid() == AppUtils2.userInfo.getUserID()) {
                delete.setVisibility(View.VISIBLE);
            } else {
                delete.setVisibility(View.GONE);
            }
        }
        // Uses the layout position; only the row at the last data index hides its divider.
        if (helper.getLayoutPosition() != getData().size() - 1) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

    }
}
