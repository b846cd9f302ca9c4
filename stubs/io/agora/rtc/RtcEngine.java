// Stand-in for Agora RTC SDK (io.agora.rtc:full-sdk): a local-only engine: joining a channel succeeds at once for this user alone
// (callbacks posted to the main thread), no other user ever joins, nothing is captured or played.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.SurfaceView;

import java.util.Random;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    public static final int ERR_OK = 0;
    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_NOT_READY = -3;
    public static final int ERR_REFUSED = -5;
    public static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    public static final int ERR_NOT_IN_CHANNEL = -113;

    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    /**
     * Handler callbacks are posted to the main looper here, unlike the SDK, which calls the event
     * handler on its own worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<VideoCanvas> remoteCanvases = new SparseArray<>();
    private final SparseArray<Boolean> mutedRemoteAudio = new SparseArray<>();

    private boolean destroyed;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean dualStream;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private int remoteDefaultStreamType = Constants.VIDEO_STREAM_HIGH;
    private VideoEncoderConfiguration encoderConfiguration = new VideoEncoderConfiguration();
    private VideoCanvas localCanvas;
    private String parameters = "";

    private String channel;
    private int localUid;
    private long joinedAt;
    private int volumeIntervalMs;
    private Runnable volumeReporter;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null) {
            throw new IllegalArgumentException("context and appId are required");
        }
        if (instance == null) {
            instance = new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                    appId, handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.stopVolumeReports();
            instance.mainHandler.removeCallbacksAndMessages(null);
            instance.destroyed = true;
            instance.channel = null;
            instance = null;
        }
    }

    /**
     * This returns a plain SurfaceView that nothing ever draws into, unlike the SDK's renderer
     * view.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * This is a fixed string, unlike the SDK, which reports the version of the library actually
     * loaded.
     */
    public static String getSdkVersion() {
        return "2.9.0-local";
    }

    private void post(Runnable r) {
        if (!destroyed && handler != null) {
            mainHandler.post(r);
        }
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    public int enableAudio() {
        audioEnabled = true;
        return ERR_OK;
    }

    public int disableAudio() {
        audioEnabled = false;
        return ERR_OK;
    }

    public int enableVideo() {
        videoEnabled = true;
        return ERR_OK;
    }

    public int disableVideo() {
        videoEnabled = false;
        return ERR_OK;
    }

    /**
     * The flag is ignored and nothing is configured, unlike the SDK, which switches
     * interoperability with the web SDK.
     */
    public int enableWebSdkInteroperability(boolean enabled) {
        return ERR_OK;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null) {
            return ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = config;
        return ERR_OK;
    }

    public int setParameters(String parameters) {
        this.parameters = parameters == null ? "" : parameters;
        return ERR_OK;
    }

    public int enableDualStreamMode(boolean enabled) {
        dualStream = enabled;
        return ERR_OK;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        remoteDefaultStreamType = streamType;
        return ERR_OK;
    }

    public int setChannelProfile(int profile) {
        if (channel != null) {
            return ERR_REFUSED;
        }
        channelProfile = profile;
        return ERR_OK;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (channel != null && oldRole != role) {
            post(() -> handler.onClientRoleChanged(oldRole, role));
        }
        return ERR_OK;
    }

    /**
     * Joins the channel as its only member. onJoinChannelSuccess follows on the main thread with the
     * given uid, or a generated one when uid is 0.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (destroyed) {
            return ERR_NOT_READY;
        }
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        // A uid of 0 gets a random value from 1 to Integer.MAX_VALUE - 1 here, not one assigned by
        // the server as in the SDK. The token is never checked.
        localUid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = SystemClock.elapsedRealtime();
        final String joined = channelName;
        final int uid = localUid;
        post(() -> handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, 0));
        post(() -> {
            if (joined.equals(channel)) {
                handler.onJoinChannelSuccess(joined, uid, elapsed());
                handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED,
                        Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
                handler.onNetworkQuality(0, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT);
            }
        });
        if (volumeIntervalMs > 0) {
            startVolumeReports();
        }
        return ERR_OK;
    }

    public int leaveChannel() {
        if (channel == null) {
            return ERR_OK;
        }
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        stats.users = 1;
        channel = null;
        stopVolumeReports();
        remoteCanvases.clear();
        post(() -> {
            handler.onLeaveChannel(stats);
            handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED,
                    Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
        });
        return ERR_OK;
    }

    /**
     * While in a channel, reports every interval the local user's level, which is silence since
     * nothing is captured: one entry with uid 0 and volume 0.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        stopVolumeReports();
        volumeIntervalMs = interval > 0 ? Math.max(interval, 200) : 0;
        if (volumeIntervalMs > 0 && channel != null) {
            startVolumeReports();
        }
        return ERR_OK;
    }

    private void startVolumeReports() {
        stopVolumeReports();
        volumeReporter = new Runnable() {
            @Override
            public void run() {
                if (channel == null || destroyed || volumeReporter != this) {
                    return;
                }
                IRtcEngineEventHandler.AudioVolumeInfo local = new IRtcEngineEventHandler.AudioVolumeInfo();
                local.uid = 0;
                local.volume = 0;
                local.vad = 0;
                local.channelId = channel;
                handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{local}, 0);
                mainHandler.postDelayed(this, volumeIntervalMs);
            }
        };
        mainHandler.postDelayed(volumeReporter, volumeIntervalMs);
    }

    private void stopVolumeReports() {
        if (volumeReporter != null) {
            mainHandler.removeCallbacks(volumeReporter);
            volumeReporter = null;
        }
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return ERR_OK;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return ERR_OK;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        mutedRemoteAudio.put(uid, muted);
        return ERR_OK;
    }

    /**
     * The flag is ignored and nothing is stored, unlike the SDK, which mutes or unmutes every
     * remote audio stream.
     */
    public int muteAllRemoteAudioStreams(boolean muted) {
        return ERR_OK;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return ERR_OK;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return ERR_OK;
    }

    /**
     * No camera is opened, unlike the SDK, which starts the local preview in the canvas set by
     * setupLocalVideo.
     */
    public int startPreview() {
        return ERR_OK;
    }

    public int stopPreview() {
        return ERR_OK;
    }

    /**
     * The token is never checked or stored. The result only reflects whether a channel is joined.
     */
    public int renewToken(String token) {
        return channel == null ? ERR_NOT_IN_CHANNEL : ERR_OK;
    }
}
