/*
 * Robolectric tests that browse the book's asset folders through CategoryActivity as a user would:
 * open builds and runs the activity from an intent, row renders one list row through the adapter,
 * and click performs a row click and returns the intent it started, which is fed back to open for
 * the next level. They check titles, page order, the stripping and tagging of the _new marker, and
 * a missing image giving null.
 */
package com.calvilio.learnenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.api.Constants;
import com.custom.api.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseBookTest {

	static CategoryActivity open(Intent intent) {
		CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		// Idling runs work posted during setup, so rows and title are in place before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static View row(CategoryActivity activity, int position) {
		ListView list = activity.getListView();
		// A fresh row view, with no convert view, needs no on-screen layout.
		return list.getAdapter().getView(position, null, list);
	}

	// clicks a row as a user does and returns the intent it started
	static Intent click(CategoryActivity activity, int position) {
		activity.getListView().performItemClick(row(activity, position), position, 0);
		// getNextStartedActivity consumes the recorded intent, so each click's intent is read
		// once.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void topListAndNestedFolderThroughClicks() {
		CategoryActivity top = open(new Intent());
		// The top folder, book, is titled with the app name.
		assertEquals("Learn English", text(top.getWindow().getDecorView(), R.id.output));
		assertEquals(2, top.getListView().getCount());
		// both rows are laid out on the screen, not pushed off by the banner below
		assertEquals(2, top.getListView().getChildCount());
		assertEquals("Lesson 1", text(row(top, 0), R.id.rowText));

		CategoryActivity lesson = open(click(top, 1));
		// The title keeps the raw folder name with its _new marker, while that folder's row text
		// shows it stripped.
		assertEquals("Learn English/Lesson 2_new", text(lesson.getWindow().getDecorView(), R.id.output));
		assertEquals("Words", text(row(lesson, 0), R.id.rowText));

		CategoryActivity words = open(click(lesson, 0));
		assertEquals("Learn English/Lesson 2_new/Words", text(words.getWindow().getDecorView(), R.id.output));
		assertEquals(2, words.getListView().getCount());
	}

	@Test
	public void pagesInPageOrderWithoutThumbnail() {
		// Opened with only CURRENT_FOLDER, a lesson is titled with the app name, unlike the full
		// path that clicking gives.
		CategoryActivity lesson = open(new Intent().putExtra(Constants.CURRENT_FOLDER, "book/Lesson 1"));
		assertEquals("Learn English", text(lesson.getWindow().getDecorView(), R.id.output));
		// Three pages remain after listAssetFolders drops thumb.png.
		assertEquals(3, lesson.getListView().getCount());
		assertEquals("Page 1", text(row(lesson, 0), R.id.rowText));
		assertEquals("Page 2", text(row(lesson, 1), R.id.rowText));
		// Page 10 comes last because pages sort by number, not as strings.
		assertEquals("Page 10", text(row(lesson, 2), R.id.rowText));
		assertNotNull(((ImageView) row(lesson, 2).findViewById(R.id.rowIconImage)).getDrawable());
	}

	@Test
	public void newMarkerStrippedAndTagged() {
		CategoryActivity top = open(new Intent());
		View marked = row(top, 1);
		assertEquals("Lesson 2", text(marked, R.id.rowText));
		assertEquals(View.VISIBLE, marked.findViewById(R.id.rowNewTag).getVisibility());
		assertEquals(View.INVISIBLE, row(top, 0).findViewById(R.id.rowNewTag).getVisibility());

		CategoryActivity lesson = open(new Intent().putExtra(Constants.CURRENT_FOLDER, "book/Lesson 2_new"));
		assertEquals("Page 2", text(row(lesson, 2), R.id.rowText));
		assertEquals(View.VISIBLE, row(lesson, 2).findViewById(R.id.rowNewTag).getVisibility());
	}

	@Test
	public void missingThumbnailGivesNoIcon() {
		open(new Intent());
		// Passing false keeps this expected miss out of the log; open has set Utils.context, which
		// getBitmap reads.
		assertNull(Utils.getBitmap("book/Lesson 1/none.png", false));
	}
}
