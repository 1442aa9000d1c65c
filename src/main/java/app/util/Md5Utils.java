/*
 * Produces lowercase hex digests of strings, with MD5 as the exposed algorithm.
 */
package app.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static String bytesToHex(byte[] inputBytes) {
        if (inputBytes==null) return "";
        StringBuilder hexString = new StringBuilder();
        for (byte inputByte : inputBytes) {
            // Masking removes sign extension and padding keeps two digits per byte, e.g. byte -1
            // gives "ff" and byte 10 gives "0a".
            String hex = Integer.toHexString(0xFF & inputByte);
            if (hex.length() == 1) {
                hexString.append(0);
            }
            hexString.append(hex);
        }
        return hexString.toString().toLowerCase();
    }

    private static String hash(String source, String algorithm) {
        // Returns null for null or empty input, and also when the algorithm is unavailable.
        if (TextUtils.isEmpty(source)) return null;

        String hashName = TextUtils.isEmpty(algorithm) ? "MD5" : algorithm;
        // Uses the platform default charset, which is UTF-8 on Android.
        byte[] inputBytes = source.getBytes();
        String result = null;
        try {
            MessageDigest mDigest = MessageDigest.getInstance(hashName);
            mDigest.update(inputBytes);
            result = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logException(e);
        }
        return result;
    }

    public static String md5(String source) {
        return hash(source, "MD5");
    }
}
