/*
 * Tests ShareHelper.share on top of the OnekeyShare stub. Each share shows an alert dialog whose
 * custom title holds the title, text, url, title url, image url and comment on six lines. Picking
 * a platform row there reports completion back to ShareHelper. ShareHelper then reports the share
 * for the user stored in setup and toasts what comes back. The tests pin the fallback image, which
 * platforms are reported, the reward on a first share only, and a refused report.
 */
package com.ralnevio.dasuichang.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.ralnevio.dasuichang.TestSupport;
import com.ralnevio.dasuichang.activity.takeaway.TakeAwaySearchActivity;
import com.ralnevio.dasuichang.base.BaseActivity;
import com.ralnevio.dasuichang.data.LoginBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
	/**
	 * Row positions in the stub's platform list.
	 */
	private static final int WECHAT = 0;
	private static final int WECHAT_FAVORITE = 2;
	private BaseActivity activity;

	@Before
	public void start() {
		TestSupport.waitForHome();
		activity = Robolectric.buildActivity(TakeAwaySearchActivity.class).setup().get();
		// ShareHelper reports the share for the user stored under APP_USER_KEY, here id 7.
		LoginBean user = new LoginBean();
		user.id = "7";
		activity.mUserPreference.putObject("APP_USER_KEY", user);
	}

	private static String shownShare() {
		return ((TextView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getCustomTitleView()).getText().toString();
	}

	private static void pick(int platform) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(platform);
	}

	/**
	 * Reads the count before waiting, so a toast shown earlier cannot end the wait; returns the
	 * text of the one that follows.
	 */
	private static String nextToast() {
		int shown = ShadowToast.shownToastCount();
		TestSupport.waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sharingReportsItAndTellsTheRewardOfAFirstShareOnly() {
		ShareHelper.getInstance().share(activity, "新店开业", "全场八折", "http://localhost:8080/uploads/a.png", 1, "news",
				"shop_id=101", "http://localhost:8080/wweb_8/dynamic.php?id=1");
		// The url and title url lines both carry the last argument, and the comment line is a
		// fixed text.
		assertEquals("新店开业\n全场八折\nhttp://localhost:8080/wweb_8/dynamic.php?id=1\nhttp://localhost:8080/wweb_8/dynamic.php?id=1\n"
				+ "http://localhost:8080/uploads/a.png\n同城生活", shownShare());
		pick(WECHAT);
		assertEquals("分享成功,获得5积分,获得2经验", nextToast());

		ShareHelper.getInstance().share(activity, "新店开业", "全场八折", "", 1, "news", "", "http://x/1");
		// An empty image url falls back to the server's logo on the fifth line.
		assertEquals("http://localhost:8080/uploads/logo.png", shownShare().split("\n")[4]);
		pick(WECHAT);
		// A second share by the same user earns no reward.
		assertEquals("分享成功", nextToast());
	}

	@Test
	public void listShareUsesTheFirstImageOrTheAppLogoAndSkipsWechatFavorite() {
		ShareHelper.getInstance().share(activity, "周末特价", "满30减5", List.of("http://x/first.png", "http://x/second.png"), 3,
				"news", "", "http://x/3");
		// With a list of images, the first one is shared.
		assertEquals("http://x/first.png", shownShare().split("\n")[4]);
		// Picking WechatFavorite ends without any toast.
		pick(WECHAT_FAVORITE);
		TestSupport.waitFor(() -> true);
		assertEquals(0, ShadowToast.shownToastCount());

		// A null image list falls back to the logo, as an empty url does.
		ShareHelper.getInstance().share(activity, "周末特价", "满30减5", (List<String>) null, 3, "news", "", "http://x/3");
		assertEquals("http://localhost:8080/uploads/logo.png", shownShare().split("\n")[4]);
		pick(WECHAT);
		// the favourite was not reported, so this is still the first share
		assertEquals("分享成功,获得5积分,获得2经验", nextToast());
	}

	@Test
	public void aRefusedReportShowsTheServerMessage() {
		ShareHelper.getInstance().share(activity, "标题", "内容", "http://x/a.png", 4, "video", "", "http://x/4");
		pick(WECHAT);
		// The report is refused, and the toast shows the server's own message.
		assertEquals("不支持的分享类型", nextToast());
	}
}
