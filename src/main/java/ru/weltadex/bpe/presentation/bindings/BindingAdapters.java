/*
 * Shows the view when the flag is true; otherwise hides it so it takes no space.
 */
package ru.weltadex.bpe.presentation.bindings;

import android.view.View;

public class BindingAdapters {

    public static void bindVisibility(View view, Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
