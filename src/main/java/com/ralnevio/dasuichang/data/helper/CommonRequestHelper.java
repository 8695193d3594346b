/*
 * Sends GET requests on a shared thread pool and reports each result through a Handler. request
 * builds a URL-encoded query and reads the whole body as UTF-8. It fills a NetStatus with the raw
 * body and the reply's "info" and "msg" fields; an I/O or JSON failure sets the network error
 * message instead. home and share choose the URL and parameters.
 */
package com.ralnevio.dasuichang.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.dasuichang.config.Urls;
import com.ralnevio.dasuichang.data.LoginBean;
import com.ralnevio.dasuichang.storage.UserPreference;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every request goes off the main thread; its reply reaches the handler as Message what 1 with a
 * NetStatus.
 */
public class CommonRequestHelper {
	/**
	 * A cached pool makes threads as needed and reuses idle ones, so concurrent requests do not
	 * wait on each other.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	static void request(final String url, final Map<String, String> params, final Handler handler) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				NetStatus netStatus = new NetStatus();
				try {
					// A "?" is always added, so an empty map, as home passes, gives a URL ending
					// in "?".
					netStatus.json = get(url + "?" + buildQuery(params));
					JSONObject json = new JSONObject(netStatus.json);
					// optString does not throw on a missing key, and a missing info never equals
					// "200".
					netStatus.info = json.optString("info");
					netStatus.object = json.optString("msg");
				} catch (IOException | JSONException e) {
					// On failure json keeps whatever was read, info is not assigned, and object
					// holds this message for the screens to toast.
					netStatus.object = "网络连接失败，请稍后重试";
				}
				// The message is sent on success and failure alike, so each request gives its
				// handler exactly one reply. The handler's looper decides which thread runs it.
				handler.obtainMessage(1, netStatus).sendToTarget();
			}
		});
	}

	private static String buildQuery(Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			// Only values are encoded; keys go in as they are. Example: uid "" and relat_type "a
			// b" give "uid=&relat_type=a+b".
			query.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return query.toString();
	}

	private static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Sets 15-second limits for connecting and for reading. A timeout throws an IOException,
		// which is reported as the network error.
		conn.setConnectTimeout(15 * 1000);
		conn.setReadTimeout(15 * 1000);
		// getInputStream throws for HTTP error statuses, so those also count as network failures.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			// The body is decoded as UTF-8 whatever charset the response declares.
			return out.toString("UTF-8");
		} finally {
			// The connection is released even when reading throws.
			conn.disconnect();
		}
	}

	public static void home(Handler handler) {
		request(Urls.HOME_URL, new LinkedHashMap<String, String>(), handler);
	}

	/** Reports a share, for the signed-in user when there is one. */
	public static void share(Context context, String relatType, int relatId, String params, Handler handler) {
		// With no stored user, uid is sent blank.
		LoginBean user = (LoginBean) new UserPreference(context).getObject("APP_USER_KEY");
		Map<String, String> query = new LinkedHashMap<String, String>();
		query.put("uid", user == null ? "" : user.id);
		query.put("relat_type", relatType);
		query.put("relat_id", String.valueOf(relatId));
		// A null params becomes blank, so buildQuery never has to encode null.
		query.put("params", params == null ? "" : params);
		request(Urls.SHARE_URL, query, handler);
	}
}
