/*
 * Feeds an AdapterView rows built from a list of AuthorInfo. It inflates item_author once per new
 * row and reuses recycled rows through a ViewHolder kept in the view's tag. Each row shows the
 * author's avatar, or a default head icon, and a line joining author name and organization.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.AuthorInfo;

import java.util.List;

import app.data.common.ImageLoader;

public class AuthorAdapter extends BaseAdapter {

	public Context context;
	public List<AuthorInfo> authors;//作者列表

	public AuthorAdapter(Context context, List<AuthorInfo> authors) {
		this.context = context;
		this.authors = authors;
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem has no null guard of its own.
		return null == authors ? 0 : authors.size();
	}

	@Override
	public Object getItem(int position) {
		return authors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AuthorInfo authorInfo = (AuthorInfo)this.getItem(position);
		ViewHolder holder = null;
		// A new row is inflated and its two views cached in the tag; a recycled row gets them back
		// from the tag without another lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_author, parent, false);
			holder.headImage = convertView.findViewById(R.id.iv_head);
			holder.nameView = convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		if (authorInfo != null) {
			if (authorInfo.getAuthorHeadImgUrl() != null && authorInfo.getAuthorHeadImgUrl().length() > 0) {
				ImageLoader.loadPlain(context, authorInfo.getAuthorHeadImgUrl(), holder.headImage);
			} else {
				holder.headImage.setImageResource(R.drawable.icon_head_default);
			}

			// Name line cases: name "A" with org "B" gives "A | B"; name only gives "A"; no name
			// gives just the org; no name and null org leaves it empty.
			String showName = "";
			if (authorInfo.getAuthorName() != null && authorInfo.getAuthorName().length() > 0) {
				showName = authorInfo.getAuthorName();
			}
			if (showName.length() > 0 && authorInfo.getOrgName() != null && authorInfo.getOrgName().length() > 0) {
				showName += " | " + authorInfo.getOrgName();
			} else if (authorInfo.getOrgName() != null) {
				showName += authorInfo.getOrgName();
			}
			holder.nameView.setText(showName);
		}

		return convertView;
	}

	public class ViewHolder {
		public CircularImageView headImage;//头像
		public TextView nameView;//姓名
	}
}
