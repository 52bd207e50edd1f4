package com.vellano.picsns.view.po.edit;

import android.content.Context;
import android.graphics.RectF;

import java.io.Serializable;

/**
 * One entry of the editor's tool strip and the data a decorator is built from. itemType tells the
 * kind: 1 ActionItem, 2 PreviewItem (filter), 4 FilterItem (text label).
 */
public abstract class LabelEditData implements Serializable {
	private static final long serialVersionUID = 1L;

	public int itemType;
	/** label kind for text labels (0 other, 1 people, 2 location); filters use 2 */
	public int type;
	public String label;
	public int iconRes;
	public String imageUrl;
	public int badgeRes;
	/** local file of a sticker */
	public String filePath;
	public int backgroundResId;
	public int filterId;
	public String name;
	/** drawable of a built-in sticker */
	public int resId;
	/** shop id of a sticker */
	public int layer;
	public String tag;
	public transient RectF textRect;
	public int colorStyle;
	public String href;
	public String zip;

	public abstract void execute(Context context, PoEditView main);
}
