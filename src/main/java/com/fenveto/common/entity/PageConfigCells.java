/*
 * Serializable holder for one cell: name, position, type, show flag, title, date text and several
 * resource fields, each a public field that also has a plain getter and setter.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class PageConfigCells implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
	 * changes; changing this number makes Java serialization reject old data with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3094798532512908504L;

	/**
	 * Fields are public, so callers can bypass the accessors; no setter validates or converts, and
	 * unset int fields read as 0 while unset String fields read as null.
	 */
	public String cellName;

	public int cellPos;

	public int cellType;

	public String functionUrl;

	public String nextPageNo;

	public String resourceId;

	public String resourceUrl_2x;

	public String resourceUrl_3x;

	public String showDate;

	public int showFlag;

	public String title;

	public String getCellName() {
		return cellName;
	}

	public int getCellPos() {
		return cellPos;
	}

	public int getCellType() {
		return cellType;
	}

	public String getFunctionUrl() {
		return functionUrl;
	}

	public String getNextPageNo() {
		return nextPageNo;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceUrl_2x() {
		return resourceUrl_2x;
	}

	public String getResourceUrl_3x() {
		return resourceUrl_3x;
	}

	public String getShowDate() {
		return showDate;
	}

	public int getShowFlag() {
		return showFlag;
	}

	public String getTitle() {
		return title;
	}

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public void setCellPos(int cellPos) {
		this.cellPos = cellPos;
	}

	public void setCellType(int cellType) {
		this.cellType = cellType;
	}

	public void setFunctionUrl(String functionUrl) {
		this.functionUrl = functionUrl;
	}

	public void setNextPageNo(String nextPageNo) {
		this.nextPageNo = nextPageNo;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceUrl_2x(String resourceUrl_2x) {
		this.resourceUrl_2x = resourceUrl_2x;
	}

	public void setResourceUrl_3x(String resourceUrl_3x) {
		this.resourceUrl_3x = resourceUrl_3x;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public void setShowFlag(int showFlag) {
		this.showFlag = showFlag;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
