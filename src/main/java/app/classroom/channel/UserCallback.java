/*
 * Callback that reports which classroom user was selected.
 */
package app.classroom.channel;

import com.fenveto.module.calendar.live.classroom.bean.channel.User;

public interface UserCallback {
    void onUserSelected(User user);
}
