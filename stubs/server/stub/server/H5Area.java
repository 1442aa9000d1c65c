// Stands in for the app's backend: the H5 pages the app's web screens load (agreements, guide, driver home) and their data.
package stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Text pages of seed "h5.pages" (ServerConfig's privacy policy, user protocol and guide), the
 * driver-home tab page (ServerConfig.getDriverHomePath()) with its contents "h5.driver_home", a
 * content page per item, and the items' media. The driver-home page asks the app's NativeBridge
 * for the headers (token included) and reads its list with them; an item opens through
 * NativeBridge.open (content_type 10 = page, 20 = player).
 */
class H5Area implements Area {

    @Override
    public void register(Routes r) {
        for (String page : new String[]{"privacy_policy", "user_protocol", "guide"}) {
            r.get("/h5/" + page + ".html", c -> textPage(c, page)).open().unsigned();
        }
        r.get("/h5/driver_home.html", c -> html(200, "司机之家", DRIVER_HOME_BODY)).open().unsigned();
        r.get("/h5/driver_home/contents", this::contents).unsigned();
        r.get("/h5/driver_home/content", this::contentPage).open().unsigned();
        r.getPrefix("/h5/media/", this::media).open().unsigned();
    }

    private static Routes.Raw html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>";
        return new Routes.Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String paragraphs(JsonObject o) {
        StringBuilder sb = new StringBuilder();
        for (String p : Json.stringList(o.get("paragraphs"))) {
            sb.append("<p>").append(escape(p)).append("</p>");
        }
        return sb.toString();
    }

    private Object textPage(Call c, String name) {
        JsonObject page = Json.obj(Json.obj(c.state.shared("h5"), "pages"), name);
        return html(200, Json.str(page, "title"), "<h2>" + escape(Json.str(page, "title")) + "</h2>" + paragraphs(page));
    }

    /** The items as the page shows them: href made absolute (pages under this server, media files). */
    static List<JsonObject> items(Call c) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject k : Json.objects(Json.arr(Json.obj(c.state.shared("h5"), "driver_home"), "contents"))) {
            JsonObject item = Json.of("id", Json.str(k, "id"), "title", Json.str(k, "title"), "summary", Json.str(k, "summary"),
                    "content_type", Json.num(k, "content_type", 10), "published_at", Json.str(k, "published_at"));
            String href = Json.num(k, "content_type", 10) == 20
                    ? c.baseUrl() + "/h5/media/" + Json.str(k, "media")
                    : c.baseUrl() + "/h5/driver_home/content?id=" + Json.str(k, "id");
            item.addProperty("href", href);
            items.add(item);
        }
        return items;
    }

    /** Needs the token the page got from NativeBridge.getHeaders; paged like the app's lists. */
    private Object contents(Call c) {
        c.driver();
        return Json.page(items(c), c);
    }

    private Object contentPage(Call c) {
        JsonObject k = Json.find(Json.arr(Json.obj(c.state.shared("h5"), "driver_home"), "contents"), "id", c.param("id"));
        if (k == null || Json.num(k, "content_type", 10) != 10) {
            return html(404, "司机之家", "<p>内容不存在</p>");
        }
        return html(200, Json.str(k, "title"), "<h2>" + escape(Json.str(k, "title")) + "</h2>"
                + "<p>" + escape(Json.str(k, "published_at")) + "</p>" + paragraphs(k)
                + "<button id=\"back\" onclick=\"NativeBridge.back('')\">返回</button>"
                + "<button id=\"home\" onclick=\"NativeBridge.backToRoot('')\">回到首页</button>");
    }

    /** A media file of an item: a WAV tone of the item's "seconds" (1 by default). */
    private Object media(Call c) {
        String name = c.path.substring("/h5/media/".length());
        for (JsonObject k : Json.objects(Json.arr(Json.obj(c.state.shared("h5"), "driver_home"), "contents"))) {
            if (name.equals(Json.str(k, "media"))) {
                return new Routes.Raw(200, "audio/wav", tone(Json.num(k, "seconds", 1)));
            }
        }
        return new Routes.Raw(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
    }

    /** 8 kHz, 16-bit mono PCM of a 440 Hz tone. */
    private static byte[] tone(int seconds) {
        int rate = 8000;
        int samples = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le(out, 36 + samples * 2, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, rate, 4);
        le(out, rate * 2, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            le(out, (int) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000), 2);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    /** Reads its list with the headers NativeBridge.getHeaders hands over; JsBridge.refreshPage reloads it. */
    private static final String DRIVER_HOME_BODY = "<h2>司机之家</h2><div id=\"list\">加载中…</div>\n<script>\n"
            + "var items = [];\n"
            + "function load() {\n"
            + "  var headers = JSON.parse(NativeBridge.getHeaders(''));\n"
            + "  var xhr = new XMLHttpRequest();\n"
            + "  xhr.open('GET', '/h5/driver_home/contents?page=1&perpage=20');\n"
            + "  for (var k in headers) { if (headers[k]) xhr.setRequestHeader(k, headers[k]); }\n"
            + "  xhr.onload = function () {\n"
            + "    var r = JSON.parse(xhr.responseText);\n"
            + "    var list = document.getElementById('list');\n"
            + "    if (r.code !== 0) { list.textContent = r.msg; return; }\n"
            + "    items = r.data.list;\n"
            + "    list.innerHTML = '';\n"
            + "    items.forEach(function (item, i) {\n"
            + "      var a = document.createElement('p');\n"
            + "      a.textContent = item.title + (item.content_type === 20 ? '（播放）' : '');\n"
            + "      a.onclick = function () { openItem(i); };\n"
            + "      list.appendChild(a);\n"
            + "    });\n"
            + "  };\n"
            + "  xhr.send();\n"
            + "}\n"
            + "function openItem(i) {\n"
            + "  var item = items[i];\n"
            + "  NativeBridge.open(JSON.stringify({href: item.href, content_type: item.content_type, title: item.title}));\n"
            + "}\n"
            + "window.JsBridge = {refreshPage: load};\n"
            + "load();\n"
            + "</script>";
}
