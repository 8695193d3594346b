/*
 * Each screen is checked against the stub server's data before it is drawn: four forum categories,
 * and a shop list of one header row plus ten shops. Then the whole window is drawn into a 480 by
 * 800 bitmap and written as a PNG. Native graphics mode makes the decor view draw real pixels into
 * the bitmap.
 */
package com.ralnevio.dasuichang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.ralnevio.dasuichang.activity.forum.ForumMainAllTypeActivity;
import com.ralnevio.dasuichang.activity.takeaway.TakeAwayMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as its launcher does and saves each launcher screen under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void bothLauncherScreensShowWhatTheServerHolds() throws Exception {
		// The forum screen reads the home data the application loads at start, so that data must
		// arrive before the screen is created.
		TestSupport.waitForHome();
		Activity forum = launch(ForumMainAllTypeActivity.class);
		ListView categories = forum.findViewById(R.id.all_type_main_lv);
		// Four rows, the same four ForumMainAllTypeActivityTest names. The count is read right
		// after setup, with no wait.
		assertEquals(4, categories.getAdapter().getCount());
		save(forum, "screen-forum.png");

		Activity takeaway = launch(TakeAwayMainActivity.class);
		ListView shops = ((com.handmark.pulltorefresh.library.PullToRefreshListView) takeaway
				.findViewById(R.id.takeaway_shop_lv)).getRefreshableView();
		// one header row and the first page of ten shops
		TestSupport.waitFor(() -> shops.getAdapter().getCount() == 11);
		save(takeaway, "screen-takeaway.png");
	}

	private static Activity launch(Class<? extends Activity> cls) {
		// getLaunchIntentForPackage gives the intent the manifest's launcher entry starts with. It
		// returns null when no launcher activity is declared, and setClass would then throw.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ralnevio.dasuichang");
		// the launcher's intent, pointed at the screen
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		// setup drives the activity through create, start, post-create and resume, and makes it
		// visible.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void save(Activity activity, String name) throws Exception {
		TestSupport.layOut(activity);
		// The same 480 by 800 size that layOut measures, so the whole window fits the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		activity.getWindow().getDecorView().draw(new Canvas(bitmap));
		// The path is relative to the working directory; the target directory must already exist,
		// or opening the stream throws.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// compress returns false when it can't write, which fails the test.
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
	}
}
