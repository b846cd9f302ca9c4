/*
 * Author profile for contact and selection lists. It extends BaseIndexPinyinBean, and getTarget
 * feeds the author name to that base type for index grouping. Besides profile data it holds chat
 * type, risk text and role fields, which getHintObjectStr uses to build a display string. The
 * static isSame compares two entries by chat type and author id.
 */
package com.fenveto.common.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import com.meishi.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class AuthorInfo extends BaseIndexPinyinBean implements Serializable {

    /**
     * 授权人权限: 1 普通成员 2 管理员
     */
    public static final int ROLE_NORMAL = 1;
    public static final int ROLE_ADMIN = 2;
    /**
     * 代表观点双方的身份
     */
    public static final int IDENTITY_NONE = -1;
    /**
     * Identity codes: none -1, seller 1, buyer 2. identityType starts at none, separate from the
     * isBuyer and isSeller booleans, which both start false.
     */
    public static final int IDENTITY_SELLER = 1;
    public static final int IDENTITY_BUYER = 2;
    private static final long serialVersionUID = -5761970547837096945L;
    private long authorId;
    private String authorName;
    private String authorHeadImgUrl;
    private String pendantUrl;
    private int authorType;
    public String functionUrl;
    private int authority;
    public String headImageUrl;
    public String moreLink;
    private long orgCode;
    private String orgName;
    private int enableCompanyHomePage;
    private int state;
    public int stockPickCode;
    public int stockPickLevel;
    public String rankLabel;
    public List<LableInfo> mLables;
    public SystemLableInfo mIndustryInfo;
    private String telephone;
    public String identity;
    public boolean isBuyer = false;
    public boolean isSeller = false;
    public boolean isOpenToAllMarket = false;//是否对所有营业部开放
    public String title;//职称
    public String position;//职务
    public String industry;//行业
    public int teamCount;//团队数量
    public String teamName;//团队名称
    /**
     * Read only through its accessors. Its value is stored as given.
     */
    private int vuserFlag;//虚拟账号标志 0：实名账号 1：虚拟账号，

    public boolean isNonOrgUser = false;//是否是对所有营业部开放，在显示身份的时候特殊处理
    public int identityType = IDENTITY_NONE;//代表观点双方的身份
    public String chiSpelling = "";//名字拼音首字母
    /**
     * Defaults to 2, so a new instance takes the organization-and-name branch in getHintObjectStr.
     */
    public int mChatType = 2;
    public String mRiskRemind;
    public int mRiskLevel;
    public int roleType;
    public int stockNum;

    /**
     * Two entries match only when chat type and author id are both equal. Names and every other
     * field are ignored. A null argument throws NullPointerException.
     */
    public static boolean isSame(CheckableAuthorInfo first, CheckableAuthorInfo second) {
        return first.mChatType == second.mChatType && first.getAuthorId() == second.getAuthorId();
    }

    public String getAuthorHeadImgUrl() {
        return this.authorHeadImgUrl;
    }

    public long getAuthorId() {
        return this.authorId;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public int getAuthorType() {
        return this.authorType;
    }

    public int getAuthority() {
        return this.authority;
    }

    public int getEnableCompanyHomePage() {
        return this.enableCompanyHomePage;
    }

    public String getFunctionUrl() {
        return this.functionUrl;
    }

    public String getHeadImageUrl() {
        return this.headImageUrl;
    }

    /**
     * Chooses the text by mChatType: 1 gives the author name, 3 gives mRiskRemind, and any code
     * other than 1, 2 or 3 gives the empty string. For 2, a non-empty org name is prefixed with 的
     * as the joiner. Example: orgName "X" and authorName "Y" give "X的Y". An empty or null orgName
     * gives just "Y".
     */
    public String getHintObjectStr() {
        int chatType = this.mChatType;
        if (chatType == 1) {
            return this.authorName;
        }
        if (chatType == 2) {
            if (!TextUtils.isEmpty(this.orgName)) {
                return this.orgName + "的" + this.authorName;
            }
            return this.authorName;
        } else if (chatType == 3) {
            return this.mRiskRemind;
        } else {
            return "";
        }
    }

    public String getMoreLink() {
        return this.moreLink;
    }

    public long getOrgCode() {
        return this.orgCode;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getPosition() {
        return this.position;
    }

    public String getRankLabel() {
        return this.rankLabel;
    }

    public int getState() {
        return this.state;
    }

    public int getStockPickCode() {
        return this.stockPickCode;
    }

    public int getStockPickLevel() {
        return this.stockPickLevel;
    }

    /**
     * Supplies the author name as the string the base class indexes by, so entries are grouped by
     * their name.
     */
    @Override
    public String getTarget() {
        return this.authorName;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public void setEnableCompanyHomePage(int enableCompanyHomePage) {
        this.enableCompanyHomePage = enableCompanyHomePage;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public void setOrgCode(long orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRankLabel(String rankLabel) {
        this.rankLabel = rankLabel;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStockPickCode(int stockPickCode) {
        this.stockPickCode = stockPickCode;
    }

    public void setStockPickLevel(int stockPickLevel) {
        this.stockPickLevel = stockPickLevel;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
