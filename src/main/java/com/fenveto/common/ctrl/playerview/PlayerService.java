/*
 * Plays a list of audio items from a bound service. Callers get a PlayerBinder from onBind, hand
 * it a list, and then pick items with playAt or step with next and previous, which skip items
 * whose read flag is not NOT_READ. prepareAndPlay either resumes the shared MediaPlayer for an
 * item already paused or playing, or resets it and prepares the item's url asynchronously, first
 * swapping an http url for a matching file in the audio directory when one exists. State changes
 * post numbered messages to handler, which turns them into broadcasts for the UI; message 1
 * re-posts itself while playing, giving progress ticks. Pausing, stopping, switching and
 * completion can each save a playback record through AppUtils2.
 */
package com.fenveto.common.ctrl.playerview;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenveto.MeixApplication;
import com.fenveto.R;
import com.fenveto.common.entity.TapeViewBindData;
import com.fenveto.common.entity.UserRecordStateInfo;

import java.io.File;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.StorageTask;

public class PlayerService extends Service {
    /* 播放列表 */
    public List<TapeViewBindData> playlist;

    /* 正在播放数据 */
    public TapeViewBindData currentData;

    /* 当前正在播放（可能暂停） */
    public int currentIndex=-1;

    /* 切换前播放的位置 */
    public int previousIndex=-1;

    /* 播放标记 */
    public boolean playing;

    /* 播放播放器实例 */
    public MediaPlayer mediaPlayer;

    public Binder binder=new PlayerBinder();

    /* 获取焦点改变监听 */
    public OnAudioFocusChangeListener focusChangeListener;

    /**
     * Filled by resolveLocalFile with the last local path it tried; prepareAndPlay clears it first
     * and uses it only when that check succeeded.
     */
    public String localPath = "";

    public AudioManager audioManager;

    /**
     * Start offset in milliseconds for the item being played, copied from its mPlayedTime; it is
     * applied after start in both the resume path and onPrepared.
     */
    public int playPosition;

    /**
     * Binder handed to bound clients; each method forwards to the service's own fields or methods.
     */
    public class PlayerBinder extends Binder {
        /**
         * @param seconds 起始时间，秒
         */
        public void seekTo2(int seconds) {
            if (currentData != null){
                Log.i("getDuration", mediaPlayer.getDuration()+"");
                Log.i("getCurrentPosition", mediaPlayer.getCurrentPosition()+"");
                // Converts to milliseconds, e.g. 75 s becomes 75000; prepareAndPlay then seeks
                // there, either right after resuming or in onPrepared after a fresh prepare.
                currentData.mPlayedTime = seconds *1000;
                prepareAndPlay(currentData,false);
            }
        }
        public int getPlayingIndex() {
            return currentIndex;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void pause() {
            pausePlayback();
        }

        public void playNextTrack() {
            playNextUnread(false);
        }

        public void playPreviousTrack() {
            playPreviousUnread();
        }

        /**
         * Only moves the index; nothing is played and currentData is left as it is.
         */
        public void setPlayingIndex(int index) {
            currentIndex = index;
        }

        /**
         * Stores the caller's list object itself, so later changes the caller makes to it are seen
         * by the index checks and unread searches.
         */
        public void setPlaylist(List<TapeViewBindData> list) {
            playlist = list;
        }

        public void playAt(int index) {
            // A null playlist or an index outside the list is ignored without any message.
            if (playlist != null && playlist.size() > index && index >= 0) {
                currentIndex = index;
                TapeViewBindData track = playlist.get(index);
                // Resetting the old item to STATUS_INIT makes a later return to it re-prepare;
                // picking the same item again keeps its status, so prepareAndPlay resumes and
                // seeks instead.
                if (currentData != null && currentData != track) {
                    currentData.mStatus = TapeViewBindData.STATUS_INIT;
                }
                playTrack(track);
            }
        }

        public void stopPlayback() {
            stopAndRelease();
        }
    }

