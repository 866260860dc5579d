/*
 * Small replacement for the rest of AT Internet's page-tagging library, of which com.at.ATTag is part: the
 * variables of one tracked page, written as the hit URL's parameters.
 */
package com.at;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ATParams {
	public static final class KEY {
		public static final String PAGE = "p";
		public static final String S2 = "s2";
		public static final String NETWORK = "cn";
		public static final String NA = "na";
		public static final String HL = "hl";
	}

	private final Map<String, String> values = new LinkedHashMap<String, String>();

	public void setPage(String page) {
		values.put(KEY.PAGE, page);
	}

	public boolean hasLevel2() {
		return values.containsKey(KEY.S2);
	}

	public void setNetwork(String network) {
		values.put(KEY.NETWORK, network);
	}

	public void setNetwork(ATTag.OfflineMode mode, ATReachability.NetworkStatus status) {
		if (status == ATReachability.NetworkStatus.ReachableViaWiFi) {
			setNetwork("wifi");
		} else if (status == ATReachability.NetworkStatus.ReachableViaWWAN) {
			setNetwork("gprs");
		} else {
			setNetwork("offline");
		}
	}

	/** Sends this page to the tag server, through the ATTag set up by the screen. */
	public void xt_sendTag() {
		ATTag.tagPage(this);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		for (Map.Entry<String, String> value : values.entrySet()) {
			buf.append('&').append(value.getKey()).append('=').append(URLEncoder.encode(value.getValue()));
		}
		return buf.toString();
	}
}
