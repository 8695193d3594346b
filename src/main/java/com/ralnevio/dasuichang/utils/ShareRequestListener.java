/*
 * Handles the outcome of a share opened by the single-logo variant of ShareHelper.share, and
 * behaves like ShareListener. A completion is reported with the stored relation type, id and URL
 * parameters and the helper's handler, an error shows a "分享失败" toast, and a cancel is ignored.
 */
package com.ralnevio.dasuichang.utils;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.data.helper.CommonRequestHelper;

import java.util.HashMap;

class ShareRequestListener implements PlatformActionListener {
	final ShareHelper owner;
	final BaseActivity activity;
	final String shareType;
	final int shareIndex;
	final String shareExtra;

	ShareRequestListener(ShareHelper helper, BaseActivity activity, String shareType, int shareIndex, String shareExtra) {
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
	public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
		// A "WechatFavorite" completion sends no report, so ShareHandler gets no reply and does
		// not stop the SDK for it.
		if (!plat.getName().equals("WechatFavorite")) {
			CommonRequestHelper.share(activity, shareType, shareIndex, shareExtra, owner.handler);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
