/*
 * Holds an album header: title, owner name, head image, position, team, description, read count,
 * several int flags, a session id, a template type, a client address and the agreement text. It is
 * a plain bean with no logic, and every value the source sends is stored as is, including flag
 * values outside their noted ranges.
 */
package com.fenveto.common.entity;

/**
 * 获取院所专辑详情 返回的专辑信息
 *
 * *****************************************************************************
 * com.fenveto.common.entity.IpAlbumDetailInfo
 * *****************************************************************************
 */
public class IpAlbumDetailInfo  {
    private String title;
    private String userName;
    private String headImgUrl;
    private String position;
    private String teamName;
    private String detailDesc;
    private int readNum;
    /**
     * No meanings are given for stateFlag, showFlag or teamMemberLoc. Each defaults to 0 when
     * never set.
     */
    private int stateFlag;
    private int showFlag;
    private int teamMemberLoc;
    /**
     * By this note only 1 grants access, so a check compares with 1. A non-zero test would also
     * let values such as 2 or -1 through.
     */
    private int permission ;//1为有权限，其他为没有权限
    private String sessionId;
    /**
     * This test runs the other way from permission: only 0 means investor, and every other value,
     * including negatives, means team adviser.
     */
    private int labelFlag;// 0是投资者 other是团队投顾
    /**
     * Values outside 0 to 3 are stored without complaint, so code that switches on this field
     * needs a default branch.
     */
    private int  templateType;// 0：直播模板 1：荐股模板 2：IP年卡权益模板 3：IP年卡观点列表
    private String  clientUrl;// 客户端所需要打开的地址
    private String  agreement;// 开通年卡已读协议

    public String getAgreement() {
        return agreement;
    }

    public String getClientUrl() {
        return clientUrl;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public int getLabelFlag() {
        return labelFlag;
    }

    public int getPermission() {
        return permission;
    }

    public String getPosition() {
        return position;
    }

    public int getReadNum() {
        return readNum;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public int getStateFlag() {
        return stateFlag;
    }

    public int getTeamMemberLoc() {
        return teamMemberLoc;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setClientUrl(String clientUrl) {
        this.clientUrl = clientUrl;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setLabelFlag(int labelFlag) {
        this.labelFlag = labelFlag;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }

    public void setStateFlag(int stateFlag) {
        this.stateFlag = stateFlag;
    }

    public void setTeamMemberLoc(int teamMemberLoc) {
        this.teamMemberLoc = teamMemberLoc;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
