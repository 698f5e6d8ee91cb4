/*
 * Runs menu actions through Utils helpers, each on the context held in Utils.context, which
 * CategoryActivity sets in onStart, onRestart and onResume. The actions open the category list,
 * share the app link, rate the app, send feedback and show the publisher's work.
 */
package com.calvilio.learnenglish;

import android.util.Log;

import com.custom.api.Constants;
import com.custom.api.Utils;

public class Controller {


	public Controller() {
		
	}
	
	public void urdu_totky() {
		Utils.showNextList(Utils.context, null ,CategoryActivity.class);
		Log.e("MainFunctionsExecutor", "urdu_totky");
	}
	public void send_to_frnd() {
		// The shared text is the store base URL followed by this app's package name.
		String rateURL = Constants.APP_BASE_URL + Utils.context.getPackageName();
		Utils.ShareText(rateURL, Utils.context, R.string.app_name);
	}
	public void rate_app() {
		Utils.rateOurApp(Utils.context);
		Log.e("MainFunctionsExecutor", "rate_app");
	}
	public void send_feedback() {
		Utils.showFeedBack(Utils.context, R.string.app_name ,R.string.feed_back_email);
		Log.e("MainFunctionsExecutor", "send_feedback");
	}
	public void our_work() {
		Utils.showOurWork(Utils.context ,R.string.pub_name);
		Log.e("MainFunctionsExecutor", "our_work");
	}
}
