/*
 * Provides the public entry point for loading a typeface from a font provider, plus the value
 * types that a provider query returns. requestFont wraps the callback and handler in a
 * CallbackDispatcher and hands the request to FontLoader. FontLoader serves a cached typeface at
 * once, or fetches the font and reports through the dispatcher. FontQueryResult and FontInfo carry
 * the status codes that FontLoader reduces to a single success or error value.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.core.util.Preconditions;
import androidx.core.graphics.TypefaceCompat;

public class FontProvider {

    public static Typeface requestFont(Context context, final FontRequest request,
                                       final int style, boolean isBlockingFetch, int timeout, Handler handler,
                                       final FontCallback fontCallback) {
        CallbackDispatcher dispatcher = new CallbackDispatcher(fontCallback, handler);

        // A blocking fetch returns the typeface or null. With a timeout of -1, FontLoader fetches
        // on the calling thread.
        if (isBlockingFetch) {
            return FontLoader.loadTypefaceSync(context, request, dispatcher, style, timeout);
        } else {
            // Passing a null executor makes FontLoader use its own shared font executor. The
            // return value is the cached typeface, or null while the fetch runs in the background.
            return FontLoader.loadTypefaceAsync(context, request, style, null,dispatcher);
        }
    }

    /**
     * Both base methods execute throw null, which raises a NullPointerException, so a usable
     * callback overrides both of them.
     */
    public static class FontCallback {
        public void onSuccess(Typeface typeface) {
            throw null;
        }

        public void onError(int reason){
            throw null;
        }
    }

    public static Typeface buildTypeface(Context context, CancellationSignal cancellationSignal,
                                         FontInfo[] fonts) {
        // Always builds the typeface with style 0.
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, fonts, 0 /*style*/);
    }

    public static FontQueryResult queryFonts(Context context, CancellationSignal cancellationSignal,
                                             FontRequest request) throws PackageManager.NameNotFoundException {
        return FontProviderClient.getFontFamilyResult(context, request, cancellationSignal);
    }

    /**
     * A status of 0 means the query ran, and FontLoader then checks each font's result code.
     * FontLoader turns status 1 into -2 and any other status into -3.
     */
    public static class FontQueryResult {
        private final FontInfo[] fonts;
        private final int statusCode;

        @Deprecated
        public FontQueryResult(int statusCode, FontInfo[] fonts) {
            this.statusCode = statusCode;
            this.fonts = fonts;
        }

        static FontQueryResult create(int statusCode, FontInfo[] fonts) {
            return new FontQueryResult(statusCode, fonts);
        }

        public FontInfo[] getFonts() {
            return fonts;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * Represents a single font in a query result.
     */
    public static class FontInfo {
        private final Uri uri;
        private final int ttcIndex;
        private final int weight;
        private final boolean italic;
        private final int resultCode;

        @Deprecated
        public FontInfo(Uri uri, int ttcIndex,
                        int weight, boolean italic, int resultCode) {
            // A null URI is rejected at construction, so getUri never returns null.
            this.uri = Preconditions.checkNotNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        static FontInfo create(Uri uri, int ttcIndex,
                               int weight, boolean italic, int resultCode) {
            return new FontInfo(uri, ttcIndex, weight, italic, resultCode);
        }

        /** The result code for this particular font. */
        public int getResultCode() {
            return resultCode;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        /** The URI associated to this font. */
        public Uri getUri() {
            return uri;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }


}
