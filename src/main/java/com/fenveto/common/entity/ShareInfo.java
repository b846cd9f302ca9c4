/*
 * Describes one share request as public mutable fields with defaults: shareType 1, shareChannel
 * "0", type "link", imgScale 1 and every other String empty rather than null.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private static final long serialVersionUID = -6729337042243575507L;
    public static final int TYPE_SHARE_TO_WEIFRIENDS = 1;
    public static final int TYPE_SHARE_TO_WEICIRCLE = 2;
    public int shareType = TYPE_SHARE_TO_WEIFRIENDS;
    public static final String h5 = "0";
    public static final String mini = "1";
    /**
     * The default "0" equals the h5 constant, and mini holds "1"; these are Strings, so compare
     * them with equals, not ==.
     */
    public String shareChannel = "0";
    public String link = "";
    public String imgUrl = "";
    /**
     * title defaults to empty, like the other strings.
     */
    public String title = "";
    public String desc = "";
    public String type = "link";
    public String dataUrl = "";
    /**
     * 宽 /高
     */
    public float imgScale = 1f;
}
