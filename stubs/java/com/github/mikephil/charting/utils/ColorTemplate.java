// Stand-in for MPAndroidChart (com.github.mikephil.charting): a ready-made palette.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    // Five pastel colours: green, yellow, orange, blue, pink.
    public static final int[] VORDIPLOM_COLORS = {
            0xFFBFF28C, 0xFFFFF38C, 0xFFFFCF8C, 0xFF8CE6FF, 0xFFFF8C9E
    };
}
