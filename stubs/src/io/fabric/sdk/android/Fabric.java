/*
 * with here ignores its arguments and returns nothing, unlike the SDK's, which initializes the
 * kits.
 */
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash reporting SDK's entry point, which no registry here serves: starting it
 * with its kits does nothing.
 */
public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
