/*
 * Builds the classroom presenter for a class. Each call makes a new ClassroomChannel from the
 * class id and user and wraps it in a CoVideoPresenter that uses the stored context, whatever
 * liveType is passed.
 */
package com.fenveto.module.calendar.live.classroom.strategy.context;

import android.content.Context;

import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import app.classroom.channel.ClassroomChannel;
import app.classroom.channel.ui.ClassPresenter;
import app.classroom.channel.ui.CoVideoPresenter;

public class ClassContextFactory {
    public Context context;

    public ClassContextFactory(Context context) {
        this.context = context;
    }

    public ClassPresenter createClassContext(int liveType, String classId, User user) {
        ClassroomChannel channel = new ClassroomChannel(classId, user);
        return new CoVideoPresenter(context, channel);
    }
}
