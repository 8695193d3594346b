/*
 * Helpers shared by the Robolectric tests. waitFor polls a condition while draining the main
 * looper, and waitForHome uses it to wait for the app's start-up data. layOut gives a window a
 * fixed 480 by 800 pixel size. pullUp and pullDown lay out the list, scroll it to one end, then
 * send a synthetic finger drag so the pull-to-refresh list loads more or refreshes. fetch reads a
 * URL from the stub server so a test can check what the app sent there.
 */
package com.ralnevio.dasuichang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralnevio.dasuichang.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Waits for the app's server replies, which reach the main looper from background threads. */
public final class TestSupport {
	private TestSupport() {
	}

	/**
	 * Gives up after 1000 rounds of about 20 ms each, roughly 20 seconds, and fails the test. A
	 * condition that is already true returns after one looper drain, without sleeping.
	 */
	public static void waitFor(BooleanSupplier condition) {
		// Counted in real sleeps: the clock in Robolectric's sandbox stands still.
		for (int i = 0; i < 1000; i++) {
			// Runs every message already posted to the main looper, so replies handed over by
			// background threads reach the screen before the condition is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for the app");
	}

	/** The app loads its home data at start; screens that read it start after it came. */
	public static void waitForHome() {
		// The home data counts as arrived once the forum category list in the application's home
		// result is non-empty.
		waitFor(() -> !BaseApplication.getInstance().getHomeResult().getmForumCategory().isEmpty());
	}

	/**
	 * Without a measured size a list lays out no rows, so scrolling and drawing need this step
	 * first.
	 */
	public static void layOut(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** Scrolls the list to its end and drags it up, as a finger asking for more. */
	public static void pullUp(Activity activity, PullToRefreshListView pullList) {
		// Twenty scrolls of 1000 pixels each go far past any short list, so its last row is
		// showing.
		scroll(activity, pullList, 1000);
		// The finger moves upward, from y 600 to y 100, which the list reads as a pull past its
		// end.
		drag(pullList, 600, 100);
	}

	/** Scrolls the list to its top and drags it down, as a finger asking for a refresh. */
	public static void pullDown(Activity activity, PullToRefreshListView pullList) {
		scroll(activity, pullList, -1000);
		// The finger moves downward, from y 100 to y 600, starting with the list at its top.
		drag(pullList, 100, 600);
	}

	private static void scroll(Activity activity, PullToRefreshListView pullList, int by) {
		layOut(activity);
		for (int i = 0; i < 20; i++) {
			pullList.getRefreshableView().scrollListBy(by);
		}
	}

	/** A finger dragged over the view from one height to another. */
	private static void drag(View view, float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		// Down, a midway move, then up, 50 ms apart at the same x. All three share one downTime so
		// the view treats them as one gesture.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/** A GET to the stub server, for what a test checks there. */
	public static byte[] fetch(String url) throws Exception {
		// Reads the whole body; a failed connection or an error status throws out of the test.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}
}
