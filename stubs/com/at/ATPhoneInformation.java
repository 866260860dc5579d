/*
 * Small replacement for the rest of AT Internet's page-tagging library: the device's details that each hit
 * carries, with an id kept for this installation.
 */
package com.at;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.UUID;

public class ATPhoneInformation {
	private final String uniqueId;

	public ATPhoneInformation(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("ATPhoneInformation", Context.MODE_PRIVATE);
		String id = preferences.getString("uniqueId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			preferences.edit().putString("uniqueId", id).commit();
		}
		uniqueId = id;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	@Override
	public String toString() {
		return "&idclient=" + URLEncoder.encode(uniqueId) + "&mfmd=" + URLEncoder.encode(Build.MODEL) + "&os="
				+ URLEncoder.encode("android " + Build.VERSION.RELEASE) + "&lng="
				+ URLEncoder.encode(Locale.getDefault().toString());
	}
}
