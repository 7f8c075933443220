package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener, which no registry here serves; no ad ever calls it.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
