/*
 * Serializable segment of audio content with public fields. Playing and display state are held as
 * ints, not booleans.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class AudioSlice implements Serializable {
    private static final long serialVersionUID = 5642302144088948325L;
    public long id;
    public int isPlaying;
    public int isShowStr;
    public long startTime;
    public String summaryUrl;
    public String title;
    public String voiceStr;
}
