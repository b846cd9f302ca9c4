// Stand-in for ExoPlayer 2.9 (com.google.android.exoplayer2:exoplayer-core): the default renderers (none render on this host).
package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Unlike ExoPlayer, this factory builds no renderers; it only holds the context and extension mode
 * it was given.
 */
public class DefaultRenderersFactory implements RenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    private final Context context;
    private int extensionRendererMode;

    public DefaultRenderersFactory(Context context) {
        this(context, EXTENSION_RENDERER_MODE_OFF);
    }

    public DefaultRenderersFactory(Context context, int extensionRendererMode) {
        this.context = context;
        this.extensionRendererMode = extensionRendererMode;
    }

    public Context getContext() {
        return context;
    }

    public int getExtensionRendererMode() {
        return extensionRendererMode;
    }
}
