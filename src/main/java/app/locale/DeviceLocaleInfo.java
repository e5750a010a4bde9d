/*
 * Read access to a language and a time zone identifier.
 */
package app.locale;

public interface DeviceLocaleInfo {

	String getLanguage();

	String getTimeZoneId();

}
