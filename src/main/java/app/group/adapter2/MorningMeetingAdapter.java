/*
 * Lists MorningMeetingListInfo entries in a list view. Each row shows a logo, title, creation
 * time, duration, counts and a played percentage, plus a playIcon and an animated loading icon for
 * entries with audio. Rows are inflated once and reused through a MorningMeetingViewHolder in the
 * row's tag. The holder also keeps the layout's original text colors so unplayed rows can be
 * restored after being grayed out. Play-icon taps go by position to the OnMeetingClickListener,
 * and logo taps open a BondMainFragment for the entry's organization through
 * WYResearchActivity.instance.
 */
package app.group.adapter2;

import com.fenveto.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.common.entity.MorningMeetingListInfo;
import com.fenveto.module.main.WYResearchActivity;

import java.util.ArrayList;

import app.data.common.ImageLoader;
import app.parser.AppUtils2;
import app.research.fragment.BondMainFragment;

public class MorningMeetingAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<MorningMeetingListInfo> items = null;
    /**
     * Receives play-icon taps. It stays null until setListener is called, and until then a tap
     * only records the tracking event.
     */
    public MorningMeetingAdapter.OnMeetingClickListener listener;

    public MorningMeetingAdapter(Context context, ArrayList<MorningMeetingListInfo> items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MorningMeetingAdapter.MorningMeetingViewHolder viewHolder = null;
        View view = convertView;
        MorningMeetingListInfo itemInfo = (MorningMeetingListInfo) getItem(position);

        if (convertView == null) {
            viewHolder = new MorningMeetingAdapter.MorningMeetingViewHolder();
            LayoutInflater inflate = LayoutInflater.from(context);
            view = inflate.inflate(R.layout.morning_meeting_view, parent, false);
            viewHolder.logoView = (CircularImageView) view.findViewById(R.id.logoView);
            viewHolder.titleView = (TextView) view.findViewById(R.id.titleView);
            viewHolder.createTimeView = (TextView) view.findViewById(R.id.createTimeView);
            viewHolder.durationView = (TextView) view.findViewById(R.id.durationView);
            viewHolder.readNumView = (TextView) view.findViewById(R.id.readNumView);
            viewHolder.commentNumView = (TextView) view.findViewById(R.id.commentNumView);
            viewHolder.playedPercentView = (TextView) view.findViewById(R.id.playedPercentView);
            viewHolder.playIcon = (ImageView) view.findViewById(R.id.playIcon);
            viewHolder.loadingIcon = (ImageView) view.findViewById(R.id.loadingIcon);
            // Captures the colors the layout declares before any bind changes them, so the
            // unplayed branch can put them back on a recycled row that was grayed.
            viewHolder.titleColors = viewHolder.titleView.getTextColors();
            viewHolder.createTimeColors = viewHolder.createTimeView.getTextColors();
            viewHolder.durationColors = viewHolder.durationView.getTextColors();
            viewHolder.commentNumColors = viewHolder.commentNumView.getTextColors();
            viewHolder.readNumColors = viewHolder.readNumView.getTextColors();
            view.setTag(viewHolder);
        } else {
            viewHolder = (MorningMeetingAdapter.MorningMeetingViewHolder) view.getTag();
        }

        if (itemInfo != null) {
            // A non-empty logo URL is loaded through ImageLoader. A null or empty URL falls back
            // to the default icon, so a recycled row never keeps the previous entry's logo.
            if (itemInfo.getLogo() != null && itemInfo.getLogo().length() > 0) {
                ImageLoader.loadNoCache(context, itemInfo.getLogo(), viewHolder.logoView);
            } else {
                viewHolder.logoView.setImageResource(R.drawable.list_default_icon);
            }
            viewHolder.logoView.setTag(position);
            // An entry counts as played when readFlag is 1. Otherwise, only an entry with a
            // non-empty audio URL uses its in-memory mPlayedFlag, and an entry without audio stays
            // unplayed.
            boolean isPlayed = false;
            if (itemInfo.getReadFlag() == 1) {
                isPlayed = true;
            } else if (itemInfo.getAudioUrl() != null && itemInfo.getAudioUrl().length() > 0) {
                isPlayed = itemInfo.mPlayedFlag;
            }
            // Played rows gray out the title, time, duration and both counts. Unplayed rows get
            // back the colors captured at inflation.
            if (isPlayed) {
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.meil_text_gray));
                }
                if (viewHolder.createTimeView != null) {
                    viewHolder.createTimeView.setTextColor(context.getResources().getColor(R.color.meil_text_gray));
                }
                if (viewHolder.durationView != null) {
                    viewHolder.durationView.setTextColor(context.getResources().getColor(R.color.meil_text_gray));
                }
                if (viewHolder.commentNumView != null) {
                    viewHolder.commentNumView.setTextColor(context.getResources().getColor(R.color.meil_text_gray));
                }
                if (viewHolder.readNumView != null) {
                    viewHolder.readNumView.setTextColor(context.getResources().getColor(R.color.meil_text_gray));
                }
            } else {
                viewHolder.titleView.setTextColor(viewHolder.titleColors);
                viewHolder.createTimeView.setTextColor(viewHolder.createTimeColors);
                viewHolder.durationView.setTextColor(viewHolder.durationColors);
                viewHolder.commentNumView.setTextColor(viewHolder.commentNumColors);
                viewHolder.readNumView.setTextColor(viewHolder.readNumColors);
            }
            viewHolder.createTimeView.setText(itemInfo.getCreateTime());
            String title = itemInfo.getTitle();
            viewHolder.titleView.setText(title);
            viewHolder.readNumView.setText("" + itemInfo.getReadNum());
            // The read count text is set but the view is hidden on every bind.
            viewHolder.readNumView.setVisibility(View.GONE);
            viewHolder.commentNumView.setText("" + itemInfo.getCommentNum());
            viewHolder.loadingIcon.setTag(position);
            viewHolder.playIcon.setVisibility(View.VISIBLE);
            viewHolder.loadingIcon.setVisibility(View.GONE);
            viewHolder.durationView.setText(itemInfo.getDuration());
            viewHolder.durationView.setVisibility(View.INVISIBLE);
            // The duration is shown only when the entry's mt value is positive. INVISIBLE rather
            // than GONE keeps its space in the layout.
            if (itemInfo.getMt() > 0) {
                viewHolder.durationView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.durationView.setVisibility(View.INVISIBLE);
            }
            // The percentage starts hidden on each bind and is shown only by one of the branches
            // below. A finished entry shows a fixed 100%; otherwise a percentage is computed when
            // both mPlayedTime and mt are positive.
            viewHolder.playedPercentView.setVisibility(View.INVISIBLE);
            if (itemInfo.mPlayedFinish) {
                String text = "已播放100%";
                viewHolder.playedPercentView.setText(text);
                viewHolder.playedPercentView.setVisibility(View.VISIBLE);
            } else if (itemInfo.mPlayedTime > 0 && itemInfo.getMt() > 0) {
                // mPlayedTime is multiplied by 100, divided by 1000, then divided by mt, all in
                // integer math. For example, mPlayedTime 45000 with mt 90 gives 4500 / 90 = 50, so
                // the label shows 50%. A result of 0 or above 100 keeps the label hidden.
                int percent = (itemInfo.mPlayedTime * 100 / 1000) / itemInfo.getMt();
                if (itemInfo.mPlayedTime > 0 && percent > 0 && percent <= 100) {
                    String text = "已播放" + percent + "%";
                    viewHolder.playedPercentView.setText(text);
                    viewHolder.playedPercentView.setVisibility(View.VISIBLE);
                }
            }
            // Only entries with audio keep the playIcon. Status 0 shows the loading icon, hides
            // the percentage and sets the bofang drawable. Any other status sets the zanting
            // drawable.
            if (itemInfo.getAudioUrl() != null && itemInfo.getAudioUrl().length() > 0) {
                if (itemInfo.mPlayStatus == 0) {
                    viewHolder.loadingIcon.setVisibility(View.VISIBLE);
                    viewHolder.playedPercentView.setVisibility(View.INVISIBLE);
                    // Writes back to the entry itself, so later binds of this entry skip the
                    // finished 100% label until something sets the flag again.
                    itemInfo.mPlayedFinish = false;

                    MorningMeetingAdapter.this.showPlaceholder(viewHolder.loadingIcon);
                    // Drawables come from the WYResearchActivity.instance resources rather than
                    // the adapter's context, so that instance must be non-null whenever an audio
                    // row is bound.
                    viewHolder.playIcon.setImageDrawable(WYResearchActivity.instance.getResources().getDrawable(R.drawable.bofang));
                } else {
                    MorningMeetingAdapter.this.stopAnimation(viewHolder.loadingIcon);
                    viewHolder.playIcon.setImageDrawable(WYResearchActivity.instance.getResources().getDrawable(R.drawable.zanting));
                }
            } else {
                viewHolder.playIcon.setVisibility(View.GONE);
            }

            // Each bind stores the current position in the tag, and the handler reads it back at
            // tap time. A recycled row therefore reports the position it now shows, not the one it
            // was created for.
            if (viewHolder.playIcon != null) {
                viewHolder.playIcon.setTag(position);
                viewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils2.trackEvent(context,"H7Z1");
                        int position = (Integer) v.getTag();
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
            }
            if (viewHolder.logoView != null) {
                viewHolder.logoView.setTag(position);
                viewHolder.logoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils2.trackEvent(context,"H7Z4");
                        int position = (Integer) v.getTag();
                        // Looks the entry up in items again at tap time. Entries with an empty
                        // organization name do nothing beyond the tracking event. Otherwise orgId
                        // and orgName are handed to currentFragment through setSavedArgs before it
                        // is replaced with a new BondMainFragment using the shared animation
                        // constant.
                        String orgName = items.get(position).getOrgName();
                        if (!TextUtils.isEmpty(orgName)) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("orgId", items.get(position).getOrgCode());
                            bundle.putString("orgName", orgName);
                            WYResearchActivity.instance.currentFragment.setSavedArgs(bundle);
                            WYResearchActivity.instance.replaceFragmentWithAnim(new BondMainFragment(), AppUtils2.FRAGMENT_ANIM);

                        }
                    }
                });
            }
        }
        return view;
    }

    /**
     * Swaps in the waveform drawable and starts its animation. A null icon is ignored.
     */
    public final void showPlaceholder(ImageView loadingIcon) {
        if (loadingIcon == null) {
            return;
        }
        loadingIcon.setImageResource(R.drawable.waveform);
        startAnimation(loadingIcon);
    }

    public void startAnimation(ImageView imageView) {
        // The cast requires the current drawable to be an AnimationDrawable or null.
        // showPlaceholder sets the waveform drawable just before calling this, and a null drawable
        // is skipped.
        AnimationDrawable animation = (AnimationDrawable) imageView.getDrawable();
        if (animation != null) {
            animation.start();
        }
    }

    public void stopAnimation(ImageView imageView) {
        return;
    }

    public class MorningMeetingViewHolder {
        public CircularImageView logoView;
        public ImageView loadingIcon;
        public ImageView playIcon;
        public TextView titleView;
        public TextView createTimeView;
        public TextView durationView;
        public TextView commentNumView;
        public TextView readNumView;
        public TextView playedPercentView;
        public ColorStateList titleColors;
        public ColorStateList createTimeColors;
        public ColorStateList durationColors;
        public ColorStateList commentNumColors;
        public ColorStateList readNumColors;
    }

    public void setListener(MorningMeetingAdapter.OnMeetingClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for play-icon taps, given the tapped row's position in the list.
     */
    public interface OnMeetingClickListener {
        void onItemClick(int position);

    }
}
