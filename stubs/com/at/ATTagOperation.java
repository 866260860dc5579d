/*
 * Small replacement for the rest of AT Internet's page-tagging library: one hit waiting to be sent, either
 * a page (its URL is built when it goes) or a URL read back from the database with its row id.
 */
package com.at;

public class ATTagOperation {
	/** The id of an operation that has no row in the database. */
	public static final int NULL = -1;

	private final ATParams params;
	private String url;
	private final int id;

	public ATTagOperation(ATParams params, boolean sendOnly, int id) {
		this.params = params;
		this.id = id;
	}

	public ATTagOperation(String url, boolean sendOnly, int id) {
		this.params = null;
		this.url = url;
		this.id = id;
	}

	public ATParams getParams() {
		return params;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getId() {
		return id;
	}

	/** An operation with neither a page nor a URL, as sendNow queues to replay the stored hits. */
	public boolean isEmpty() {
		return params == null && (url == null || url.length() == 0);
	}
}
