/*
 * Carries one record of company, user and combination details together with an application time
 * and two integer codes, as a mutable bean whose getters and setters only read or assign their
 * field, with no validation, conversion or derived values; instances are not Serializable.
 */
package com.fenveto.common.entity;

public class ProxyAuthorizeRequestInfo {
	private String companyAbbr; // 公司简称
	/**
	 * Kept as a String, so no time format is checked here, and ordering by this field is textual
	 * rather than chronological.
	 */
	private String applyTime; // 申请时间
	private String combName; // 组合名称
	private String userName; // 用户姓名
	private String userOrgName; // 用户机构简称
	private String userHeadImgUrl; // 用户头像地址
	private String headUrl; // 头像下角标地址
	/**
	 * source and status are plain ints that default to 0 when never set, so 0 cannot be told apart
	 * from an unset value.
	 */
	private int source; // 渠道号一级渠道
	private long combId; // 组合ID
	private long authorId; // 作者ID
	private int status; // 用户状态

	public String getApplyTime() {
		return applyTime;
	}

	public long getAuthorId() {
		return authorId;
	}

	public long getCombId() {
		return combId;
	}

	public String getCombName() {
		return combName;
	}

	public String getCompanyAbbr() {
		return companyAbbr;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public int getSource() {
		return source;
	}

	public int getStatus() {
		return status;
	}

	public String getUserHeadImgUrl() {
		return userHeadImgUrl;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserOrgName() {
		return userOrgName;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public void setAuthorId(long authorId) {
		this.authorId = authorId;
	}

	public void setCombId(long combId) {
		this.combId = combId;
	}

	public void setCombName(String combName) {
		this.combName = combName;
	}

	public void setCompanyAbbr(String companyAbbr) {
		this.companyAbbr = companyAbbr;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserHeadImgUrl(String userHeadImgUrl) {
		this.userHeadImgUrl = userHeadImgUrl;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserOrgName(String userOrgName) {
		this.userOrgName = userOrgName;
	}
}
