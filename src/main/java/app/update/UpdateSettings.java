/*
 * Read-only snapshot that UpdateManager.applyConfig reads all its settings from. Builder checks
 * the context and URL, records the other options in an UpdateConfig, and build copies those values
 * into a new instance.
 */
package app.update;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class UpdateSettings {
    private Map<String, String> headers;
    private String apiKey;
    private String url;
    private String label;
    private Context context;
    private boolean throttled;
    private boolean debug;

    /**
     * Values are copied once, so later Builder calls do not change a built instance. The headers
     * map is shared by reference.
     */
    public UpdateSettings(Builder builder) {
        this.context = builder.context;
        this.headers = builder.config.getHeaders();
        this.url = builder.config.getUrl();
        this.apiKey = builder.config.getApiKey();
        this.label = builder.config.getLabel();
        this.throttled = builder.config.isThrottled();
        this.debug = builder.config.isDebug();
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getUrl() {
        return url;
    }

    public boolean isThrottled() {
        return throttled;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Chainable; each setter returns this builder. build may be called more than once, and each
     * call snapshots the current state.
     */
    public static class Builder {
        private Context context;
        private UpdateConfig config;

        public Builder(Context context) {
            // Rejected at once because UpdateManager later uses this context for downloads.
            if (context == null) {
                throw new IllegalArgumentException("context不能为null");
            }
            this.context = context;
            config = new UpdateConfig(context);
        }

        public Builder setUrl(String url) {
            // TextUtils.isEmpty rejects both null and "", so an empty endpoint cannot be
            // configured through this setter.
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url不能为null");
            }
            config.setUrl(url);
            return this;
        }

        public UpdateSettings build() {
            return new UpdateSettings(this);
        }

        public Builder setThrottled(boolean throttled) {
            config.setThrottled(throttled);
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.setDebug(debug);
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            config.setHeaders(headers);
            return this;
        }
    }
}
