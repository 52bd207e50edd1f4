package com.vellano.picsns.view.po.edit;

import android.content.Context;

public final class FilterPresets {
	/**
	 * A position picks its filter by index, so order matters and ORI stays at index 0.
	 */
	public static jp.co.cyberagent.android.gpuimage.b.b[] FILTERS = {
		jp.co.cyberagent.android.gpuimage.b.b.ORI,
		jp.co.cyberagent.android.gpuimage.b.b.FineFood,
		jp.co.cyberagent.android.gpuimage.b.b.Beauty,
		jp.co.cyberagent.android.gpuimage.b.b.ChildHood,
		jp.co.cyberagent.android.gpuimage.b.b.Summer,
		jp.co.cyberagent.android.gpuimage.b.b.Fog,
		jp.co.cyberagent.android.gpuimage.b.b.LW,
		jp.co.cyberagent.android.gpuimage.b.b.Momnet,
		jp.co.cyberagent.android.gpuimage.b.b.Whisper,
		jp.co.cyberagent.android.gpuimage.b.b.Monsoon,
		jp.co.cyberagent.android.gpuimage.b.b.Autumnu,
		jp.co.cyberagent.android.gpuimage.b.b.french,
		jp.co.cyberagent.android.gpuimage.b.b.Silent,
		jp.co.cyberagent.android.gpuimage.b.b.Kuwahara,
	};

	public static jp.co.cyberagent.android.gpuimage.c createFilter(Context context, int position) {
		// Position wraps around the list. With 14 entries, position 15 gives index 1. A negative
		// position gives a negative index and throws.
		return jp.co.cyberagent.android.gpuimage.b.a.a(context, FILTERS[position % FILTERS.length]);
	}

	public static boolean isPassThrough(jp.co.cyberagent.android.gpuimage.c filter) {
		// null also counts as pass-through.
		return filter == null || (filter instanceof jp.co.cyberagent.android.gpuimage.a.t);
	}
}
