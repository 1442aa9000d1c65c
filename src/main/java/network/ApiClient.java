/*
 * Creates Retrofit service instances from the shared HttpClient. The four static methods are
 * synonyms, and each ends in HttpClient.getInstance().create.
 */
package network;

import app.http.HttpClient;

/**
 * 创建 Retrofit 接口实例
 */
public class ApiClient {

    public static <T> T create(Class<T> service) {
        // Every call goes through HttpClient.getInstance(), so all services share its
        // configuration.
        return HttpClient.getInstance().create(service);
    }

    /**
     * 同 create
     */
    public static <T> T instance(Class<T> service) {
        return create(service);
    }

    /**
     * 同 create
     */
    public static <T> T createApi(Class<T> service) {
        return create(service);
    }

    /**
     * 同 create
     */
    public static <T> T of(Class<T> service) {
        return create(service);
    }
}
