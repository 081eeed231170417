package com.weltadex.databinding.adapter;

/**
 * The binding variable ids that the adapters set and the bindings read.
 */
public class Constants {
    public static final int longClickListener = 1;
    public static final int data = 2;
    public static final int contextMenuListener = 3;
    public static final int clickListener = 4;
}
