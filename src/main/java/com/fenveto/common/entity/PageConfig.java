/*
 * Plain holder for a download URL, version text and two int flags, read and written through its
 * getters and setters.
 */
package com.fenveto.common.entity;

public class PageConfig {

	private String downloadUrl;
	/**
	 * Both int flags read as 0 until set, and no setter checks the range.
	 */
	private int resetFlag;
	private int updateCacheFlag;
	private String version;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getResetFlag() {
		return resetFlag;
	}

	public int getUpdateCacheFlag() {
		return updateCacheFlag;
	}

	public String getVersion() {
		return version;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setResetFlag(int resetFlag) {
		this.resetFlag = resetFlag;
	}

	public void setUpdateCacheFlag(int updateCacheFlag) {
		this.updateCacheFlag = updateCacheFlag;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
