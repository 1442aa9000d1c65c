/*
 * Compresses a string with GZIP after encoding it as UTF-8. The result can optionally be prefixed
 * with a header string's UTF-8 bytes, and one entry point returns it as Base64 text. A null input
 * gives null from both methods.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP工具
 */
public class GzipUtils {

    /**
     * 压缩
     */
    public static byte[] gzipCompress(String str, String magicHeader) throws IOException {
        if (str == null) {
            return null;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes(StandardCharsets.UTF_8));
        // Closing the GZIP stream writes its trailer; reading the buffer before this would give
        // truncated data.
        gzip.close();

        byte[] bytes = out.toByteArray();

        //添加魔法头
        if (!TextUtils.isEmpty(magicHeader)) {
            // The compressed bytes are already copied out, so the buffer is emptied and reused to
            // build header followed by data.
            out.reset();
            out.write(magicHeader.getBytes(StandardCharsets.UTF_8));
            out.write(bytes);
            bytes = out.toByteArray();
        }

        out.close();

        return bytes;
    }

    /**
     * 压缩并编码为Base64
     *
     * @param str         待压缩的字符串
     * @param magicHeader 压缩结果前面加上`magicHeader`前缀
     */
    public static String gzipBase64(String str, String magicHeader) throws IOException {
        byte[] bytes = gzipCompress(str, magicHeader);
        // Android's DEFAULT flag wraps the output with line breaks, including a trailing newline.
        return bytes != null ? Base64.encodeToString(bytes, Base64.DEFAULT) : null;
    }
}
