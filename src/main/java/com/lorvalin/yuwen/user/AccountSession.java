/*
 * Reads and clears the state of the signed-in account. The login type lives in a private
 * preferences file, while the user id and user info come from AppState. logout resets the VIP
 * state, the alarm, and the stored kkssid and info, then clears AppState. It sends the local
 * "broadcast_logout" broadcast last, so listeners see the cleared state.
 */
package com.lorvalin.yuwen.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kk.poem.vip.VipModule;
import com.lorvalin.yuwen.entity.UserInfoDetail;
import com.lorvalin.yuwen.provider.SettingTable;
import com.lorvalin.yuwen.utils.AppState;

import vip.AlarmScheduler;
import vip.VipChecker;

/**
 * 当前登录帐号的基本状态：uid/uname/kkssid、登录方式、登出处理。
 */
public class AccountSession {
	private static final String PREFS_NAME = "account_config";
	private static final String KEY_LOGIN_TYPE = "account_login_type";


	public static String getLoginType(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns an empty string when no login type has been saved.
		return prefs.getString(KEY_LOGIN_TYPE, "");
	}


	public static UserInfoDetail getUserInfo() {
		return AppState.getUserInfo();
	}


	public static String getUid3() {
		// Returns "" rather than null when no user info is loaded; getUname2 follows the same
		// rule.
		return AppState.getUserInfo() == null ? "" : AppState.getUserInfo().getUid();
	}


	public static String getUname2() {
		return AppState.getUserInfo() == null ? "" : AppState.getUserInfo().getUname();
	}


	public static boolean isLoggedIn() {
		// Login depends only on a non-empty user id, not on whether user info is present.
		return !TextUtils.isEmpty(AppState.getUserId());
	}


	public static void logout(Context context) {
		VipChecker.setVipState(0);
		AlarmScheduler.schedule(context, 0, 0L);
		VipModule.INSTANCE.clear();
		SettingTable.setKkssid(context, "");
		SettingTable.setInfo(context, "");
		AppState.setUserId("");
		AppState.setUserInfo(null);

		Intent it = new Intent("broadcast_logout");
		LocalBroadcastManager.getInstance(context).sendBroadcast(it);
	}


	public static void setLoginType(Context context, String loginType) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_LOGIN_TYPE, loginType);
		editor.apply();
	}

}
