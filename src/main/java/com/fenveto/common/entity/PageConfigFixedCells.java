/*
 * Serializable holder with five public cell fields, a subset of PageConfigCells, and no accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class PageConfigFixedCells implements Serializable {

	private static final long serialVersionUID = 4252781498330647600L;

	public String cellName;

	public int cellPos;

	public int cellType;

	public String nextPageNo;

	public int showFlag;
}
