/*
 * Started service that holds long-term focus on the music stream while it runs and passes focus
 * changes on to an optional callback. onCreate gets the AudioManager and builds one
 * FocusChangeListener. onStart requests focus with that listener, and onDestroy abandons focus
 * with the same instance. The inner listener logs each change and forwards it to focusCallback.
 */
package com.fenveto.base.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;

public class AutioObserveService extends Service {
    public AudioManager audioManager;
    public AutioObserveService.FocusChangeListener focusListener;
    /**
     * Optional; while it is null, focus changes are only logged.
     */
    public FocusCallback focusCallback;

    /**
     * 声音焦点改变回调
     *
     */
    public interface FocusCallback {
        /**
         * 声音获得焦点AUDIOFOCUS_GAIN
         * 声音焦点暂时失去AUDIOFOCUS_LOSS_TRANSIENT
         * 声音焦点完全失去AUDIOFOCUS_LOSS
         * <p>
         * 关于AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
         * 表示同时也在播放视频音频我也在播放音频，这个时候为了共存可以降低我这边的音频播放声音，以求不完全失去焦点。
         *
         * @param focusType
         */
        public void onAudioFocusChange(int focusType);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binding clients no interface, so the service works only when it is
        // started.
        return null;
    }
    @Override
    public void onCreate() {
        Log.i("MainService", "onCreate");

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Built once so that onStart and onDestroy pass the same listener, which abandonAudioFocus
        // needs in order to release the matching request.
        focusListener = new AutioObserveService.FocusChangeListener();
    }
    @Override
    public void onStart(Intent intent, int startLevel) {
        // Runs on each start, so a repeated start requests focus again with the same listener.
        Log.i("MainService", "onStart");
        //请求音频焦点
        int requestFocusResult = audioManager.requestAudioFocus(focusListener,
                //音频流类型
                AudioManager.STREAM_MUSIC,
                //请求的焦点类型：长期获得焦点
                AudioManager.AUDIOFOCUS_GAIN);

        if (requestFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.i("MainService", "requestAudioFocus successfully.");
        } else {
            Log.e("MainService", "requestAudioFocus failed.");
        }
    }

    @Override
    public void onDestroy() {
        Log.i("MainService", "onDestroy");

        //释放音频焦点
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * 音频焦点监听者
     */
    public class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.i("MainService", "focusChange=" + focusChange);
            if (focusCallback != null)
                focusCallback.onAudioFocusChange(focusChange);
        }
    }
}
