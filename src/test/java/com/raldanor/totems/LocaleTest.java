/*
 * Checks that each changeLocale call moves on through English, Russian and Spanish and back,
 * storing the language in Prefs and switching the bundle's strings. A stored language is used
 * again after a restart, and an unsupported stored one falls back to English.
 */
package com.raldanor.totems;

import static org.junit.Assert.assertEquals;

import com.raldanor.totems.helpers.Prefs;
import com.raldanor.totems.helpers.messages.Messages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class LocaleTest {

    @Test
    public void languagesCycleThroughTheSupportedOnesAndAreKept() {
        Phone phone = Phone.boot();
        Screens.waitWhileLoading(phone);
        Messages messages = Messages.getInstance();
        assertEquals("en", messages.getCurrentLocale().getLanguage());
        messages.changeLocale();
        assertEquals("ru", Prefs.getLanguage());
        assertEquals("Музыка", messages.getBundle().get("music"));
        messages.changeLocale();
        assertEquals("Música", messages.getBundle().get("music"));
        messages.changeLocale();
        assertEquals("en", Prefs.getLanguage());
        assertEquals("Music", messages.getBundle().get("music"));

        // Setting the preference directly and restarting shows that startup picks the language
        // from Prefs.
        Prefs.setLanguage("es");
        phone.restart();
        Screens.waitWhileLoading(phone);
        assertEquals("es", Messages.getInstance().getCurrentLocale().getLanguage());
    }

    @Test
    public void unsupportedStoredLanguageFallsBackToEnglishAndCyclesOnToRussian() {
        Phone phone = Phone.boot();
        Screens.waitWhileLoading(phone);
        Prefs.setLanguage("de");
        phone.restart();
        Screens.waitWhileLoading(phone);
        Messages messages = Messages.getInstance();
        assertEquals("en", messages.getCurrentLocale().getLanguage());
        assertEquals("Sound", messages.getBundle().get("sound"));
        // From the English fallback for "de", the cycle goes on to Russian as from a plain English
        // start.
        messages.changeLocale();
        assertEquals("ru", messages.getCurrentLocale().getLanguage());
    }
}
