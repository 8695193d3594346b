/*
 * Turns the server's reply to a share report into a toast, then stops ShareSDK with the context
 * ShareHelper saved. Only messages with what 1 are handled, and their obj must be a NetStatus. An
 * info of "500" builds a message from the awarded points and experience; any other info shows the
 * NetStatus object as text.
 */
package com.ralnevio.dasuichang.utils;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.ShareSDK;

import com.ralnevio.dasuichang.config.Constants;
import com.ralnevio.dasuichang.core.ui.ViewInject;
import com.ralnevio.dasuichang.data.helper.NetStatus;

import org.json.JSONException;
import org.json.JSONObject;

class ShareHandler extends Handler {
	final ShareHelper owner;

	ShareHandler(ShareHelper helper) {
		this.owner = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			NetStatus netStatus = (NetStatus) msg.obj;
			if ("500".equals(netStatus.info)) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(netStatus.json);
					// The award counts sit in a JSON string nested under "msg", so that string is
					// parsed a second time.
					jsonObject = new JSONObject(jsonObject.optString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// optInt gives 0 for a missing key, so a missing award adds no clause. For
				// example, add_jifen 5 and add_empiric 0 show "分享成功,获得5" followed by
				// SCORE_UNIT_NAME.
				int incrScore = jsonObject.optInt("add_jifen");
				int incrExp = jsonObject.optInt("add_empiric");
				StringBuilder ss = new StringBuilder();
				ss.append("分享成功");
				if (incrScore > 0) {
					ss.append(",获得").append(incrScore).append(Constants.SCORE_UNIT_NAME);
				}
				if (incrExp > 0) {
					ss.append(",获得").append(incrExp).append("经验");
				}
				ViewInject.toast(ss.toString());
			} else {
				ViewInject.toast(netStatus.object.toString());
			}
			ShareSDK.stopSDK(this.owner.context);
			break;
		default:
			break;
		}
	}
}
