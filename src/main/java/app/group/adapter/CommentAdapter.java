/*
 * Binds top-level comment rows: avatar, name, author tag, company and position, text, post time,
 * reply and favourite counts, and a nested reply view fed the same entity. Clicks on six child
 * views go to the OnItemChildClickListener passed to the constructor. The groupComment flag
 * switches the row between two modes. In group mode the full favourite count is shown, delete
 * stays hidden and a long press on the text reports the row to listener. Otherwise counts above
 * 999 are capped and delete appears only on the signed-in user's own comments.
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
import com.fenveto.module.community_module.frag.ViewPointCommentReplayFrag;
import com.fenveto.module.selfgroup.components.GroupCommentReplyView;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<GroupCommentEntity, BaseViewHolder> {
    /**
     * Receives long presses on the comment text and is used only when groupComment is true; it is
     * checked for null at press time, so it may be set after binding.
     */
    public app.belsavan.callback.OnItemClickListener listener;
    /**
     * Zero means unset: convert then leaves the reply view's point id and reply listener
     * untouched.
     */
    public long pointId;
    public ViewPointCommentReplayFrag.CommentChangeListener replyListener;
    public boolean groupComment = false;

    public void setGroupComment(boolean groupComment) {
        this.groupComment = groupComment;
    }

    public void setListener(app.belsavan.callback.OnItemClickListener listener) {
        this.listener = listener;
    }

    public CommentAdapter(int layoutResId, List<GroupCommentEntity> data, OnItemChildClickListener clickListener) {
        super(layoutResId, data);
        setOnItemChildClickListener(clickListener);
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    @Override
    public void convert(BaseViewHolder helper, GroupCommentEntity item) {
        // Each id registered here is delivered to the constructor's child-click listener with the
        // row position.
        helper.addOnClickListener(R.id.layout_reply);
        helper.addOnClickListener(R.id.text_content);
        helper.addOnClickListener(R.id.ll_comment);
        helper.addOnClickListener(R.id.img_fav);
        helper.addOnClickListener(R.id.tv_del);
        helper.addOnClickListener(R.id.img_user);
        GroupCommentReplyView replyView = (GroupCommentReplyView) helper.getView(R.id.view_reply);
        replyView.setGroupComment(groupComment);
        View divider = helper.getView(R.id.view_line);
        CircleImageView img = (CircleImageView) helper.getView(R.id.img_user);
        TextView authorTag = (TextView) helper.getView(R.id.tv_tag);
        TextView favButton = (TextView) helper.getView(R.id.tv_fav);
        ImageView favImg = (ImageView) helper.getView(R.id.img_fav);
        TextView content = (TextView) helper.getView(R.id.text_content);
        TextView job = (TextView) helper.getView(R.id.tv_job);
        View positionLayout = helper.getView(R.id.title_job_layout);
        TextView delete = (TextView) helper.getView(R.id.tv_del);
        TextView company = (TextView) helper.getView(R.id.tv_company);
        replyView.setGroupCommentEntity(item);
        ImageLoader.loadNoCache(helper.itemView.getContext(), item.getHeadUrl(), img);
        helper.setText(R.id.text_user_name, item.getUname());
        if (pointId != 0) {
            replyView.setPointId(pointId);
            replyView.setListener(replyListener);
        }
        if (item.isAuthorFlag()) {
            authorTag.setVisibility(View.VISIBLE);
        } else {
            authorTag.setVisibility(View.GONE);
        }
        // The position row is shown only when both company and position are non-empty; with no
        // company, the position text is still set but its layout stays hidden.
        if (!TextUtils.isEmpty(item.getCompanyAbbr())) {
            company.setText(item.getCompanyAbbr());
            if (!TextUtils.isEmpty(item.getPosition())) {
                positionLayout.setVisibility(View.VISIBLE);
                job.setText(item.getPosition());
            } else {
                positionLayout.setVisibility(View.GONE);
                job.setText("");
            }
        } else {
            positionLayout.setVisibility(View.GONE);
            company.setText("");
            if (!TextUtils.isEmpty(item.getPosition())) {
                job.setText(item.getPosition());
            } else {
                job.setText("");
            }
        }
        helper.setText(R.id.text_content, item.getContent());
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            helper.setText(R.id.tv_post_time, DateUtils.formatTime(item.getCreateTime()));
        } else {
            helper.setText(R.id.tv_post_time, "");
        }
        // A zero count shows as empty text rather than "0".
        if (item.getReplyCount() == 0) {
            helper.setText(R.id.tv_reply, "");
        } else {
            helper.setText(R.id.tv_reply, item.getReplyCount() + "");
        }
        if (item.getFavCount() == 0) {
            helper.setText(R.id.tv_fav, "");
        } else {
            // Example: 1500 favourites shows "1500" in group mode and "999+" otherwise; exactly
            // 999 shows "999".
            if (groupComment) {
                helper.setText(R.id.tv_fav, item.getFavCount() + "");
            } else {
                if (item.getFavCount() > 999) {
                    helper.setText(R.id.tv_fav, "999+");
                } else {
                    helper.setText(R.id.tv_fav, item.getFavCount() + "");
                }
            }

        }
        // The last row in the data list hides its divider; the comparison uses the adapter
        // position at bind time.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        if (item.isFavFlag()) {
            favButton.setTextColor(helper.itemView.getResources().getColor(R.color.cl_2971b0));
            favImg.setImageResource(R.mipmap.fab_collection_fill);
        } else {
            favButton.setTextColor(helper.itemView.getResources().getColor(R.color.cl_94a5bf));
            favImg.setImageResource(R.mipmap.fab_collection_unselected);
        }

        // Returning true from the long-click handler consumes the press, so no ordinary click
        // follows; the position is read when pressed, so it stays correct after rows move.
        if (groupComment) {
            delete.setVisibility(View.GONE);
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, helper.getAdapterPosition());
                    }
                    return true;
                }
            });
        } else if (AppUtils2.userInfo != null && item.getUid() == AppUtils2.userInfo.getUserID()) {
            delete.setVisibility(View.VISIBLE);

        } else {
            delete.setVisibility(View.GONE);

        }


    }

    public void setReplyListener(ViewPointCommentReplayFrag.CommentChangeListener replyListener) {
        this.replyListener = replyListener;
    }
}
