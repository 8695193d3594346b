/*
 * Holds app-wide data. onCreate stores the singleton for getInstance, then starts the home
 * request. HomeHandler, on the main thread, appends the forum categories and swaps in an
 * AppConfigEntity carrying the about logo URL. Until that reply arrives, callers see no categories
 * and the config built in the field initializer.
 */
package com.ralnevio.dasuichang.base;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.ralnevio.dasuichang.data.AboutEntity;
import com.ralnevio.dasuichang.data.AppConfigEntity;
import com.ralnevio.dasuichang.data.HomeResultBean;
import com.ralnevio.dasuichang.data.helper.CommonRequestHelper;
import com.ralnevio.dasuichang.data.helper.NetStatus;
import com.ralnevio.dasuichang.data.home.AppForumCategoryEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends Application {
	private static BaseApplication instance;
	/**
	 * The same list object lives for the app's life and categories are appended to it, so holders
	 * of the list see them appear.
	 */
	private HomeResultBean homeResult = new HomeResultBean();
	private AppConfigEntity appConfig = new AppConfigEntity(new AboutEntity(""));

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any request starts, so ViewInject toasts can reach the application.
		instance = this;
		CommonRequestHelper.home(new HomeHandler());
	}

	/** The home data; empty until the server's reply comes. */
	public HomeResultBean getHomeResult() {
		return homeResult;
	}

	public AppConfigEntity getAppConfig() {
		return appConfig;
	}

	private class HomeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			NetStatus netStatus = (NetStatus) msg.obj;
			// CommonRequestHelper sends what 1. Any other message, or a non-200 reply, leaves the
			// data as it was.
			if (msg.what != 1 || !"200".equals(netStatus.info)) {
				return;
			}
			try {
				JSONObject json = new JSONObject(netStatus.json);
				JSONArray categories = json.getJSONArray("forum_category");
				for (int i = 0; i < categories.length(); i++) {
					JSONObject category = categories.getJSONObject(i);
					// Appends without clearing first.
					homeResult.getmForumCategory().add(new AppForumCategoryEntity(category.getInt("id"), category.getString("name")));
				}
				// optString tolerates a missing logo key. A missing "about" object throws instead,
				// keeping the earlier config, while categories already added stay.
				appConfig = new AppConfigEntity(new AboutEntity(json.getJSONObject("about").optString("logo_image_url")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
