/*
 * Uploads one local file as a multipart form to the server's upload endpoint asynchronously
 * through OkHttp and reads the file URL from the JSON reply. The outcome then goes to post, which
 * always calls back on the main thread. A null path, or a path that is not a file, returns null
 * and never calls the callback.
 */
package oss;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;

import app.config.ServerConfig;
import app.util.AppUtils;
import app.util.LogUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传到对象存储（服务器 /v1/file/upload），返回文件地址
 */
public class OssUploader {

    /**
     * One client shared by every upload made here.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 上传文件
     *
     * @param filePath 本地文件
     * @param folder   存储目录（文件名前缀）
     * @param fileName 文件名，为空时用本地文件名
     * @return 上传任务，文件不存在时为 null
     */
    public static Call upload(String filePath, String folder, String fileName, final UploadCallback callback) {
        final File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            return null;
        }
        // For example, folder a, an empty file name and local file x.jpg give the form name
        // a_x.jpg.
        String name = TextUtils.isEmpty(fileName) ? file.getName() : fileName;
        if (!TextUtils.isEmpty(folder)) {
            name = folder + "_" + name;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        Request request = new Request.Builder()
                .url(ServerConfig.getServerAddress() + "v1/file/upload")
                .post(body)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.logException(e);
                post(callback, null, "上传失败：" + e.getMessage(), file.length());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url = null;
                String message = "上传失败";
                try {
                    // Code 0 must come with data.url; otherwise msg is used if present. A null
                    // body, a non-object reply or a missing field throws a RuntimeException, which
                    // is caught below, leaving url null and the default message.
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    if (json.get("code").getAsInt() == 0) {
                        url = json.getAsJsonObject("data").get("url").getAsString();
                    } else if (json.has("msg")) {
                        message = json.get("msg").getAsString();
                    }
                } catch (RuntimeException e) {
                    LogUtils.logException(e);
                } finally {
                    // The response is closed in every case, including a parse failure.
                    response.close();
                }
                // The file length is read after the upload and used as both sizes in the single
                // progress call.
                post(callback, url, message, file.length());
            }
        });
        return call;
    }

    private static void post(final UploadCallback callback, final String url, final String message, final long size) {
        AppUtils.getMainHandler().post(() -> {
            if (url != null) {
                // No progress is reported while the upload runs; success brings one call with
                // current equal to total, then onSuccess.
                callback.onProgress(size, size);
                callback.onSuccess(url);
            } else {
                callback.onFailure(message);
            }
        });
    }
}
