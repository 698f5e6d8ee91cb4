/*
 * Holds an asset entry's name, its full path and its parent folder path, fixed at construction
 * since nothing sets them later.
 */
package com.custom.api;

// An asset file or folder of the book
public class Entity {

	private String fName = null;
	private String fPath = null;
	private String fParentPath = null;

	public Entity(String name, String path, String parentPath) {
		this.fName = name;
		this.fPath = path;
		this.fParentPath = parentPath;
	}

	public String getfName() {
		return fName;
	}

	public String getfPath() {
		return fPath;
	}

	public String getfParentPath() {
		return fParentPath;
	}
}
