/*
 * Plain data holder for one listed app, filled field by field from the downloaded JSON by the
 * splash and read by the list adapter and the exit screen.
 */
package com.mirelix.snaprabbit.snapfaceeditor.Snap_App_Exit_;

public class AppInfo {

	String iconUrl;
	String name;
	/**
	 * Package id that the exit screen appends to the market link when the row is tapped.
	 */
	String url;
	String description;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
