/*
 * Uploads a local image file as a raw stream to a fixed upload endpoint and returns the stored
 * image path from the JSON reply. The headers carry an access token that buildHeaders cuts out of
 * the cookie-style string held as AppState's user id.
 */
package com.lorvalin.yuwen.user;

import android.text.TextUtils;

import com.lorvalin.yuwen.net.HttpPostUtil;
import com.lorvalin.yuwen.utils.AppState;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarUploader {

	private static final String FILE_FIELD_NAME = "upfile";
	private static final String UID_KEY = "uid";
	private static final String DIR_KEY = "dir";
	private static final String TOKEN_KEY = "token";
	private static final String FILE_TYPE_KEY = "file_type";
	private static final String PNG_TYPE = "png";
	private static final String AVATAR_FILE_NAME = "protrait.png";
	private static final String ACCESS_TOKEN_KEY = "kkaccessToken";
	private static AvatarUploader instance;


	private AvatarUploader() {
	}

	public static AvatarUploader getInstance() {
		if (instance == null) {
			instance = new AvatarUploader();

		}

		return instance;
	}

	/**
	 * key and uid are unused. Example: for "a=1; kkssid=XYZ; b=2" there is no "UDBSESSIONID", so
	 * the search falls back to "kkssid" (length 6). The index 5 plus 7 skips the "=", and the
	 * value ends at the next ";", giving "XYZ". Headers are filled only when a non-empty value
	 * lies between the keyword and that ";".
	 */
	private Map<String, String> buildHeaders(String key, String uid) {
		Map<String, String> headers = new LinkedHashMap<String, String>();
		String cookies = AppState.getUserId();

		if (TextUtils.isEmpty(cookies)) {
			return headers;
		}

		int accessTokenIndex = cookies.indexOf("UDBSESSIONID");
		int keywordLen = 12;
		if (accessTokenIndex < 0) {
			accessTokenIndex = cookies.indexOf("kkssid");
			keywordLen = 6;
		}

		int endIndex = cookies.indexOf(";", accessTokenIndex);
		endIndex = endIndex < 0 ? cookies.length() : endIndex;
		if (accessTokenIndex + keywordLen + 1 < endIndex) {
			String accessToken = cookies.substring(accessTokenIndex + keywordLen + 1, endIndex);

			headers.put(ACCESS_TOKEN_KEY, accessToken);

			headers.put(FILE_TYPE_KEY, PNG_TYPE);
			headers.put("Content-Type", "image/jpeg");
			headers.put("Key-Content-Name", FILE_FIELD_NAME);
		}

		return headers;
	}


	public String uploadFile(String token, String uid, String filePath) {
		// A missing token or path returns "" without any request being made.
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(filePath)) {
			return "";
		}

		HttpPostUtil post = new HttpPostUtil();
		Map<String, String> headers = buildHeaders(token, uid);
		try {
			String uploadFilePath = "https://upload.example/api/avatar/upload.do";
			String result = post.postStream(uploadFilePath, headers, new FileInputStream(filePath));
			// Results are null for an empty reply, "" when data is the literal "null", the server
			// path otherwise, and a fixed message text for a missing file or unparsable JSON.
			if (TextUtils.isEmpty(result)) {
				return null;
			} else {
				JSONObject object = new JSONObject(result);
				String imagePath = object.getString("data");
				if ("null".equals(imagePath)) {
					return "";
				} else {
					return imagePath;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return "找不到图片";
		} catch (JSONException e) {
			e.printStackTrace();
			return "上传图片失败";
		}

	}

}
