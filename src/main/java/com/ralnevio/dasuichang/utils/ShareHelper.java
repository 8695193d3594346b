/*
 * Opens the ShareSDK one-key share screen for an activity's content and wires up reporting of a
 * finished share. One lazily created instance owns the ShareHandler that the listeners pass on,
 * and keeps the application context that ShareHandler later uses to stop the SDK. Each share call
 * initialises the SDK, stores that context and fills a new OnekeyShare. It then attaches a
 * listener carrying the relation id, type and URL parameters, and shows the screen.
 */
package com.ralnevio.dasuichang.utils;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.base.BaseApplication;

import java.util.List;

public class ShareHelper {
	private static ShareHelper instance;
	/**
	 * The handler is created with the instance, so it is bound to the Looper of the thread that
	 * first calls getInstance.
	 */
	Handler handler = new ShareHandler(this);
	Context context;

	public static synchronized ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}

		return instance;
	}

	public void share(BaseActivity activity, String title, String content, String logoUrl, int relatId, String relatType, String shareUrlParams,
			String url) {
		ShareSDK.initSDK(activity.getApplicationContext());
		// This must be set before a share completes, because ShareHandler reads it for
		// ShareSDK.stopSDK.
		context = activity.getApplicationContext();
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(content);
		// url是分享链接
		oks.setUrl(url);

		oks.setComment(activity.getResources().getString(R.string.app_name));

		// A null or empty logoUrl falls back to the logo image URL from the app configuration's
		// about section.
		if (logoUrl != null && logoUrl.length() > 0) {
			oks.setImageUrl(logoUrl);
		}
		else {
			String imgUrl = BaseApplication.getInstance().getAppConfig().getAbout().getLogoImageUrl();
			oks.setImageUrl(imgUrl);
		}

		// 启动分享GUI
		oks.setCallback(new ShareRequestListener(this, activity, relatType, relatId, shareUrlParams));
		oks.show(activity);
	}

	/**
	 * Works like the single-logo share, but uses only the first URL of the list as the image and
	 * reports the result through ShareListener.
	 */
	public void share(BaseActivity activity, String title, String content, List<String> logoUrls, int relatId, String relatType,
			String shareUrlParams, String url) {
		ShareSDK.initSDK(activity.getApplicationContext());
		context = activity.getApplicationContext();
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(title);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(content);
		// url是分享链接
		oks.setUrl(url);

		oks.setComment(activity.getResources().getString(R.string.app_name));

		if (logoUrls != null && logoUrls.size() > 0) {
			oks.setImageUrl(logoUrls.get(0));
		}
		else {
			String imgUrl = BaseApplication.getInstance().getAppConfig().getAbout().getLogoImageUrl();
			oks.setImageUrl(imgUrl);
		}

		// 启动分享GUI
		oks.setCallback(new ShareListener(this, activity, relatType, relatId, shareUrlParams));
		oks.show(activity);
	}
}
