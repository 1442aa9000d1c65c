package app.fonts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import androidx.core.util.Consumer;
import androidx.core.graphics.TypefaceCompat;

/**
 * Loads typefaces from a font provider, caches up to 16 of them by request id and style, and
 * merges concurrent async loads of the same key.
 */
class FontLoader {

    static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    private static final ExecutorService fontExecutor =
            FontExecutors.createDefaultExecutor("fonts-androidx", 10, 10000);
    /**
     * Guards pendingCallbacks. Waiting callbacks are invoked only after this lock is released.
     */
    static final Object loadLock = new Object();
    /**
     * Callbacks waiting for a load that is in progress, keyed by cache key.
     */
    static final SimpleArrayMap<String, ArrayList<Consumer<FontResult>>>
            pendingCallbacks = new SimpleArrayMap<>();

    /**
     * Reduces the query status and the per-font result codes to one status; 0 means success,
     * negative values mean the load failed.
     */
    @SuppressLint("WrongConstant")
    private static int getResultStatus(FontProvider.FontQueryResult queryResult) {
        // Status 0 with no fonts gives 1. Otherwise the first font with a nonzero code decides:
        // codes {0, 2} give 2 and {0, -5} give -3. Status 1 gives -2 and any other status gives
        // -3.
        if (queryResult.getStatusCode() == 0) {
            FontProvider.FontInfo[] fonts = queryResult.getFonts();
            if (fonts == null || fonts.length == 0) {
                // Any nonzero status, positive ones included, makes fetchTypeface return a failed
                // result.
                return 1;
            }
            for (FontProvider.FontInfo font : fonts) {
                if (font.getResultCode() != 0) {
                    int resultCode = font.getResultCode();
                    if (resultCode < 0) {
                        return -3;
                    }
                    return resultCode;
                }
            }
            return 0;
        } else if (queryResult.getStatusCode() == 1) {
            return -2;
        } else {
            return -3;
        }
    }

    /**
     * Holds a loaded typeface, or the status code of a failed load.
     */
    static final class FontResult {
        final Typeface typeface;
        final int statusCode;

        @SuppressLint("WrongConstant")
        FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        FontResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }

