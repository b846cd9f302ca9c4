/*
 * Serializable record for one top-ranked holding or combination, with its org reference code,
 * names, return figures, join or exit state, time text and position values, all held in public
 * fields. The two position fields together drive the stock chart width, and isFirstPosition marks
 * the top entry.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class FirstThreeInfo implements Serializable {
	private static final long serialVersionUID = -3620926327415391129L;

	/**
	 * A long, starting at 0; nothing here enforces that it is unique.
	 */
	public long id;

	/**
	 * 引用ReferenceCode，券商组合为1，期货组合为2，场外私募基金为3，股票及普通投顾为4
	 */
	public long orgCode;

	/** 有券商组合，期货组合，场外私募基金的名称， */
	public String orgName;

	/**
	 * 对应secu表里面的InnerCode
	 * 股票及普通投顾如果是股票产品，填对应的stockInnerCode；市场指数则填indexInnerCode
	 * ；行业指数则填对应的indexInnerCode；若是普通投顾则填对应的industryCode
	 */
	public int industryCode;

	/**
	 * 股票或对应的行业及指数名称
	 */
	public String industryName;

	/**
	 * 对应的股票或指数的代码
	 */
	public String zhmc;

	/**
	 * 对应股票或指数的点数
	 */
	public float jnylcesy;

	/**
	 * 对应股票或指数的净值，目前只有股票及普通投顾会展示
	 */
	public float ljsy;

	/** 最近1天收益 */
	public float mrsy;

	/** 1退出,2 加入 */
	public int sqzt;

	/**
	 * 时间
	 */
	public String tcgxsj;

	/**
	 * 1代表持仓仓位第一名StartPosition为0 2代表空仓StartPosition 为空
	 * 
	 */
	public int djbz;

	/**
	 * 持仓仓位(股票头一个图表用这个参数)
	 */
	public double startPosition;

	/**
	 * 持仓仓位+空仓仓位,股票图表(用于股票组合展示最近持仓哪个长)
	 */
	public double endPosition;

	/**
	 * 股票第一名
	 */
	public boolean isFirstPosition = false;

}
