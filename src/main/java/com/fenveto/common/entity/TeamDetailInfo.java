/*
 * Mutable holder for a team's detail page: image and page URLs, id, name, read volume,
 * description, an int flag for whether the team is the user's own, and the list of
 * TeamHomeAnalystEntity members. The userList getter and setter pass the same List reference in
 * and out, so a change made through either side shows in the other.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * 实体类-功能：分析团队的基础信息的bean
 */
public class TeamDetailInfo {


    /**
     * 背景
     */
    private String backgroundUrl;

    /**
     * 关于我们的配置页
     */
    private String consultingUrl;

    /**
     * 头像
     */
    private String headerUrl;

    /**
     * 团队Ｉｄ
     */
    private long id;

    /**
     * 自己所属团队
     */
    private int isSelfTeam;

    /**
     * 名字
     */
    private String name;

    /**
     * 阅读量
     */
    private String readVolume;
    /**
     * 团队描述
     */
    private String teamDesc;
    /**
     * 分析团队的集合
     */
    private List<TeamHomeAnalystEntity> userList;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getConsultingUrl() {
        return consultingUrl;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public long getId() {
        return id;
    }

    public int getIsSelfTeam() {
        return isSelfTeam;
    }

    public String getName() {
        return name;
    }

    /**
     * readVolume is a String rather than a number, so it is kept as given and cannot be summed or
     * compared numerically without parsing.
     */
    public String getReadVolume() {
        return readVolume;
    }

    public String getTeamDesc() {
        return teamDesc;
    }

    /**
     * Returns null until setUserList is called, so callers that iterate the members need a null
     * check.
     */
    public List<TeamHomeAnalystEntity> getUserList() {
        return userList;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setConsultingUrl(String consultingUrl) {
        this.consultingUrl = consultingUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsSelfTeam(int isSelfTeam) {
        this.isSelfTeam = isSelfTeam;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadVolume(String readVolume) {
        this.readVolume = readVolume;
    }

    public void setTeamDesc(String teamDesc) {
        this.teamDesc = teamDesc;
    }

    public void setUserList(List<TeamHomeAnalystEntity> userList) {
        this.userList = userList;
    }
}
