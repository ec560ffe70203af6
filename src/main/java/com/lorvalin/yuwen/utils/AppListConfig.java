/*
 * Fetches an app configuration entry from the server and stores the returned key in private
 * SharedPreferences. Other code can then call hasAppKey without a network call. loadAppList only
 * starts an asynchronous request, and the key is written later, when the response arrives.
 * hasAppKey can therefore still report false right after loadAppList returns.
 */
package com.lorvalin.yuwen.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvalin.yuwen.net.ApiClient;
import com.lorvalin.yuwen.net.ApiService;
import com.lorvalin.yuwen.net.bean.AppConfigInfo;

import io.reactivex.functions.Consumer;

public class AppListConfig {


	private static final String PREFS_NAME = "app_list_config_name";

	private static final String APP_KEY = "app_key";

	public final static String OPEN_APP_LIST = "open_app_list";


	public final static String DEFAULT_VALUE = "";


	public static void loadAppList(final Context context) {


		// No request is made when offline, so the stored key stays as it was.
		if (NetworkUtils.isNetworkConnected(context)) {
			String token = AppState.token;
			ApiClient.getInstance(AppState.application).getService(
					ApiService.class)
					.getAppConfig(DEFAULT_VALUE, OPEN_APP_LIST, token)
					.compose(RxSchedulers.<AppConfigInfo>ioMainFlowableTransformer())
					.subscribe(new Consumer<AppConfigInfo>() {
						@Override
						public void accept(AppConfigInfo appConfigInfo) throws Exception {
							// Only a 200 status with non-null data stores the key. Other statuses
							// and errors leave the previous value in place.
							if (appConfigInfo.getStatus() == 200 && appConfigInfo.getData() != null) {
								saveAppKey(context, appConfigInfo.getData().getKey());
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							// errors are ignored
						}
					});
		}
	}
	static void saveAppKey(Context context,int appKey){
		writeAppKey(context, appKey);
	}

	/**
	 * A missing entry reads as 0, so true means a key greater than zero was saved. A stored 0 or
	 * negative key counts as none.
	 */
	public static boolean hasAppKey(Context context) {
		int appKey = context
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(APP_KEY, 0);
		if (appKey > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * apply writes to disk asynchronously, but reads through SharedPreferences in the same process
	 * see the new value at once.
	 */
	private static void writeAppKey(Context context,int appKey) {
		SharedPreferences.Editor prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
		prefs.putInt(APP_KEY,appKey);
		prefs.apply();
	}

}
