// Stands in for the app's backend: e-sign contracts (app.contract.api.ContractApi) and their H5 pages.
package stub.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Contracts of the driver ("contracts" of the driver's "contract" data): a task contract per
 * packet and a finance (cooperation) contract. sign_status 10 = to sign, 20 = signed. Channel 10
 * signs in the app; channel 30 (G7) signs on the third party's page, which reports back.
 */
class ContractArea implements Area {

    @Override
    public void register(Routes r) {
        r.get("/v1/contract/get_unsigned_count", this::unsignedCount);
        r.post("/v1/contract/create", this::create);
        r.get("/v1/contract/get_view_url", c -> Json.of("url", Json.str(contract(c, c.require("contract_id")), "view_url")));
        r.post("/v1/contract/sign", this::sign);
        r.post("/v1/contract/g7_call_back", this::g7Callback);
        r.post("/v1/contract/create_by_sign_channel", this::createBySignChannel);
        r.get("/h5/contract", this::viewPage).open().unsigned();
        r.get("/h5/g7_sign", this::g7Page).open().unsigned();
    }

    static List<JsonObject> contracts(Call c) {
        List<JsonObject> list = Json.objects(Json.arr(c.mine("contract"), "contracts"));
        for (JsonObject k : list) {
            if (Json.str(k, "view_url") == null) {
                k.addProperty("view_url", c.baseUrl() + "/h5/contract?contract_id=" + Json.str(k, "contract_id"));
            }
        }
        return list;
    }

    private static JsonObject contract(Call c, String id) {
        contracts(c);
        JsonObject contract = Json.find(Json.arr(c.mine("contract"), "contracts"), "contract_id", id);
        if (contract == null) {
            throw ApiException.fail("合同不存在");
        }
        return contract;
    }

    static boolean financeContractSigned(Call c) {
        for (JsonObject k : contracts(c)) {
            if ("finance".equals(Json.str(k, "kind")) && Json.num(k, "sign_status", 0) == 20) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject newContract(Call c, String kind, String packetId, int channel, String title) {
        JsonObject k = Json.of("contract_id", c.state.newId("K"), "kind", kind, "packet_id", packetId,
                "title", title, "status", 10, "sign_status", 10, "sign_status_display", "待签署",
                "sign_channel", channel, "created_at", State.now());
        k.addProperty("view_url", c.baseUrl() + "/h5/contract?contract_id=" + Json.str(k, "contract_id"));
        Json.arr(c.mine("contract"), "contracts").add(k);
        return k;
    }

    private static void signed(Call c, JsonObject k) {
        k.addProperty("sign_status", 20);
        k.addProperty("status", 20);
        k.addProperty("sign_status_display", "已签署");
        k.addProperty("signed_at", State.now());
        // The works of the packet carry their task contract.
        for (JsonObject w : Json.objects(WaybillArea.works(c))) {
            if (Json.str(k, "packet_id") != null && Json.str(k, "packet_id").equals(Json.str(w, "packet_id"))) {
                w.add("task_contract", k);
            }
        }
    }

    private Object unsignedCount(Call c) {
        int count = 0;
        for (JsonObject k : contracts(c)) {
            count += Json.num(k, "sign_status", 0) == 10 ? 1 : 0;
        }
        return Json.of("count", count);
    }

    /** The task contract of a packet (made once, then the same one). */
    private Object create(Call c) {
        String packetId = c.require("packet_id");
        for (JsonObject k : contracts(c)) {
            if ("task".equals(Json.str(k, "kind")) && packetId.equals(Json.str(k, "packet_id"))) {
                return k;
            }
        }
        JsonObject k = newContract(c, "task", packetId, Json.num(c.state.shared("contract"), "task_sign_channel", 10), "运输服务协议");
        for (JsonObject w : Json.objects(WaybillArea.works(c))) {
            if (packetId.equals(Json.str(w, "packet_id"))) {
                w.addProperty("is_need_contract", 1);
                w.add("task_contract", k);
            }
        }
        return k;
    }

    private Object createBySignChannel(Call c) {
        int channel = c.intParam("sign_channel", 10);
        for (JsonObject k : contracts(c)) {
            if ("finance".equals(Json.str(k, "kind")) && Json.num(k, "sign_channel", 0) == channel) {
                return k;
            }
        }
        return newContract(c, "finance", null, channel, "合作协议");
    }

    private Object sign(Call c) {
        JsonObject k = contract(c, c.require("contract_id"));
        int channel = Json.num(k, "sign_channel", 10);
        if (Json.num(k, "sign_status", 0) == 20) {
            return Json.of("sign_channel", channel, "sign_res", 1, "sign_url", null);
        }
        if (channel == 110 || channel == 111 || channel == 120) {
            if (Json.num(Json.obj(c.driver(), "user"), "bank_verify_status", 0) != 20) {
                throw ApiException.fail("请先绑定银行卡");
            }
        }
        if (channel == 10 || channel == 20) {
            signed(c, k);
            return Json.of("sign_channel", channel, "sign_res", 1, "sign_url", null);
        }
        // Signed on the third party's page, which reports through g7_call_back.
        String url = c.baseUrl() + "/h5/g7_sign?contract_id=" + Json.str(k, "contract_id");
        return Json.of("sign_channel", channel, "sign_res", 0, "sign_url", url);
    }

    private Object g7Callback(Call c) {
        JsonObject k = contract(c, c.require("contract_id"));
        String result = c.require("result");
        JsonObject r;
        try {
            r = com.google.gson.JsonParser.parseString(result).getAsJsonObject();
        } catch (RuntimeException e) {
            throw ApiException.fail("签署结果格式错误");
        }
        if (!"success".equals(Json.str(r, "type"))) {
            throw ApiException.fail("签署未完成");
        }
        signed(c, k);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- pages the WebView opens

    private JsonObject pageContract(Call c) {
        String id = c.param("contract_id");
        for (JsonObject d : Json.objects(c.state.drivers())) {
            JsonObject k = Json.find(Json.arr(Json.obj(d, "contract"), "contracts"), "contract_id", id);
            if (k != null) {
                return Json.of("contract", k, "user", Json.obj(d, "user"));
            }
        }
        return null;
    }

    private static Routes.Raw html(int status, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>合同</title></head><body>"
                + body + "</body></html>";
        return new Routes.Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Object viewPage(Call c) {
        JsonObject found = pageContract(c);
        if (found == null) {
            return html(404, "<p>合同不存在</p>");
        }
        JsonObject k = found.getAsJsonObject("contract");
        JsonObject user = found.getAsJsonObject("user");
        String text = Json.str(c.state.shared("contract"), "text");
        return html(200, "<h2>" + escape(Json.str(k, "title")) + "</h2>"
                + "<p>合同编号：" + escape(Json.str(k, "contract_id")) + "</p>"
                + "<p>乙方（司机）：" + escape(Json.str(user, "driver_name")) + "，手机号 " + escape(Json.str(user, "mobile")) + "</p>"
                + "<p>" + escape(text) + "</p>"
                + "<p>签署状态：" + escape(Json.str(k, "sign_status_display"))
                + (Json.str(k, "signed_at") == null ? "" : "（" + escape(Json.str(k, "signed_at")) + "）") + "</p>");
    }

    private Object g7Page(Call c) {
        JsonObject found = pageContract(c);
        if (found == null) {
            return html(404, "<p>合同不存在</p>");
        }
        JsonObject k = found.getAsJsonObject("contract");
        return html(200, "<h2>" + escape(Json.str(k, "title")) + "</h2><p>" + escape(Json.str(c.state.shared("contract"), "text")) + "</p>"
                + "<button id=\"sign\" onclick=\"window.G7 &amp;&amp; G7.signCallback(JSON.stringify({type:'success',contract_id:'"
                + escape(Json.str(k, "contract_id")) + "'}))\">确认签署</button>");
    }
}
