/*
 * Binds a list of CheckableAuthorInfo rows into a ListView row layout, reusing inflated rows
 * through an AuthorViewHolder kept as each row's tag. Three public flags decide whether each row
 * shows its checkbox, its stock count and up to two labels. Because getView reads the flags on
 * every bind, a flag change only reaches rows bound after it. Tapping an avatar opens the author
 * page. One listener is shared by all rows, and it reads the author id that getView stored on the
 * avatar's tag.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.ctrl.UserLableView;
import com.fenveto.common.entity.CheckableAuthorInfo;

import java.util.List;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;

public class AuthorListAdapter extends BaseAdapter {
    public Context context;
    public List<CheckableAuthorInfo> authors;
    /**
     * These flags are read on every bind. The setters do not call notifyDataSetChanged, so visible
     * rows keep their old layout until the list is redrawn.
     */
    public boolean showCheckbox = false;
    public boolean showStockNum = false;
	public boolean showLables = false;
    /**
     * The given list itself is kept, not copied, so later changes to it show after
     * notifyDataSetChanged. A null list makes getCount throw.
     */
    public AuthorListAdapter(Context context, List<CheckableAuthorInfo> authors) {
        this.authors = authors;
        this.context = context;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

	public void setShowLables(boolean showLables) {
		this.showLables = showLables;
	}

    public void setShowStockNum(boolean showStockNum) {
        this.showStockNum = showStockNum;
    }
    @Override
    public int getCount() {
        return authors.size();
    }

    @Override
    public Object getItem(int position) {
        return authors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableAuthorInfo author = (CheckableAuthorInfo) getItem(position);
        AuthorViewHolder viewHolder;
        // Only a fresh row is inflated and has its children looked up. A recycled row reuses the
        // holder from its tag, so every branch below must set both visibility and content, or the
        // row keeps the previous author's state.
        if (convertView == null) {
            viewHolder = new AuthorViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_useritem,
                    parent,
                    false);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.useritem_checkbox);
            viewHolder.avatar = (CircularImageView) convertView.findViewById(R.id.head_image_view);
            // The listener is attached once at inflation. The author id it needs is refreshed on
            // each bind through the avatar tag set below.
            viewHolder.avatar.setOnClickListener(authorClickListener);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name_view);
			viewHolder.orgView = (TextView) convertView.findViewById(R.id.user_info_view);
            viewHolder.stockNumView = (TextView) convertView.findViewById(R.id.optional_stock_num_view);
            viewHolder.lablesLayout = (LinearLayout) convertView.findViewById(R.id.ll_lables);
            viewHolder.lableView1 = (UserLableView) convertView.findViewById(R.id.ulv_lable_one);
            viewHolder.lableView2 = (UserLableView) convertView.findViewById(R.id.ulv_lable_two);
			viewHolder.industryView = (TextView) convertView.findViewById(R.id.industry_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AuthorViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row keeps whatever it last showed.
        if (author != null) {
            if (showCheckbox) {
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setChecked(author.bChecked);
            } else {
                viewHolder.checkBox.setVisibility(View.GONE);
            }

            // A null or empty URL falls back to the default head icon, so a recycled row never
            // keeps another author's picture.
            if (author.getAuthorHeadImgUrl() != null && author.getAuthorHeadImgUrl().length() > 0) {
                ImageLoader.loadNoCache(context, author.getAuthorHeadImgUrl(), viewHolder.avatar);
            } else {
                viewHolder.avatar.setImageResource(R.drawable.ic_default_head_icon);
            }
            // authorClickListener casts this tag to Long, so the stored id must box to a Long.
            viewHolder.avatar.setTag(author.getAuthorId());
            viewHolder.nameView.setText(author.getAuthorName());
			if (!TextUtils.isEmpty(author.getOrgName())) {
				viewHolder.orgView.setText(author.getOrgName());
				viewHolder.orgView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.orgView.setVisibility(View.GONE);
			}
			// When there is no industry, the text is cleared rather than hidden, so the view keeps
			// its space in the row.
			if(author.mIndustryInfo != null) {
				viewHolder.industryView.setText(author.mIndustryInfo.getLabelName());
			} else {
				viewHolder.industryView.setText("");
			}

            if (this.showStockNum) {
                viewHolder.stockNumView.setVisibility(View.VISIBLE);
                // The count is followed by a unit character. For example, stockNum 5 shows as "5"
                // plus that suffix.
                viewHolder.stockNumView.setText(author.stockNum + "只");
            } else {
                viewHolder.stockNumView.setVisibility(View.GONE);
            }

			// The label block needs the flag and at least one label. With one label the second
			// view is hidden. With three or more labels, only the first two are shown.
			if(this.showLables && author.mLables != null && author.mLables.size() >0) {
				viewHolder.lablesLayout.setVisibility(View.VISIBLE);
				viewHolder.lableView1.bind(author.mLables.get(0));
				if(author.mLables.size() >1){
					viewHolder.lableView2.setVisibility(View.VISIBLE);
					viewHolder.lableView2.bind(author.mLables.get(1));
				} else {
					viewHolder.lableView2.setVisibility(View.GONE);
				}
			} else {
				viewHolder.lablesLayout.setVisibility(View.GONE);
			}
        }
        return convertView;
    }

    public static class AuthorViewHolder {
        public CheckBox checkBox;
        public CircularImageView avatar;
        public TextView nameView;
        public TextView orgView;
        public TextView stockNumView;
	    public LinearLayout lablesLayout;
	    public UserLableView lableView1;
	    public UserLableView lableView2;
	    public TextView industryView;
    }

    public View.OnClickListener authorClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // This reads the id that getView put on the clicked avatar, so the page opened always
            // matches the author last bound to that row.
            long authorId = (Long) v.getTag();
            AppUtils2.showAuthorPage(authorId);
        }
    };
}
