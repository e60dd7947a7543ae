// Part of the feedback SDK replacement (see FeedbackAgent).
package com.umeng.fb.model;

public class Reply {

	public String content;

	public String type;

	/**
	 * "sent" once sync has sent it.
	 */
	public String status;

	public long createdAt;

	public Reply(String content, String type, String status, long createdAt) {
		this.content = content;
		this.type = type;
		this.status = status;
		this.createdAt = createdAt;
	}
}
