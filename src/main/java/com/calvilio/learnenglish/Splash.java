/*
 * Shows a full-screen translucent splash dialog once per process, gated by the static
 * Utils.isFirstTime flag, and closes it after a delay. show posts dialog creation to the main
 * looper. The delayed CLOSE message returns through handleMessage, which closes the dialog and
 * calls MainActivity.callBackFunc, so the context must be a MainActivity.
 */
package com.calvilio.learnenglish;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.custom.api.Utils;

public class Splash implements Handler.Callback{
	
	private Context context = null;
	private View view = null;
	private Dialog splashDialog = null;
	private LayoutInflater layoutInflater = null;
	
	public Splash(Context context) {
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.splash, null);
		
		// Handler(Callback) binds to the constructing thread's looper, so a Splash must be created
		// on a thread that has one; CLOSE is handled there.
		BtnHandler = new Handler(this);
	}
	
	public void show(){
		if( Utils.isFirstTime ){
			// Posting to the main looper builds and shows the dialog on the UI thread, whatever
			// thread calls show.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					splashDialog = new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
					splashDialog.setContentView(view);

					splashDialog
							.setOnKeyListener(dialogOnKeyListener);
					splashDialog.show();
					splashDialog.setOnDismissListener(onDismiss);
					Utils.isFirstTime = false;
					Message msg = new Message();
					msg.what = Splash.CLOSE;
										
					// Close the splash after four seconds
					BtnHandler.sendMessageDelayed(msg, 4000);
				}
			});
		}	
	}
	
	public void closeDialog() {
		// The null check and reset make repeated closes harmless.
		if (splashDialog != null) {
			splashDialog.cancel();
			splashDialog = null;
		}
	}
	
	// Consumes every key event so the splash cannot be dismissed by the user
	private DialogInterface.OnKeyListener dialogOnKeyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return true;
		}

	};
	
	DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			
		}
	};
	
	protected static final int CLOSE = 1;	
	public Handler BtnHandler = null;
	
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		
		case CLOSE:
			closeDialog();
			((MainActivity)context).callBackFunc();
			break;

		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well; it does nothing here.
		return false;
	}

}
