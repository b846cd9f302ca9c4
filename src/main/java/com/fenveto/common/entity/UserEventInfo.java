/*
 * Holds one user-activity record as a serializable bean whose public fields describe the event and
 * the data it concerns. It also declares int constants under TYPE_ and STATE_ prefixes, but
 * nothing here ties them to dataType or dataState. The constructor fills only uid, and callers set
 * the rest.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

import app.parser.AppUtils2;

public class UserEventInfo implements Serializable {
    /**
     * A fixed value, so the serialized form stays compatible as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -6015505586592302890L;
	public static final int TYPE_ORDER = 1;
	public static final int TYPE_VIEWPOINT = 2;
	public static final int TYPE_EVENT = 0;
	public static final int TYPE_ACTIVITY = 9;
	public static final int TYPE_VIEWPOINT_COLLECTION= 8;
	public static final int TYPE_GROUP= 6;
	public static final int TYPE_MORNING_MEETING= 13;
	public static final int TYPE_CARD_CLACK= 14;
	public static final int TYPE_CELL= 15;
	public static final int TYPE_DATA_BLOCK= 16;
	public static final int TYPE_CALL_PHONE = 21;

	public static final int STATE_EVENT = 0;
	public static final int STATE_READ = 1;
	public static final int STATE_ZAN = 2;
	public static final int STATE_CARE= 3;
	public static final int STATE_REMIND = 4;
	public static final int STATE_CLICK = 5;
	public static final int STATE_PLAY= 6;
	public static final int STATE_SHARE= 7;
	public static final int STATE_SLIDE= 8;
	public static final int STATE_SEARCH= 9;
	public static final int STATE_FILTER = 10;
	public static final int STATE_LIVE = 11;


	public int dataType;
	public long dataId;
	public long uid;
    public String event;
    public long timestamp;
	public long timepoint;
	public int dataState;
	public long duration;
	public String remark;

	/**
	 * Reads the shared static AppUtils2.userInfo once, at construction time. A later login or
	 * logout does not change the uid of an already-built event.
	 */
	public UserEventInfo(){
		// uid of the logged-in user, 0 when nobody is logged in
		UserInfo userInfo = AppUtils2.userInfo;
		this.uid = userInfo == null ? 0 : userInfo.getUserID();
	}

}
