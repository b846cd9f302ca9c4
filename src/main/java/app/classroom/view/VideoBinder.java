/*
 * Attaches a rendering surface to an RtcVideoView and binds it to a user's video stream through
 * the engine.
 */
package app.classroom.view;

import android.view.SurfaceView;

import com.fenveto.module.calendar.live.classroom.widget.RtcVideoView;

import app.voice.engine.AgoraEngineManager;

public class VideoBinder {
    public static void bindVideoView(RtcVideoView view, int userId) {
        AgoraEngineManager engineManager = AgoraEngineManager.getInstance();
        // The surface is created only on the first bind and then reused, so rebinding a view to
        // another uid keeps the same SurfaceView.
        if (view.getSurfaceView() == null) {
            SurfaceView localView = engineManager.createRendererView(view.getContext());
            view.setSurfaceView(localView);
        }
        engineManager.setupRemoteVideo(view.getSurfaceView(), 1, userId);
    }
}
