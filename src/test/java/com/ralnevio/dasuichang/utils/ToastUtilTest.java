/*
 * Checks that ToastUtil.showToast drops a repeat of the text it last showed for about two seconds,
 * while a different text shows at once.
 */
package com.ralnevio.dasuichang.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

	@Test
	public void sameTextShowsAgainOnlyAfterTwoSeconds() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ToastUtil.showToast(context, "已加入购物车");
		assertEquals(1, ShadowToast.shownToastCount());
		// 50 ms later the same text is dropped, so the count stays 1.
		Thread.sleep(50);
		ToastUtil.showToast(context, "已加入购物车");
		assertEquals(1, ShadowToast.shownToastCount());

		ToastUtil.showToast(context, "已删除");
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("已删除", ShadowToast.getTextOfLatestToast());

		// After 2.1 s the window is over and the same text shows again.
		Thread.sleep(2100);
		ToastUtil.showToast(context, "已删除");
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
