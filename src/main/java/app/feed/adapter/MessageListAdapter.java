/*
 * Abstract base for chat message adapters: it builds the click and long-click listeners and offers
 * helpers for filling a MessageHolder or VoiceMessageHolder. bindContent switches on the message
 * type to set up text, voice, call and image bubbles, choosing which child views show, sizing the
 * content view and loading pictures with Glide. Voice icons come in two variants chosen by an
 * index of 0 or 1. playVoice puts the animated drawable in place before starting it, and
 * setVoiceStoppedIcon puts back the still drawable.
 */
package app.feed.adapter;

import com.fenveto.R;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenveto.common.ctrl.MultiColumnTextView;
import com.fenveto.common.entity.MessageInfo;
import com.fenveto.module.main.WYResearchActivity;
import com.fenveto.widget.MeixUserHeadView;

import java.io.File;
import java.util.List;

import chat.message.action.MessageActionListener;
import chat.message.action.MessageClickListener;
import app.chat.detail.BaseChatFragment;

public abstract class MessageListAdapter extends BaseAdapter {

    /**
     * Both listeners are built once in the constructor over the same message list and fragment,
     * and are shared by every view they are set on.
     */
    public MessageClickListener clickListener = null;
    public MessageActionListener longClickListener = null;


    /**
     * Caches a message row's views; VoiceMessageHolder adds the content, duration, voice icon,
     * picture and extra views that bindContent changes.
     */
    public static class MessageHolder {
        public ImageView unreadDot;
        public MeixUserHeadView avatarView;
        public TextView nameView;
        public TextView infoText;
        public TextView timeView;
        public MultiColumnTextView bodyText;
        public LinearLayout rootLayout;
        public LinearLayout footerLayout;
        public TextView statusText;
        public LinearLayout bubbleLayout;
        public ProgressBar progressBar;
        public View recordLayout;
    }

    public static class VoiceMessageHolder extends MessageHolder {
        public ImageView voiceIcon;
        public TextView contentView;
        public TextView durationView;
        public ImageView pictureView;
        public ImageView extraView;
    }

    /**
     * context and messages are not kept by this class; they go only to the two listeners, which
     * receive the same list instance.
     */
    public MessageListAdapter(Context context, List<MessageInfo> messages, BaseChatFragment fragment) {
        clickListener = new MessageClickListener(context, fragment, messages);
        longClickListener = new MessageActionListener(context, fragment, messages);
    }

    public int durationToWidth(int duration) {
        // Voice bubble width in pixels grows by 5 per second from a base of 200: the 1-second
        // minimum gives 205 and the 60-second maximum gives 500.
        return (200 + duration * 5);
    }

    public void bindPopupMenu() {
    }

