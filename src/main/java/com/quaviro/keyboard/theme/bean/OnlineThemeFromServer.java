package com.quaviro.keyboard.theme.bean;

import java.util.List;

/**
 * The theme server's list of shop themes, as Gson reads it from {"themes":[...]}.
 */
public class OnlineThemeFromServer {
	public List<OnlineThemeInfo> themes;
}
