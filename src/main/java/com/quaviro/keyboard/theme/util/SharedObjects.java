/*
 * Holds one app-wide ThemeService and one Gson, both created when the class loads.
 */
package com.quaviro.keyboard.theme.util;

import com.quaviro.keyboard.theme.service.ThemeService;
import com.google.gson.Gson;

public class SharedObjects {

    public static ThemeService themeService = new ThemeService();
    public static Gson gson = new Gson();
}
