/*
 * Holds one user's profile and concentration figures as a mutable Serializable bean with
 * pass-through accessors: identity, head image, organization, a rule description, rates, a
 * security count and two string lists.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID the serialized form is tied to the exact field set, so any
 * field change breaks reading older serialized data.
 */
public class PushLorbeTroUserInfo implements Serializable {
	private long authorCode;//用户uid
	/**
	 * The float value and rates hold about seven significant digits, so fine fractions are
	 * rounded.
	 */
	private float secuValue;//投资非美股价值
	private float industryRate;//行业集中度比例
	private float secuRate;//非美股集中度比例
	private int secuNum;//证券数量
	private String authorHeadImgUrl;//用户头像
	private String authorName;//用户姓名
	private String companyAbbr;//机构名称
	private String ruleDesc;//规则描述（键盘专家/调研专家）
	/**
	 * Serialization succeeds only if the assigned list object is itself Serializable. Setters keep
	 * the caller's list and getters return that same object, so edits made through either side are
	 * shared.
	 */
	private List<String> industryStrs;//行业集中度
	private List<String> yearList;//活跃年份

	public long getAuthorCode() {
		return authorCode;
	}

	public void setAuthorCode(long authorCode) {
		this.authorCode = authorCode;
	}

	public float getSecuValue() {
		return secuValue;
	}

	public void setSecuValue(float secuValue) {
		this.secuValue = secuValue;
	}

	public float getIndustryRate() {
		return industryRate;
	}

	public void setIndustryRate(float industryRate) {
		this.industryRate = industryRate;
	}

	public float getSecuRate() {
		return secuRate;
	}

	public void setSecuRate(float secuRate) {
		this.secuRate = secuRate;
	}

	public int getSecuNum() {
		return secuNum;
	}

	public void setSecuNum(int secuNum) {
		this.secuNum = secuNum;
	}

	public String getAuthorHeadImgUrl() {
		return authorHeadImgUrl;
	}

	public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
		this.authorHeadImgUrl = authorHeadImgUrl;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getCompanyAbbr() {
		return companyAbbr;
	}

	public void setCompanyAbbr(String companyAbbr) {
		this.companyAbbr = companyAbbr;
	}

	public String getRuleDesc() {
		return ruleDesc;
	}

	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}

	public List<String> getIndustryStrs() {
		return industryStrs;
	}

	public void setIndustryStrs(List<String> industryStrs) {
		this.industryStrs = industryStrs;
	}

	public List<String> getYearList() {
		return yearList;
	}

	public void setYearList(List<String> yearList) {
		this.yearList = yearList;
	}
}
