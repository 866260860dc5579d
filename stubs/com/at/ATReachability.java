/* Small replacement for the rest of AT Internet's page-tagging library: the device's network state. */
package com.at;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ATReachability {
	public enum NetworkStatus {
		NotReachable, ReachableViaWiFi, ReachableViaWWAN
	}

	private final ConnectivityManager connectivity;

	public ATReachability(Context context) {
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public NetworkStatus currentReachbilityStatus() {
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NetworkStatus.NotReachable;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkStatus.ReachableViaWiFi
				: NetworkStatus.ReachableViaWWAN;
	}
}
