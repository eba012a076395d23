/*
 * A lazily created singleton that holds the active I18NBundle and its locale. The locale starts
 * from the language saved in preferences; changeLocale moves to the next supported locale, saves
 * it and rebuilds the bundle.
 */
package com.raldanor.totems.helpers.messages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.I18NBundle;
import com.raldanor.totems.helpers.Prefs;

import java.util.Locale;

public final class Messages {
    private static final String MESSAGES_PATH = "lang/messages_";
    private static Messages instance;
    /**
     * The order here sets both the cycling order and the fallback: the first entry, English, is
     * used for any unsupported language.
     */
    private final Array<Locale> supportedLocales = new Array<Locale>(new Locale[]{Locale.ENGLISH,new Locale("ru"),new Locale("es")});
    private I18NBundle bundle;
    private Locale currentLocale;

    private Messages(){
        currentLocale = new Locale(Prefs.getLanguage());
        initBundle();
    }

    public static Messages getInstance(){
        if(instance == null){
            instance = new Messages();
        }
        return instance;
    }

    public I18NBundle getBundle() {
        return bundle;
    }

    public void changeLocale(){
        int index = supportedLocales.indexOf(currentLocale,false);
        // Cycles English → ru → es → English. An index of -1, for a locale not in the list, also
        // restarts at the first entry.
        if(index != supportedLocales.size - 1 && index != -1){
            currentLocale = supportedLocales.get(index + 1);
        }else{
            currentLocale = supportedLocales.first();
        }
        Prefs.setLanguage(currentLocale.getLanguage());
        initBundle();
    }

    public Locale getCurrentLocale() {
        return currentLocale;
    }

    private void initBundle(){
        bundle = I18NBundle.createBundle(getLangFile(),currentLocale);
    }

    private FileHandle getLangFile(){
        // currentLocale is overwritten here, so getCurrentLocale reports the locale actually
        // loaded. Bundle files are named lang/messages_ plus the language code, for example
        // lang/messages_ru.
        if(!supportedLocales.contains(currentLocale, false)){
            currentLocale = supportedLocales.first();
        }
        return Gdx.files.internal(MESSAGES_PATH + currentLocale.getLanguage());
    }
}
