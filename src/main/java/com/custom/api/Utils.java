/*
 * Static helpers for the book's screens: listing and ordering asset folders, decoding asset
 * images, starting share, store and mail intents, and saving bitmaps to external storage.
 * getBitmap and ShowLoading read the static context rather than a parameter, so it must be set
 * first, as activities do in onResume. ShowLoading keeps at most one ProgressDialog in the static
 * loading field, so a new one replaces the old, and saveBitmapToLocation can hide one that another
 * caller showed.
 */
package com.custom.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeSet;

public class Utils {

	// the activity in front
	public static Context context = null;
	// the splash shows only on the first start
	public static boolean isFirstTime = true;

	private static final String PUBLISHER_URL = "https://play.google.com/store/apps/developer?id=";
	private static ProgressDialog loading = null;

	// The entries of an asset folder, its thumbnail left out, pages in page order
	public static ArrayList<Entity> listAssetFolders(String folder, Context context, final String imagePrefix) {
		// Ordering by page number first puts "Page 2" (2) before "Page 10" (10), which plain
		// string order would reverse; names without a number get -1 and come before pages, ties
		// fall back to string order, and equal names collapse into one entry.
		TreeSet<String> names = new TreeSet<String>(new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				int byPage = Integer.compare(pageNumber(a, imagePrefix), pageNumber(b, imagePrefix));
				return (byPage != 0) ? byPage : a.compareTo(b);
			}
		});
		try {
			// If listing throws, the error is logged and the list comes back empty.
			for (String name : context.getAssets().list(folder)) {
				// a device lists the direct children, Robolectric every file below with its path
				names.add(name.split(Constants.SLASH)[0]);
			}
		} catch (IOException e) {
			Log.e("Utils", "listAssetFolders " + folder, e);
		}
		// The thumbnail is dropped after the names are collected, so a folder's own thumb.png
		// never becomes a row.
		names.remove(Constants.THUMB_PNG);

		ArrayList<Entity> entities = new ArrayList<Entity>();
		for (String name : names) {
			entities.add(new Entity(name, folder + Constants.SLASH + name, folder));
		}
		return entities;
	}

	// The number after the prefix ("Page 10" gives 10), -1 for a name without one
	private static int pageNumber(String name, String prefix) {
		// With prefix "Page " and name "Page 10", end moves from 5 to 7 and "10" is parsed;
		// "Lesson 1" fails startsWith, end stays 5 and the result is -1. A digit run too long for
		// an int makes parseInt throw NumberFormatException.
		int end = prefix.length();
		while (name.startsWith(prefix) && end < name.length() && Character.isDigit(name.charAt(end))) {
			end++;
		}
		return (end > prefix.length()) ? Integer.parseInt(name.substring(prefix.length(), end)) : -1;
	}

	public static boolean isDirectory(String name) {
		// Only a .png ending, in any letter case, marks a file; every other name counts as a
		// folder.
		return !name.toLowerCase().endsWith(Constants.PNG);
	}

	public static void showNextList(Context context, Bundle bundle, Class<?> activity) {
		Intent intent = new Intent(context, activity);
		// A null bundle leaves the intent with no extras at all.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void ShareText(String text, Context context, int appNameId) {
		String appName = context.getString(appNameId);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, appName));
	}

	public static void rateOurApp(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(Constants.APP_BASE_URL + context.getPackageName())));
	}

	public static void showFeedBack(Context context, int appNameId, int emailId) {
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.fromParts("mailto", context.getString(emailId), null));
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(appNameId));
		context.startActivity(Intent.createChooser(intent, context.getString(appNameId)));
	}

	public static void showOurWork(Context context, int publisherNameId) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(PUBLISHER_URL + Uri.encode(context.getString(publisherNameId)))));
	}

	// Shows or hides a loading indicator on the activity in front, from any thread
	public static void ShowLoading(final boolean show) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Any dialog already showing is dismissed first, so hiding needs no matching show;
				// context must be an Activity or the cast above throws ClassCastException.
				if (loading != null) {
					loading.dismiss();
					loading = null;
				}
				if (show) {
					loading = ProgressDialog.show(context, Constants.EMPTY_STRING, Constants.EMPTY_STRING, true);
				}
			}
		});
	}

	// Writes the image to external storage / app name / name.png; unless quiet,
	// hides the loading indicator and tells the user where the image went
	public static File saveBitmapToLocation(final Context context, Bitmap bitmap, String name,
			boolean quiet, int appNameId) {
		File folder = new File(Environment.getExternalStorageDirectory(), context.getString(appNameId));
		// The result of mkdirs is not checked; a folder that can't be made surfaces as an
		// IOException when the stream opens.
		folder.mkdirs();
		File file = new File(folder, name + Constants.PNG);
		// The message starts as the path and becomes the exception's message if writing fails, so
		// the toast shows either where the file went or why not.
		String message = file.getPath();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.e("Utils", "saveBitmapToLocation", e);
			message = e.getMessage();
		}
		// Quiet saves, as for sharing, leave the loading indicator alone and show no toast.
		if (!quiet) {
			ShowLoading(false);
			final String text = message;
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_LONG).show();
				}
			});
		}
		return file;
	}

	public static void ShareImage(Bitmap bitmap, Context context, int appNameId) {
		// The fixed name means each share overwrites the same share.png.
		File file = saveBitmapToLocation(context, bitmap, "share", true, appNameId);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		context.startActivity(Intent.createChooser(intent, context.getString(appNameId)));
	}

	// A page of the book, decoded from the assets
	public static Bitmap getBitmap(String path) {
		// The cast holds because the two-argument form returns only a BitmapDrawable or null.
		Drawable drawable = getBitmap(path, true);
		return (drawable != null) ? ((BitmapDrawable) drawable).getBitmap() : null;
	}

	// An image of the book as a Drawable, null where there is none
	public static Drawable getBitmap(String path, boolean logMissing) {
		try {
			InputStream in = context.getAssets().open(path);
			// decodeStream gives null for data it can't decode, which still yields a
			// BitmapDrawable with no bitmap rather than null.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return new BitmapDrawable(context.getResources(), bitmap);
		} catch (IOException e) {
			if (logMissing) {
				Log.e("Utils", "getBitmap " + path, e);
			}
			return null;
		}
	}
}
