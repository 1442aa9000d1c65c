/*
 * Deletes the regular files directly inside the app's external Pictures directory. The work is
 * wrapped in an RxJava Observable whose scheduling comes from RxLifecycle.applySchedulers. A
 * single shared instance is used, clearCache is the entry point, and the result of each delete is
 * only logged.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import net.SimpleObserver;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 清理缓存文件
 */
public class CacheCleaner {

    private static final CacheCleaner INSTANCE = new CacheCleaner();

    private CacheCleaner() {
    }

    /**
     * 获取实例
     */
    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * 获取Picture目录
     */
    public File getPicturesDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * 删除Picture目录下的文件
     */
    private void deleteCacheFiles(Context context) {
        File dir = getPicturesDir(context);
        // A missing Pictures directory, or a plain file at that path, means there is nothing to
        // clean.
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        File[] files = getPicturesDir(context).listFiles();
        // listFiles returns null when the directory can't be read.
        if (files == null) {
            return;
        }

        for (File file : files) {
            // Subdirectories and their contents are skipped, so only top-level files are removed.
            if (!file.exists() || !file.isFile()) {
                continue;
            }
            boolean del = file.delete();
            LogUtils.logVerbose("file delete === " + file.getPath() + ",delete = " + del);
        }
    }

    /**
     * 清理缓存文件
     */
    public void clearCache(Context context) {
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The deletion runs inside the ObservableOnSubscribe callback. One placeholder value is then
                        // emitted and the stream completes.
                        deleteCacheFiles(context);
                        emitter.onNext("");
                        emitter.onComplete();
                    }
                })
                .compose(RxLifecycle.applySchedulers())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String t) {
                        LogUtils.logVerbose(t);
                    }
                });
    }

}
