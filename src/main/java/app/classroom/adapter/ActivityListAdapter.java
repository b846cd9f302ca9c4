/*
 * Feeds a ListView with activity rows mixed with image banner rows, and groups the activities
 * under month headers and day labels. The constructor loads the banner list from UserPrefs. Each
 * banner's position field is an absolute row index, and only banners whose groupId matches the
 * adapter's groupId count. getCount, getItem and getItemViewType convert between row positions and
 * activity indexes through countBanners and isBannerAt. getView reads the activity on the nearest
 * earlier non-banner row to decide on the month header and day label, keeping those values in
 * shared scratch fields that each call rewrites.
 */
package app.classroom.adapter;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenveto.common.entity.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import app.data.MediaInfo;
import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.parser.DateUtils;
import app.parser.UserPrefs;
import app.photo.util.DisplayUtils;

public class ActivityListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to read colors and drawables; the activities list is held by
     * reference, so changes to it show after notifyDataSetChanged.
     */
    public Context context = null;
    public List<ActivityInfo> activities = null;
    /**
     * Layout inflated for activity rows; it must contain every view id looked up when an activity
     * row is first created.
     */
    public int layoutId;
    /**
     * Written by getItemViewType as a side effect whenever it matches a banner row; holds that
     * banner's index in banners, not a row position.
     */
    public int bannerIndex;
    /**
     * Banner image width in pixels, set once in the constructor.
     */
    public int imageWidth;
    /**
     * Scratch date parts for the row being bound (current*) and for the activity before it
     * (previous*); getView recomputes them on each call, so they carry no state between rows.
     */
    public String currentMonth;
    public String previousMonth;
    public String currentDay;
    public String previousDay;
    public String currentYear;
    public String previousYear;
    /**
     * Time string whose year-month decides whether the first row may skip its month header when
     * showHeader is set.
     */
    public String currentTime;

    /**
     * Holds null when nothing was read from UserPrefs; the banner lookups in this class check for
     * null before looping over it.
     */
    public ArrayList<MediaInfo> banners;
    public boolean showHeader = false;
    /**
     * When true, the location line shows a distance instead of the city.
     */
    public boolean showDistance = false;
    /**
     * Starts at 0; banners whose groupId differs are ignored by every count and type lookup.
     */
    public int groupId;

    public ActivityListAdapter(Context context,
                               List<ActivityInfo> activities,
                               int layout,
                               String curTime,
                               boolean showHeader) {
        this.context = context;
        this.activities = activities;
        this.layoutId = layout;
        this.currentTime = curTime;
        this.showHeader = showHeader;
        // Whatever readSerializedObject returns is cast unchecked to ArrayList<MediaInfo>; a null
        // result leaves the adapter with no banners.
        this.banners =
            (ArrayList<MediaInfo>)UserPrefs.readSerializedObject(context,
                "key_m_user_info",
                "key_activity_info");
        // The multiply runs before the integer division, so a 1080 px wide screen gives 1080 * 5 /
        // 6 = 900.
        imageWidth = DisplayUtils.getScreenSize(this.context).x * 5 / 6;
    }

    /**
     * 统计插入到列表中、位于 position 之前的 banner 数量
     * （condition 为 true 时不含 position 处的 banner）
     */
    public int countBanners(int position, boolean condition) {
        // With matching banners at rows 2 and 5, position 5 gives 1 when condition is true and 2
        // when it is false.
        int result = 0;
        if (condition) {
            if (banners == null) {
                return 0;
            }
            for (int i = 0; i < banners.size(); i++) {
                if (position > banners.get(i).position && isBannerAt(i)) {
                    result++;
                }
            }
            return result;
        } else {
            if (banners == null) {
                return 0;
            }
            for (int i = 0; i < banners.size(); i++) {
                if (position >= banners.get(i).position && isBannerAt(i)) {
                    result++;
                }
            }
            return result;
        }
    }

    /**
     * Returns the field itself, so a caller that changes the list also changes the row count and
     * the banner rows.
     */
    public ArrayList<MediaInfo> getBanners() {
        return banners;
    }

    /**
     * Takes an index into banners, not a row position, and tells whether that banner belongs to
     * the current groupId.
     */
    public final boolean isBannerAt(int position) {
        if (position > banners.size()) {
            return false;
        }
        return banners.get(position).groupId == groupId;
    }

    /**
     * getView calls this on each bind to mark other users' activities as read as soon as their row
     * is shown.
     */
    public final boolean isOthersActivity(ActivityInfo activityInfo) {
        if (activityInfo == null) {
            return false;
        }
        // Needs AppUtils2.userInfo to be set. Activities with no positive author code are never
        // treated as someone else's.
        return activityInfo.mAuthorCode > 0 &&
            activityInfo.mAuthorCode != AppUtils2.userInfo.getUserID();
    }

    /**
     * Empties the list in place, so getCount returns activities.size() until banners are added
     * again; the list is not refreshed here.
     */
    public void clearBanners() {
        if (banners != null) {
            banners.clear();
        }
    }

    /**
     * View cache for an activity row, stored as the row's tag so findViewById runs only when the
     * row is first inflated.
     */
    public class ActivityHolder {
        public TextView tvType;
        public TextView tvTopLabel;
        public TextView tvTopLabelMid;
        public TextView tvLocation;
        public TextView tvTitle;
        public TextView tvState;
        public TextView tvDays;
        public TextView tvTime;
        public TextView tvMonth;

        public LinearLayout llMonth;
        public View normalDayLine;
        public View higherDayLine;
        public View divider;
    }

    /**
     * Doesn't refresh the list; callers must call notifyDataSetChanged before the change shows.
     */
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    /**
     * Like setShowHeader, this only takes effect on the next refresh.
     */
    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    /**
     * Range mode: the list holds the activities of a date range rather than of one day.
     */
    public boolean rangeMode;

    /**
     * Unlike the other setters, this one refreshes the list immediately.
     */
    public void setRangeMode(boolean rangeMode) {
        this.rangeMode = rangeMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts only banners at or before activities.size(). With 5 activities and matching
        // banners at rows 2 and 7, countBanners(5, false) is 1, so the list has 6 rows and the
        // banner at 7 is not shown.
        int bannerNum = countBanners(activities.size(), false);
        return activities.size() + bannerNum;
    }

    @Override
    public Object getItem(int position) {
        // Subtracts the matching banners at or before the row to get the activity index. With a
        // banner at row 2, row 3 maps to activities[2] and row 1 maps to activities[1].
        return activities.get(position - countBanners(position, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a banner row and type 0 an activity row. On a match, the banner's index is
        // also stored in bannerIndex, and getView reads it right after this call.
        if (banners == null) {
            return 0;
        }
        for (int i = 0; i < banners.size(); i++) {
            if (position == banners.get(i).position && isBannerAt(i)) {
                bannerIndex = i;
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle activity rows and banner rows separately, so the
        // convertView passed to getView is always of the row's own type.
        return 2;
    }

    /**
     * Tag holder for a banner row's image view.
     */
    public class BannerHolder {
        public ImageView image;
    }

    @SuppressLint({ "NewApi", "ResourceAsColor" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        // Copied at once because the getItemViewType call on the row above can overwrite
        // bannerIndex with that row's banner.
        int rowBannerIndex = bannerIndex;
        // The preceding activity is one row up, or two rows up when the row just above is a
        // banner.
        int previousPosition = position - 1;
        if (position > 0 && getItemViewType(position - 1) == 1) {
            previousPosition = position - 2;
        }
        if (previousPosition >= 0) {
            // The date parts are trimmed because they are compared as strings with the same parts
            // of this row's activity.
            ActivityInfo activityInfo = (ActivityInfo)getItem(previousPosition);
            previousYear = DateUtils.getYear(activityInfo.mStartTime).trim();
            previousMonth = DateUtils.getMonth(activityInfo.mStartTime).trim();
            previousDay = DateUtils.getDate(activityInfo.mStartTime).trim();
        } else {
            // Empty values when no activity precedes this row make sure it gets a month header and a day label.
            previousMonth = "";
            previousDay = "";
        }

        ActivityHolder activityHolder = null;
        BannerHolder bannerHolder = null;
        // A recycled view already carries the holder of its own type in its tag, so a cast is
        // enough.
        if (convertView != null) {
            if (itemType == 0) {
                activityHolder = (ActivityHolder)convertView.getTag();
            } else if (itemType == 1) {
                bannerHolder = (BannerHolder)convertView.getTag();
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (itemType == 0) {
                activityHolder = new ActivityHolder();
                convertView = inflater.inflate(layoutId, null);
                activityHolder.tvType = (TextView)convertView.findViewById(R.id.tv_activity_status_type);
                activityHolder.tvTopLabel = (TextView)convertView.findViewById(R.id.tv_activity_top_label);
                activityHolder.tvTopLabelMid = (TextView)convertView.findViewById(R.id.tv_activity_top_abel_mid);
                activityHolder.tvLocation = (TextView)convertView.findViewById(R.id.tv_activity_location);
                activityHolder.tvTitle = (TextView)convertView.findViewById(R.id.tv_activity_descs);
                activityHolder.tvState = (TextView)convertView.findViewById(R.id.tv_activity_state);
                activityHolder.tvTime = (TextView)convertView.findViewById(R.id.tv_activity_time);
                activityHolder.tvMonth = (TextView)convertView.findViewById(R.id.tv_activity_month);
                activityHolder.tvDays = (TextView)convertView.findViewById(R.id.tv_activity_day);
                activityHolder.llMonth = (LinearLayout)convertView.findViewById(R.id.ll_activity_month);
                activityHolder.normalDayLine = convertView.findViewById(R.id.id_activity_normal_day_line);
                activityHolder.higherDayLine = convertView.findViewById(R.id.id_activity_heigher_day_line);
                activityHolder.divider = convertView.findViewById(R.id.view);

                convertView.setTag(activityHolder);
            } else if (itemType == 1) {
                bannerHolder = new BannerHolder();

                convertView = inflater.inflate(R.layout.view_title_bar_banner, null);
                bannerHolder.image = (ImageView)convertView.findViewById(R.id.img_banner);
                convertView.setTag(bannerHolder);
            }
        }

        if (itemType == 0) {
            ActivityInfo avObj = (ActivityInfo)getItem(position);
            // A null item leaves the view as it is, without binding it.
            if (avObj == null) {
                return convertView;
            }

            // This changes the ActivityInfo object in the list itself, setting its read flag and
            // read time.
            if (isOthersActivity(avObj)) {
                avObj.mbHasBeenRead = true;
                avObj.readTimestamp = System.currentTimeMillis();
            }

            // Year-month of currentTime, compared with the activity's start year-month to decide
            // whether the first row skips its month header.
            String currentEndTime = DateUtils.getYearMonth(currentTime);
            String activityStartTime = DateUtils.getYearMonth(avObj.mStartTime);

            currentYear = DateUtils.getYear(avObj.mStartTime).trim();
            currentMonth = DateUtils.getMonth(avObj.mStartTime).trim();
            // Month header, day line and divider are reset on every bind so that a recycled row
            // does not keep the layout of the row it showed before.
            activityHolder.llMonth.setVisibility(View.GONE);
            activityHolder.normalDayLine.setVisibility(View.GONE);
            activityHolder.divider.setVisibility(View.VISIBLE);
            // A change of month or year opens a month header and hides the divider. The exception
            // is row 0 with showHeader set, when the activity starts in the same year-month as
            // currentTime.
            if (!currentMonth.equals(previousMonth) || !currentYear.equals(previousYear)) {
                if (position == 0 && showHeader && currentEndTime.equals(activityStartTime)) {
                    activityHolder.llMonth.setVisibility(View.GONE);
                    activityHolder.normalDayLine.setVisibility(View.GONE);
                } else {
                    activityHolder.llMonth.setVisibility(View.VISIBLE);
                    activityHolder.normalDayLine.setVisibility(View.GONE);
                    previousMonth = currentMonth;
                    previousYear = currentYear;
                    // The header text is the trimmed year, then 年, then the month, then 月.
                    activityHolder.tvMonth.setText(previousYear + "年" + previousMonth + "月");
                    activityHolder.divider.setVisibility(View.GONE);
                }
            }
            String day = DateUtils.getDayOfMonth(avObj.mStartTime) + "日";
            currentDay = DateUtils.getDate(avObj.mStartTime).trim();
            // Rows that share the preceding activity's date get an empty day label, so only the
            // first activity of each day shows its day.
            if (currentDay.equals(previousDay)) {
                day = "";
            }
            String startDay = DateUtils.getDate(avObj.mStartTime).trim();
            String endDay = DateUtils.getDate(avObj.mEndTime).trim();
            // A span on a single date gives 0 and hides the label while keeping its space.
            long days = DateUtils.daysBetween(endDay, startDay);
            if (days == 0) {
                activityHolder.tvDays.setVisibility(View.INVISIBLE);
            } else {
                // days + 1 is added as numbers before the string is joined, so a result of 2 shows
                // 3天, counting both the first and the last day.
                activityHolder.tvDays.setText(days + 1 + "天");
                activityHolder.tvDays.setVisibility(View.VISIBLE);
            }
            //类型
            activityHolder.tvType.setText(avObj.getActivityTypeDisplayTextResId());
            //主办方 研究员
            activityHolder.tvTopLabel.setVisibility(View.GONE);
            // Both labels start hidden. The type checks below then fill them, and later checks
            // override earlier ones: type 8 replaces the analyst label with the organisation, and
            // types 11 and 12 replace it with the host organisation.
            activityHolder.tvTopLabelMid.setVisibility(View.GONE);
            // An empty analyst list hides the top label but keeps its space; otherwise type 7 uses
            // the 主讲人 prefix and every other type uses 研究员.
            if (TextUtils.isEmpty(avObj.getAnalystNames().trim())) {
                activityHolder.tvTopLabel.setVisibility(View.INVISIBLE);
            } else {
                if (avObj.mActivityType != 7) {
                    activityHolder.tvTopLabel.setText(
                        "研究员："
                            + avObj.getAnalystNames());
                    activityHolder.tvTopLabel.setVisibility(View.VISIBLE);
                } else {
                    activityHolder.tvTopLabel.setText(
                        "主讲人："
                            + avObj.getAnalystNames());
                    activityHolder.tvTopLabel.setVisibility(View.VISIBLE);
                }
            }
            // Type 8 shows the organisation on the top label and the analysts on the middle label,
            // each hidden when its value is blank.
            if (avObj.mActivityType == 8) {
                activityHolder.tvTopLabel.setText(
                    "路演券商："
                        + avObj.mOrgName);
                activityHolder.tvTopLabelMid.setText(
                    "路演人员："
                        + avObj.getAnalystNames());
                if (avObj.mOrgName == null || TextUtils.isEmpty(avObj.mOrgName.trim())) {
                    activityHolder.tvTopLabel.setVisibility(View.GONE);
                } else {
                    activityHolder.tvTopLabel.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(avObj.getAnalystNames().trim())) {
                    activityHolder.tvTopLabelMid.setVisibility(View.INVISIBLE);
                } else {
                    activityHolder.tvTopLabelMid.setVisibility(View.VISIBLE);
                }
            }
            // Types 11 and 12 keep the top label's space when the organisation is blank
            // (INVISIBLE), while type 8 removes it (GONE).
            if (avObj.mActivityType == 11
                || avObj.mActivityType == 12) {
                activityHolder.tvTopLabel.setText(
                    "主办："
                        + avObj.mOrgName);
                if (avObj.mOrgName == null || TextUtils.isEmpty(avObj.mOrgName.trim())) {
                    activityHolder.tvTopLabel.setVisibility(View.INVISIBLE);
                } else {
                    activityHolder.tvTopLabel.setVisibility(View.VISIBLE);
                }
            }

            String activityOrgNameAndTitle = avObj.mTitle;
            // An organisation that is empty or a single space adds no 【】 prefix to the title.
            if (!TextUtils.isEmpty(avObj.mOrgName) && !avObj.mOrgName.equals(" ")) {
                activityOrgNameAndTitle = "【" + avObj.mOrgName + "】" + avObj.mTitle;
            }
            activityHolder.tvTitle.setText(activityOrgNameAndTitle);

            // 地点
            activityHolder.tvLocation.setText(avObj.mCity);
            // Location starts hidden and is shown only for a distance or a non-empty city.
            activityHolder.tvLocation.setVisibility(View.GONE);

            if (showDistance) {
                // A distance of -1 shows the text_no string, 0 to 999 shows <1公里, and anything
                // else shows the distance divided by 1000 with 公里 appended.
                if (avObj.mDistance == -1) {
                    activityHolder.tvLocation.setText(R.string.text_no);
                } else if (avObj.mDistance >= 0 && avObj.mDistance < 1000) {
                    activityHolder.tvLocation.setText("<1公里");
                } else {
                    activityHolder.tvLocation.setText(
                        avObj.mDistance / 1000 + "公里");
                }
                activityHolder.tvLocation.setVisibility(View.VISIBLE);
            } else {
                activityHolder.tvLocation.setText(avObj.mCity);
                if (!TextUtils.isEmpty(avObj.mCity)) {
                    activityHolder.tvLocation.setVisibility(View.VISIBLE);
                }
            }

            // 时间
            String timeStr = DateUtils.getTime(avObj.mStartTime).trim();
            // day is either the "" literal set above or a newly built string, so this reference
            // check is true exactly when a day label exists; the label then goes on its own line
            // above the time.
            if (day != "") {
                timeStr = day + "\n" + timeStr;
            }
            activityHolder.tvTime.setText(timeStr);
            activityHolder.tvTime.setTextColor(
                context.getResources().getColor(R.color.color_999999));

            // 活动状态
            activityHolder.tvState.setVisibility(View.VISIBLE);
            activityHolder.tvState.setTextColor(
                context.getResources().getColor(R.color.color_999999));
            // Each state value from 0 to 5 sets its own text and background; any other value
            // changes neither.
            if (avObj.mIsEnd == 0) {
                // An open activity the user hasn't joined shows no state tag, and one the user has
                // joined shows text_joined.
                if (avObj.mIsJoinIn == 0) {
                    activityHolder.tvState.setVisibility(View.GONE);
                } else {
                    activityHolder.tvState.setText(R.string.text_joined);
                }
                activityHolder.tvState.setBackground(
                    context.getResources().getDrawable(R.drawable.corners_stroke_blue));
            } else if (avObj.mIsEnd == -1) {
                activityHolder.tvState.setText(R.string.text_waitting);
                activityHolder.tvState.setBackground(
                    context.getResources().getDrawable(R.drawable.corners_stroke_green));
            } else if (avObj.mIsEnd == 1) {
                activityHolder.tvState.setText(R.string.ctlg_item_opening);
                activityHolder.tvState.setBackground(
                    context.getResources().getDrawable(R.drawable.frame_stroke_blue));
            } else if (avObj.mIsEnd == 2) {
                activityHolder.tvState.setText(R.string.end_activity);
                activityHolder.tvState.setBackground(
                    context.getResources().getDrawable(R.drawable.frame_stroke_purple));
                activityHolder.tvState.setTextColor(
                    context.getResources().getColor(R.color.text_color_56b9));
            } else if (avObj.mIsEnd == 3) {
                activityHolder.tvState.setText(R.string.state_playback);
                activityHolder.tvState.setBackground(
                    context.getResources().getDrawable(R.drawable.corners_stroke_gray));
            } else if (avObj.mIsEnd == 4) {
                activityHolder.tvState.setText(R.string.state_playing);
                activityHolder.tvState.setBackground(
                    context.getResources().getDrawable(R.drawable.corners_stroke_blue));
            } else if (avObj.mIsEnd == 5) {
                activityHolder.tvState.setText(R.string.state_no_playback);
                activityHolder.tvState.setBackground(
                    context.getResources().getDrawable(R.drawable.corners_stroke_gray));
            }
        } else if (itemType == 1) {
            // rowBannerIndex was copied before the previous row's type lookup, so it still points
            // at this row's banner.
            MediaInfo banner = banners.get(rowBannerIndex);
            // The height keeps the banner's aspect ratio: a ratio of 2 would give 450 for a 900 px
            // width, and the cast drops any fraction.
            int height = (int)(imageWidth / AppUtils2.bannerAspectRatio);
            ViewGroup.LayoutParams lp = bannerHolder.image.getLayoutParams();
            lp.height = height;
            lp.width = imageWidth;
            bannerHolder.image.setLayoutParams(lp);

            // banner.name is passed to ImageLoader as the image source; a null or empty name shows
            // the local icon_big_picture instead.
            if (banner.name != null && banner.name.length() > 0) {
                ImageLoader.loadDefault(context, banner.name, bannerHolder.image);
            } else {
                bannerHolder.image.setImageResource(R.drawable.icon_big_picture);
            }
        }
        return convertView;
    }

    /**
     * Changes which banners count in every row lookup, but doesn't refresh the list.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
