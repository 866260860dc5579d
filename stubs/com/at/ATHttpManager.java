/*
 * Small replacement for the rest of AT Internet's page-tagging library: the HTTP client that sends the hits.
 * It routes through the JVM's proxy setting (http.proxyHost, http.proxyPort), as HttpURLConnection does.
 */
package com.at;

import java.net.ProxySelector;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

public final class ATHttpManager {
	private static DefaultHttpClient client;

	private ATHttpManager() {
	}

	public static synchronized HttpClient getHttpManager() {
		if (client == null) {
			client = new DefaultHttpClient();
			client.setRoutePlanner(new ProxySelectorRoutePlanner(
					client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		}
		return client;
	}
}
