/*
 * A ListView adapter over a list of AuthorEntity, used with the classic convertView and ViewHolder
 * recycling. Each row shows an avatar (loaded from URL or a default), the author name, and the
 * organisation line, which is hidden when empty. Tapping the action view reports the view and its
 * entity to an OnAuthorClickListener. The list is held by reference, so callers that change it
 * must call notifyDataSetChanged.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.AuthorEntity;

import java.util.ArrayList;

import app.data.common.ImageLoader;

public class AuthorListAdapter extends BaseAdapter {
	
	public Context context;
	
	public ArrayList<AuthorEntity> authors = null;
	
	public OnAuthorClickListener listener;
	
	public interface OnAuthorClickListener {
		void onAuthorClick(View view, AuthorEntity entity);
	}
	
	public AuthorListAdapter(Context c, ArrayList<AuthorEntity> authors) {
		this.context = c;
		this.authors = authors;
	}
	
	public void setListener(OnAuthorClickListener listener) {
		this.listener = listener;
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
		// Row ids are just positions, so they are not stable across data changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		
		AuthorEntity author = (AuthorEntity) getItem(position);
		
		// Child views are looked up once per inflated row and cached in a holder stored as the
		// view's tag. Recycled rows reuse the holder instead of calling findViewById again.
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_recommend_item, parent, false);
			holder.avatarView = (CircularImageView) convertView.findViewById(R.id.iv_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_author_name);
			holder.orgView = (TextView) convertView.findViewById(R.id.tv_author_title);
			holder.actionView = (TextView) convertView.findViewById(R.id.tv_collection);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (author != null) {
			
			if (author.getAuthorHeadImgUrl() != null && author.getAuthorHeadImgUrl().length() > 0) {
				ImageLoader.loadNoCache(context, author.getAuthorHeadImgUrl(), holder.avatarView);
			} else {
				// The default icon is set explicitly so that a recycled row never keeps the
				// previous author's avatar.
				holder.avatarView.setImageResource(R.drawable.research_author_default_icon);
			}
			
			holder.avatarView.setTag(author.getAuthorCode());
			
			holder.nameView.setText(author.getAuthorName());
			
			if (!TextUtils.isEmpty(author.getOrgName())) {
				holder.orgView.setText(author.getOrgName());
				holder.orgView.setVisibility(View.VISIBLE);
			} else {
				holder.orgView.setVisibility(View.GONE);
			}
			
			// The action view is tagged with the row position, and the avatar with the author
			// code, for code that reads the tags.
			holder.actionView.setTag(position);
			
			// A new listener is attached on every bind and captures this row's author. setListener
			// must have been called before any tap, because the callback dereferences listener
			// directly.
			holder.actionView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onAuthorClick(v, author);
				}
			});
		}
		
		return convertView;
	}
	
	public class ViewHolder {
		public CircularImageView avatarView;
		public TextView nameView;
		public TextView orgView;
		public TextView actionView;
	}
}
