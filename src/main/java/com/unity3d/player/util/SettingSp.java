/*
 * Keeps one process-wide instance whose preferences handle is set only by init(). The getters just
 * forward to that handle, so any read before init() throws NullPointerException.
 */
package com.unity3d.player.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file "setting_sp". A key with no stored value
 * gives the caller's default.
 */
public class SettingSp {

    private static final String FILE_NAME = "setting_sp";

    private static final SettingSp INSTANCE = new SettingSp();

    private SharedPreferences sp;

    private SettingSp() {
    }

    public static SettingSp getInstance() {
        return INSTANCE;
    }

    /** Binds the settings to the app's preferences; the app calls it before the first read. */
    public static void init(Context context) {
        // A repeat call replaces the handle. Android returns the same preferences object for the
        // same file name within a process, so stored values carry over.
        INSTANCE.sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
