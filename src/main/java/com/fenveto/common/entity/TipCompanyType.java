/*
 * Serializable holder with public fields for a company type code, an authorization code and a
 * description string.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class TipCompanyType implements Serializable {

	private static final long serialVersionUID = -9169132965912225643L;
    // 公司类型
	public int mCompayType;
	// 授权
	public int mAuthorizationType;

	public String mCompanyTypeDesc;
}
