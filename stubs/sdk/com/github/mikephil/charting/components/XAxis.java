// Stands in for MPAndroidChart 2.x's com.github.mikephil.charting.components.XAxis: how the x
// labels are drawn (rotation in degrees, labels skipped between two drawn ones).
package com.github.mikephil.charting.components;

public class XAxis {
    private float labelRotationAngle;
    private int labelsToSkip;

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public void setLabelsToSkip(int count) {
        labelsToSkip = count;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
