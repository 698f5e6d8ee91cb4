/*
 * Robolectric tests of the page viewer dialog that a page row opens. openPage clicks the first
 * page of Lesson 1 and returns the latest dialog, top takes the last child of its image layout,
 * and page names the page on top by title and bitmap width. The tests page with the arrow buttons
 * and with synthetic swipes, check wrap-around at both ends and that old pages leave the layout,
 * and check the cover that goes over the page while an interstitial ad is shown.
 */
package com.calvilio.learnenglish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.custom.api.Constants;
import com.polites.android.GestureImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {

	// opens the first page of Lesson 1 from its list, as a user does
	static Dialog openPage() {
		CategoryActivity lesson = BrowseBookTest.open(new Intent().putExtra(Constants.CURRENT_FOLDER, "book/Lesson 1"));
		lesson.getListView().performItemClick(BrowseBookTest.row(lesson, 0), 0, 0);
		// Idling lets any posted work finish so the viewer is showing before getLatestDialog.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	// the view on top of the viewer's image layout
	static ImageView top(Dialog dialog) {
		ViewGroup main = dialog.findViewById(R.id.mainLayout);
		// The last child is drawn on top, so it is the shown page or, around an ad, the cover.
		return (ImageView) main.getChildAt(main.getChildCount() - 1);
	}

	// the page on top: its name and its image's width (the shipped pages are 80, 90 and 100 wide)
	static String page(Dialog dialog) {
		// For the first page this reads "Learn English/Lesson 1/Page 1 80".
		return ((TextView) dialog.findViewById(R.id.imageName)).getText() + " "
				+ ((BitmapDrawable) top(dialog).getDrawable()).getBitmap().getWidth();
	}

	static void swipe(Dialog dialog, float fromX, float toX) {
		View image = top(dialog);
		// All three events share one down time; for 400 to 100 the up event ends 300 pixels left
		// of the down at constant y, far past the paging slop, so the listener sees a swipe with
		// dx of -300.
		long t = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void pageOpensFromListWithItsName() {
		assertEquals("Learn English/Lesson 1/Page 1 80", page(openPage()));
	}

	@Test
	public void nextAndPreviousWrapAround() {
		Dialog dialog = openPage();
		dialog.findViewById(R.id.leftArrow).performClick();
		// Left from the first page wraps round to the last, Page 10.
		assertEquals("Learn English/Lesson 1/Page 10 100", page(dialog));
		dialog.findViewById(R.id.rightArrow).performClick();
		assertEquals("Learn English/Lesson 1/Page 1 80", page(dialog));
		dialog.findViewById(R.id.rightArrow).performClick();
		assertEquals("Learn English/Lesson 1/Page 2 90", page(dialog));
		// the pages left behind, their bitmaps recycled, are out of the layout
		assertEquals(1, ((ViewGroup) dialog.findViewById(R.id.mainLayout)).getChildCount());
	}

	@Test
	public void swipeLeftShowsNextAndRightPrevious() {
		Dialog dialog = openPage();
		// A negative dx is reported as direction 0, which shows the next page.
		swipe(dialog, 400, 100);
		assertEquals("Learn English/Lesson 1/Page 2 90", page(dialog));
		swipe(dialog, 100, 400);
		assertEquals("Learn English/Lesson 1/Page 1 80", page(dialog));
	}

	@Test
	public void fifthPageCoversItUntilInterstitialCloses() {
		final Dialog dialog = openPage();
		// Four clicks (Page 2, 10, 1, 2) reach the fifth page viewed, counting the first.
		for (int i = 0; i < 4; i++) {
			dialog.findViewById(R.id.rightArrow).performClick();
		}
		final int[] seen = new int[1];
		// runs after ImageViewer's delayed cover and before the ad closes
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				seen[0] = top(dialog).getVisibility();
			}
		}, 500);
		// idle runs only tasks already due, so the delayed cover has not appeared and the page is
		// still on top.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GestureImageView.class, top(dialog).getClass());

		// After 500 ms the cover is on top, was visible while the ad was up, and is GONE once the
		// ad closes.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		ImageView cover = top(dialog);
		assertEquals(ImageView.class, cover.getClass());
		assertEquals(View.VISIBLE, seen[0]);
		assertEquals(View.GONE, cover.getVisibility());
	}

	@Test
	public void swapWhileInterstitialIsShownAddsNoCover() {
		Dialog dialog = openPage();
		// the fifth and sixth page in one go: the sixth finds the ad shown, not loaded
		for (int i = 0; i < 5; i++) {
			dialog.findViewById(R.id.rightArrow).performClick();
		}
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		ViewGroup main = dialog.findViewById(R.id.mainLayout);
		// Each page view stays visible and any other child is GONE, so no cover is left showing.
		for (int i = 0; i < main.getChildCount(); i++) {
			View child = main.getChildAt(i);
			assertEquals(child instanceof GestureImageView ? View.VISIBLE : View.GONE, child.getVisibility());
		}
	}
}
