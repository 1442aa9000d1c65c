/*
 * Computes an MD5 digest of a string and renders it as lowercase hexadecimal, two characters per
 * byte. On any failure it returns an empty string.
 */
package app.util;

import java.security.MessageDigest;

/**
 * Hash工具
 */
public class HashUtils {

    /**
     * 字节数组转16进制字符串
     *
     * @param datas 字节数组
     */
    private static String bytesToHex(byte[] datas) {
        final int len = datas.length;
        StringBuilder sb = new StringBuilder(len << 1);
        // 2进制转成16进制
        for (int i = 0; i < len; i++) {
            int value = datas[i];
            // A single addition maps Java's signed bytes -128..-1 to 128..255, for example -1
            // becomes 255, written "ff".
            while (value < 0) {
                value += 256;
            }
            // Pads one-digit values, for example 10 becomes "0a", so the output is always twice
            // the byte count.
            if (value < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(value, 16));
        }
        return sb.toString();
    }

    /**
     * 返回一个字符串的 MD5 <br /> 字符串转成默认编码的字节数组进行MD5运算
     *
     * @param text 待计算的字符串
     */
    public static String md5(String text) {
        //hex string
        String value;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so non-ASCII text hashes according to that
            // charset.
            digest.update(text.getBytes());
            byte[] datas = digest.digest();

            value = bytesToHex(datas);
        } catch (Exception e) {
            LogUtils.logException(e);
            value = "";
        }
        return value;
    }


}
