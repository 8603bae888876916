// Stands in for MPAndroidChart 2.x's com.github.mikephil.charting.data.BarData: the x labels and
// the one data set drawn against them.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final BarDataSet dataSet;

    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSetByIndex(int index) {
        // The index is ignored; the library returns null when it is out of range.
        return dataSet;
    }
}
