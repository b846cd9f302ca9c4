/*
 * Plays replay media through ExoPlayer for bound clients. Binding requests music audio focus and
 * returns a ReplayBinder. The client then calls play with a URL, which releases any earlier
 * player, builds a new one and prepares a media source chosen from the URL's form. pause, resume
 * and getState act on the player field, so play must run first. Destroying the service releases
 * the player and gives up audio focus.
 */
package com.fenveto.module.calendar;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class MeixReplayService extends Service {
    public String tag = MeixReplayService.class.getSimpleName();
    public ReplayBinder binder = new ReplayBinder();
    public ExoPlayer player;
    public AudioManager audioManager;

    @Override
    public IBinder onBind(Intent intent) {
        // The AudioManager and focus listener are created once and reused, so abandonAudioFocus
        // receives the same listener instance that was registered.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        if (audioFocusListener == null) {
            audioFocusListener = this::onAudioFocusChanged;
        }
        // Focus is requested on every bind, and the binder is returned whatever the request's
        // result.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binder != null) {
            binder.release();
        }
        if (audioManager != null && audioFocusListener != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    private void onAudioFocusChanged(int focusChange){
        switch (focusChange){
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.d(tag,"AUDIOFOCUS_GAIN");
                break;
            // On permanent loss, focus is given up. This case and the others only log, leaving
            // playback as it is.
            case AudioManager.AUDIOFOCUS_LOSS://长时间丢失audio
                Log.d(tag,"AUDIOFOCUS_LOSS");
                audioManager.abandonAudioFocus(audioFocusListener);//永久放弃audio Focus 播放
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://transient 短暂丢失
                Log.d(tag,"AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.d(tag,"AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the request and abandon calls; after onBind it is a method reference to
     * onAudioFocusChanged.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public class ReplayBinder extends Binder {
        public ExoPlayer getPlayer(){
            return player;
        }

        public void play(String url){
            // The old player is released first; initPlayer then overwrites the field with a new
            // instance.
            release();
            initPlayer(MeixReplayService.this);
            preparePlayer(MeixReplayService.this, url);
        }

        public final void initPlayer(Context context){
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        }

        public final void preparePlayer(Context context, String url){
            // A null URL leaves the new player unprepared and idle, so getState then returns 0.
            if(url == null){
                return;
            }
            DefaultDataSourceFactory factory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()));
            BaseMediaSource mediaSource;
            Uri uri = Uri.parse(url);
            // The branch is chosen by text match. A URL ending in .m3u8 uses HLS, one ending in
            // dash.mpd uses DASH, and one starting with rtmp reads through the RTMP data source.
            // Anything else is extracted as a progressive file. For example, a URL ending in
            // .m3u8?t=1 does not end with .m3u8, so it falls to the last branch.
            if (url.endsWith(".m3u8")) {
                mediaSource = new HlsMediaSource.Factory(factory).
                        createMediaSource(uri);
            }else if (url.endsWith("dash.mpd")) {
                mediaSource = new DashMediaSource(uri,
                        factory,
                        new DefaultDashChunkSource.Factory(factory),
                        null, null);
            } else if (url.startsWith("rtmp")) {
                RtmpDataSourceFactory ds = new RtmpDataSourceFactory();

                mediaSource = new ExtractorMediaSource.Factory(
                        ds).createMediaSource(uri);
            } else {
                mediaSource = new ExtractorMediaSource.Factory(factory).
                        createMediaSource(uri);
            }
            // Play-when-ready is set before prepare, so playback starts as soon as enough media is
            // buffered.
            player.setPlayWhenReady(true);
            player.prepare(mediaSource);
        }

        /**
         * Throws NullPointerException if play has never been called, because player is still null.
         */
        public void pause(){
            player.setPlayWhenReady(false);
        }

        public void resume(){
            player.setPlayWhenReady(true);
        }

        /**
         * Releases without clearing the field, so the released instance stays referenced until the
         * next initPlayer.
         */
        public void release(){
            if (player != null) {
                player.release();
            }
        }

        public int getState(){
            // STATE_READY splits on play-when-ready, so a ready player gives 3 after pause() and 2
            // after resume(). STATE_IDLE and any other value give 0.
            int state = player.getPlaybackState();
            switch (state){
                case Player.STATE_BUFFERING:
                    return 1; //buffering
                case Player.STATE_READY:
                    if(!player.getPlayWhenReady()){
                        return 3;//pausing
                    }
                    return 2;//playing
                case Player.STATE_ENDED:
                    return 4;//stop
                default:
                    return 0;//idle
            }
        }

    }
}
