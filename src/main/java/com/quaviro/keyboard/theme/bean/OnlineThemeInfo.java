package com.quaviro.keyboard.theme.bean;

/**
 * One theme of the shop: its name and preview image for the grid, and the package whose market
 * page a tap opens.
 */
public class OnlineThemeInfo {
	public String name;
	public String packageName;
	public String imageUrl;
}
