/*
 * Appends the update path, which has no leading slash, to the server address.
 */
package app.api;

import app.config.ServerConfig;

/**
 * 检查更新接口地址
 */
public class UpdateApi {

    public static String getCheckUpdateUrl() {
        return ServerConfig.getServerAddress() + "v1/app/check_update";
    }
}
