// Stand-in for the ShareSDK one-key share dialog: shows what is shared and a list of platforms;
// picking one reports completion to the callback.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "WechatFavorite", "QQ", "SinaWeibo"};
	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String comment;
	private String imageUrl;
	private PlatformActionListener callback;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		TextView summary = new TextView(context);
		summary.setPadding(32, 24, 32, 8);
		summary.setText(title + "\n" + text + "\n" + url + "\n" + titleUrl + "\n" + imageUrl + "\n" + comment);
		new AlertDialog.Builder(context)
				.setCustomTitle(summary)
				.setItems(PLATFORMS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							// Reports success at once with an empty result map and shares nothing,
							// unlike the real OnekeyShare, which calls onComplete only after the
							// chosen platform finishes sharing.
							callback.onComplete(new Platform(PLATFORMS[which]), Platform.ACTION_SHARE,
									new HashMap<String, Object>());
						}
					}
				})
				.show();
	}
}
