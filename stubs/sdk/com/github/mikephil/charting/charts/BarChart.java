// Stands in for MPAndroidChart 2.x's com.github.mikephil.charting.charts.BarChart: a plain View
// that draws one bar per entry, scaled to the largest value, with the x labels below, the legend
// (data set label) and the description, or the no-data text when it has no data.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Draws only the first data set's bars, the x labels, the legend's label text and the description,
 * so unlike MPAndroidChart's BarChart it shows no y axis, grid lines, value labels over the bars,
 * legend colour squares or touch handling.
 */
public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private BarData data;
    private String noDataText = "No chart data available.";
    private String description = "Description";
    private float phaseY = 1f;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String text) {
        description = text;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    // The bars grow from zero to their height over the given milliseconds.
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), text = paint.getTextSize();
        if (data == null || data.getDataSetByIndex(0).getYVals().isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, w / 2, h / 2, paint);
            return;
        }
        BarDataSet set = data.getDataSetByIndex(0);
        List<String> labels = data.getXVals();
        float angle = xAxis.getLabelRotationAngle(), widest = 0, max = 0;
        for (String label : labels) {
            widest = Math.max(widest, paint.measureText(label));
        }
        for (BarEntry e : set.getYVals()) {
            max = Math.max(max, e.getVal());
        }
        float bottom = h - 2 * text - widest * (float) Math.abs(Math.sin(Math.toRadians(angle)));
        float slot = w / Math.max(labels.size(), 1);
        for (int i = 0; i < set.getYVals().size(); i++) {
            BarEntry e = set.getYVals().get(i);
            // The largest value reaches one text height below the top, whereas MPAndroidChart
            // scales the bars against a y axis range that leaves extra space above it.
            float top = max > 0 ? bottom - e.getVal() / max * (bottom - text) * phaseY : bottom;
            paint.setColor(set.getColor(i));
            canvas.drawRect(e.getXIndex() * slot + slot / 10, top, (e.getXIndex() + 1) * slot - slot / 10, bottom, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextAlign(angle == 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i += xAxis.getLabelsToSkip() + 1) {
            float x = i * slot + slot / 2;
            canvas.save();
            canvas.rotate(angle, x, bottom + text);
            canvas.drawText(labels.get(i), x, bottom + text, paint);
            canvas.restore();
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(legend.getTextColor());
        canvas.drawText(set.getLabel(), 0, h - text / 2, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description, w, h - text / 2, paint);
    }
}
