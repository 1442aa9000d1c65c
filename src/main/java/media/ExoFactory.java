/*
 * Builds the ExoPlayer objects that playback and downloading share. These are HTTP and
 * cache-backed data sources, renderer factories, and process-wide lazy singletons for the database
 * provider, download cache, DownloadManager, notification helper and DownloadRequestResolver. The
 * cache and the DownloadManager share one database provider, and playback data sources read the
 * same cache the DownloadManager writes into. All getters are synchronized on the class and keep
 * only the application context.
 */
package media;

import android.content.Context;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.ui.DownloadNotificationHelper;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * 播放和下载共用的 ExoPlayer 组件：数据源、渲染器、下载缓存和下载管理，每个进程一份
 */
public final class ExoFactory {

    private static final String DOWNLOAD_CHANNEL_ID = "download_channel";
    private static final String DOWNLOAD_DIRECTORY = "downloads";

    private static DatabaseProvider databaseProvider;
    private static Cache downloadCache;
    private static DownloadManager downloadManager;
    private static DownloadNotificationHelper downloadNotificationHelper;
    private static DownloadRequestResolver downloadRequestResolver;

    private ExoFactory() {
    }

    public static HttpDataSource.Factory createHttpDataSourceFactory(Context context) {
        // Cross-protocol redirects are allowed, so an HTTP address that redirects to HTTPS, or the
        // reverse, is still followed.
        return new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
    }

    /**
     * 先读下载缓存，缓存没有的内容走网络，播放时不写缓存
     */
    public static DataSource.Factory createDataSourceFactory(Context context) {
        Context appContext = context.getApplicationContext();
        DataSource.Factory upstreamFactory = new DefaultDataSource.Factory(appContext, createHttpDataSourceFactory(appContext));
        // Playback reads from the download cache first and falls back to the network for anything
        // missing. A null write sink means streamed data is never added to the cache, and
        // FLAG_IGNORE_CACHE_ON_ERROR switches to the upstream when a cache read fails.
        return new CacheDataSource.Factory()
                .setCache(getDownloadCache(appContext))
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(null)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionDecoders) {
        // PREFER puts extension decoders ahead of the platform's decoders; ON includes them but
        // after the platform ones.
        int extensionRendererMode = preferExtensionDecoders
                ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON;
        return new DefaultRenderersFactory(context.getApplicationContext())
                .setExtensionRendererMode(extensionRendererMode);
    }

    public static synchronized DownloadManager getDownloadManager(Context context) {
        if (downloadManager == null) {
            Context appContext = context.getApplicationContext();
            // Created once per process with the shared database provider and download cache, and
            // with an executor of 6 threads for download tasks.
            downloadManager = new DownloadManager(appContext, getDatabaseProvider(appContext),
                    getDownloadCache(appContext), createHttpDataSourceFactory(appContext),
                    Executors.newFixedThreadPool(6));
        }
        return downloadManager;
    }

    public static synchronized DownloadNotificationHelper getDownloadNotificationHelper(Context context) {
        if (downloadNotificationHelper == null) {
            downloadNotificationHelper = new DownloadNotificationHelper(context.getApplicationContext(), DOWNLOAD_CHANNEL_ID);
        }
        return downloadNotificationHelper;
    }

    public static synchronized DownloadRequestResolver getDownloadRequestResolver(Context context) {
        if (downloadRequestResolver == null) {
            // The resolver wraps the same DownloadManager returned by getDownloadManager, so it
            // sees exactly the downloads that manager records.
            downloadRequestResolver = new DownloadRequestResolver(getDownloadManager(context));
        }
        return downloadRequestResolver;
    }

    private static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (databaseProvider == null) {
            databaseProvider = new StandaloneDatabaseProvider(context.getApplicationContext());
        }
        return databaseProvider;
    }

    private static synchronized Cache getDownloadCache(Context context) {
        if (downloadCache == null) {
            // Downloads go to the app's external files directory, or to internal storage when that
            // is unavailable, under a "downloads" subfolder.
            File root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
            // NoOpCacheEvictor never removes content, so downloads stay until removed explicitly.
            // Keeping a single SimpleCache per process matters because SimpleCache refuses a
            // second instance on the same folder.
            downloadCache = new SimpleCache(new File(root, DOWNLOAD_DIRECTORY), new NoOpCacheEvictor(),
                    getDatabaseProvider(context));
        }
        return downloadCache;
    }
}
