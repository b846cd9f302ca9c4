/*
 * Serializable profile of one expert: identity, display text, follower, purchase and read counts,
 * tags, and whether the current user follows them.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

public class ExpertInfo implements Serializable {

    public static final int NOT_CARED = 0; //未关注
    public static final int CARED = 1;//已关注

    private static final long serialVersionUID = 7364642663811641668L;
    public long id;
    public String name;
    public String headImgUrl;
    public String position;
    public String comment;
    public int followNum;
    public int buyNum;
    public int readNum;
    /**
     * Starts as NOT_CARED, so a new instance reads as not followed until CARED is assigned.
     */
    public int followFlag = NOT_CARED;
    public int pointNum;
    /**
     * Unlike counts, left null until assigned, so check for null before iterating.
     */
    public List<String> tags;
}
