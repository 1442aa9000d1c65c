/*
 * Keeps one lazily created instance that builds an OkHttp client and a Retrofit instance in init
 * and hands out cached Retrofit service proxies. init must run before create, which throws
 * otherwise. Calling init again rebuilds both clients and drops the cached services, so later
 * create calls bind to the new base address. The error callback is only stored here for other code
 * to fetch.
 */
package app.http;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import netcallback.ErrorCallback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.util.LogUtils;

/**
 * 网络请求客户端（OkHttp + Retrofit），应用启动时由 SdkInitializer 初始化
 */
public class HttpClient {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile HttpClient instance;

    private OkHttpClient okHttpClient;

    private Retrofit retrofit;

    /**
     * 接口失败（含会话过期）时的统一回调
     */
    private ErrorCallback errorCallback;

    /**
     * 已创建的接口实例
     */
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private HttpClient() {
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param context       上下文
     * @param baseUrl       服务器地址
     * @param debug         是否打印请求日志
     * @param interceptor   签名拦截器
     * @param errorCallback 接口失败回调
     */
    public synchronized void init(Context context, String baseUrl, boolean debug,
                                  Interceptor interceptor, ErrorCallback errorCallback) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The caller's interceptor is added first and therefore runs outermost, so the request it
        // alters is what the debug logger sees and logs.
        if (interceptor != null) {
            builder.addInterceptor(interceptor);
        }
        if (debug) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The line is logged after proceed so it carries the response code; a call
                    // that throws out of proceed is not logged.
                    Response response = chain.proceed(request);
                    LogUtils.logDebug("HTTP " + request.method() + " " + request.url()
                            + " -> " + response.code());
                    return response;
                }
            });
        }
        okHttpClient = builder.build();
        // Gson converts bodies and the RxJava2 adapter lets service methods return Observable;
        // Retrofit's builder throws if baseUrl does not end with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        this.errorCallback = errorCallback;
        // The cached proxies were made by the previous Retrofit instance, so they are dropped to
        // stop them from using the old client and address.
        services.clear();
    }

    /**
     * 创建接口实例
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        if (retrofit == null) {
            throw new IllegalStateException("HttpClient 未初始化");
        }
        // There is one proxy per interface: the first call creates it and later calls return the
        // same object.
        Object api = services.get(service);
        if (api == null) {
            api = retrofit.create(service);
            services.put(service, api);
        }
        return (T) api;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }
}
