package com.custom.api;

public interface INotificationListener {

	// 0: swipe left, 1: swipe right
	void onSuccess(int direction);

	void onSuccess();

	void onFailure();
}
