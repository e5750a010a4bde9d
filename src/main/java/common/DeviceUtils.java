package common;

import android.content.Context;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Device helpers for the device registration: the check hash and the language sent to the server.
 */
public final class DeviceUtils {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits, the same digest the server check uses.
     * Gives null only if the MD5 algorithm cannot be obtained.
     */
    public static String hash(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // 0x100 forces three hex digits, so the leading zero of small bytes survives.
                hex.append(Integer.toHexString(0x100 + (b & 0xFF)).substring(1, 3));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Language code of the context's first configured locale, for example "it". Falls back to the
     * default locale when the configuration has none.
     */
    public static String getLanguage(Context context) {
        Locale locale = null;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!context.getResources().getConfiguration().getLocales().isEmpty()) {
                    locale = context.getResources().getConfiguration().getLocales().get(0);
                }
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale.getLanguage();
    }
}
