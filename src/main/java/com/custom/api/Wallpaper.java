/*
 * Decodes the File in the intent's "ffolder" extra, sets it as the system wallpaper, hides the
 * shared loading indicator and finishes at once.
 */
package com.custom.api;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;

// Sets the saved image, the extra "ffolder", as the device wallpaper
public class Wallpaper extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File file = (File) getIntent().getSerializableExtra("ffolder");
		try {
			// Any failure, including a missing extra, is only logged.
			WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(file.getPath()));
		} catch (Exception e) {
			Log.e("Wallpaper", "Error", e);
		}
		Utils.ShowLoading(false);
		finish();
	}
}
