package k.r.h.f.i.a.adapter;

import android.view.View;

import com.allen.library.CircleImageView;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.widget.VoiceNoticeView;

import java.util.List;

import app.data.common.ImageLoader;
import k.f.a.c.a.b;
import k.f.a.c.a.c;

public class MemberVoiceAdapter extends b<User, c> {

    public MemberVoiceAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    public void s(c helper, User user) {
        VoiceNoticeView voiceNoticeView = helper.getView(2131299091);
        CircleImageView civAvatar = helper.getView(2131297786);
        ImageLoader.loadNoCache(x_2, user.headImageUrl, civAvatar);
        // Progress is set even when audio is off, so the level is already correct when the
        // indicator reappears.
        voiceNoticeView.setCurrentProgress(user.volume);
        if (user.enableAudio == 0) {
            // INVISIBLE rather than GONE keeps the indicator's space, so the avatar does not shift
            // when audio toggles.
            voiceNoticeView.setVisibility(View.INVISIBLE);
        } else {
            voiceNoticeView.setVisibility(View.VISIBLE);
        }
    }
}
