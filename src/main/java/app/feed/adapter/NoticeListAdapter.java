/*
 * Feeds a ListView with notice rows showing title, link-capable content and update time. Inflated
 * rows are reused through a NoticeHolder kept in each view's tag, and the inflater is created once
 * in the constructor.
 */
package app.feed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.MLinkTextView;
import com.fenveto.common.entity.NoticeListInfo;
import com.fenveto.module.message.fragment.AssistantFrag;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

    public class NoticeHolder {
        public TextView title;
        public MLinkTextView content;
        public TextView time;
    }

    public Context context = null;
    public List<NoticeListInfo> notices = null;
    public LayoutInflater m_inflater = null;

    public NoticeListAdapter(AssistantFrag fragment, Context context, List<NoticeListInfo> notices) {
        super();
        this.context = context;
        context.getResources();
        this.notices = notices;
        m_inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return this.notices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeListInfo info = (NoticeListInfo) getItem(position);
        View view = convertView;
        NoticeHolder holder;
        if (view == null) {
            holder = new NoticeHolder();
            // Inflating with the parent and attachToRoot false applies the XML layout params while
            // leaving attachment to the ListView.
            view = m_inflater.inflate(R.layout.item_notice_list_2, parent, false);
            holder.title = view.findViewById(R.id.text_title);
            holder.content = view.findViewById(R.id.text_content);
            holder.time = view.findViewById(R.id.text_time);
            view.setTag(holder);
        } else {
            holder = (NoticeHolder) view.getTag();
        }
        // A null item returns the row without rebinding it.
        if (info != null) {
            holder.title.setText(info.getTitle());
            // Null content is set to empty text so a recycled row does not keep the previous
            // notice's content.
            if (info.getContent() != null) {
                holder.content.setText(info.getContent());
            } else {
                holder.content.setText("");
            }
            // Shows the first 16 characters of the update time; getUpdateTime must return at least
            // 16 characters, or substring throws.
            holder.time.setText(info.getUpdateTime().substring(0, 16));
        }
        return view;
    }
}
