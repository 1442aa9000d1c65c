// Stands in for the app's backend: file storage (the object storage the photo uploads go to) and its downloads.
package stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Uploaded files, kept in memory: POST /v1/file/upload (multipart, field "file") answers the URL
 * under /files/ where the file is then served. Under /files/seed/ the seeded pictures are plain
 * pictures, under /files/app/ the app packages a placeholder.
 */
class FileArea implements Area {

    @Override
    public void register(Routes r) {
        r.post("/v1/file/upload", this::upload).open().unsigned();
        r.getPrefix("/files/", this::download).open().unsigned();
    }

    private Object upload(Call c) {
        Call.Upload file = c.upload("file");
        if (file == null && !c.uploads().isEmpty()) {
            file = c.uploads().values().iterator().next();
        }
        if (file == null) {
            throw ApiException.fail("请选择要上传的文件");
        }
        if (file.bytes.length == 0) {
            throw ApiException.fail("文件内容为空");
        }
        return store(c, file);
    }

    static JsonObject store(Call c, Call.Upload file) {
        String id = c.state.randomHex(8);
        String name = file.fileName == null || file.fileName.isEmpty() ? "file" : file.fileName.replaceAll("[^\\w.\\-]", "_");
        c.state.files.put(id, new Call.Upload(file.name, name, file.contentType, file.bytes));
        String url = c.baseUrl() + "/files/" + id + "/" + name;
        c.state.log("[file] stored " + name + " (" + file.bytes.length + " bytes) at " + url);
        return Json.of("url", url, "name", name, "size", file.bytes.length);
    }

    /** The stored file a URL of this server points to, or null. */
    static Call.Upload find(State state, String url) {
        if (url == null) {
            return null;
        }
        int at = url.indexOf("/files/");
        if (at < 0) {
            return null;
        }
        String rest = url.substring(at + 7);
        String id = rest.contains("/") ? rest.substring(0, rest.indexOf('/')) : rest;
        return state.files.get(id);
    }

    private Object download(Call c) {
        String path = URLDecoder.decode(c.path, StandardCharsets.UTF_8);
        Call.Upload file = find(c.state, path);
        if (file == null && path.contains("/files/seed/")) {
            return new Routes.Raw(200, "image/jpeg", BackendServer.plainPicture(path));
        }
        if (file == null && path.contains("/files/app/")) {
            return new Routes.Raw(200, guessType(path), placeholderApk(path));
        }
        if (file == null) {
            return new Routes.Raw(404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
        }
        String type = file.contentType != null ? file.contentType : guessType(file.fileName);
        return new Routes.Raw(200, type, file.bytes);
    }

    /** The app package an update names (seed "update.apk"): an archive that holds only a note of what it stands for. */
    private static byte[] placeholderApk(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("placeholder.txt"));
            zip.write(("placeholder for " + path).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String guessType(String name) {
        String n = name.toLowerCase();
        for (Map.Entry<String, String> e : Map.of(".png", "image/png", ".jpg", "image/jpeg", ".jpeg", "image/jpeg",
                ".apk", "application/vnd.android.package-archive", ".pdf", "application/pdf").entrySet()) {
            if (n.endsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return "application/octet-stream";
    }
}
