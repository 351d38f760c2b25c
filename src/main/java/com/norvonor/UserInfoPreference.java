/*
 * Wraps the private "userinfo" preferences file, where each key holds one string.
 */
package com.norvonor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存门铃用户信息（用户名、AppKey、KeyId）
 */
public class UserInfoPreference {
	private static final String PREFERENCE_NAME = "userinfo";
	private final SharedPreferences sp;

	public UserInfoPreference(Context context) {
		sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** The stored value, or null when none was saved. */
	public String getString(String key) {
		return sp.getString(key, null);
	}

	public void putString(String key, String value) {
		// apply() writes to disk in the background, but getString sees the new value at once.
		sp.edit().putString(key, value).apply();
	}
}
