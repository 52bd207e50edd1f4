/*
 * Holds a result row's thumbnail and name views, stored as the row's tag.
 */
package com.vellano.picsns.shop;

import android.widget.ImageView;
import android.widget.TextView;

final class ResultViewHolder {
	ImageView thumbnail;
	TextView nameView;
}
