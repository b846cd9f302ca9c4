/*
 * Grid adapter for a chat's member tiles, where each ChatMemberData entry is drawn as a member
 * (avatar, name, organization) or as an add or remove tile chosen by its mStatus. setMembers must
 * run before the grid asks for its count, since getCount reads the list directly.
 */
package com.fenveto.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenveto.R;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.ChatMemberData;

import java.util.List;

import app.data.common.ImageLoader;

public class ChatMemberGridAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<ChatMemberData> members;

    public ChatMemberGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference; the grid sees later changes only after it is told the
     * data changed.
     */
    public void setMembers(List<ChatMemberData> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        ChatMemberData item = members.get(position);
        if (convertView == null) {
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.item_chat_member_grid, parent, false);
            holder.avatarView = (CircularImageView) convertView.findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.orgText = (TextView) convertView.findViewById(R.id.tv_org);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }

        // Status 0 loads the member's avatar and shows name and organization; 1 and 2 show the add
        // or remove icon with the texts cleared but their visibility unchanged. Any other status
        // leaves the recycled tile as it was.
        switch (item.mStatus) {
            case 0:
                ImageLoader.loadNoCache(holder.avatarView.getContext(), item.mMemberInfo.getAuthorHeadImgUrl(), holder.avatarView);

                holder.nameText.setText(item.mMemberInfo.getAuthorName());
                holder.orgText.setText(item.mMemberInfo.getOrgName());

                holder.nameText.setVisibility(View.VISIBLE);
                holder.orgText.setVisibility(View.VISIBLE);

                break;
            case 1:
                holder.avatarView.setImageResource(R.drawable.add_member);
                holder.nameText.setText("");
                holder.orgText.setText("");
                break;
            case 2:
                holder.avatarView.setImageResource(R.drawable.remove_member);
                holder.nameText.setText("");
                holder.orgText.setText("");
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Caches a tile's three views in its tag so recycled tiles skip findViewById.
     */
    public static class GridViewHolder {
        public CircularImageView avatarView = null;
        public TextView nameText = null;
        public TextView orgText = null;
    }
}
