package app.parser;

import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.entity.TapeViewBindData;

/** Maps chat message types to the types of other records. */
public class MessageTypeUtils {

    /**
     * Record type of the audio tape of a topic message: meeting messages (research, tele-meeting,
     * road show, strategy meeting, meeting) play an activity's tape, all others a viewpoint's.
     */
    public static int mapStatusCode(int messageType, long pointGroupId) {
        switch (messageType) {
            case MessageInfo.MESSAGE_TYPE_RESEARCH:
            case MessageInfo.MESSAGE_TYPE_TELECONFERENCE:
            case MessageInfo.MESSAGE_TYPE_ROAD_SHOW:
            case MessageInfo.MESSAGE_TYPE_STRATEGR_MEETING:
            case MessageInfo.MESSAGE_TYPE_MEETING:
                return TapeViewBindData.TYPE_ACTIVITY;
            default:
                return TapeViewBindData.TYPE_VIEWPOINT;
        }
    }
}
