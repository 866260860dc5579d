/*
 * Small replacement for the rest of AT Internet's page-tagging library: the HTTP client that sends the hits.
 * It routes through the JVM's proxy setting (http.proxyHost, http.proxyPort), as HttpURLConnection does.
 */
package com.at;

import java.io.IOException;
import java.net.ProxySelector;
import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

public final class ATHttpManager {
	private static ATHttpManager manager;
	private final DefaultHttpClient client = new DefaultHttpClient();

	private ATHttpManager() {
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(),
				ProxySelector.getDefault()));
	}

	public static synchronized ATHttpManager getHttpManager() {
		if (manager == null) {
			manager = new ATHttpManager();
		}
		return manager;
	}

	/**
	 * Sends the request to the host of its URL. The host is read from the URL's authority, since java.net.URI
	 * gives no host for a name holding '_', as the tag server's subdomain may.
	 */
	public HttpResponse execute(HttpUriRequest request) throws IOException {
		URI uri = request.getURI();
		String authority = uri.getRawAuthority();
		int colon = authority.lastIndexOf(':');
		HttpHost target = colon < 0 ? new HttpHost(authority, -1, uri.getScheme())
				: new HttpHost(authority.substring(0, colon), Integer.parseInt(authority.substring(colon + 1)),
						uri.getScheme());
		return client.execute(target, request);
	}
}
