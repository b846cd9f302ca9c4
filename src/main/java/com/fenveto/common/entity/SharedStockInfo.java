/*
 * Holds one shared record as twelve private fields, three longs, three ints and six Strings, each
 * behind a plain getter and setter with no validation. It implements Serializable with a fixed
 * serialVersionUID, so it can be written and read back as long as the field changes stay
 * compatible. Every numeric field reads 0 and every String reads null until set.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class SharedStockInfo implements Serializable {
	private static final long serialVersionUID = -5636130313296571655L;

	/**
	 * authorCode, categoryId and orgCode are longs, so they hold values beyond the int range
	 * without overflow.
	 */
	private long authorCode;

	private String authorHeadImgUrl;

	private String authorName;

	private long categoryId;

	private String categoryName;

	/**
	 * companySize is a String, not a number, so it can hold any text and is never compared
	 * numerically here.
	 */
	private String companySize;

	/**
	 * count, messageState and voteRight are ints with no range checks, so negative values are
	 * stored as given.
	 */
	private int count;

	private int messageState;

	private long orgCode;

	private String orgName;

	private String position;

	private int voteRight;

	public long getAuthorCode() {
		return authorCode;
	}

	public String getAuthorHeadImgUrl() {
		return authorHeadImgUrl;
	}

	public String getAuthorName() {
		return authorName;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCompanySize() {
		return companySize;
	}

	public int getCount() {
		return count;
	}

	public int getMessageState() {
		return messageState;
	}

	public long getOrgCode() {
		return orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getPosition() {
		return position;
	}

	public int getVoteRight() {
		return voteRight;
	}

	public void setAuthorCode(long authorCode) {
		this.authorCode = authorCode;
	}

	public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
		this.authorHeadImgUrl = authorHeadImgUrl;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setCompanySize(String companySize) {
		this.companySize = companySize;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMessageState(int messageState) {
		this.messageState = messageState;
	}

	public void setOrgCode(long orgCode) {
		this.orgCode = orgCode;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setVoteRight(int voteRight) {
		this.voteRight = voteRight;
	}
}
