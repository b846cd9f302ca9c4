// Stand-in for JPush (cn.jiguang.sdk:jpush): a notification delivered to JPushMessageReceiver.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public String appkey;
    public int notificationId;
    public String notificationContent;
    public String notificationTitle;
    public String notificationExtras;
    public String notificationAlertType;
    public int notificationType;
    public String inAppMsgTitle;
    public String inAppMsgContent;
    public int platform;

    @Override
    public String toString() {
        return "NotificationMessage{msgId='" + msgId + "', notificationId=" + notificationId
                + ", title='" + notificationTitle + "', content='" + notificationContent
                + "', extras='" + notificationExtras + "'}";
    }
}
