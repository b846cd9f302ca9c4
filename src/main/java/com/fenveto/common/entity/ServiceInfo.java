/*
 * Holds one service record as a long id and seven String fields, each behind a plain getter and
 * setter with no validation, and every String reads null until set.
 */
package com.fenveto.common.entity;

public class ServiceInfo {
	
	private long id;
	
	private String name;
	
	private String titleImgUrl;	

	private String serviceDesc;	
	
	/**
	 * updateTime is a String, not a date type, so no parsing or format check happens here; code
	 * that compares or sorts by it must parse it or rely on plain string order.
	 */
	private String updateTime;
	
	private String companyAbbr;
	
	private String teamName;
	
	/**
	 * functionUrl and titleImgUrl are plain strings, and nothing here checks that they are
	 * well-formed URLs.
	 */
	private String functionUrl;

	public String getCompanyAbbr() {
		return companyAbbr;
	}

	public String getFunctionUrl() {
		return functionUrl;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getServiceDesc() {
		return serviceDesc;
	}

	public String getTeamName() {
		return teamName;
	}

	public String getTitleImgUrl() {
		return titleImgUrl;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setCompanyAbbr(String companyAbbr) {
		this.companyAbbr = companyAbbr;
	}

	public void setFunctionUrl(String functionUrl) {
		this.functionUrl = functionUrl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setServiceDesc(String serviceDesc) {
		this.serviceDesc = serviceDesc;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public void setTitleImgUrl(String titleImgUrl) {
		this.titleImgUrl = titleImgUrl;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}	
	
	
}