    /**
     * 播放服务handler
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each what value maps to one broadcast below; 3 and 4 also empty the queue.
            switch (msg.what) {
            /* 发送播放进度 */
                case 1:
                    broadcastProgress();
                    break;
            /* 发送总时长 */
                case 2:
                    broadcastDuration();
                    break;
            /* 发送播放暂停 */
                case 3:
                    broadcastPause();
                    // Removing all pending messages ends the once-a-second progress loop started
                    // by message 1.
                    handler.removeCallbacksAndMessages(null);
                    break;
            /* 发送播放完成 */
                case 4:
                    broadcastFinish();
                    handler.removeCallbacksAndMessages(null);
                    break;
            /* 发送播放下一条 */
                case 5:
                    broadcastNext();
                    break;
            /* 发送播放上一条 */
                case 6:
                    broadcastPrevious();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 自动播放下一条未读（finish标记一下，然后后续更新）
     */
    public final void playNextUnread(boolean isAutoPlay) {
        // The size check always holds when isOutOfRange is false; an invalid index or empty list
        // skips straight to finishing.
        if (!isOutOfRange() && currentIndex + 1 <= playlist.size()) {
            // When the current item is last, the search finds nothing: at index 4 of 5 it starts
            // at 5 and the loop never runs.
            int nextIndex = findNextUnread(currentIndex + 1);
            if (nextIndex >= 0) {
                if (currentData != null) {
                    // Reset so a later return to this item prepares it afresh instead of resuming.
                    currentData.mStatus = TapeViewBindData.STATUS_INIT;
                }
                if (mediaPlayer != null) {
                    saveRecordState(currentData, mediaPlayer.getCurrentPosition());
                }
                previousIndex = currentIndex;
                currentIndex = nextIndex;
                playTrack(playlist.get(nextIndex));
                // Message 5 broadcasts PLAY_NEXT carrying previousIndex, the item just left.
                handler.sendEmptyMessage(5);
                return;
            } else {
                // A manual skip with nothing left only shows a toast and leaves the current item
                // as it is; an automatic advance after completion falls through to finish.
                if (!isAutoPlay) {
                    Toast.makeText(this, R.string.play_noNextplay, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // Reached when the index is invalid or an automatic advance finds no unread item; the
        // current item is marked completed and message 4 broadcasts PLAY_FINISH.
        finishCurrent();
        handler.sendEmptyMessage(4);
    }

    /**
     * 查找下一条有未读记录的位置下标
     *
     * @param position 开始查找的位置
     */
    public final int findNextUnread(int position) {
        // Linear scan returning the first index at or after position whose read flag is NOT_READ,
        // or -1 when none is found.
        int result = -1;
        for (int i = position; i < playlist.size(); i++) {
            if (playlist.get(i).mReadFlag == TapeViewBindData.NOT_READ) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 播放上一条未读
     */
    public final void playPreviousUnread() {
        if (isOutOfRange() ) return;
        // At index 0 the search starts at -1, so the loop does not run and the toast is shown.
        int previous = findPreviousUnread(currentIndex - 1);
        if (previous < 0) {
            Toast.makeText(this, R.string.play_noPreviousplay, Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentData != null) {
            currentData.mStatus = TapeViewBindData.STATUS_INIT;
        }
        if (mediaPlayer != null) {
            saveRecordState(currentData, mediaPlayer.getCurrentPosition());
        }
        previousIndex = currentIndex;
        currentIndex = previous;
        playTrack(playlist.get(previous));
        // Posts message 5, the same one as playNextUnread, so this step is announced with the
        // PLAY_NEXT broadcast and previousIndex.
        handler.sendEmptyMessage(5);
    }

    /**
     * 查找上一条有未读记录的位置下标
     *
     * @param position 开始向前查找的位置
     */
    public final int findPreviousUnread(int position) {
        int result = -1;
        // Scans backward from position down to 0 and returns the first NOT_READ index, or -1 when
        // none is found.
        for (int i = position; i >= 0; i--) {
            if (playlist.get(i).mReadFlag == TapeViewBindData.NOT_READ) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * 播放异常判断
     *
     * @return true代表异常
     */
    public final boolean isOutOfRange() {
        // True when there is no usable current item: a negative index, a null or empty list, or an
        // index past the end.
        if (currentIndex < 0 || playlist == null || playlist.size() <= 0 || currentIndex >= playlist.size()) {
            return true;
        }
        return false;
    }

    /**
     * 播放
     */
    public final void prepareAndPlay(TapeViewBindData data, boolean flag) {
        // Cleared so that a path left from an earlier item cannot be picked up below.
        localPath = "";
        currentData = data;
        playPosition = data.mPlayedTime;
        String url = data.mUrl;

        //获取音频焦点
        requestAudioFocus();
        if (mediaPlayer == null) {
            initMediaPlayer();
        }


        // For http urls a local copy is preferred; without one, and with the network up, a
        // StorageTask saves the file while the MediaPlayer is still given the remote url.
        if (isHttpUrl(url)) {
            if (resolveLocalFile(url)) {
                url = localPath;
            } else {
                // 判断当前网络是否还给力
                if (!AppUtils2.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "当前网络不给力，请稍后重试！", Toast.LENGTH_SHORT).show();
                    stopAndRelease();
                    return;
                }
                downloadAudio(url);
            }
        } else {
            // Non-http urls are treated as file paths; a missing file shows a toast and leaves the
            // player and the item's status untouched.
            if (!fileExists(url)) {
                Toast.makeText(this, R.string.play_file_not_exists, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Keeps the resolved local path on the item, so the next call for it takes the file
        // branch.
        currentData.mUrl=url;
        // A paused or playing item is resumed on the existing player at playPosition; any other
        // status resets the player and prepares the url anew, and onPrepared starts it.
        if (currentData != null && (currentData.mStatus == TapeViewBindData.STATUS_PAUSED||currentData.mStatus == TapeViewBindData.STATUS_PLAYING)) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.start();
            mediaPlayer.seekTo(playPosition);
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failed setDataSource or prepareAsync skips ahead to the next unread item as an
                // automatic advance.
                playNextUnread(true);
                return;
            }
        }
        if (currentData != null) {
            currentData.mStatus = TapeViewBindData.STATUS_PLAYING;
            // The item counts as read as soon as playback is requested, so the unread searches
            // skip it from then on.
            currentData.mReadFlag = TapeViewBindData.READED;
        }
        // Starts the progress loop; broadcastProgress re-posts itself until playing turns false or
        // message 3 or 4 empties the queue.
        handler.sendEmptyMessage(1);

        playing = true;
    }

    /**
     * 停止并释放
     */
    public final void stopAndRelease() {
        // Stops playback but keeps the MediaPlayer instance; only onDestroy releases it.
        abandonAudioFocus();
        if (currentData != null) {
            currentData.mStatus = TapeViewBindData.STATUS_INIT;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The position is taken before stop() so the saved record holds where playback was.
            long currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
            saveRecordState(currentData, currentPosition);
        }
        playing = false;
        // Message 3 broadcasts PLAY_PAUSE and removes pending progress ticks.
        handler.sendEmptyMessage(3);
    }

    /**
     * 获取焦点
     */
    public final void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // A single listener is kept so that abandonAudioFocus passes back the same object that was
        // registered.
        if(focusChangeListener == null) {
            focusChangeListener = new OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Only focus losses act: transient and permanent loss both pause, and other
                    // focus changes are ignored.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            //短暂性丢失焦点
                        case AudioManager.AUDIOFOCUS_LOSS:
                            //完全丢失焦点
                            pausePlayback();
                            break;
                    }
                }
            };
        }

        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * 释放焦点
     */
    public final void abandonAudioFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    /**
     * 暂停
     */
    public final void pausePlayback() {
        if (currentData != null) {
            // PAUSED makes the next prepareAndPlay of this item resume and seek rather than
            // re-prepare.
            currentData.mStatus = TapeViewBindData.STATUS_PAUSED;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            long currentPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            saveRecordState(currentData, currentPosition);
        }
        playing = false;
        handler.sendEmptyMessage(3);
    }

    /**
     * 结束当前
     */
    public final void finishCurrent() {
        if (currentData != null) {
            currentData.mStatus = TapeViewBindData.STATUS_COMPLETED;
        }
        if (mediaPlayer != null) {
            // Saves the full duration, recording the item as played to the end.
            saveRecordState(currentData, mediaPlayer.getDuration());
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        }
        // No message is posted here; playNextUnread sends message 4 after calling this.
        playing = false;
    }

    /**
     * @see android.app.Service#onBind(Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        abandonAudioFocus();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * add前缀
     */
    public final String withPrefix(String name) {
        // A null or empty name gives an empty result instead of the bare directory.
        String result = "";
        if (name != null && name.length() > 0) {
            result = AppUtils2.AUDIO_DIR + name;
        }
        return result;
    }

    /**
     * 判断是否是网络地址
     */
    public final boolean isHttpUrl(String url) {
        // A prefix test only, so https urls count as well.
        return url != null && url.length() > 0 && url.startsWith("http");
    }

    /**
     * 播放
     */
    public final void playTrack(TapeViewBindData data) {
        prepareAndPlay(data, true);
    }

    /**
     * 下载音频
     */
    public final void downloadAudio(String url) {
        if (url != null && url.length() > 0) {
            // Passes the url and the path that withPrefix builds from its file name, the same path
            // resolveLocalFile checks first.
            StorageTask task = new StorageTask(this, null);
            String fileName = extractFileName(url);
            task.execute(url, withPrefix(fileName));
        }
    }

    /**
     * 判断文件是否存在
     */
    public final boolean fileExists(String filePath) {
        boolean result = false;
        if (filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            result = file.exists();
        }
        return result;
    }

    /**
     * 判断本地文件是否存在
     */
    public final boolean resolveLocalFile(String url) {
        boolean fileExists = false;
        if (url != null && url.length() > 0) {
            String fileName1 = extractFileName(url);
            // localPath is set as a side effect and keeps the last candidate even when neither
            // file exists.
            localPath = withPrefix(fileName1);
            fileExists = fileExists(localPath);
            if (!fileExists) {
                // The second try swaps the last extension for amr, e.g. "a.b.mp3" becomes
                // "a.b.amr"; a name with no dot splits into one segment and skips this.
                String[] urlSegments = fileName1.split("\\.");
                if (urlSegments != null && urlSegments.length >= 2) {
                    String newFileName =
                            fileName1.substring(0, fileName1.lastIndexOf('.') + 1) + "amr";
                    localPath = withPrefix(newFileName);
                    fileExists = fileExists(localPath);
                }
            }
        }
        return fileExists;
    }

    /**
     * 从url解析文件名
     */
    public final String extractFileName(String url) {
        String result = "";
        if (url != null && url.length() > 0) {
            // Takes the text after the last slash; with no slash lastIndexOf gives -1 and the
            // whole url is returned, and a trailing slash yields an empty name.
            int slashIndex = url.lastIndexOf("/");
            if (url.length() > slashIndex + 1) {
                result = url.substring(slashIndex + 1);
            }
        }
        return result;
    }

    public final void initMediaPlayer() {
        // The listeners set here serve every item, since this one instance is reused.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts and then seeks to playPosition; message 2 then broadcasts the total
                // duration, which is known once prepared.
                mediaPlayer.start();
                mediaPlayer.seekTo(playPosition);
                handler.sendEmptyMessage(2);
            }
        });
        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion advances automatically, so after the last unread item playback
                // finishes instead of showing a toast.
                playNextUnread(true);
            }
        });
        mediaPlayer.setOnErrorListener(new OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false lets MediaPlayer call onCompletion, so playback advances past
                // the failed item.
                return false;
            }
        });
    }

    /**
     * 保存播放记录
     */
    public final void saveRecordState(TapeViewBindData data, long duration) {
        // Builds a record from the item's id and type, the current time and a fixed state value.
        if (data != null) {
            UserRecordStateInfo stateInfo = new UserRecordStateInfo();
            stateInfo.setDataId(data.mId);
            stateInfo.setDataState(6);
            stateInfo.setDataType(data.mType);
            stateInfo.setTimestamp(System.currentTimeMillis());
            // A zero or negative duration leaves the record's duration unset.
            if (duration > 0) {
                stateInfo.setDuration(duration);
            }
            AppUtils2.saveUserRecordState(MeixApplication.appContext, stateInfo);
        }
    }

    /**
     * 发送播放进度广播
     */
    public final void broadcastProgress() {
        if (mediaPlayer != null && playing) {
            int current = mediaPlayer.getCurrentPosition();
            Intent intent = new Intent();
            intent.setAction("com.fenveto.common.ctrl.playerview.UPDATE_PROGRESS");
            intent.putExtra("com.fenveto.common.ctrl.playerview.UPDATE_PROGRESS", current);
            PlayerService.this.sendBroadcast(intent);
            // The delay aligns ticks to whole seconds of playback: at 2350 ms it waits 650 ms, so
            // the next tick lands near 3000.
            handler.sendEmptyMessageDelayed(1, 1000 - current % 1000);
        }
    }


    /**
     * 发送播放完成广播
     */
    public final void broadcastFinish() {
        if (mediaPlayer != null) {
            Intent intent = new Intent();
            intent.setAction("com.fenveto.common.ctrl.playerview.PLAY_FINISH");
            PlayerService.this.sendBroadcast(intent);
        }
    }

    /**
     * 发送播放下一条广播
     */
    public final void broadcastNext() {
        if (mediaPlayer != null) {
            Intent intent = new Intent();
            intent.setAction("com.fenveto.common.ctrl.playerview.PLAY_NEXT");
            intent.putExtra("com.fenveto.common.ctrl.playerview.PLAY_NEXT", previousIndex);
            PlayerService.this.sendBroadcast(intent);
        }
    }

    /**
     * 发送暂停广播
     */
    public final void broadcastPause() {
        if (mediaPlayer != null) {
            // The pause broadcast carries the position where playback stopped, in milliseconds.
            int current = mediaPlayer.getCurrentPosition();
            Intent intent = new Intent();
            intent.setAction("com.fenveto.common.ctrl.playerview.PLAY_PAUSE");
            intent.putExtra("com.fenveto.common.ctrl.playerview.PLAY_PAUSE", current);
            PlayerService.this.sendBroadcast(intent);
        }
    }
    /**
     * 发送播放上一条广播
     */
    public final void broadcastPrevious() {
        if (mediaPlayer != null) {
            Intent intent = new Intent();
            intent.setAction("com.fenveto.common.ctrl.playerview.PLAY_PREVIOUS");
            intent.putExtra("com.fenveto.common.ctrl.playerview.PLAY_PREVIOUS", previousIndex);
            PlayerService.this.sendBroadcast(intent);
        }
    }

    /**
     * 发送播放总时长广播
     */
    public final void broadcastDuration() {
        if (mediaPlayer != null) {
            int duration = mediaPlayer.getDuration();
            Intent intent = new Intent();
            intent.setAction("com.fenveto.common.ctrl.playerview.UPDATE_DURATION");
            intent.putExtra("com.fenveto.common.ctrl.playerview.UPDATE_DURATION", duration);
            PlayerService.this.sendBroadcast(intent);
        }
    }

}
