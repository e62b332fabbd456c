/*
 * Loads the game's string table for the best available locale and serves its entries by index.
 */
package com.alvazo.evelknievel3d.resource;

import com.alvazo.resource.TextResource;

import javax.microedition.midlet.MIDlet;

public final class LocaleStrings extends TextResource {

    /**
     * Tries four sources in turn and stops at the first that loads: the Locale app property, the
     * device's microedition.locale, that value cut to its first two letters when it is longer than
     * two, and finally en. A device locale of de-DE tries /lang/de-DE.lng, then /lang/de.lng, then
     * /lang/en.lng. If every attempt fails, the error is swallowed and the table keeps its earlier
     * entries.
     */
    public static final void loadLocale(MIDlet midlet) {
        try {
            String locale = midlet.getAppProperty("Locale");
            System.out.println("locale = " + locale);
            StringTableLoader.loadStrings((new StringBuffer()).append("/lang/").append(locale).append(".lng")
                    .toString());
        } catch (Exception e) {
            String locale = System.getProperty("microedition.locale");
            try {
                StringTableLoader.loadStrings((new StringBuffer()).append("/lang/").append(locale).append(".lng")
                        .toString());
            } catch (Exception e2) {
                if (locale != null && locale.length() > 2) {
                    locale = locale.substring(0, 2);
                    try {
                        StringTableLoader.loadStrings((new StringBuffer()).append("/lang/").append(locale).append(".lng")
                                .toString());
                        return;
                    } catch (Exception e3) {
                        try {
                            StringTableLoader.loadStrings("/lang/en.lng");
                        } catch (Exception ignored) {}
                        return;
                    }
                }
                try {
                    StringTableLoader.loadStrings("/lang/en.lng");
                } catch (Exception ignored) {}
            }
        }
    }

    public LocaleStrings(MIDlet midlet) {
        loadLocale(midlet);
        // This is the loader's shared static array, so a later loadStrings call changes what
        // getText returns; valid indices are 0 to 61.
        strings = StringTableLoader.strings;
    }

    public final String getText(int i) {
        return strings[i];
    }

    public String strings[];
}
