/*
 * Serializable and cloneable label bean with an ID, a name, a DM value, a type, and selected and
 * unfolded flags. The last two start false. clone gives an independent copy that can be toggled
 * without touching the source.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class SystemLableInfo  implements Serializable , Cloneable{

	private static final long serialVersionUID = 7860781862213684186L;
	private int labelId;
	private String labelName;
	private int DM;
	private int type;
	/**
	 * Both UI flags default to false on a new instance.
	 */
	private boolean selected = false;
	private boolean unfold = false;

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isUnfold() {
		return unfold;
	}

	public void setUnfold(boolean unfold) {
		this.unfold = unfold;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

	/**
	 * Static accessor for the serialization constant.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
