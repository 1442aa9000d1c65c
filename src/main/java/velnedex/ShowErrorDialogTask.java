/*
 * Runnable that shows a network error dialog on VelneDexFragment, reading and writing the
 * fragment's dialog fields directly. The first run dismisses and clears the wait and tip dialogs,
 * builds the error dialog from this task's message and the fragment's config strings, and stores
 * it on the fragment. Later runs show the stored dialog again. Retry clears the stored dialog, so
 * the next run builds a fresh one. Quit passes the task's message and three arguments to
 * restartFlow.
 */
package velnedex;

import dialog.ErrorDialog;
import logging.Logger;
import tracking.EventTracker;

/**
 * Shows the fragment's error dialog, building it once and reusing it until retry. Retry reloads the
 * flash resources; quit restarts the flow with the stored arguments.
 */
class ShowErrorDialogTask implements Runnable {
    final VelneDexFragment fragment;

    final String message;

    final String arg1;

    final String arg2;

    final String arg3;

    ShowErrorDialogTask(VelneDexFragment fragment, String message, String arg1, String arg2, String arg3) {
        this.fragment = fragment;
        this.message = message;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void run() {
        // Does nothing when the fragment has no activity, since the dialog needs one.
        if (fragment.getActivity() == null) {
            return;
        }
        // A dialog that already exists is reused as it is, so a later task's message is not shown
        // until a retry clears the stored dialog.
        if (fragment.errorDialog == null) {
            if (fragment.waitDialog != null) {
                fragment.waitDialog.dismiss();
                fragment.waitDialog = null;
            }

            if (fragment.tipDialog != null) {
                fragment.tipDialog.dismiss();
                fragment.tipDialog = null;
            }

            fragment.errorDialog = new ErrorDialog(fragment.getActivity())
                    .setMessageRes(fragment.config.getStrings().kyc_internet_error)
                    .setMessage(message)
                    .setRetryButton(fragment.config.getStrings().kyc_try_again)
                    .setQuitButton(fragment.config.getStrings().kyc_no_more);
            fragment.errorDialog.getWindow().setBackgroundDrawableResource(com.sytavio.driver.R.color.wbcf_translucent_background);
            // The listener keeps a reference to this task, so retry and quit act on the arguments
            // of the task that built the dialog.
            fragment.errorDialog.setListener(new RetryListener(this));
        }

        // The activity is checked again and must not be finishing, so the dialog is never shown on
        // an activity that is closing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            Logger.info(VelneDexFragment.TAG, "mDialog.show()");

            fragment.errorDialog.show();
        }
    }

    class RetryListener implements ErrorDialog.ErrorDialogListener {
        final ShowErrorDialogTask task;

        RetryListener(ShowErrorDialogTask task) {
            this.task = task;
        }

        @Override
        public void onRetry() {
            Logger.info(VelneDexFragment.TAG, "click try again");

            // The dialog is dismissed and cleared, so the next run rebuilds it with its own
            // message and arguments.
            if (task.fragment.errorDialog != null) {
                task.fragment.errorDialog.dismiss();
                task.fragment.errorDialog = null;
            }
            // The tracking event is sent after the dialog is cleared and before the reload starts.
            EventTracker.getInstance().track(task.fragment.getActivity(), "velnedex_get_flash_res_retry", null, null);

            // retrying is set and stateView is switched to state 2 before reloadFlashRes runs.
            task.fragment.retrying = true;
            task.fragment.stateView.setState(2);
            task.fragment.reloadFlashRes();
        }

        @Override
        public void onQuit() {
            EventTracker.getInstance().track(task.fragment.getActivity(), "velnedex_get_flash_res_quit", null, null);

            // The argument order differs from the constructor: the message goes third and arg3
            // goes fourth.
            task.fragment.restartFlow(task.arg1, task.arg2, task.message, task.arg3);
        }
    }
}
