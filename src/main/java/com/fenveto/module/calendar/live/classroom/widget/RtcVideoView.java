/*
 * Builds one member's video tile. setLayoutRes inflates a layout and binds whichever known child
 * views it finds. setUid asks the Agora engine manager for a renderer surface and binds the uid's
 * remote stream to it. setVideoMuted switches between the video area and the placeholder.
 * setLayoutRes should run before setUid, because setSurfaceView puts the surface into layout_video
 * when that view is bound and otherwise straight into the tile. videoMuted is kept so that a newly
 * added surface takes on the current mute state.
 */
package com.fenveto.module.calendar.live.classroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenveto.R;

import app.voice.engine.AgoraEngineManager;

/**
 * One member's video tile: the remote video surface, a placeholder while video is off, the name
 * and the audio state icon.
 */
public class RtcVideoView extends FrameLayout {
    public TextView tv_name;
    public RtcAudioView ic_audio;
    public ImageView ic_video;
    public FrameLayout layout_place_holder;
    public FrameLayout layout_video;
    public SurfaceView surfaceView;
    public int uid;
    public boolean videoMuted;

    public RtcVideoView(Context context) {
        super(context);
    }

    public RtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the tile layout into this view. Views missing from the layout stay null and are
     * skipped.
     */
    public void setLayoutRes(int layoutRes, boolean attachToRoot) {
        // Clears any earlier layout so repeated calls don't stack tiles.
        removeAllViews();
        // Passing this as root gives the inflated view its layout params; addView then attaches
        // it.
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(view);
        tv_name = findViewById(R.id.tv_name);
        View audio = findViewById(R.id.ic_audio);
        // A missing view or one of another type is left null, and the setters skip null views.
        ic_audio = audio instanceof RtcAudioView ? (RtcAudioView) audio : null;
        View video = findViewById(R.id.ic_video);
        ic_video = video instanceof ImageView ? (ImageView) video : null;
        View placeHolder = findViewById(R.id.layout_place_holder);
        layout_place_holder = placeHolder instanceof FrameLayout ? (FrameLayout) placeHolder : null;
        View videoLayout = findViewById(R.id.layout_video);
        layout_video = videoLayout instanceof FrameLayout ? (FrameLayout) videoLayout : null;
    }

    public void setName(String name) {
        if (tv_name != null) {
            tv_name.setText(name);
        }
    }

    /**
     * Attaches the uid's remote stream to this tile, creating the surface on first use.
     */
    public void setUid(int uid) {
        this.uid = uid;
        AgoraEngineManager engineManager = AgoraEngineManager.getInstance();
        // Without an engine the uid is still stored, but no surface is made.
        if (engineManager.engine == null) {
            return;
        }
        // The surface is created once and rebound on later uid changes.
        if (surfaceView == null) {
            setSurfaceView(engineManager.createRendererView(getContext()));
        }
        if (surfaceView != null) {
            engineManager.setupRemoteVideo(surfaceView, uid, 1);
        }
    }

    public int getUid() {
        return uid;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView view) {
        // Detaches the previous surface so it does not stay on screen after it is replaced.
        if (surfaceView != null && surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        surfaceView = view;
        if (view == null) {
            return;
        }
        ViewGroup container = layout_video != null ? layout_video : this;
        // A view that still has a parent would make addView throw, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Index 0 keeps the surface beneath the name, the icons and the placeholder.
        container.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reapplies the stored mute state so the new surface's visibility matches it.
        setVideoMuted(videoMuted);
    }

    /**
     * Muted video shows the placeholder in place of the surface.
     */
    public void setVideoMuted(boolean muted) {
        videoMuted = muted;
        if (layout_video != null) {
            // Hides the whole container when there is one, and otherwise only the surface.
            layout_video.setVisibility(muted ? GONE : VISIBLE);
        } else if (surfaceView != null) {
            surfaceView.setVisibility(muted ? GONE : VISIBLE);
        }
        if (layout_place_holder != null) {
            layout_place_holder.setVisibility(muted ? VISIBLE : GONE);
        }
        if (ic_video != null) {
            // A selected ic_video means video is on.
            ic_video.setSelected(!muted);
        }
    }

    /**
     * RtcAudioView state 0 = muted, 1 = on.
     */
    public void setAudioMuted(boolean muted) {
        if (ic_audio != null) {
            ic_audio.setState(muted ? 0 : 1);
        }
    }
}
