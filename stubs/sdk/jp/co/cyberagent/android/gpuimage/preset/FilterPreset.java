package jp.co.cyberagent.android.gpuimage.preset;

/**
 * Stand-in for the preset list of the app's GPUImage fork: the looks the editor offers, in the
 * order of its filter arrays.
 */
public enum FilterPreset {
	ORI, FineFood, Beauty, ChildHood, Summer, Fog, LW, Momnet, Whisper, Monsoon, Autumnu, french, Silent, Kuwahara
}
