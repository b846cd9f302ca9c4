/*
 * Gives subclasses JSON conversion through Gson: toJsonString writes out the fields of the
 * object's runtime class, and fromJson builds a new instance of the requested subclass.
 */
package com.fenveto.module.calendar.live.classroom.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class JsonBean implements Serializable {
    public static <T extends JsonBean> T fromJson(String jsonString, Class<T> classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, classOfT);
    }

    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