        @SuppressLint("WrongConstant")
        boolean isSuccess() {
            return this.statusCode == 0;
        }
    }

    /**
     * Do query and fetch from an installed font provider.
     */
    static FontResult fetchTypeface(final String key, Context context, FontRequest request,
                                    int style) {
        Typeface cachedTypeface = typefaceCache.get(key);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }
        final FontProvider.FontQueryResult result;
        try {
            result = FontProviderClient.getFontFamilyResult(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            // A provider package that cannot be found yields -1.
            return new FontResult(-1);
        }
        int resultCode = getResultStatus(result);
        if (resultCode != 0) {
            return new FontResult(resultCode);
        }
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, result.getFonts(), style);
        if (typeface != null) {
            // Only successful builds are cached, so a failed key is fetched again on the next
            // request.
            typefaceCache.put(key, typeface);
            return new FontResult(typeface);
        } else {
            return new FontResult(-3);
        }
    }

    /**
     * Builds the cache key from the request id and the style.
     */
    private static String createCacheKey(FontRequest request, int style) {
        // Id "abc" with style 1 gives "abc-1", so each style of one request gets its own cache
        // entry.
        return request.getId() + "-" + style;
    }

    /**
     * Load a {@link Typeface} that matches the given {@link FontRequest}. A cached typeface is
     * returned at once; otherwise the font is fetched in the background and the result is
     * delivered through the dispatcher.
     *
     * @param context   {@link Context} that will be used to fetch the font.
     * @param request   A {@link FontRequest} object that identifies the provider and query for the
     *                  request.
     * @param style     Typeface The style to be applied to the font.
     * @param executor  An executor that will be used for background font loading.
     * @param dispatcher the callback dispatch holding main thread callback and background callback
     * @return The cached Typeface, or null when the load runs in the background
     */
    static Typeface loadTypefaceAsync(Context context, final FontRequest request,
                                      final int style, Executor executor, final CallbackDispatcher dispatcher) {
        final String id = createCacheKey(request, style);

        Typeface typeface = typefaceCache.get(id);
        if (typeface != null) {
            // A cache hit is dispatched synchronously on the calling thread.
            dispatcher.dispatch(new FontResult(typeface));
            return typeface;
        }

        final Consumer<FontResult> reply = result -> {
            if (result == null) {
                result = new FontResult(-3);
            }
            dispatcher.dispatch(result);
        };

        synchronized (loadLock) {
            ArrayList<Consumer<FontResult>> waiters = pendingCallbacks.get(id);
            // A load for this key is already running: join its waiters and return without starting
            // a second fetch.
            if (waiters != null) {
                waiters.add(reply);
                return null;
            }

            ArrayList<Consumer<FontResult>> chain = new ArrayList<>();
            chain.add(reply);
            pendingCallbacks.put(id, chain);
        }

        final Callable<FontResult> fetchCallable = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                FontResult resource;
                try {
                    resource = fetchTypeface(id, context, request, style);
                } catch (Throwable t) {
                    // Any failure while loading is reported as a load error.
                    resource = new FontResult(-3);
                }
                return resource;
            }
        };

        // A null executor falls back to the shared font executor.
        final Executor finalExecutor = executor == null ? fontExecutor : executor;

        final Consumer<FontResult> finalCallback = new Consumer<FontResult>() {
            @Override
            public void accept(final FontResult list) {
                final ArrayList<Consumer<FontResult>> waiters;
                synchronized (loadLock) {
                    waiters = pendingCallbacks.get(id);
                    // The list is gone if the result was already delivered for this key.
                    if (waiters == null) {
                        return;
                    }
                    // Removing the entry under the lock lets a later request for the same key
                    // start a fresh fetch.
                    pendingCallbacks.remove(id);
                }
                for (int i = 0; i < waiters.size(); i++) {
                    waiters.get(i).accept(list);
                }
            }
        };

        FontExecutors.execute(finalExecutor, fetchCallable, finalCallback);
        return null;
    }

    /**
     * Similar to {@link #loadTypefaceAsync}, but blocks until the load is finished.
     * @param context   {@link Context} that will be used to fetch the font.
     * @param request   A {@link FontRequest} object that identifies the provider and query for the
     *                  request.
     * @param dispatcher the callback dispatch holding main thread callback and background callback
     * @param style     Typeface The style to be applied to the font.
     * @param timeoutMillis maximum timeout allowed before returning.
     *
     * @return The Typeface that matches the request or null
     */
    static Typeface loadTypefaceSync(Context context, final FontRequest request,
                                     CallbackDispatcher dispatcher, final int style, int timeoutMillis) {
        final String id = createCacheKey(request, style);

        // The blocking path does not join pending async loads and fetches on its own.
        Typeface typeface = typefaceCache.get(id);
        if (typeface != null) {
            dispatcher.dispatch(new FontResult(typeface));
            return typeface;
        }

        // A timeout of -1 loads the font on the calling thread.
        if (timeoutMillis == -1) {
            FontResult result = fetchTypeface(id, context, request, style);
            dispatcher.dispatch(result);
            return result.typeface;
        }

        final Callable<FontResult> fetchCallable = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                return fetchTypeface(id, context, request, style);
            }
        };

        try {
            // This always uses the shared executor. Only InterruptedException is turned into -3
            // here.
            FontResult result = FontExecutors.submit(fontExecutor, fetchCallable, timeoutMillis);
            dispatcher.dispatch(result);
            return result.typeface;
        } catch (InterruptedException e) {
            dispatcher.dispatch(new FontResult(-3));
            return null;
        }
    }
}
