// Stand-in for MPAndroidChart (com.github.mikephil.charting): the colours and labels of a chart's
// legend.
package com.github.mikephil.charting.components;

public class Legend {
    private final int[] colors;
    private final String[] labels;

    public Legend(int[] colors, String[] labels) {
        this.colors = colors;
        this.labels = labels;
    }

    public int[] getColors() {
        return colors;
    }

    public String getLabel(int i) {
        return labels[i];
    }

    // The chart does not draw its legend in this version; callers build their own from the above.
    public void setEnabled(boolean enabled) {
    }
}
