/*
 * Focus-change listener that forwards each change to the public listener field and drops the
 * change while that field is null. It never requests focus itself, so it receives changes only
 * after a caller passes it to requestAudioFocus.
 */
package com.fenveto.base.util;

import android.content.Context;
import android.media.AudioManager;

//要先注册AudioManager.OnAudioFocusChangeListener焦点事件监听器
//
//然后调用AudioManager.requestAudioFocus()方法申请焦点。一般情况下，无论播放本地影音文件或播放电台等网络流，最好判定是否已经获取焦点，然后播放；在停止播放时，记得要AudioManager.abandonAudioFocus()释放焦点；

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener{

    public AudioFocusManager.AudioFocusCallback listener;

    public interface AudioFocusCallback {
        void onAudioFocusChange(int focus);
    }

    public AudioFocusManager(Context context ) {
        AudioManager audioManager = null;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onAudioFocusChange(int focus) {
        if(listener != null)
            listener.onAudioFocusChange(focus);
    }
}
