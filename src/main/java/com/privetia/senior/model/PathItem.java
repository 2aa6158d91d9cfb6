package com.privetia.senior.model;

/**
 * One storage the downloads can live on: the app folder on it and its free/total space text.
 */
public class PathItem {
	private final String path;
	private final String size;

	public PathItem(String path, String size) {
		this.path = path;
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public String getSize() {
		return size;
	}
}
