/*
 * Feeds a ListView with one row per MessageInfo, filling avatar, name, company, last-message
 * preview, time, unread badge and background for each row. getView inflates layoutRes only when no
 * recycled view is offered, and stores the child views in a ChatViewHolder kept as the row's tag,
 * so later binds of a recycled row only reset data. The list passed to the constructor is held by
 * reference, so changes to it show once the host calls notifyDataSetChanged.
 */
package app.feed.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.MessageInfo;

import java.util.List;

import app.data.common.ImageLoader;
import app.parser.TextHelper;

public class ChatListAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	public class ChatViewHolder {
		public LinearLayout rootLayout;
		public CircularImageView	avatarView;
		public TextView	nameView;
		public TextView	companyView;
		public TextView	lastMessageView;
		public TextView timeView;
		public TextView	badgeView;
	}
	
	public Context context = null;
	public Resources resources = null;
	public List<MessageInfo> messages = null;
	public int layoutRes;
    
	public ChatListAdapter(Context context, List<MessageInfo> messages, int layoutRes) {
		super();
		this.context = context;
		this.messages = messages;
		this.layoutRes = layoutRes;
		// Resources are fetched once here because getView reads colours on every bind.
		resources = context.getResources();
	}
 
    public int getCount() {
        // messages must be non-null; its size is the row count.
        return this.messages.size();
    }

    @Override
    public Object getItem(int position) {
        return this.messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	MessageInfo m = (MessageInfo) getItem(position);
		View v = convertView;
		ChatViewHolder holder;
        if (v == null) {
        	holder = new ChatViewHolder();
            LayoutInflater l = LayoutInflater.from(context);
            v = l.inflate(this.layoutRes, null);
            holder.rootLayout = (LinearLayout)v.findViewById(R.id.list_item);
            holder.avatarView = v.findViewById(R.id.head_view);
            holder.nameView = v.findViewById(R.id.text_name);
            holder.companyView = v.findViewById(R.id.text_company);
            holder.lastMessageView = v.findViewById(R.id.last_message);
            holder.timeView = v.findViewById(R.id.last_message_time);
            holder.badgeView = v.findViewById(R.id.item_badge);
            // The holder is stored as the tag so the else branch below can recover it from a
            // recycled view.
            v.setTag(holder);
        } else {
        	holder = (ChatViewHolder)v.getTag();
        }
        if(m != null){
        	 // A non-empty chat image URL wins; otherwise chat type 3 gets the group-chat
        	 // placeholder and every other type the single-user placeholder.
        	 if (m.getChatImageUrl() != null && m.getChatImageUrl().length() > 0) {
        		 ImageLoader.loadNoCache(context, m.getChatImageUrl(), holder.avatarView);
   	        } else {
   	        	if (m.mChatType == 3) {
   	        		holder.avatarView.setImageResource(R.drawable.group_chat_user_default_icon);
   	        	} else {
   	        		holder.avatarView.setImageResource(R.drawable.default_user_head_icon);
   	        	}
   	        }
   	        // The row position is kept as an Integer tag on the avatar and is replaced on every
   	        // rebind.
   	        holder.avatarView.setTag(Integer.valueOf(position));
   	        
   	        holder.nameView.setText(m.getChatName());
   	        holder.companyView.setText(m.getChatCompany());
   	        // For message type 2 the preview colour depends on readStatus: 1 uses the normal
   	        // last-message colour and any other value uses common_text_color_17, while all other
   	        // types use the normal colour.
   	        if (m.mMessageType == 2) {
	  	        holder.lastMessageView.setTextColor(m.readStatus==1?
	  	        		resources.getColor(R.color.last_message_view_text_color) : resources.getColor(R.color.common_text_color_17));
   	        } else {
	  	        holder.lastMessageView.setTextColor(resources.getColor(R.color.last_message_view_text_color));
   	        }
   	        String content = m.getMessage();
   	        // A null message becomes empty text so the HTML conversion below never receives null.
   	        if (content == null) {
   	        	content = "";
   	        }
   			// Type -1 shows MessageInfo's own displayed text with no HTML parsing; type 4 puts a
   			// fixed label before the HTML-rendered content; every other type renders the content
   			// as HTML after TextHelper turns its line breaks into HTML breaks.
   			switch(m.mMessageType) { 
		    case -1:
		    	holder.lastMessageView.setText(MessageInfo.getDisplayedMessage(m));
		    	break;
		    case 4:
		    	holder.lastMessageView.setText("[观点] " + Html.fromHtml(TextHelper.toHtmlLineBreaks(content)));
		    	break;
		    default:
		    	holder.lastMessageView.setText(Html.fromHtml(TextHelper.toHtmlLineBreaks(content)));
		    	break;
		   }
   	        holder.timeView.setText(m.getFormatTime());
   			// The badge shows only for a numeric count above zero, and text of three or more
   			// characters is replaced by "...": "7" and "99" display as they are, while "120" shows
   			// "...". Null, non-numeric or zero counts hide the badge with INVISIBLE, which keeps
   			// its space.
   			if (m.getMessageCount() != null && TextHelper.isInteger(m.getMessageCount())) {
   				int count = Integer.parseInt(m.getMessageCount());
		       	if (count > 0) {
		       		holder.badgeView.setVisibility(View.VISIBLE);
					if(m.getMessageCount().length() >= 3)
				   		holder.badgeView.setText("...");
				   	else
				   		holder.badgeView.setText(m.getMessageCount());
		       	} else {
		       		holder.badgeView.setVisibility(View.INVISIBLE);
		       	}
   			} else {
   				holder.badgeView.setVisibility(View.INVISIBLE);
	       	}
   			// Any non-zero top flag gives the row the pinned background selector; zero sets the
   			// normal one, which has to be set explicitly because rows are recycled.
   			if (m.mTopFlag != 0) {
   	   			holder.rootLayout.setBackgroundResource(R.drawable.top_msg_selector_bg);
   			} else {
   	   			holder.rootLayout.setBackgroundResource(R.drawable.selector_bg);
   			}
        }
        return v;
    }
}
