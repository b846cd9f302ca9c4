package app.core.common.event;

/**
 * Codes of MessageEvent.
 */
public class EventCode {
    /** The React Native page set new share data (AppUtils2.nativeShareInfo). */
    public static final int SHARE_INFO_CHANGED = 1001;
}
