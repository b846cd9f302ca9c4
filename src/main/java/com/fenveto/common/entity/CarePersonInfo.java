/*
 * A Serializable profile of an author with a follow flag and an organisation code. It uses private
 * fields with getters and setters, plus a public list of labels.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarePersonInfo implements Serializable {

	private static final long serialVersionUID = -2612638078180731066L;
	/**
	 * A long here, whereas CarePersonEntity uses an int for the same-named field.
	 */
	private long authorCode;
	private String authorName;
	private int authorType;
	private String headImageUrl;
	private int isFocused;
	private long orgCode;
	private String orgName;
	/**
	 * Public and mutable with no accessor; it starts as an empty ArrayList, and serializing this
	 * object needs every element to be serializable.
	 */
	public List<LableInfo> label = new ArrayList<LableInfo>();
	
	public long getAuthorCode() {
		return authorCode;
	}

	public String getAuthorName() {
		return authorName;
	}

	public int getAuthorType() {
		return authorType;
	}

	public String getHeadImageUrl() {
		return headImageUrl;
	}

	public int getIsFocused() {
		return isFocused;
	}

	public long getOrgCode() {
		return orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setAuthorCode(long authorCode) {
		this.authorCode = authorCode;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setAuthorType(int authorType) {
		this.authorType = authorType;
	}

	public void setHeadImageUrl(String headImageUrl) {
		this.headImageUrl = headImageUrl;
	}

	public void setIsFocused(int isFocused) {
		this.isFocused = isFocused;
	}

	public void setOrgCode(long orgCode) {
		this.orgCode = orgCode;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

}
