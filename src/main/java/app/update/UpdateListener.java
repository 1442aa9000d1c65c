/*
 * Receives UpdateManager outcomes: deferral or no update, forced-update refusal, and download
 * completion.
 */
package app.update;

public interface UpdateListener {

    void onLater();

    void onExit();

    void onDownloadComplete();
}
