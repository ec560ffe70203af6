/*
 * Provides small blocking HTTP helpers on HttpURLConnection, passing every URL through
 * ApiUrls.resolve first. Each returns the status code, or -1 when an exception happens before a
 * code is read, and fills the ValueHolder only on a 200 response. httpPostForm URL-encodes a map
 * into a form body and delegates to httpPost. The calls do network I/O, so Android requires them
 * off the main thread.
 */
package com.lorvalin.yuwen.user;

import com.lorvalin.yuwen.net.ApiUrls;
import com.lorvalin.yuwen.report.ErrorReporter;
import com.lorvalin.yuwen.utils.ValueHolder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpHelper {
	/**
	 * Only the connect timeout uses this value; no read timeout is set.
	 */
	private static final int TIMEOUT_MS = 30000; // 30 seconds

	public static int httpGet(String getUrl, ValueHolder<String> httpResponeVH) {
		int result = -1;
		try {
			URL url = new URL(ApiUrls.resolve(getUrl));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setRequestMethod("GET");
			result = connection.getResponseCode();
			if (result == 200) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String line;
				StringBuffer buffer = new StringBuffer();
				// Lines are joined without their line breaks, so a multi-line body comes back as
				// one line.
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				// A null holder throws here; the exception is caught and reported, and the 200 is
				// still returned.
				httpResponeVH.value = buffer.toString();
			}
		} catch (Exception e) {
			StackTraceElement element = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
		}
		return result;
	}

	// httpResponseVH 为空时不保存返回的内容，否则保存。
	public static int httpPost(String postUrl, String content, ValueHolder<String> httpResponseVH) {
		int result = -1;

		try {
			URL url = new URL(ApiUrls.resolve(postUrl));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);

			//建立输出流，向指向的URL传入参数
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			// writeBytes keeps only the low byte of each char, so content is expected to be ASCII,
			// as URL-encoded form data is.
			dos.writeBytes(content);
			dos.flush();
			dos.close();
			// If an exception is thrown before this assignment, the method returns -1.
			result = connection.getResponseCode();
			if (httpResponseVH != null && result == 200) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				String line;
				StringBuffer buffer = new StringBuffer();
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				httpResponseVH.value = buffer.toString();
			}
		} catch (Exception e) {
			StackTraceElement element = new Throwable().getStackTrace()[0];
			ErrorReporter.reportError(element.getFileName() + ":" + element.getLineNumber(), e.toString());
		}

		return result;
	}

	public static int httpPostForm(String url, Map<String, String> params, ValueHolder<String> httpResponeVH) {
		StringBuilder builder = new StringBuilder();
		try {
			// Each pair ends with '&', so the body keeps a trailing one; for example, a=1 and b="x
			// y" give "a=1&b=x+y&", in the map's iteration order.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				builder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
				builder.append('=');
				builder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				builder.append('&');
			}
		} catch (Exception e) {
		}
		// A failed encode stops the loop; the pairs built so far are still posted.
		return httpPost(url, builder.toString(), httpResponeVH);
	}


}
