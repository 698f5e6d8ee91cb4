/*
 * Stand-in for com.polites.android.GestureImageView, the changed copy of an outside
 * library that no registry serves: an ImageView whose touch handling reports a
 * horizontal swipe once to its INotificationListener (0 to the left, 1 to the right).
 */
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.custom.api.INotificationListener;

public class GestureImageView extends ImageView {

	private final GestureImageViewTouchListener touchListener;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchListener = new GestureImageViewTouchListener(context);
		setOnTouchListener(touchListener);
	}

	public void setNotificationListener(INotificationListener listener) {
		touchListener.listener = listener;
	}

	public GestureImageViewTouchListener getGestureImageViewTouchListener() {
		return touchListener;
	}
}
