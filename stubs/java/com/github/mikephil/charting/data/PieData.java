// Stand-in for MPAndroidChart (com.github.mikephil.charting): the data a PieChart shows, one data
// set.
package com.github.mikephil.charting.data;

public class PieData {
    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    // Values are not drawn on the slices in this version.
    public void setDrawValues(boolean enabled) {
    }
}
