/*
 * ListView adapter that shows one row per GroupReadedOrCaredDetailInfo with avatar, author and
 * organization. Each row also shows either three counts or an attention date, depending on
 * mDisplayType. The layout and display type are fixed at construction, and getView looks up only
 * the views that type needs and caches them in a ViewHolder tag. Neither field should change once
 * rows exist, or binding would reach views that were never looked up. Types outside 0 to 3 bind
 * only the common views.
 */
package app.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.GroupReadedOrCaredDetailInfo;

import java.util.ArrayList;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;

public class GroupReadedOrCaredDetailAdapter extends BaseAdapter {

    public Context mContext = null;
    public ArrayList<GroupReadedOrCaredDetailInfo> mItems = null;
    public int mDisplayType = 1;  /*1 or 3 shows the counts, 0 or 2 shows the attention date*/
    public int mLayoutId = 0;


    public GroupReadedOrCaredDetailAdapter(Context context, ArrayList<GroupReadedOrCaredDetailInfo> datas, int displayType, int layoutId) {
        mContext = context;
        mItems = datas;
        mDisplayType = displayType;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int pos) {
        return mItems.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupReadedOrCaredDetailInfo data = (GroupReadedOrCaredDetailInfo) getItem(position);
        
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with a null parent, so the root's layout params from the XML are dropped
            // and the ListView supplies its defaults.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);

            vh.avatar = (CircularImageView) convertView.findViewById(R.id.iv_avatar);
            vh.peekIcon = (ImageView) convertView.findViewById(R.id.iv_peek_icon);
            vh.authorName = (TextView) convertView.findViewById(R.id.tv_author_name);
            vh.orgName = (TextView) convertView.findViewById(R.id.tv_org_name);
            /*count views for types 1 and 3, the attention date view for types 0 and 2*/
            if (mDisplayType == 1 || mDisplayType == 3) {
                vh.dayCount = (TextView) convertView.findViewById(R.id.tv_day_count);
                vh.totalCount = (TextView) convertView.findViewById(R.id.tv_total_count);
                vh.weekCount = (TextView) convertView.findViewById(R.id.tv_week_count);
            } else if (mDisplayType == 2 || mDisplayType == 0) {
                vh.attentionDate = (TextView) convertView.findViewById(R.id.tv_attention_date);
                vh.avatar = (CircularImageView) convertView.findViewById(R.id.iv_avatar);
            }
            
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        if (data != null) {
            // A null name keeps the recycled row's previous text, while an empty or null
            // organization hides its view.
            if (data.getAuthorName() != null) {
                vh.authorName.setText(data.getAuthorName());                
            }
            if (!TextUtils.isEmpty(data.getOrgName())) {
                vh.orgName.setText(data.getOrgName());
                vh.orgName.setVisibility(View.VISIBLE);
            } else {
                vh.orgName.setVisibility(View.GONE);
            }


            // A null or empty URL falls back to the bundled default avatar, which also replaces
            // any image left in a recycled row.
            if (data.getAuthorHeadImgUrl() != null && data.getAuthorHeadImgUrl().length() > 0) {
                ImageLoader.loadNoCache(mContext, data.getAuthorHeadImgUrl(), vh.avatar);
            } else {
                vh.avatar.setImageResource(R.drawable.default_avatar_1);
            }


            // Only type 1 touches the peek icon: peek 1 shows it, and any other value hides it.
            if (mDisplayType == 1) {
                if (data.getPeek() == 1) {
                    vh.peekIcon.setVisibility(View.VISIBLE);
                } else {
                    vh.peekIcon.setVisibility(View.GONE);
                }
            }

            if (mDisplayType == 1 || mDisplayType == 3) {
                // Day, total and week counts all go through AppUtils2.formatCount.
                vh.dayCount.setText(AppUtils2.formatCount(data.getDayCount()));
                vh.totalCount.setText(AppUtils2.formatCount(data.getTotalCount()));
                vh.weekCount.setText(AppUtils2.formatCount(data.getWeekCount()));
            } else if (mDisplayType == 2 || mDisplayType == 0) {
                String shortDate = "";
                if (data.getAttentionDate() != null) {
                    // Type 2 keeps the first 10 characters and type 0 the first 16, with dashes
                    // turned into slashes. A value of the form "yyyy-MM-dd HH:mm:ss" becomes
                    // "yyyy/MM/dd" or "yyyy/MM/dd HH:mm". A null date, or one shorter than the
                    // cut, shows "--".
                    if (mDisplayType == 2) {
                        if (data.getAttentionDate().length() >= 10) {
                            shortDate = data.getAttentionDate().substring(0, 10).replace("-", "/");
                        } else {
                            shortDate = "--";
                        }
                    }else if(mDisplayType == 0){
                        if (data.getAttentionDate().length() >= 16) {
                            shortDate = data.getAttentionDate().substring(0, 16).replace("-", "/");
                        } else {
                            shortDate = "--";
                        }
                    }
                } else {
                    shortDate = "--";
                }
                vh.attentionDate.setText(shortDate);
            }
        }
        
        return convertView;
    }



    public class ViewHolder {

        /**
         * The fields for the display type not in use stay null.
         */
        public CircularImageView avatar;
        public ImageView peekIcon;
        public TextView authorName;
        public TextView orgName;
        public TextView dayCount;
        public TextView totalCount;
        public TextView weekCount;
        public TextView attentionDate;
    }
}
