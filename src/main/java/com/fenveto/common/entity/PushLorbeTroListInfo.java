/*
 * Holds one row of per-security data for a combination, such as code, name, suffix, class, value,
 * yield and a holding period, as a mutable Serializable bean whose getters and setters only read
 * and assign fields.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and earlier serialized instances then fail to
 * deserialize.
 */
public class PushLorbeTroListInfo implements Serializable {
	private long combId;//组合Id
	private float secuValue;//投资价值
	private String secuCode;//股票代码
	private String secuAbbr;//股票名称
	private String startTime;//调研日期
	private String endTime;//持有结束时间
	private String combName;//主理人名称
	/**
	 * The duration is text, not a number, so any arithmetic or sorting on it needs parsing first;
	 * for example "9" sorts after "10" as a string.
	 */
	private String durationStr;//持股时间（天数）
	private float yieldRate;//收益率
	private String suffix;//股票后缀
	private int secuClass;//证券类别
	private int innerCode;


	public long getCombId() {
		return combId;
	}

	public void setCombId(long combId) {
		this.combId = combId;
	}

	public float getSecuValue() {
		return secuValue;
	}

	public void setSecuValue(float secuValue) {
		this.secuValue = secuValue;
	}

	public String getSecuCode() {
		return secuCode;
	}

	public void setSecuCode(String secuCode) {
		this.secuCode = secuCode;
	}

	public String getSecuAbbr() {
		return secuAbbr;
	}

	public void setSecuAbbr(String secuAbbr) {
		this.secuAbbr = secuAbbr;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCombName() {
		return combName;
	}

	public void setCombName(String combName) {
		this.combName = combName;
	}

	public String getDurationStr() {
		return durationStr;
	}

	public void setDurationStr(String durationStr) {
		this.durationStr = durationStr;
	}

	public float getYieldRate() {
		return yieldRate;
	}

	public void setYieldRate(float yieldRate) {
		this.yieldRate = yieldRate;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public int getSecuClass() {
		return secuClass;
	}

	public void setSecuClass(int secuClass) {
		this.secuClass = secuClass;
	}

	public int getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(int innerCode) {
		this.innerCode = innerCode;
	}
}
