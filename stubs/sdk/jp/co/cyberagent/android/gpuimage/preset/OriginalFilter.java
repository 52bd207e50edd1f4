package jp.co.cyberagent.android.gpuimage.preset;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Stand-in for the fork's pass-through filter: shows the picture unchanged.
 */
public class OriginalFilter extends GPUImageFilter {
}
