/*
 * Binds compact reply rows where the replier's name and the reply text share one TextView. The
 * name, shortened to ten characters, is followed by optional padding, a full-width colon and the
 * content, and only the name part is coloured. Clicks on the favourite and name views go to the
 * constructor's child-click listener. Long presses on the text reach listener only when
 * longClickEnabled was true at bind time.
 */
package app.group.adapter;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import app.parser.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.R;
import com.fenveto.common.entity.GroupCommentEntity;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<GroupCommentEntity, BaseViewHolder> {
    /**
     * Called with the view and the current adapter position on a long press; may be null.
     */
    public app.belsavan.callback.OnItemClickListener listener;
    /**
     * Defaults to false, so no long-click handler is installed unless this is enabled before
     * binding.
     */
    public boolean longClickEnabled;

    public CommentReplyAdapter(int layoutResId, List<GroupCommentEntity> data, OnItemChildClickListener childClickListener) {
        super(layoutResId, data);
        setOnItemChildClickListener(childClickListener);
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    public void setListener(app.belsavan.callback.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder helper, GroupCommentEntity item) {
        helper.addOnClickListener(R.id.tv_fav);
        helper.addOnClickListener(R.id.tv_user_name);

        TextView authorTag = helper.getView(R.id.tv_tag);
        helper.setText(R.id.tv_user_name, item.getUname());
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            helper.setText(R.id.tv_post_time, DateUtils.formatTime(item.getCreateTime()));
        } else {
            helper.setText(R.id.tv_post_time, "");
        }
        TextView content = helper.getView(R.id.text_content);
        TextView favButton = helper.getView(R.id.tv_fav);
        StringBuilder userName = new StringBuilder();
        String name = item.getUname();
        int count = 0;
        // A name over ten characters keeps its first ten plus an ellipsis, so "abcdefghijkl"
        // becomes "abcdefghij…"; a null or empty name is shown as is and contributes nothing to
        // the prefix.
        if (!TextUtils.isEmpty(name)) {
            if (name.length() > 10) {
                name = name.substring(0, 10) + "…";
                helper.setText(R.id.tv_user_name, name);
            } else {
                helper.setText(R.id.tv_user_name, name);
            }
        } else {
            helper.setText(R.id.tv_user_name, name);
        }

        userName.append(name == null ? "" : name);
        // Author rows get ten spaces after the name; the padding is part of the grey prefix.
        if (item.isAuthorFlag()) {
            authorTag.setVisibility(View.VISIBLE);
            count = 10;
        } else {
            count = 0;
            authorTag.setVisibility(View.GONE);
        }
        // Unlike the other comment adapters, a zero count is shown as "0".
        helper.setText(R.id.tv_fav, item.getFavCount() + "");
        appendIndent(count, userName);
        String nameIndent = userName.toString();
        String commentText = nameIndent + "：" + item.getContent();
        SpannableStringBuilder commentSpan = new SpannableStringBuilder(
                commentText);
        // The grey span covers the name and padding but not the colon; for "abcdefghij…" with
        // author padding it spans 0 to 21.
        commentSpan.setSpan(new ForegroundColorSpan(
                        mContext.getResources().getColor(R.color.cl_888888)), 0,
                nameIndent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.text_content, commentSpan);
        if (item.isFavFlag()) {
            favButton.setTextColor(helper.itemView.getResources().getColor(R.color.cl_2971b0));
            Drawable drawableLeft = helper.itemView.getResources().getDrawable(R.mipmap.fab_collection_selected);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            favButton.setCompoundDrawables(drawableLeft, null, null, null);
        } else {
            favButton.setTextColor(helper.itemView.getResources().getColor(R.color.cl_656995));
            Drawable drawableLeft = helper.itemView.getResources().getDrawable(R.mipmap.fab_collection);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            favButton.setCompoundDrawables(drawableLeft, null, null, null);
        }

        if (longClickEnabled) {
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, helper.getAdapterPosition());
                    }

                    return true;
                }
            });
        }

    }

    /**
     * Appends count spaces; zero or a negative count appends nothing.
     */
    public final void appendIndent(int count, StringBuilder stringBuilder) {
        for (int i = 0; i < count; i++) {
            stringBuilder.append(" ");
        }
    }

}
