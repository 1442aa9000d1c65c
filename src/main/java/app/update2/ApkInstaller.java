/*
 * Prepares a destination Uri for a downloaded APK, opens the system installer on it, and gives
 * main-thread helpers. getDownloadUri chooses by OS level: on Android Q and later it deletes
 * matching rows in the MediaStore Downloads collection and inserts a fresh one under
 * Download/fleetapp. Earlier versions delete any old file in the app's external files directory
 * and return a file Uri. installApk hands the resulting Uri to an ACTION_VIEW intent.
 * runOnMainThread runs a task inline on the main thread, or posts it through a lazily created
 * main-looper Handler.
 */
package app.update2;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class ApkInstaller {
    private static Handler mainHandler;

    /**
     * Deletes earlier copies of the file, then inserts a new Downloads row and returns the Uri
     * from insert as is.
     */
    private static Uri insertDownloadUri(Context context, String fileName) {
        Uri downloads = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID};
        int i = fileName.lastIndexOf('.');
        String where;
        String[] whereArgs;
        // With an extension, wildcards go around it: for app.apk the pattern is app%.apk%, which
        // matches both app.apk and app (1).apk. A name that starts with its only dot, such as
        // .apk, has i == 0 and takes the else branch.
        if (i > 0) {
            where = MediaStore.Images.Media.DISPLAY_NAME + " like ?";
            whereArgs = new String[]{fileName.substring(0, i) + "%" + fileName.substring(i) + "%"};
        } else {
            where = MediaStore.Images.Media.DISPLAY_NAME + " like ?";
            // With no usable extension, the name itself is the LIKE pattern, so only any % or _ it
            // contains act as wildcards.
            whereArgs = new String[]{fileName};
        }
        Cursor cursor = resolver.query(downloads, projection, where, whereArgs, null);
        if (cursor != null) {
            // Every matching row is deleted first, so the new row does not sit beside older
            // copies.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                Uri uri = ContentUris.withAppendedId(downloads, id);
                resolver.delete(uri, null, null);
            }
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        // RELATIVE_PATH puts the entry in a subfolder of the shared Download directory.
        values.put(MediaStore.Downloads.RELATIVE_PATH, "Download/fleetapp");
        return resolver.insert(downloads, values);
    }

    public static Handler getMainHandler() {
        // Created on first use; the second check inside the lock stops two threads from each
        // creating a Handler.
        if (mainHandler == null) {
            synchronized (ApkInstaller.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void installApk(Context context, Uri uri) {
        // A null Uri, or one with an empty path, is ignored and no installer is opened.
        if (uri == null || TextUtils.isEmpty(uri.getPath()))
            return;
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets this start from a Context that is not an Activity.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the installer read a content Uri that belongs to this app.
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        viewIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(viewIntent);
    }

    public static Uri getDownloadUri(Context context, String fileName) {
        Uri uri;
        if (isAndroidQOrLater()) {
            uri = insertDownloadUri(context, fileName);
        } else {
            // Before Q, an existing file of the same name is deleted, so the returned path has no
            // stale file at it.
            File file = new File(context.getExternalFilesDir(""), fileName);
            if (file.exists()) {
                file.delete();
            }
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs synchronously; otherwise it runs later on the main
        // looper.
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    private static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isMainThread() {
        // A thread with no Looper gets null here, which yields false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
