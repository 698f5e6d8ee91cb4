/*
 * Robolectric tests of the main menu. menu clears Utils.isFirstTime so MainActivity builds its
 * list at once, and click renders a row, clicks its rowLayout and returns the intent that row's
 * Controller action started. One test follows the first start through the splash; the others check
 * that each of the five rows opens the book or starts the share, rate, mail or publisher intent
 * with the expected data.
 */
package com.calvilio.learnenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.api.Utils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	private MainActivity menu() {
		// isFirstTime is static, so it is set before each activity is built rather than left from
		// another test.
		Utils.isFirstTime = false;
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	// clicks the menu's row as a user does and returns the intent it started
	private Intent click(int row) {
		MainActivity activity = menu();
		ListView list = activity.getListView();
		// The click goes to rowLayout's own handler, not to a ListView item click.
		list.getAdapter().getView(row, null, list).findViewById(R.id.rowLayout).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstStartShowsSplashThenMenu() {
		Utils.isFirstTime = true;
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// While the splash shows, callBackFunc has not run, so no adapter is set.
		assertNull(activity.getListAdapter());

		// Four seconds of looper time lets the splash close, clear isFirstTime and build the menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(Utils.isFirstTime);
		ListView list = activity.getListView();
		// One row per main_items entry; row 1 has no _new marker, so its tag is hidden.
		assertEquals(5, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Send to a friend", ((TextView) row.findViewById(R.id.rowText)).getText().toString());
		assertEquals(View.INVISIBLE, row.findViewById(R.id.rowNewTag).getVisibility());
	}

	@Test
	public void bookRowOpensTopFolder() {
		Intent intent = click(0);
		assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
		// No extras means the top folder, since showNextList adds none for a null bundle.
		assertNull(intent.getExtras());
	}

	@Test
	public void sendToFriendSharesStoreLink() {
		Intent chooser = click(1);
		Intent intent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Learn English", chooser.getStringExtra(Intent.EXTRA_TITLE));
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("Learn English", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is APP_BASE_URL followed by the package name.
		assertEquals("https://play.google.com/store/apps/details?id=com.calvilio.learnenglish",
				intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateOpensOwnStorePage() {
		Intent intent = click(2);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.calvilio.learnenglish",
				intent.getDataString());
	}

	@Test
	public void feedbackMailsFeedbackAddress() {
		// The chooser wraps the mail intent; the address is the scheme-specific part of the mailto
		// URI.
		Intent intent = click(3).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("mailto", intent.getScheme());
		assertEquals("feedback@calvilio.com", intent.getData().getSchemeSpecificPart());
		assertEquals("Learn English", intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void ourWorkOpensPublisherApps() {
		Intent intent = click(4);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The publisher name from resources is encoded and appended to the developer page URL.
		assertEquals("https://play.google.com/store/apps/developer?id=Calvilio", intent.getDataString());
	}
}
