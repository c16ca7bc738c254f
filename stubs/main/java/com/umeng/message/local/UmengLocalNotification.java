// Stand-in for the Umeng push SDK (not served by any registry): one local notification as PushAgent keeps it.
package com.umeng.message.local;

public class UmengLocalNotification {
	private String id;
	private String ticker;
	private String title;
	private String content;
	private String dateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTicker(String ticker) {
		this.ticker = ticker;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** "yyyy-MM-dd HH:mm:ss" in the device time zone. */
	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
}
