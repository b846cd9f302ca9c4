/*
 * Started service that, on creation, registers itself with the Registry singleton as a Callback2
 * and shows the meeting float window using its meeting info, room and user fields. Destroying the
 * service hides that window.
 */
package com.fenveto.module.calendar;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import app.meeting.Callback2;
import app.meeting.MeetPlayFloatWindow;
import app.meeting.Registry;

/**
 * 悬浮窗口Service
 */
public class FloatViewService extends Service implements Callback2 {

    public AgoraMeetingInfo agoraMeetingInfo;
    public Room room;
    public User user;
    @Override
    public void onCreate() {
        super.onCreate();
        Registry.getInstance().register(this);
        MeetPlayFloatWindow.show(FloatViewService.this, agoraMeetingInfo, room, user);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MeetPlayFloatWindow.hide();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }

    @Override
    public ComponentName startService(Intent service) {
        return super.startService(service);
    }
}
