/*
 * Binds activity records into list rows, choosing between an image row layout and a plain one for
 * the whole adapter. getView reuses recycled rows through the ViewHolder stored as the view tag.
 * It then fills type, city, title and start time, a status tag derived from mIsEnd and mIsJoinIn,
 * and an analyst line.
 */
package app.stock.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.common.ImageLoader;
import app.parser.DateUtils;
import com.fenveto.R;
import com.fenveto.common.entity.ActivityInfo;

import java.util.ArrayList;

public class ActivityAdapter extends BaseAdapter {
    public Context context = null;
    /**
     * Set at construction; it decides which layout new rows inflate and whether imageView is
     * bound.
     */
    public boolean withImage = false;
    public ArrayList<ActivityInfo> activities = null;

    public ActivityAdapter(Context context, ArrayList<ActivityInfo> data, boolean withImage) {
        this.context = context;
        this.activities = data;
        this.withImage = withImage;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
        return activities == null ? 0 : activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem has no bounds or null-list guard, so position must be below getCount.
        ActivityInfo activityInfo = (ActivityInfo) this.getItem(position);
        View itemView = convertView;
        ViewHolder holder;
        if (itemView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Only the image layout has img_view, so imageView stays null for plain rows and the
            // image load below is skipped.
            if (withImage) {
                itemView = inflater.inflate(R.layout.pick_activity_item_image,
                        parent, false);
                holder.imageView = (ImageView) itemView.findViewById(R.id.img_view);
            } else {
                itemView = inflater.inflate(R.layout.pick_activity_item, parent, false);
            }
            holder.typeText = (TextView) itemView
                    .findViewById(R.id.typeTextView);
            holder.cityText = (TextView) itemView
                    .findViewById(R.id.cityTextView);
            holder.statusText = (TextView) itemView
                    .findViewById(R.id.statusTextView);
            holder.titleText = (TextView) itemView
                    .findViewById(R.id.titleTextView);
            holder.analystText = (TextView) itemView
                    .findViewById(R.id.analystCountTextView);
            holder.timeText = (TextView) itemView
                    .findViewById(R.id.timeTextView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        if (activityInfo != null) {
            holder.typeText
                    .setText(activityInfo.getActivityTypeDisplayTextResId());
            holder.cityText.setText(activityInfo.mCity);
            // Visibility and white text are reset on each bind because a recycled row may still be
            // hidden or carry the darker color set for mIsEnd 2.
            holder.statusText.setVisibility(View.VISIBLE);
            if(holder.imageView != null){
                ImageLoader.loadWithFallback(context,activityInfo.resourceUrl,holder.imageView);
            }
            holder.titleText.setText(activityInfo.mTitle);
            holder.statusText.setTextColor(context.getResources().getColor(
                    R.color.white));
            holder.timeText
                    .setText(DateUtils
                            .formatTime(activityInfo.mStartTime));
            // Status by mIsEnd: 0 hides the tag unless the user joined (then statu_2), -1 shows
            // statu_1, 1 go_to_meeting, 2 activity_order_context_4 with its own text color, 3
            // sign_stop and 4 check_out, each with its own tag background.
            if (activityInfo.mIsEnd == 0) {
                if (activityInfo.mIsJoinIn == 0) {
                    holder.statusText.setVisibility(View.GONE);
                } else {
                    holder.statusText.setText(R.string.ser_activity_statu_2);
                }
                holder.statusText
                        .setBackgroundResource(R.drawable.tag_bg_1);
            } else if (activityInfo.mIsEnd == -1) {
                holder.statusText.setText(R.string.ser_activity_statu_1);
                holder.statusText
                        .setBackgroundResource(R.drawable.tag_bg_5);
            } else if (activityInfo.mIsEnd == 1) {
                holder.statusText.setText(R.string.go_to_meeting);
                holder.statusText
                        .setBackgroundResource(R.drawable.tag_bg_4);
            } else if (activityInfo.mIsEnd == 2) {
                holder.statusText.setText(R.string.activity_order_context_4);
                holder.statusText
                        .setBackgroundResource(R.drawable.tag_bg_7);
                holder.statusText
                        .setTextColor(context.getResources().getColor(R.color.color_c44109));
            } else if (activityInfo.mIsEnd == 3) {
                holder.statusText.setText(R.string.sign_stop);
                holder.statusText
                        .setBackgroundResource(R.drawable.tag_bg_6);
            } else if (activityInfo.mIsEnd == 4) {
                holder.statusText.setText(R.string.check_out);
                holder.statusText
                        .setBackgroundResource(R.drawable.tag_bg_1);
            }
            // Blank names make the line INVISIBLE so the row keeps its height; otherwise activity
            // type 7 uses the "主讲人" label and every other type uses "研究员".
            if (TextUtils.isEmpty(activityInfo.getAnalystNames().trim())) {
                holder.analystText.setVisibility(View.INVISIBLE);
            } else {
                if (activityInfo.mActivityType != 7) {
                    holder.analystText.setText("研究员："
                            + activityInfo.getAnalystNames());
                    holder.analystText.setVisibility(View.VISIBLE);
                } else {
                    holder.analystText.setText("主讲人："
                            + activityInfo.getAnalystNames());
                    holder.analystText.setVisibility(View.VISIBLE);
                }
            }

        }
        return itemView;
    }

    /**
     * Caches a row's child views so rebinding skips findViewById; imageView is set only for the
     * image layout.
     */
    public class ViewHolder {
        public TextView typeText;
        public TextView cityText;
        public TextView statusText;
        public TextView titleText;
        public TextView analystText;
        public TextView timeText;
        public ImageView imageView;
    }
}
