/*
 * Reacts to the outcome of a share opened by the list variant of ShareHelper.share. A completed
 * share on any platform except "WechatFavorite" is reported through CommonRequestHelper.share with
 * the stored type, id and URL parameters and the helper's handler. An error toasts "分享失败", and a
 * cancel does nothing.
 */
package com.ralnevio.dasuichang.utils;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.data.helper.CommonRequestHelper;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {
	final ShareHelper owner;
	final BaseActivity activity;
	final String shareType;
	final int shareIndex;
	final String shareExtra;

	ShareListener(ShareHelper helper, BaseActivity activity, String shareType, int shareIndex, String shareExtra) {
		this.owner = helper;
		this.activity = activity;
		this.shareType = shareType;
		this.shareIndex = shareIndex;
		this.shareExtra = shareExtra;
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// The name is compared exactly, so only that one platform name skips the report.
		if (!platform.getName().equals("WechatFavorite")) {
			CommonRequestHelper.share(this.activity, this.shareType, this.shareIndex, this.shareExtra, this.owner.handler);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Toast.makeText(this.activity, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