    public void bindUnreadDot(MessageInfo message, MessageHolder holder, int position) {
        // 未读的语音消息显示红点
        boolean unread = (message.mMessageType == 2
                && position == 0
                && message.readStatus == 0);
        holder.unreadDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the animated drawable for index 0 or 1; any other index leaves the current drawable in
     * place, and a null icon is ignored.
     */
    public final void setVoiceIdleIcon(ImageView icon, int position) {
        if (null == icon) {
            return;
        }

        switch (position) {
            case 0:
                icon.setImageResource(R.drawable.ear_l_animation);
                break;

            case 1:
                icon.setImageResource(R.drawable.ear_r_animation);
                break;

            default:
                break;
        }
    }

    public void playVoice(ImageView icon, int position) {
        // 先设置图片再启动动画
        setVoiceIdleIcon(icon, position);

        // startVoiceAnimation casts whatever drawable the icon holds, so this order puts the
        // animation list in place before it is cast.
        startVoiceAnimation(icon);
    }

    public void startVoiceAnimation(ImageView icon) {
        // The drawable must be an AnimationDrawable, or this cast throws; a null drawable is
        // skipped.
        AnimationDrawable animation = (AnimationDrawable)icon.getDrawable();
        if (null != animation) {
            animation.start();
        }
    }

    /**
     * position is stored as the picture's tag for the shared listeners, while position2 only picks
     * the voice icon variant.
     */
    public void bindContent(MessageInfo message, VoiceMessageHolder holder, int position, int position2) {
        // Types other than 1, 2, 21 and 9 leave the recycled holder's views as they were.
        switch (message.mMessageType) {
            case 1:
            {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.durationView.setVisibility(View.GONE);
                android.widget.RelativeLayout.LayoutParams params =
                        (android.widget.RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
                // Width is reset to WRAP_CONTENT because a recycled view may still carry the fixed
                // width set for a voice message.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.contentView.setLayoutParams(params);

                holder.extraView.setVisibility(View.GONE);
                // Clears any call drawable left over from a type 21 bind.
                holder.contentView.setCompoundDrawables(null, null, null, null);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.GONE);
            }
            break;

            case 2: {
                holder.contentView.setVisibility(View.VISIBLE);
                // The duration label and clamping apply only when sendState is 1; other states
                // hide the label but still size the bubble from the stored duration.
                if (message.sendState == 1) {
                    holder.durationView.setVisibility(View.VISIBLE);
                    // 时长限制在1到60秒之间
                    if (message.mMediaDuration == 0) {
                        // The clamp writes back into the message, so the stored duration changes
                        // too: 0 becomes 1, and 75 becomes 60.
                        message.mMediaDuration = 1;
                    } else if (message.mMediaDuration > 60) {
                        message.mMediaDuration = 60;
                    }
                    holder.durationView.setText(message.mMediaDuration + "\"");
                } else {
                    holder.durationView.setVisibility(View.GONE);
                }
                // With sendState 1 the clamped duration gives widths from 205 to 500; otherwise
                // the unclamped value is used, so 75 would give 575.
                int voiceLength = durationToWidth(message.mMediaDuration);
                android.widget.RelativeLayout.LayoutParams params =
                        (android.widget.RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
                params.width = voiceLength;
                holder.contentView.setLayoutParams(params);

                holder.contentView.setCompoundDrawables(null, null, null, null);
                holder.voiceIcon.setVisibility(View.VISIBLE);
                holder.pictureView.setVisibility(View.GONE);

                // Play status 0 starts the animated icon; any other status shows the still icon
                // for the same variant.
                if (message.mPlayStatus == 0) {
                    playVoice(holder.voiceIcon, position2);
                } else {
                    setVoiceStoppedIcon(holder.voiceIcon, position2);
                }
            }
            break;

            case 21: {
                holder.contentView.setVisibility(View.VISIBLE);
                holder.durationView.setVisibility(View.GONE);
                android.widget.RelativeLayout.LayoutParams params =
                        (android.widget.RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.contentView.setLayoutParams(params);

                holder.voiceIcon.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.GONE);
                // The call icon is loaded through WYResearchActivity.instance, which must be
                // non-null when a type 21 message is bound.
                Drawable drawable = WYResearchActivity.instance.getResources().getDrawable(R.drawable.have_call);
                // setCompoundDrawables does not size drawables itself, so the bounds are set to
                // the drawable's minimum size before it is placed to the right of the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.contentView.setCompoundDrawables(null, null, drawable, null);
            }
            break;

            case 9: {
                holder.contentView.setVisibility(View.GONE);
                holder.durationView.setVisibility(View.GONE);
                holder.voiceIcon.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.VISIBLE);

                String imgUrl = message.mFilePath;
                if (imgUrl != null && !imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
                    // 本地图片文件
                    try {
                        File bitmapFile = new File(imgUrl);
                        com.bumptech.glide.Glide.with(holder.pictureView.getContext())
                                .load(bitmapFile)
                                .error(R.drawable.default_msg_img)
                                .into(holder.pictureView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    com.bumptech.glide.Glide.with(holder.pictureView.getContext())
                            .load(imgUrl)
                            .error(R.drawable.default_msg_img)
                            .into(holder.pictureView);
                }

                // The position is stored as the tag so the row can be identified when the shared
                // listeners fire.
                holder.pictureView.setTag(position);
                holder.pictureView.setOnClickListener(clickListener);
                holder.pictureView.setOnLongClickListener(longClickListener);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Still-icon counterpart of setVoiceIdleIcon with the same index rule: 0 and 1 pick a variant,
     * while other indexes and null icons are left alone.
     */
    public void setVoiceStoppedIcon(ImageView icon, int position) {
        if (null == icon) {
            return;
        }

        switch (position) {
            case 0:
                icon.setImageResource(R.drawable.ear_l);
                break;

            case 1:
                icon.setImageResource(R.drawable.ear_r);
                break;

            default:
                break;
        }
    }

    /**
     * No-op hooks that subclasses may override.
     */
    public void onInit() {}

    public void onRelease() {}
}
