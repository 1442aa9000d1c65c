/*
 * Reads a text asset in full through ResourceUtils.openAsset and returns it as one string, or null
 * when the asset cannot be opened or reading fails; each successful read is also written to the
 * verbose log.
 */
package app.faceverify;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.util.LogUtils;
import app.util.ResourceUtils;

/**
 * 读取资源
 */

public class AssetReader {

    /**
     * readLine strips line breaks and the lines are appended with nothing between them, so an
     * asset holding "a", a newline and "b" comes back as "ab".
     */
    public static String readAssetText(String key) {
        try {
            InputStream inputStream = ResourceUtils.openAsset(key);
            if (inputStream == null) {
                return null;
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            inputStream.close();
            inputStreamReader.close();
            bufferedReader.close();
            LogUtils.logVerbose(stringBuilder.toString());
            return stringBuilder.toString();
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

}
