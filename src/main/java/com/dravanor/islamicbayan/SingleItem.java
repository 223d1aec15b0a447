/*
 * One list row: an icon resource id, a title and an image URL that may be null or empty.
 */
package com.dravanor.islamicbayan;

public class SingleItem {
	public int icon;
	public String title;
	public String image;

	public SingleItem(int icon, String title, String image) {
		this.icon = icon;
		this.title = title;
		this.image = image;
	}
}
