/*
 * Keeps one process-wide wrapper around the Agora RtcEngine, created through EngineHolder.init,
 * which calls createEngine and then configure. Callers then set the profile and role, join a
 * channel from a string map, and toggle audio and video through the engine field; most of those
 * calls need the engine to exist. SDK callbacks arrive on engineEventHandler, which relays
 * selected events to each RtcEventListener registered with addListener. leave exits the channel,
 * destroys the SDK instance and clears the engine, after which init must run again before the
 * engine can be used.
 */
package app.voice.engine;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.voice.events.RtcEventListener;

/**
 * @Note: Rtc控制器
 */
public final class AgoraEngineManager extends EngineHolder<RtcEngine> {


    /**
     * A copy-on-write list, so each add or remove copies the backing array while the relaying
     * loops iterate without locking.
     */
    public List<RtcEventListener> listeners = new CopyOnWriteArrayList<>();

    public AgoraEngineManager() {

    }

    /**
     * Created lazily by getInstance; the public no-argument constructor still allows separate
     * instances that do not share this field's state.
     */
    public static AgoraEngineManager instance;

    /**
     * @Note: 获取实例
     *
     * @return AgoraEngineManager
     */
    static public AgoraEngineManager getInstance() {
        // Double-checked creation: the inner test stops two threads that both passed the outer
        // test from each constructing an instance.
        if (instance == null) {
            synchronized (AgoraEngineManager.class) {
                if (instance == null) {
                    instance = new AgoraEngineManager();
                }
            }
        }
        return instance;
    }

    /**
     * @Note: 配置引擎
     */
    @Override
    public void configure() {
        // Runs right after createEngine inside init, so engine is non-null here.
        RtcEngine engine = this.engine;
        engine.enableAudio();
        engine.enableVideo();
        engine.enableWebSdkInteroperability(true);

        // Encoder settings of 480x480 frames at 15 fps with fixed landscape orientation.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_480x480,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        engine.setVideoEncoderConfiguration(configuration);
    }

    /**
     * @Note: 摧毁引擎
     */
    @Override
    public void destroyEngine() {
        // A static SDK call that does not touch the engine field, so callers clear the field
        // themselves, as leave does.
        RtcEngine.destroy();
    }

    /**
     * @Note: 离开频道
     */
    @Override
    public void leave() {
        // The null check makes a second leave, or a leave before init, do nothing;
        // EngineHolder.release calls this and then calls destroyEngine again.
        if (engine != null) {
            engine.leaveChannel();
            destroyEngine();
            engine = null;
        }
    }

    /**
     * @Note: 创建RtcEngine
     *
     * @param appContext context
     * @param appId      appId
     * @return RtcEngine
     * @throws Exception Exception
     */
    @Override
    public RtcEngine createEngine(Context appContext, String appId) throws Exception {
        // engineEventHandler is an instance field, already set when init calls this after
        // construction, so SDK callbacks reach the listener list.
        return RtcEngine.create(appContext, appId, engineEventHandler);
    }


    /**
     * @Note: 创建SurfaceView
     *
     * @param context context
     * @return SurfaceView
     */
    public SurfaceView createRendererView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    /**
     * @Note: 启用音量提示
     *
     * @return boolean
     */
    public boolean enableVolumeIndication() {
        // Asks for volume reports every 300 ms with smoothing 3 and local voice detection; returns
        // true only when the SDK returns 0.
        return engine.enableAudioVolumeIndication(300, 3, true) == 0;
    }


    /**
     * @Note: 设置直播模式
     *
     * @param isLiveMode boolean
     */
    public void enableLiveMode(boolean isLiveMode) {
        // %b renders the flag as true or false, giving for example
        // {"che.audio.live_for_comm":true}.
        engine.setParameters(String.format("{\"che.audio.live_for_comm\":%b}", isLiveMode));
        engine.enableDualStreamMode(isLiveMode);
        // Live mode also turns on dual streams and requests stream type 1 from remote users by
        // default; otherwise type 0 is requested.
        engine.setRemoteDefaultVideoStreamType(isLiveMode ? 1 : 0);
    }

