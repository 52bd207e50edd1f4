package jp.co.cyberagent.android.gpuimage.preset;

import android.content.Context;
import android.graphics.ColorMatrix;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for the fork's preset factory: each look is a colour matrix (saturation, then a tint
 * per channel) instead of the fork's shaders.
 */
public final class FilterFactory {
	private static final float[][] LOOKS = {
		// saturation, red, green, blue
		{ 1.3f, 1.1f, 1.0f, 0.9f }, // FineFood
		{ 0.9f, 1.1f, 1.05f, 1.05f }, // Beauty
		{ 0.6f, 1.1f, 1.0f, 0.8f }, // ChildHood
		{ 1.2f, 1.15f, 1.05f, 0.85f }, // Summer
		{ 0.5f, 1.05f, 1.05f, 1.1f }, // Fog
		{ 0.0f, 1.0f, 1.0f, 1.0f }, // LW
		{ 0.8f, 1.0f, 0.95f, 0.8f }, // Momnet
		{ 0.7f, 1.05f, 1.0f, 1.1f }, // Whisper
		{ 0.9f, 0.9f, 1.0f, 1.15f }, // Monsoon
		{ 1.1f, 1.15f, 0.95f, 0.75f }, // Autumnu
		{ 0.8f, 1.1f, 1.0f, 0.95f }, // french
		{ 0.3f, 0.95f, 0.95f, 1.0f }, // Silent
		{ 1.4f, 1.0f, 1.0f, 1.0f }, // Kuwahara
	};

	public static GPUImageFilter createFilter(Context context, FilterPreset preset) {
		if (preset == FilterPreset.ORI) {
			return new OriginalFilter();
		}
		float[] look = LOOKS[preset.ordinal() - 1];
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(look[0]);
		ColorMatrix tint = new ColorMatrix();
		tint.setScale(look[1], look[2], look[3], 1f);
		matrix.postConcat(tint);
		GPUImageFilter filter = new GPUImageFilter(matrix);
		filter.setIntensity(0.75f);
		return filter;
	}
}
