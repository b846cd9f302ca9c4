/*
 * A plain gift record: a count, a long dm, an image URL and an ms string. Each field has a getter
 * and a setter that stores the value unchecked.
 */
package com.fenveto.common.entity;

public class ChatGiftEntity {

	private int count;
	private long dm;
	private String imageUrl;
	private String ms;

	public int getCount() {
		return count;
	}

	public long getDm() {
		return dm;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getMs() {
		return ms;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDm(long dm) {
		this.dm = dm;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setMs(String ms) {
		this.ms = ms;
	}

}
