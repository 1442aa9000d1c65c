/*
 * OkHttp interceptor that adds a timestamp, an MD5 sign over the request's query and form
 * parameters, the session token and any extra headers to every request. One shared instance keeps
 * the extra headers in a concurrent map, so other threads can change them while requests run.
 */
package app.network;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.HttpUrl;

import app.util.Md5Utils;
import app.util.UserSession;

/** 签名拦截器 */
public class SignInterceptor implements Interceptor {

	private static volatile SignInterceptor instance;

	/** 额外的header */
	private final Map<String, String> extraHeaders = new ConcurrentHashMap<>();

	private SignInterceptor() {
	}

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Request.Builder requestBuilder = request.newBuilder();
		// The same timestamp goes into both the header and the sign, so both must come from this
		// one value.
		long timestamp = System.currentTimeMillis();
		String sign = computeSign(request, timestamp);
		String token = UserSession.getInstance().getToken();
		requestBuilder.addHeader("timestamp", String.valueOf(timestamp))
				.addHeader("sign", sign);
		// The token header is added only when the session has a non-empty token.
		if (!TextUtils.isEmpty(token)) {
			requestBuilder.addHeader("token", token);
		}
		for (Iterator iterator = extraHeaders.entrySet().iterator();
			 iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			requestBuilder.addHeader((String) entry.getKey(),
					(String) entry.getValue());
		}
		return chain.proceed(requestBuilder.build());
	}

	/**
	 * Builds the sign from query and form fields as decoded name=value pairs, sorted as whole
	 * strings and joined with &; then it appends timestamp>>>1 and the constant key and hashes the
	 * result with MD5. For query b=2, form a=1 and timestamp 1000, the input is "a=1&b=2" + "500"
	 * + key. Bodies that are not a FormBody add nothing.
	 */
	private String computeSign(Request request, long timestamp) {
		List paramRawList = new ArrayList();
		HttpUrl url = request.url();
		for (int i = 0, s = url.querySize(); i < s; i++) {
			paramRawList.add(url.queryParameterName(i) + "=" + url.queryParameterValue(i));
		}
		RequestBody body = request.body();
		if (body instanceof FormBody) {
			FormBody formBody = (FormBody) body;
			for (int i = 0,
					 s = formBody.size(); i < s; i++) {
				paramRawList.add(formBody.name(i) + "=" + formBody.value(i));
			}
		}
		Collections.sort(paramRawList, String::compareTo);
		StringBuilder sb = new StringBuilder();
		for (int i = 0, s = paramRawList.size(); i < s; i++) {
			sb.append(paramRawList.get(i)).append("&");
		}
		// Drops the trailing &; with no parameters only the timestamp and the key are hashed.
		if (sb.length() > 0) {
			sb.setLength(sb.length() - 1);
		}
		sb.append(timestamp >>> 1).append("YOUR_SIGN_KEY");
		return Md5Utils.md5(sb.toString());
	}

	/**
	 * Double-checked locking on a volatile field gives one instance for all threads.
	 */
	public static SignInterceptor getInstance() {
		if (instance == null) {
			synchronized (SignInterceptor.class) {
				if (instance == null) {
					instance = new SignInterceptor();
				}
			}
		}
		return instance;
	}

	public void clearHeaders() {
		if (!extraHeaders.isEmpty()) {
			extraHeaders.clear();
		}
	}

	/**
	 * 增加单个请求头
	 */
	public void addHeader(String key, String value) {
		extraHeaders.put(key, value);
	}

	/**
	 * 增加多个请求头
	 */
	public void addHeaders(Map<String, String> headers) {
		extraHeaders.putAll(headers);
	}

	/**
	 * Returns the live map, so writes through it change the headers of all later requests.
	 */
	public Map<String, String> getHeaders() {
		return extraHeaders;
	}

	/**
	 * Read-only view that still shows later changes made through addHeader or clearHeaders.
	 */
	public Map<String, String> getReadOnlyHeaders() {
		return Collections.unmodifiableMap(extraHeaders);
	}

}
