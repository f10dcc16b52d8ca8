package renreto;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The texts of the current language, read from the bundles renreto/messages*.properties. English
 * is the default bundle.
 */
public class Messages {
	private static final String BUNDLE_NAME = "renreto.messages";
	/**
	 * Without a fallback to the default locale, English stays English on a German system.
	 */
	private static final ResourceBundle.Control CONTROL = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);

	/**
	 * Loaded once with the system locale. A missing key makes getString throw
	 * MissingResourceException.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault(), CONTROL);

	public static String getString(String key) {
		return bundle.getString(key);
	}

	public static void setLocale(Locale locale) {
		// With no bundle for the locale and no fallback, the base bundle, English, is used.
		bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale, CONTROL);
	}
}
