package com.custom.api;

// A row of the main menu: its text and the name of the Controller action it runs
public class MainPageEntry {

	private String valString = null;
	private String function = null;

	/**
	 * function must name a public no-argument Controller method; MainActivity invokes it by
	 * reflection.
	 */
	public MainPageEntry(String valString, String function) {
		this.valString = valString;
		this.function = function;
	}

	public String getValString() {
		return valString;
	}

	public String getFunction() {
		return function;
	}
}
