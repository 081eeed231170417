package com.weltadex.databinding.adapter;

/**
 * Plain integer constants whose names equal their values, and the binding variable ids that
 * take those values.
 */
public class Constants {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;

    public static final int longClickListener = ONE;
    public static final int data = TWO;
    public static final int contextMenuListener = THREE;
    public static final int clickListener = FOUR;
}
