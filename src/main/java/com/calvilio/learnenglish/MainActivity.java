/*
 * Builds the app's main menu, at once or, on the first start, after a Splash closes. Each row
 * pairs a text with the name of a public no-argument Controller method, and a click calls that
 * method by reflection on the activity's single Controller.
 */
package com.calvilio.learnenglish;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.custom.api.MainPageEntry;
import com.custom.api.Utils;

import java.util.ArrayList;

public class MainActivity extends ListActivity {

	private Controller controller = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		controller = new Controller();

		if (Utils.isFirstTime) {
			// the menu appears when the splash closes
			new Splash(this).show();
		} else {
			callBackFunc();
		}
	}

	/*
	 * Show the main menu: a row for each Controller action.
	 */
	public void callBackFunc() {
		String[] texts = getResources().getStringArray(R.array.main_items);
		String[] functions = getResources().getStringArray(R.array.main_functions);
		ArrayList<MainPageEntry> entries = new ArrayList<MainPageEntry>();
		// The two arrays are paired by index, so functions must hold at least as many items as
		// texts or this throws.
		for (int i = 0; i < texts.length; i++) {
			entries.add(new MainPageEntry(texts[i], functions[i]));
		}
		setListAdapter(new ScreenRowAdapter(entries, this));
	}

	// runs the Controller action of the clicked row
	public void OnMainItemClick(View v) {
		MainPageEntry entry = (MainPageEntry) v.getTag();
		try {
			// getMethod finds only public methods without parameters; an unknown name or a
			// throwing action is logged, not raised.
			Controller.class.getMethod(entry.getFunction()).invoke(controller);
		} catch (Exception e) {
			Log.e("MainActivity", entry.getFunction(), e);
		}
	}

	protected void onResume() {
		// Utils dialogs and asset loads read this shared context.
		Utils.context = this;
		super.onResume();
	}
}
