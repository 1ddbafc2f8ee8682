// Stand-in for MPAndroidChart (com.github.mikephil.charting): the slices of a pie with their
// colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.GRAY);

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The colour of slice i; the colours repeat when there are more slices than colours.
     */
    public int getColor(int i) {
        return colors.get(i % colors.size());
    }
}
