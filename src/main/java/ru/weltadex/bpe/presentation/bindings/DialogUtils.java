/*
 * Makes a dialog's window always show the soft keyboard when it takes input focus.
 */
package ru.weltadex.bpe.presentation.bindings;

import android.app.Dialog;
import android.view.WindowManager;

public class DialogUtils {

    public static void adjustForInput(Dialog dialog) {
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

}
