/*
 * Plain BaseAdapter for a ListView of authors. Each row shows an avatar with pendant, a name, an
 * optional organization, identity text and up to two labels. A row is inflated once, and its child
 * views are cached in a ViewHolder kept as the row's tag, so recycled rows are only rebound. All
 * avatars share one click listener, which reads the author id from the avatar's tag (set during
 * binding) and opens that user's home page.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.ctrl.UserLableView;
import com.fenveto.common.entity.CheckableAuthorInfo;
import com.fenveto.common.entity.LableInfo;
import com.fenveto.widget.MeixUserHeadView;

import java.util.List;

import app.parser.AppUtils2;

/**
 * 作者列表
 */
public class CheckableAuthorAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. getCount calls size() directly, so the list must be non-null.
     */
    public List<CheckableAuthorInfo> items;
    public Context context;

    public CheckableAuthorAdapter(Context context,List<CheckableAuthorInfo> items) {
        this.items = items;
        this.context = context;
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
        return position;
    }

    /**
     * One listener serves every row. The avatar's tag must hold a Long author id by the time it is
     * tapped; getView sets it on every bind.
     */
    public View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppUtils2.openUserHome((Long) v.getTag());
        }
    };


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CheckableAuthorInfo item = (CheckableAuthorInfo) getItem(position);
        ViewHolder holder;
        // A new row is inflated with attachToRoot false, so the ListView itself adds it. Child
        // views are looked up only here.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.add_out_author_item, parent, false);
            holder.avatarView = convertView.findViewById(R.id.head_img);
            // The listener is attached once at creation because it takes per-row data from the
            // tag, not from a captured item.
            holder.avatarView.setOnClickListener(avatarClickListener);
            holder.nameText = convertView.findViewById(R.id.name);
            holder.orgText = convertView.findViewById(R.id.org);
            holder.identityText = convertView.findViewById(R.id.identity);
            holder.labelLayout = convertView.findViewById(R.id.label_layout);
            holder.firstLabelView = convertView.findViewById(R.id.first_label);
            holder.secondLabelView = convertView.findViewById(R.id.second_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        // A null item leaves a recycled row showing its previous author.
        if (item != null) {
            // A non-empty URL loads the remote head image. A null or empty URL falls back to the
            // placeholder drawable. Both paths pass the same vuserFlag and pendant URL.
            if (item.getAuthorHeadImgUrl() != null && item.getAuthorHeadImgUrl().length() > 0) {
                holder.avatarView.setHeadPendantDelayed(item.getAuthorHeadImgUrl(), item.getVuserFlag(), item.getPendantUrl());
            } else {
                holder.avatarView.setPendantDelayed(R.drawable.va_personal_headimg, item.getVuserFlag(), item.getPendantUrl());
            }
            // The tag is refreshed on every bind so a recycled avatar opens the author currently
            // shown.
            holder.avatarView.setTag(item.getAuthorId());
            holder.nameText.setText(item.getAuthorName());
            if(!TextUtils.isEmpty(item.getOrgName())){
                holder.orgText.setText(item.getOrgName());
                holder.orgText.setVisibility(View.VISIBLE);
            }else {
                holder.orgText.setVisibility(View.GONE);
            }
            // identityType 1 and 2 map to string resources. Any other value yields "", which
            // clears the old identity text.
            String identityString = "";
            if(item.identityType == 1){
                identityString = context.getResources().getString(R.string.user_identity_type1);
            } else if(item.identityType == 2){
                identityString = context.getResources().getString(R.string.user_identity_type2);
            }
            holder.identityText.setText(identityString);
            List<LableInfo> mLables = item.mLables;
            // With no labels the layout is INVISIBLE, keeping its space, rather than GONE. One
            // label hides the second view. Three or more labels still bind only the first two.
            if (mLables != null && mLables.size() > 0) {
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.firstLabelView.bind(item.mLables.get(0));
                if (item.mLables.size() > 1) {
                    holder.secondLabelView.setVisibility(View.VISIBLE);
                    holder.secondLabelView.bind(item.mLables.get(1));
                } else {
                    holder.secondLabelView.setVisibility(View.GONE);
                }
            } else {
                holder.labelLayout.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Static holder with no link to the adapter; getView fills it once per inflated row.
     */
    public static class ViewHolder {
        public MeixUserHeadView avatarView;
        public TextView nameText;
        public TextView orgText;
        public TextView identityText;
        public LinearLayout labelLayout;
        public UserLableView firstLabelView;
        public UserLableView secondLabelView;
    }


}
