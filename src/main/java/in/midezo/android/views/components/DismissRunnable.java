/*
 * Wraps a Dialog in a Runnable whose run() calls dismiss(), so closing the dialog can be handed
 * over as a task to run later. The private constructor makes create() the only way to build one.
 */
package in.midezo.android.views.components;

import android.app.Dialog;

/**
 * Runnable that dismisses the given dialog.
 */
final class DismissRunnable implements Runnable {
    private final Dialog dialog;

    private DismissRunnable(final Dialog dialog) {
        this.dialog = dialog;
    }

    static Runnable create(final Dialog dialog) {
        return new DismissRunnable(dialog);
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
