/*
 * Stand-in for the touch handling of com.polites.android.GestureImageView (see there):
 * a horizontal move past the paging slop is a swipe, reported once until setIschanged(false).
 */
package com.polites.android;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.custom.api.INotificationListener;

public class GestureImageViewTouchListener implements View.OnTouchListener {

	INotificationListener listener;
	private final int slop;
	private boolean ischanged = false;
	private float startX;
	private float startY;

	GestureImageViewTouchListener(Context context) {
		slop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
	}

	public void setIschanged(boolean ischanged) {
		this.ischanged = ischanged;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			startX = event.getX();
			startY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE || event.getActionMasked() == MotionEvent.ACTION_UP) {
			float dx = event.getX() - startX;
			if (!ischanged && listener != null && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(event.getY() - startY)) {
				ischanged = true;
				listener.onSuccess(dx < 0 ? 0 : 1);
			}
		}
		return true;
	}
}
