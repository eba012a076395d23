/*
 * Keeps the music, sound and language settings in a libGDX Preferences store named "stones",
 * opened once when the class is first used. initPrefs writes a default for each missing key and
 * flushes only if it added one. Each setter and toggle flushes right after writing, so changes
 * persist at once.
 */
package com.raldanor.totems.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Locale;

public final class Prefs {
    private final static String MUSIC_ON = "music_on";
    private static final String SOUNDS_ON = "sounds_on";
    private static final String LANG = "lang";

    /**
     * Runs during class initialisation, so Gdx.app must already exist the first time Prefs is
     * touched.
     */
    private static Preferences pref = Gdx.app.getPreferences("stones");

    private Prefs() {}

    public static void initPrefs() {
        boolean isPreferencesModified = false;
        if (!pref.contains(MUSIC_ON)) {
            isPreferencesModified = true;
            pref.putBoolean(MUSIC_ON, true);
        }
        if (!pref.contains(SOUNDS_ON)) {
            isPreferencesModified = true;
            pref.putBoolean(SOUNDS_ON, true);
        }
        if (!pref.contains(LANG)) {
            isPreferencesModified = true;
            // The language comes from the JVM default locale only on first run; after that the
            // stored value wins even if the device locale changes.
            String lang = Locale.getDefault().getLanguage();
            if ("hd".equals(lang)) lang = "en";
            pref.putString(LANG, lang);
        }
        if (isPreferencesModified) {
            pref.flush();
        }
    }

    /**
     * Preferences.getBoolean yields false for a missing key, so before initPrefs runs, music and
     * sounds both read as off.
     */
    public static boolean isMusicOn() {
        return pref.getBoolean(MUSIC_ON);
    }

    public static boolean isSoundsOn() {
        return pref.getBoolean(SOUNDS_ON);
    }

    public static String getLanguage() {
        return pref.getString(LANG);
    }

    public static void setLanguage(final String lang) {
        pref.putString(LANG, lang);
        pref.flush();
    }

    public static void toggleMusic() {
        pref.putBoolean(MUSIC_ON, !isMusicOn());
        pref.flush();
    }

    public static void toggleSounds() {
        pref.putBoolean(SOUNDS_ON, !isSoundsOn());
        pref.flush();
    }
}
