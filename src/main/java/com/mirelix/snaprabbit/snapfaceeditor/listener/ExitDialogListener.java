package com.mirelix.snaprabbit.snapfaceeditor.listener;

import android.app.Dialog;

/**
 * Receives the buttons of the exit dialog; both get the dialog so that they can dismiss it.
 */
public interface ExitDialogListener {

    void onRate(Dialog dialog);

    void onExit(Dialog dialog);
}
