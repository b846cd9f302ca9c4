/*
 * Serializable label bean with an ID, a name, a DM value and a selection flag. It is used where
 * labels are toggled on and off.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class SystemLableCalendarInfo  implements Serializable {

	private static final long serialVersionUID = 5686842978226705746L;
	private int labelId;
	private String labelName;
	private int DM;
	/**
	 * Starts false, so a new label is unselected until setSelected(true) is called.
	 */
	private boolean selected = false;

	public int getLabelId() {
		return labelId;
	}

	public void setLabelId(int labelId) {
		this.labelId = labelId;
	}

	public String getLabelName() {
		return labelName;
	}

	public void setLabelName(String labelName) {
		this.labelName = labelName;
	}

	public int getDM() {
		return DM;
	}

	public void setDM(int DM) {
		this.DM = DM;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
