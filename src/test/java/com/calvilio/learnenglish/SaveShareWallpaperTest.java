/*
 * Robolectric tests of the viewer's save, share and set-as-wallpaper buttons on the first page of
 * Lesson 1. Save and wallpaper do their work on a worker thread, so waitFor sleeps and idles the
 * main looper until a condition holds; share is checked right after the clicks. Each test decodes
 * the written image and checks that page's width of 80.
 */
package com.calvilio.learnenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.custom.api.Utils;
import com.custom.api.Wallpaper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SaveShareWallpaperTest {

	// runs the main looper until the button's worker thread has handed on its result
	static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Gives up after 500 rounds of 10 ms, about five seconds, without failing; the asserts
		// that follow report the timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void saveWritesPageAndTellsWhere() throws Exception {
		ImageViewerTest.openPage().findViewById(R.id.saveImageButn).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The toast comes after the file is written, so its text marks the end of the save.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

		File saved = new File(Environment.getExternalStorageDirectory(), "Learn English/Page 1.png");
		// The toast holds the saved path: external storage, the app name folder, then the page
		// name with .png.
		assertEquals(saved.getPath(), ShadowToast.getTextOfLatestToast());
		assertEquals(80, BitmapFactory.decodeFile(saved.getPath()).getWidth());
		assertFalse(loading.isShowing());
	}

	@Test
	public void shareSendsPageOnceWithinGuard() {
		Dialog dialog = ImageViewerTest.openPage();
		dialog.findViewById(R.id.shareButton).performClick();
		// A second quick click must start nothing more: only one intent is recorded.
		dialog.findViewById(R.id.shareButton).performClick();
		CategoryActivity activity = (CategoryActivity) Utils.context;
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertNull(shadowOf(activity).getNextStartedActivity());

		Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Learn English", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("image/png", intent.getType());
		Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is a file URI, so its path decodes directly.
		assertEquals(80, BitmapFactory.decodeFile(stream.getPath()).getWidth());
	}

	@Test
	public void setAsWallpaperSavesThenSetsIt() throws Exception {
		ImageViewerTest.openPage().findViewById(R.id.setAsWall).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		CategoryActivity activity = (CategoryActivity) Utils.context;
		// peek leaves the intent in place for getNextStartedActivity below.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Loading stays shown until Wallpaper runs and hides it through Utils.ShowLoading(false).
		assertTrue(loading.isShowing());
		Wallpaper wallpaper = Robolectric.buildActivity(Wallpaper.class, intent).setup().get();
		WallpaperManager manager = WallpaperManager.getInstance(wallpaper);
		assertEquals(80, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		assertFalse(loading.isShowing());
		assertTrue(wallpaper.isFinishing());
	}
}
