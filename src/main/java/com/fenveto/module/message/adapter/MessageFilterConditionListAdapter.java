/*
 * Backs a list in which each row shows an author's name next to a remove button. Tapping the
 * button deletes that entry from the shared items list and redraws the list. setItems must be
 * given a list before the adapter is shown, because the count and item lookups read items
 * directly. Rows are recycled through a ViewHolder kept in the view's tag, so each inflated row
 * looks up its two child views only once.
 */
package com.fenveto.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.entity.AuthorInfo;
import com.fenveto.common.entity.CheckableAuthorInfo;

import java.util.List;

public class MessageFilterConditionListAdapter extends BaseAdapter {
    public List<CheckableAuthorInfo> items = null;
    public Context context;


    public MessageFilterConditionListAdapter(Context context) {
        this.context = context;
        context.getResources();
    }

    /**
     * Keeps the caller's list by reference, so removals made by the row buttons also change the
     * caller's list.
     */
    public void setItems(List<CheckableAuthorInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so the ids of later rows shift when an earlier item is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AuthorInfo conference = (CheckableAuthorInfo) getItem(position);

        MessageFilterConditionListAdapter.ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are cached in a ViewHolder stored as the view's tag; otherwise that tag already
        // holds them.
        if (convertView == null) {
            viewHolder = new MessageFilterConditionListAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_filter_condition_list_item, null);
            viewHolder.removeButton = (ImageView) convertView.findViewById(R.id.remove_button);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageFilterConditionListAdapter.ViewHolder) convertView.getTag();
        }

        if (conference != null) {
            viewHolder.nameText.setText(conference.getAuthorName());


            // The listener is set again on each bind because a recycled row may still carry
            // another position's listener; it captures the position of this call.
            viewHolder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击了移除，删除该item
                    items.remove(position);
                    (MessageFilterConditionListAdapter.this).notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }




    public static class ViewHolder {

        public TextView nameText;

        public ImageView removeButton;


    }
}
