package robot;

import com.google.gson.Gson;
import com.sytavio.driver.common.robot.RobotMessage;

import java.io.IOException;

import app.config.ServerConfig;
import app.http.HttpClient;
import app.util.LogUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 机器人消息：以 JSON 发往服务器的机器人消息接口，发送结果只记日志
 */
public class RobotSender {

    /**
     * Content type of every request body sent here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Serializes a RobotMessage with Gson and posts it as JSON through the shared HttpClient's
     * OkHttp client; the call is asynchronous, and its outcome only reaches the log.
     */
    public static void send(RobotMessage message) {
        String body = new Gson().toJson(message);
        Request request = new Request.Builder()
                .url(ServerConfig.getServerAddress() + "v1/robot/send")
                .post(RequestBody.create(JSON, body))
                .build();
        // enqueue returns at once, and the callbacks run on OkHttp's threads, not the caller's.
        HttpClient.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.logException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtils.logVerbose("robot message sent: " + response.code());
                // The body is never read, so the response is closed here to release it.
                response.close();
            }
        });
    }
}
