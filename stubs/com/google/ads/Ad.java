/* Stand-in for the Google AdMob SDK (com.google.ads): an ad service is not rebuilt here. */
package com.google.ads;

/** What the ad listener callbacks receive: a banner or an interstitial. */
public interface Ad {
}
