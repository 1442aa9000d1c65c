/*
 * Checks a remote endpoint for an app update and walks the user through it as a singleton. The
 * caller must first pass an UpdateSettings to applyConfig, then call checkUpdate. Control moves
 * through three threads of work: CheckTask sends the request in the background, ResponseHandler
 * receives the reply, and ParseTask parses it on the main thread before promptUpdate shows a
 * dialog. Choosing update starts a background download that reports progress in a dialog and then
 * launches the installer. Static state (lastCheckTime, dialogShowing, checkRunning) is shared
 * across calls and lets throttled checks skip duplicate or too-frequent work.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.update2.ApkInstaller;
import app.update2.AsyncExecutor;
import app.update2.PrefsStore;
import app.update2.UpdateInfoParser;

import com.sytavio.android.update.R;

import model.UpdateInfo;
import http.HttpCallback;
import http.HttpUtils;
import app.ui.dialog.MessageDialog;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class UpdateManager {

    static final String TAG = "f9.a";
    private Context context;
    String url;
    String apiKey;
    boolean debug;
    Map<String, String> headers;
    private boolean throttled;
    /**
     * Set only when a response is parsed; it starts at 0, so the first throttled check always
     * passes the time gate.
     */
    static long lastCheckTime;
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UpdateManager instance;
    private Activity activity;
    /**
     * True from promptUpdate until the update dialog is dismissed; while true, throttled checks
     * are skipped.
     */
    private static boolean dialogShowing;
    /**
     * Marks a throttled check in flight; cleared by onError or ParseTask, so at most one throttled
     * request runs at a time.
     */
    private static AtomicBoolean checkRunning = new AtomicBoolean(false);

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    private UpdateManager() {

    }

    /**
     * Copies every setting at once; CheckTask reads url, apiKey, headers and debug from this
     * object, so this must run before checkUpdate.
     */
    public synchronized UpdateManager applyConfig(UpdateSettings builder) {
        setContext(builder.getContext());
        setUrl(builder.getUrl());
        setApiKey(builder.getApiKey());
        setThrottled(builder.isThrottled());
        setHeaders(builder.getHeaders());
        setDebug(builder.isDebug());
        return this;
    }

    /**
     * The read-then-set of checkRunning is safe from races only because this method is
     * synchronized. Unthrottled calls skip every gate and never touch checkRunning, so they can
     * overlap.
     */
    public synchronized void checkUpdate(Activity activity, UpdateListener listener) {
        // Overwritten on every call; the download flow later shows its dialogs on whatever
        // activity the latest call supplied.
        this.activity = activity;
        if (throttled) {
            if (!shouldCheck()) {
                return;
            } else if (checkRunning.get()) {
                return;
            } else {
                checkRunning.set(true);
            }
        }
        AsyncExecutor.execute(new CheckTask(this, listener, activity));
    }
    /**
     * Captures the listener and activity of this call, so each request reports to the caller that
     * started it.
     */
    static class CheckTask implements Runnable {

        final UpdateManager owner;
        final UpdateListener listener;
        final Activity activity;

        CheckTask(UpdateManager owner, UpdateListener listener, Activity activity) {
            this.owner = owner;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void run() {
            // Reads owner fields when it runs, not when it was queued, so an applyConfig made in
            // between changes the request.
            HttpUtils.request(owner.url, owner.apiKey, owner.headers, null, owner.debug, new ResponseHandler(this));
        }
    }

    static class ResponseHandler implements HttpCallback {

        final CheckTask task;

        ResponseHandler(CheckTask task) {
            this.task = task;
        }

        @Override
        public void onSuccess(String response) {
            if (task.owner.debug) {
                new StringBuilder().append("response ===== \n").append(response);
            }
            // Parsing and any dialog move to the main thread; checkRunning stays set until
            // ParseTask runs.
            ApkInstaller.runOnMainThread(new ParseTask(this, response));
        }

        @Override
        public void onError(String error) {
            // Errors clear the in-flight flag but leave lastCheckTime alone, so a throttled retry
            // may start at once.
            checkRunning.set(false);
            ApkInstaller.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (task.listener != null) {
                        task.listener.onLater();
                    }
                }
            });
        }
    }

    static class ParseTask implements Runnable {

        final ResponseHandler handler;
        final String response;

        ParseTask(ResponseHandler handler, String response) {
            this.handler = handler;
            this.response = response;
        }

        @Override
        public void run() {
            // The time is recorded before parsing, so even an unparseable reply starts the
            // 60-second window.
            lastCheckTime = System.currentTimeMillis();
            checkRunning.set(false);

            UpdateInfo info = UpdateInfoParser.parse(response);
            // A null parse result is handled like "no update": the listener gets onLater and no
            // dialog appears.
            if (info == null || info.getType() == UpdateInfo.NO_UPDATE) {
                if (handler.task.listener != null) {
                    handler.task.listener.onLater();
                }
                return;
            }
            handler.task.owner.promptUpdate(handler.task.activity, info, handler.task.listener);
        }
    }

    /**
     * For example, if a reply was parsed 30 s ago, 30000 < 60000 and the check is skipped. With
     * lastCheckTime still 0, the difference is the whole epoch time, so only an open dialog can
     * block it.
     */
    private static boolean shouldCheck() {
        if ((System.currentTimeMillis() - lastCheckTime) < 60 * 1000) {
            return false;
        } else if (dialogShowing) {
            return false;
        }
        return true;
    }

    /**
     * Decides whether to show the update dialog and wires its buttons. A forced update ignores the
     * prompt gate. Otherwise, when throttled, a prompt within 8*3600*1000 = 28,800,000 ms of the
     * stored time is dropped silently, with no listener call.
     */
    final void promptUpdate(final Activity activity, UpdateInfo info, final UpdateListener listener) {
        boolean forced = info.getType() == UpdateInfo.FORCE_UPDATE;

        if (throttled && !forced) {
            if ((System.currentTimeMillis() - getLastPromptTime(activity)) < 8 * 3600 * 1000)
                return;
        }

        dialogShowing = true;
        // Saved when the dialog appears, so the eight-hour window counts from display, not from
        // the user's choice. The default of 0 lets the first prompt through.
        saveLastPromptTime(activity);

        final boolean isForced = forced;
        // The left button means exit when forced and later otherwise; the right button starts the
        // download. Both dismiss first, so dialogShowing is already false when the listener runs.
        showDialog(activity, info.getMessage(), forced, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            if (isForced) {
                                listener.onExit();
                            } else {
                                listener.onLater();
                            }
                        }
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(activity, info, listener);
                    }
                },
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogShowing = false;
                    }
                });
    }

    private static void saveLastPromptTime(Context context) {
        PrefsStore.putLong(context, "last_update_prompt_time", System.currentTimeMillis());
    }

    private long getLastPromptTime(Context context) {
        return PrefsStore.getLong(context, "last_update_prompt_time", 0L);
    }

    /**
     * Builds the APK file name from the last dot-separated part of the package name, so "a.b.shop"
     * gives "shop.apk". With no dot, lastIndexOf returns -1 and the whole name is used.
     */
    private void downloadApk(final Context context, final UpdateInfo info, final UpdateListener listener) {
        final String url = info.getUrl();
        String apkName = context.getPackageName();
        apkName = apkName.substring(apkName.lastIndexOf('.') + 1);
        final Uri apkUri = ApkInstaller.getDownloadUri(context, apkName + ".apk");

        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the context stored by applyConfig, not the method's context parameter,
                // which is used only for naming, strings and install.
                HttpUtils.download(UpdateManager.this.context, url, apkUri, UpdateManager.this.debug, new HttpUtils.DownloadCallback() {
                    // Touched only inside main-thread runnables; it is created on the first
                    // progress report.
                    private ProgressDialog progressDialog = null;

                    @Override
                    public void onFailure(String error) {
                        ApkInstaller.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                // The failure dialog is shown on the activity field, the one from
                                // the latest checkUpdate.
                                showDownloadFailed(activity, info.getUrl());
                            }
                        });
                    }

                    @Override
                    public void onFinish(final Uri uri) {
                        ApkInstaller.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                if (listener != null) {
                                    // The listener is told before the installer is launched.
                                    listener.onDownloadComplete();
                                }
                                ApkInstaller.installApk(context, uri);
                            }
                        });
                    }

                    @Override
                    public void onProgress(final int progress) {
                        ApkInstaller.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgress(progress);
                            }
                        });
                    }

                    private void showProgress(final int progress) {
                        String message = context.getString(R.string.download_percent, progress);
                        if (progressDialog == null) {
                            // Indeterminate and not cancelable, so it stays up until finish or
                            // failure dismisses it.
                            progressDialog = ProgressDialog.show(activity, null, message, true, false);
                        } else {
                            progressDialog.setMessage(message);
                        }
                    }

                    private void dismissProgress() {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // Reset so that any later progress report builds a fresh dialog.
                        progressDialog = null;
                    }
                });
            }
        });
    }

    /**
     * Builds the custom update dialog. Back-press cannot cancel it, so only the two buttons close
     * it. Each button dismisses the dialog, which fires the dismiss listener, then calls its own
     * listener with which = 0.
     */
    private static void showDialog(Activity activity, String message,
                                   boolean forced,
                                   DialogInterface.OnClickListener leftListener,
                                   DialogInterface.OnClickListener rightListener,
                                   DialogInterface.OnDismissListener dismissListener) {
        // With no activity, nothing is shown and none of the listeners is ever called.
        if (activity == null) return;
        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_update);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);

        TextView messageView = dialog.findViewById(R.id.message);
        Button leftBtn = dialog.findViewById(R.id.btn_left);
        Button rightBtn = dialog.findViewById(R.id.btn_right);

        messageView.setText(message);
        leftBtn.setText(forced ? R.string.quit : R.string.next_time);
        rightBtn.setText(R.string.update);

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick(dialog, 0);
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick(dialog, 0);
                }
            }
        });
        dialog.show();
    }

    /**
     * Both choices end the process: cancel exits at once, and retry first hands the download URL
     * to whatever app handles ACTION_VIEW.
     */
    private static void showDownloadFailed(final Activity activity, final String url) {
        new MessageDialog.Builder(activity)
                .setTitle(R.string.prompt)
                .setMessage(R.string.download_failed)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                })
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(intent);
                        System.exit(0);
                    }
                }).show();
    }
    /**
     * Public, so the context used for downloads can be replaced without a full applyConfig.
     */
    public void setContext(Context context) {
        this.context = context;
    }
    private void setUrl(String url) {
        this.url = url;
    }
    private void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    private void setThrottled(boolean throttled) {
        this.throttled = throttled;
    }

    private void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }


    public void setDebug(boolean debug) {
        new StringBuilder().append("debug ====").append(debug);
        this.debug = debug;
    }
}
