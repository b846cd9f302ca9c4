/*
 * Base type for listeners that AgoraEngineManager relays RTC callbacks to.
 */
package app.voice.events;

import io.agora.rtc.IRtcEngineEventHandler;

public abstract class RtcEventListener extends IRtcEngineEventHandler {
}
