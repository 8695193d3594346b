/*
 * Builds the forum category screen once the home data has arrived. It checks that the list shows
 * the stub server's categories in order with id 0 left out, that tapping a category opens a popup
 * whose 发帖 action ends the screen and returns that category's id, and that the back control
 * finishes the screen.
 */
package com.ralnevio.dasuichang.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.dasuichang.R;
import com.ralnevio.dasuichang.TestSupport;
import com.ralnevio.dasuichang.data.home.AppForumCategoryEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForumMainAllTypeActivityTest {
	private ForumMainAllTypeActivity activity;
	private ListView list;

	@Before
	public void start() {
		// The screen's list is filled from the home data, so that data must be present before
		// setup.
		TestSupport.waitForHome();
		activity = Robolectric.buildActivity(ForumMainAllTypeActivity.class).setup().get();
		list = activity.findViewById(R.id.all_type_main_lv);
	}

	@Test
	public void listsTheServerCategoriesButIdZeroInOrder() {
		ListAdapter adapter = list.getAdapter();
		// The adapter items are AppForumCategoryEntity objects; only their names are compared.
		String[] names = {"二手市场", "招聘求职", "房屋租售", "同城交友"};
		assertEquals(names.length, adapter.getCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], ((AppForumCategoryEntity) adapter.getItem(i)).getName());
		}
	}

	@Test
	public void postingInATappedCategoryReturnsItsId() {
		// populateItems makes the list create its row views; without them an item click has no row
		// to act on.
		shadowOf(list).populateItems();
		// Position 1 is the second category, whose id the test expects back as 2.
		shadowOf(list).performItemClick(1);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		assertEquals("发帖", ((TextView) menu.getContentView()).getText().toString());

		// Clicking the popup's text view runs the listener set through setOnPutPostClickListener.
		menu.getContentView().performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// The default of -1 makes a missing extra fail the check.
		assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("id", -1));
	}

	@Test
	public void backControlFinishesTheScreen() {
		activity.findViewById(R.id.title_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
