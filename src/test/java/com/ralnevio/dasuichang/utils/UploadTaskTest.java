/*
 * Runs UploadTask on generated PNG files and checks what ends up on the server. RecordingUpload
 * keeps every progress value, notes whether any arrived off the main thread, and keeps the result
 * string. The upload helper executes the task with a path, a name and that name prefixed with
 * thumb_, then waits for onUploaded. The result is JSON whose url is fetched back and decoded to
 * check the stored size. Large images come back within 1280 pixels, and a file that does not
 * decode as an image yields "0" and no progress.
 */
package com.ralnevio.dasuichang.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.ralnevio.dasuichang.TestSupport;
import com.ralnevio.dasuichang.base.BaseApplication;
import com.ralnevio.dasuichang.storage.DirManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTaskTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A caller's upload: it keeps what the task tells it. */
	static class RecordingUpload extends UploadTask {
		final List<Integer> progress = new ArrayList<Integer>();
		boolean progressOffMainThread;
		String result;
		boolean done;

		@Override
		public void onProgress(Integer value) {
			progress.add(value);
			// The or-assignment keeps the flag set once any value has come off the main looper.
			progressOffMainThread |= Looper.myLooper() != Looper.getMainLooper();
		}

		@Override
		public void onUploaded(String result) {
			this.result = result;
			done = true;
		}
	}

	private File image(int width, int height) throws Exception {
		// speckled, so that its file takes many chunks to send
		int[] pixels = new int[width * height];
		// Seeded with the width, so each size gives the same pixels on every run.
		Random random = new Random(width);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = Color.rgb(random.nextInt(256), 0x7D, 0x32);
		}
		Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private static RecordingUpload upload(File file, String name) {
		RecordingUpload task = new RecordingUpload();
		// The arguments are the source path, the name to store under, and the same name with a
		// thumb_ prefix.
		task.execute(file.getPath(), name, "thumb_" + name);
		TestSupport.waitFor(() -> task.done);
		return task;
	}

	private static Bitmap uploaded(RecordingUpload task) throws Exception {
		byte[] bytes = TestSupport.fetch(new JSONObject(task.result).getString("url"));
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	@Test
	public void uploadsAPreparedCopyWithProgressOnTheMainThread() throws Exception {
		File imageDir = DirManager.getInstance(BaseApplication.getInstance()).getImageDir();
		RecordingUpload task = upload(image(300, 200), "up_small.png");

		assertEquals("200", new JSONObject(task.result).getString("info"));
		// Exactly one prepared copy sits in the app's image directory after the upload.
		assertEquals(1, imageDir.listFiles().length);
		Bitmap stored = uploaded(task);
		// 300x200 needs no shrinking, so the stored copy keeps its size.
		assertEquals(300, stored.getWidth());
		assertEquals(200, stored.getHeight());
		// Progress comes in several steps, never goes down and ends at 100.
		assertTrue(task.progress.size() > 1);
		for (int i = 1; i < task.progress.size(); i++) {
			assertTrue(task.progress.get(i) >= task.progress.get(i - 1));
		}
		assertEquals(100, (int) task.progress.get(task.progress.size() - 1));
		assertFalse("onProgress ran off the main thread", task.progressOffMainThread);
	}

	@Test
	public void largeImagesAreSampledThenScaledKeepingTheirShape() throws Exception {
		// 1500x1400 is sampled 1:1, then scaled by the smaller factor 1280/1500 on both sides
		Bitmap scaled = uploaded(upload(image(1500, 1400), "up_big.png"));
		assertEquals(1280, scaled.getWidth());
		// The expected height is 1400 × 1280 / 1500, about 1194.7, so a delta of 1 allows for
		// rounding.
		assertEquals(1400 * 1280 / 1500.0, scaled.getHeight(), 1);

		// 2600x1000 is sampled 1:2; its height is then within 1280, so no scaling follows
		Bitmap sampled = uploaded(upload(image(2600, 1000), "up_wide.png"));
		// Halving gives 2600 / 2 = 1300 and 1000 / 2 = 500.
		assertEquals(1300, sampled.getWidth());
		assertEquals(500, sampled.getHeight());
	}

	@Test
	public void aFileThatIsNoImageGivesZeroAndUploadsNothing() throws Exception {
		File text = folder.newFile();
		Files.writeString(text.toPath(), "not an image");
		RecordingUpload task = upload(text, "up_text.png");

		// The result is the plain string 0, and onProgress never ran.
		assertEquals("0", task.result);
		assertTrue(task.progress.isEmpty());
		// The fetch must throw FileNotFoundException; reaching fail means the server holds a file
		// under that name.
		try {
			TestSupport.fetch("http://localhost:8080/uploads/up_text.png");
			fail("the server holds an upload of a file that is no image");
		} catch (FileNotFoundException expected) {
			assertNotNull(expected);
		}
	}
}
