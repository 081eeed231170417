package com.weltadex.databinding.adapter;

/**
 * Plain integer constants whose names equal their values.
 */
public class Constants {
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
}
