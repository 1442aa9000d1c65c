/*
 * Defines a request-keyed cache for HTTP responses: read, store, invalidate or refresh entries,
 * clear everything, and report each cache strategy chosen.
 */
package http.cache;

import com.tencent.cloud.huiyansdkface.okhttp3.Request;
import com.tencent.cloud.huiyansdkface.okhttp3.Response;

import java.io.IOException;

public interface HttpCache {

    Response getResponse(Request request) throws IOException;

    WaybillCombineHelper putResponse(Response response) throws IOException;

    void remove(Request request) throws IOException;

    void updateCachedResponse(Response cached, Response network);

    void evictAll();

    void trackStrategy(CacheStrategy cacheStrategy);
}
