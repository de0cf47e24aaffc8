package com.quaviro.keyboard.theme.model.config;

/**
 * Ad and keyboard settings that ThemeSettings.loadSettings fills from the preferences and the
 * resource defaults.
 */
public class AdConfig {
    public String packageName;
    public String startAppDevId;
    public String startAppAppId;
    public String soloSlotId;
    public String soloAppId;
    public String facebookBannerId;
    public String facebookResultPageId;
}
