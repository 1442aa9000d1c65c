// Stands in for the app's backend: the update check that the launcher's UpdateManager asks.
package stub.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The update check (app.api.UpdateApi.getCheckUpdateUrl()). The app sends its version code in the
 * "version" header (or query); the answer is {"code":0, "info":{"update_type", "desc", "uri"}},
 * update_type 0 = none, 1 = optional, 2 = forced (below min_version_code).
 */
class UpdateArea implements Area {

    @Override
    public void register(Routes r) {
        r.get("/v1/app/check_update", this::checkUpdate).open().unsigned();
        r.post("/v1/app/check_update", this::checkUpdate).open().unsigned();
    }

    /** 0 = no update, 1 = optional, 2 = forced. */
    static int updateType(State state, int versionCode) {
        JsonObject update = state.shared("update");
        if (versionCode >= Json.num(update, "version_code", 0)) {
            return 0;
        }
        return versionCode < Json.num(update, "min_version_code", 0) ? 2 : 1;
    }

    static String apkUrl(Call c) {
        String apk = Json.str(c.state.shared("update"), "apk");
        return apk == null || apk.startsWith("http") ? apk : c.baseUrl() + apk;
    }

    static int clientVersion(Call c) {
        String v = c.param("version");
        if (v == null) {
            v = c.header("version");
        }
        try {
            return v == null ? Integer.MAX_VALUE : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }

    private Object checkUpdate(Call c) {
        JsonObject update = c.state.shared("update");
        int type = updateType(c.state, clientVersion(c));
        JsonObject info = Json.of("update_type", type,
                "version_code", Json.num(update, "version_code", 0),
                "version_name", Json.str(update, "version_name"),
                "desc", type == 0 ? "当前已是最新版本" : Json.str(update, "desc"),
                "uri", type == 0 ? "" : apkUrl(c));
        JsonObject body = Json.of("code", 0, "msg", "成功", "info", info, "data", info);
        return new Routes.Raw(200, "application/json; charset=utf-8",
                Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
