/*
 * Holds the ordered list of fourteen GPUImage filter presets and builds a filter for a tool-strip
 * position, plus a test for filters that leave the image unchanged.
 */
package com.vellano.picsns.view.po.edit;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.preset.FilterFactory;
import jp.co.cyberagent.android.gpuimage.preset.FilterPreset;
import jp.co.cyberagent.android.gpuimage.preset.OriginalFilter;

public final class FilterPresets {
	public static FilterPreset[] FILTERS = {
		FilterPreset.ORI,
		FilterPreset.FineFood,
		FilterPreset.Beauty,
		FilterPreset.ChildHood,
		FilterPreset.Summer,
		FilterPreset.Fog,
		FilterPreset.LW,
		FilterPreset.Momnet,
		FilterPreset.Whisper,
		FilterPreset.Monsoon,
		FilterPreset.Autumnu,
		FilterPreset.french,
		FilterPreset.Silent,
		FilterPreset.Kuwahara,
	};

	public static GPUImageFilter createFilter(Context context, int position) {
		// The modulo wraps positions: 14 picks ORI again and 15 picks FineFood; a negative
		// position would give a negative index and throw.
		return FilterFactory.createFilter(context, FILTERS[position % FILTERS.length]);
	}

	public static boolean isPassThrough(GPUImageFilter filter) {
		return filter == null || (filter instanceof OriginalFilter);
	}
}