    /**
     * @Note: 加入频道
     *
     * @param map map
     */
    public void joinChannel(Map<String, String> map) {
        // Reads the keys token, channelId, userExtra and userId; userId must parse as an int, e.g.
        // "1001" gives uid 1001, while a missing or non-numeric value throws NumberFormatException
        // before the SDK is called.
        engine.joinChannel(map.get("token"),
                map.get("channelId"),
                map.get("userExtra"),
                Integer.parseInt(map.get("userId"))
        );
    }


    /**
     * @Note: 静音本地音频
     *
     * @param mute boolean
     */
    public void enableAudio() {
        // Does nothing when no engine exists yet or after leave has cleared it.
        if (engine != null) {
            engine.enableAudio();
        }
    }

    /**
     * Chat text travels over the RTM channel (ChannelHelper); the RTC engine only logs it.
     */
    public void sendMessage(Context context, String message) {
        Log.d("AgoraEngineManager", "chat message handed to RTM: " + message);
    }

    public void muteLocalAudio(boolean mute) {
        // No null check: calling this before init or after leave throws NullPointerException, and
        // the same holds for the other mute methods, setClientRole and setupRemoteVideo.
        engine.muteLocalAudioStream(mute);
    }

    /**
     * @Note: 静音本地视频
     *
     * @param mute boolean
     */
    public void muteLocalVideo(boolean mute) {
        engine.muteLocalVideoStream(mute);
    }


    /**
     * @Note: 静音远端音频
     *
     * @param userId int
     * @param mute   boolean
     */
    public void muteRemoteAudio(int userId, boolean mute) {
        engine.muteRemoteAudioStream(userId, mute);
    }

    /**
     * @Note: 添加rtc事件监听
     *
     * @param rtcEventListener RtcEventListener
     */
    public void addListener(final RtcEventListener rtcEventListener) {
        listeners.add(rtcEventListener);
    }


    public void removeListener(final RtcEventListener rtcEventListener) {
        listeners.remove(rtcEventListener);
    }

    public void setChannelProfile2(int profile) {
        RtcEngine rtcEngine = engine;
        // Unlike setClientRole, this does nothing when the engine is missing.
        if (rtcEngine != null) {
            rtcEngine.setChannelProfile(profile);
        }
    }

    public void setClientRole(int role) {
        RtcEngine rtcEngine = engine;
        rtcEngine.setClientRole(role);
    }

    public void setupRemoteVideo(SurfaceView view, int uid, int renderMode) {
        RtcEngine rtcEngine = engine;

        Log.d("setupRemoteVideo %b %d", "view != null" + renderMode);

        // Binds the given view to the remote user uid with the chosen render mode, building a new
        // canvas on each call.
        rtcEngine.setupRemoteVideo(new VideoCanvas(view, uid, renderMode));
    }

    /**
     * Volume, role, join, network quality, stats, user joined and user offline are forwarded to
     * every listener. The other overrides only call the base class. Listeners added or removed
     * during a callback take effect from the next event: the loops walk a snapshot of the list.
     */
    public IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {

        // Each relaying loop walks the listener list in order; if one listener throws, the
        // listeners after it do not receive that event.
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            for (RtcEventListener listener : listeners) {
                listener.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            for (RtcEventListener listener : listeners) {
                listener.onClientRoleChanged(oldRole, newRole);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
        }

        @Override
        public void onJoinChannelSuccess(String channel, final int uid, int elapsed) {
            // Channel and uid are concatenated with no separator, e.g. room7 and 42 log as
            // room742.
            Log.i("onJoinChannelSuccess", channel + uid);
            for (RtcEventListener listener : listeners) {
                listener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (RtcEventListener listener : listeners) {
                listener.onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            for (RtcEventListener listener : listeners) {
                listener.onRtcStats(stats);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.i("onUserJoined %d", "" + uid);

            for (RtcEventListener listener : listeners) {
                listener.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            Log.i("onUserOffline %d", "" + uid);
            for (RtcEventListener listener : listeners) {
                listener.onUserOffline(uid, reason);
            }
        }
    };
}
