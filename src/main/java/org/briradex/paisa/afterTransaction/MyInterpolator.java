/*
 * Interpolator giving a damped bounce: output starts at 0, overshoots, then settles near 1.
 */
package org.briradex.paisa.afterTransaction;

import android.view.animation.Interpolator;

public class MyInterpolator implements Interpolator {

	public double mAmplitude = 1;
	public double mFrequency = 10;

	public MyInterpolator(double amplitude, double frequency) {
		mAmplitude = amplitude;
		mFrequency = frequency;
	}

	@Override
	public float getInterpolation(float time) {
		// Computes 1 - e^(-t/amplitude)·cos(frequency·t); at t=0 this gives 1 - 1·1 = 0.
		return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) *
				Math.cos(mFrequency * time) + 1);
	}
}
