/*
 * Looks up, among completed downloads in the DownloadManager's index, the request whose Uri equals
 * a given one. A player can then use the stored request in place of the network address. A null
 * Uri, no match or an index read error all yield null.
 */
package media;

import android.net.Uri;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadRequest;

import java.io.IOException;

import app.util.LogUtils;

/**
 * 按地址找已下载完成的内容，播放时用它代替网络地址
 */
public class DownloadRequestResolver {
    private final DownloadManager downloadManager;

    public DownloadRequestResolver(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * @return 该地址已完成下载的请求，没有时为 null
     */
    public DownloadRequest resolve(Uri uri) {
        if (uri == null) return null;
        // Only downloads in STATE_COMPLETED are scanned, so queued, running or failed downloads of
        // the same address are never returned. The cursor is closed by try-with-resources on every
        // path.
        try (DownloadCursor cursor = downloadManager.getDownloadIndex().getDownloads(Download.STATE_COMPLETED)) {
            while (cursor.moveToNext()) {
                Download download = cursor.getDownload();
                // Matching is exact Uri equality and the scan is linear; the first completed match
                // wins.
                if (uri.equals(download.request.uri)) {
                    return download.request;
                }
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        return null;
    }
}
