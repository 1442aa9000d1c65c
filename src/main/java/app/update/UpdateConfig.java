/*
 * Mutable holder that UpdateSettings.Builder fills one setter at a time and that UpdateSettings
 * copies from in its constructor. It keeps the request headers, endpoint URL, throttling and debug
 * flags, and the context passed at construction. Label and API key are only readable here, so they
 * stay null unless set elsewhere.
 */
package app.update;

import android.content.Context;

import java.util.Map;

/**
 * The type Update config.
 */
public class UpdateConfig {
    private Map<String, String> headers;
    private String apiKey;
    private String url;
    private String label;
    /**
     * Stored at construction but never returned; UpdateSettings takes its context from the Builder
     * instead.
     */
    private Context context;
    /**
     * When true, UpdateManager limits checks to one per minute and non-forced prompts to one per
     * eight hours.
     */
    private boolean throttled;
    private boolean debug;

    /**
     * Instantiates a new Update config.
     *
     * @param context the context
     */
    public UpdateConfig(Context context) {
        this.context = context;
    }

    /**
     * Gets label.
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Gets headers.
     *
     * @return the headers
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Gets api key.
     *
     * @return the api key
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * Gets url.
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Is throttled boolean.
     *
     * @return the boolean
     */
    public boolean isThrottled() {
        return throttled;
    }

    /**
     * Is debug boolean.
     *
     * @return the boolean
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * Sets throttled.
     *
     * @param throttled the throttled
     */
    public void setThrottled(boolean throttled) {
        this.throttled = throttled;
    }

    /**
     * Sets debug.
     *
     * @param debug the debug
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Sets headers.
     *
     * @param headers the headers
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Sets url.
     *
     * @param url the url
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
