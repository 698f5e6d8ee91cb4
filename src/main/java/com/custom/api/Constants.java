package com.custom.api;

public class Constants {

	// root asset folder of the book; titles show the app's name in its place
	public static final String MAIN_FOLDER = "book";
	// Bundle keys of the folder that a CategoryActivity lists
	public static final String CURRENT_FOLDER = "current_folder";
	public static final String CURRENT_FOLDER_NAME = "current_folder_name";
	// the store's page of an app, its package name appended
	public static final String APP_BASE_URL = "https://play.google.com/store/apps/details?id=";
	/**
	 * Joins asset paths; listAssetFolders also cuts a listed name at the first slash.
	 */
	public static final String SLASH = "/";
	public static final String PNG = ".png";
	/**
	 * A folder's thumbnail; listAssetFolders leaves it out of the list.
	 */
	public static final String THUMB_PNG = "thumb.png";
	public static final String EMPTY_STRING = "";
	// marks a new entry, in lower, upper and camel case
	public static final String NEW_TEXT = "_new";
	public static final String NEW_UPPER_TEXT = "_NEW";
	public static final String NEW_CAMEL_TEXT = "_New";
}
