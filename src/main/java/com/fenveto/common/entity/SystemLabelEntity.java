/*
 * Models a server response for labels. It carries status and message fields, request and paging
 * objects, a zip flag, a data count, token and login fields, and a list of Data labels. Each Data
 * label can hold ChildLabel children, and through MultiItemEntity it reports a fixed item type so
 * a multi-type list adapter can render it. Everything except getItemType is a plain getter and
 * setter.
 */
package com.fenveto.common.entity;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SystemLabelEntity {
	private int st;
	private int clientStyle;
	private String object;
	private String key;
	private int messageCode;
	private String resultStatus;
	private String message;
	private String devMessage;
	/**
	 * The nested request and paging objects are stored by reference and are null until set.
	 */
	private RequestInfo requestInfo;
	private PageConfig pageConfig;
	private boolean zip;
	private int dataCount;
	private String code;
	private String token;
	private String loginstate;
	/**
	 * Null until set; the getter returns the stored list itself, so changes made through it affect
	 * this entity.
	 */
	private List<Data> data;

	public int getSt() {
		return st;
	}

	public void setSt(int st) {
		this.st = st;
	}

	public int getClientStyle() {
		return clientStyle;
	}

	public void setClientStyle(int clientStyle) {
		this.clientStyle = clientStyle;
	}

	public String getObject() {
		return object;
	}

	public void setObject(String object) {
		this.object = object;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(int messageCode) {
		this.messageCode = messageCode;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(String resultStatus) {
		this.resultStatus = resultStatus;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getDevMessage() {
		return devMessage;
	}

	public void setDevMessage(String devMessage) {
		this.devMessage = devMessage;
	}

	public RequestInfo getRequestInfo() {
		return requestInfo;
	}

	public void setRequestInfo(RequestInfo requestInfo) {
		this.requestInfo = requestInfo;
	}

	public PageConfig getPageConfig() {
		return pageConfig;
	}

	public void setPageConfig(PageConfig pageConfig) {
		this.pageConfig = pageConfig;
	}

	/**
	 * The boolean accessor is named getZip instead of isZip; it returns the stored value
	 * unchanged.
	 */
	public boolean getZip() {
		return zip;
	}

	public void setZip(boolean zip) {
		this.zip = zip;
	}

	public int getDataCount() {
		return dataCount;
	}

	public void setDataCount(int dataCount) {
		this.dataCount = dataCount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLoginstate() {
		return loginstate;
	}

	public void setLoginstate(String loginstate) {
		this.loginstate = loginstate;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * One label entry. Implementing MultiItemEntity lets an adapter ask each item for its view
	 * type through getItemType.
	 */
	public static class Data implements MultiItemEntity {
		/**
		 * Computed once when the class loads, from Class.hashCode. Every Data instance in a run
		 * therefore shares the same value, but it is not a fixed literal.
		 */
		public static final int LABEL_ENTITY = Data.class.hashCode();
		private int labelId;
		private String labelName;
		private int ivalue;
		private int DM;
		private int type;
		private String imageUrl;
		/**
		 * Child labels of this entry; null until set.
		 */
		private List<ChildLabel> childLabel;
		/**
		 * Selection is stored as an int here, whereas SystemLableInfo uses a boolean.
		 */
		private int selected;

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

		public int getIvalue() {
			return ivalue;
		}

		public void setIvalue(int ivalue) {
			this.ivalue = ivalue;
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

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public int getSelected() {
			return selected;
		}

		public void setSelected(int selected) {
			this.selected = selected;
		}

		public List<ChildLabel> getChildLabel() {
			return childLabel;
		}

		public void setChildLabel(List<ChildLabel> childLabel) {
			this.childLabel = childLabel;
		}

		@Override
		public int getItemType() {
			return LABEL_ENTITY;
		}

	}

	/**
	 * Child entry type held in Data.childLabel.
	 */
	public static class ChildLabel {
		private int labelId;
		private String labelName;
		private int DM;

		public int getDM() {
			return DM;
		}

		public void setDM(int DM) {
			this.DM = DM;
		}

	}
}
