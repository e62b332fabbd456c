/*
 * Singleton that holds the current image and text resources, and answers region and language
 * questions. The language checks use the application property Locale when it is set, and otherwise
 * the system property microedition.locale. isChinaRegion also reads the Region content path from
 * GameScreen.
 */
package com.alvazo.resource;

import com.alvazo.evelknievel3d.GameMIDlet;
import com.alvazo.evelknievel3d.GameScreen;

public final class ResourceManager {

	/**
	 * Created eagerly at class load, so getInstance never returns null.
	 */
	private static ResourceManager instance = new ResourceManager();

	/**
	 * Both resource fields start as null and are set only through the setters, which
	 * ImageResource.setCurrent and TextResource.setCurrent call.
	 */
	ImageResource imageResource;

	TextResource textResource;

	public static final ResourceManager getInstance() {
		return instance;
	}

	public final ImageResource getImageResource() {
		return imageResource;
	}

	public final void setImageResource(ImageResource imageResource) {
		this.imageResource = imageResource;
	}

	public final TextResource getTextResource() {
		return textResource;
	}

	public final void setTextResource(TextResource textResource) {
		this.textResource = textResource;
	}

	public static final boolean isTestMode() {
		return false;
	}

	/**
	 * A region of prc matches when the locale is zh-CN or zh-HK, while asia matches only zh-CN. A
	 * missing region or any other value returns false.
	 */
	public static final boolean isChinaRegion() {
		GameScreen game = GameScreen.getInstance();

		String region = game.getContentPath("Region");
		if (region == null) {
			return false;
		}

		// compareTo requires an exact, case-sensitive match, so "PRC" does not count as prc.
		if (region.compareTo("prc") == 0) {
			if (isSimplifiedChinese() || isTraditionalChinese()) {
				return true;
			} else {
				return false;
			}
		} else if (region.compareTo("asia") == 0) {
			if (isSimplifiedChinese()) {
				return true;
			} else {
				return false;
			}
		}

		return false;
	}

	/**
	 * The application property Locale overrides the device locale. If neither is set this returns
	 * an empty string, which no is* check matches.
	 */
	private static String getLocale() {
		String locale = GameMIDlet.getInstance().getAppProperty("Locale");
		if (locale == null) {
			locale = System.getProperty("microedition.locale");
		}

		return locale == null ? "" : locale;
	}

	private static boolean isSimplifiedChinese() {
		String locale = getLocale();
		// This is an exact comparison, so a locale such as zh-CN-x would not match, unlike the
		// prefix checks below.
		if (locale.compareTo("zh-CN") == 0) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isTraditionalChinese() {
		String locale = getLocale();
		if (locale.compareTo("zh-HK") == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean isJapanese() {
		String locale = getLocale();
		// startsWith matches both a bare "ja" and longer forms such as "ja-JP".
		return locale.startsWith("ja");
	}

	public static final boolean isFrench() {
		String locale = getLocale();
		return locale.startsWith("fr");
	}

	public static final boolean isSpanish() {
		String locale = getLocale();
		return locale.startsWith("es");
	}

	public static final boolean isItalian() {
		String locale = getLocale();
		return locale.startsWith("it");
	}

	public static final boolean isGerman() {
		String locale = getLocale();
		return locale.startsWith("de");
	}

}
