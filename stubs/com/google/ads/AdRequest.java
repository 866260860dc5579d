/* Stand-in for the Google AdMob SDK (com.google.ads): an ad service is not rebuilt here. */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
