/*
 * Shows each `User`'s avatar with a volume meter driven by `volume`. When `enableAudio` is 0, the
 * meter is hidden.
 */
package k.r.h.f.i.a.adapter;

import com.fenveto.R;
import android.view.View;

import com.allen.library.CircleImageView;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.widget.VoiceNoticeView;

import java.util.List;

import app.data.common.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MemberVoiceAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    public MemberVoiceAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, User user) {
        VoiceNoticeView voiceNoticeView = helper.getView(R.id.voice_notice_view);
        CircleImageView civAvatar = helper.getView(R.id.civ_avatar_2);
        ImageLoader.loadNoCache(mContext, user.headImageUrl, civAvatar);
        voiceNoticeView.setCurrentProgress(user.volume);
        if (user.enableAudio == 0) {
            // `INVISIBLE` keeps the meter's space, so rows do not shift when audio toggles. Any
            // non-zero `enableAudio` shows the meter.
            voiceNoticeView.setVisibility(View.INVISIBLE);
        } else {
            voiceNoticeView.setVisibility(View.VISIBLE);
        }
    }
}
