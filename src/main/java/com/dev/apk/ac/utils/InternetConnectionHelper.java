/*
 * Each check asks the system ConnectivityManager for the active network at the moment it is
 * called, so nothing is cached. A device with no active network gets false from both checks.
 */
package com.dev.apk.ac.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells from the ConnectivityManager whether the device has a network.
 */
public class InternetConnectionHelper {
	
	private Context context;
	
	public InternetConnectionHelper(Context cntx) {
		context = cntx;
	}
	
	/**
	 * True when the active network is connected.
	 */
	public boolean isNetworkAvailable() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	/**
	 * True when the active network is connected or still connecting.
	 */
	public boolean isConnectingToInternet() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}
	
	private NetworkInfo getActiveNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, and the callers turn
		// that null into false.
		return cm.getActiveNetworkInfo();
	}

}
