package com.vellano.picsns.util;

import android.content.Context;

import com.vellano.picsns.model.EditIcon;
import com.vellano.picsns.model.Post;

public final class ImageUrlUtils {

	/**
	 * -1 means not yet read. The first Context sets the width for the whole process, and it is
	 * never refreshed.
	 */
	private static int screenWidth = -1;

	public static String getImageUrl(final Context context, final Post post) {
		if (ImageUrlUtils.screenWidth == -1) {
			ImageUrlUtils.screenWidth = ScreenUtil.getScreenWidth(context);
		}
		// Width above 720 uses bigThumbUrl, 481–720 uses middleThumbUrl, and 480 or less uses
		// smallThumbUrl. For example, 1080 px gives bigThumbUrl.
		return ImageUrlUtils.screenWidth > 720 ? post.getBigThumbUrl()
				: (ImageUrlUtils.screenWidth > 480 ? post.getMiddleThumbUrl()
						: post.getSmallThumbUrl());
	}

	public static String getImageKey(final Context context) {
		if (ImageUrlUtils.screenWidth == -1) {
			ImageUrlUtils.screenWidth = ScreenUtil.getScreenWidth(context);
		}
		// These thresholds differ from getImageUrl. For example, 720 px gives "href" here but
		// middleThumbUrl there.
		return ImageUrlUtils.screenWidth > 640 ? "href"
				: (ImageUrlUtils.screenWidth > 320 ? "midHref" : "minHref");
	}

	public static String getScreenImageUrl(final Context context,
			final Post post) {
		if (ImageUrlUtils.screenWidth == -1) {
			ImageUrlUtils.screenWidth = ScreenUtil.getScreenWidth(context);
		}
		return ImageUrlUtils.screenWidth > 720 ? post.getBigThumbUrl()
				: (ImageUrlUtils.screenWidth > 480 ? post.getMiddleThumbUrl()
						: post.getSmallThumbUrl());
	}

	public static String getSourceUrl(final EditIcon item) {
		return item == null ? null : item.getMiddleThumbUrl();
	}
}
