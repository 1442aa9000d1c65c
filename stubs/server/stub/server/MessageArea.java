// Stands in for the app's backend: the message centre (db.MessageApi) and the announcement (app.api.NoticeApi).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages are the platform's messages to every driver (seed "message.messages"); each driver keeps
 * which ones it has read ("read_ids" of the driver's "message" data): reading the detail marks it
 * read. The announcement is seed "message.notice"; the operator publishes a new one with
 * POST /admin/notice/publish (title, content).
 */
class MessageArea implements Area {

    @Override
    public void register(Routes r) {
        r.get("/v1/message/list", this::list);
        r.get("/v1/message/unread_count", c -> Json.of("unread_num", unread(c)));
        r.get("/v1/message/detail", this::detail);
        r.get("/v1/notice/current", c -> {
            JsonObject notice = Json.obj(c.state.shared("message"), "notice");
            return notice.has("id") ? notice : null;
        });
        r.post("/admin/notice/publish", this::publish).open().unsigned();
    }

    private static List<JsonObject> messages(Call c) {
        List<JsonObject> list = Json.objects(Json.arr(c.state.shared("message"), "messages"));
        list.sort(Json.byField("created_at").reversed());
        return list;
    }

    private static List<String> readIds(Call c) {
        return Json.stringList(Json.arr(c.mine("message"), "read_ids"));
    }

    private static int unread(Call c) {
        List<String> read = readIds(c);
        int count = 0;
        for (JsonObject m : messages(c)) {
            if (!read.contains(Json.str(m, "id"))) {
                count++;
            }
        }
        return count;
    }

    private Object list(Call c) {
        List<String> read = readIds(c);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : messages(c)) {
            rows.add(Json.of("id", Json.str(m, "id"), "title", Json.str(m, "title"), "content", Json.str(m, "content"),
                    "create_at", Json.str(m, "created_at"), "is_read", read.contains(Json.str(m, "id")) ? 1 : 0));
        }
        return Json.page(rows, c);
    }

    private Object detail(Call c) {
        String id = c.require("message_id");
        JsonObject m = Json.find(Json.arr(c.state.shared("message"), "messages"), "id", id);
        if (m == null) {
            throw ApiException.fail("消息不存在");
        }
        JsonArray read = Json.arr(c.mine("message"), "read_ids");
        if (!Json.stringList(read).contains(id)) {
            read.add(id);
        }
        return m;
    }

    private Object publish(Call c) {
        JsonObject notice = Json.obj(c.state.shared("message"), "notice");
        notice.addProperty("id", c.state.newId("N"));
        notice.addProperty("title", c.require("title"));
        notice.addProperty("content", c.require("content"));
        notice.addProperty("desc", c.param("desc") != null ? c.param("desc") : c.param("title"));
        notice.addProperty("release_time", State.now());
        return notice;
    }
}
