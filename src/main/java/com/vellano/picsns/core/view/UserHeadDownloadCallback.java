/*
 * Takes a downloaded avatar file and finds its user in the head view's list by comparing the file
 * name with the hash of each user's image url. On a match the file is decoded at the view's item
 * size, stored as that user's avatar, and the view is redrawn.
 */
package com.vellano.picsns.core.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.model.UserInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.LinkedList;

final class UserHeadDownloadCallback extends RequestCallBack {
    final PoLikeHorizontalUserHeadView headView;

    UserHeadDownloadCallback(PoLikeHorizontalUserHeadView headView) {
        super();
        this.headView = headView;
    }

    @Override
    public final void onSuccess(ResponseInfo responseInfo) {
        File file = (File) responseInfo.result;
        // A null result file changes nothing.
        if (file != null) {
            for (UserInfo user : (LinkedList<UserInfo>) headView.userList) {
                String url = null;
                // getSmallFaceIconUrl() takes precedence over getPhotoUrl() as the image url. A
                // user with neither only triggers a redraw.
                if (!TextUtils.isEmpty(user.getSmallFaceIconUrl())) {
                    url = user.getSmallFaceIconUrl();
                } else
                    url = user.getPhotoUrl();
                if (TextUtils.isEmpty(url)) {
                    headView.invalidate();
                    continue;
                }

                // downloaded files are named after the hash of their url
                if (file.getName().equals(String.valueOf(url.hashCode()))) {
                    // If decoding fails the view is redrawn and the search goes on, so a later
                    // user with the same url can still get the bitmap; the first successful decode
                    // ends the loop.
                    Bitmap bitmap = BitmapUtils.decodeSampledFile(headView.itemSize, headView.itemSize, file.getAbsolutePath());
                    if (bitmap == null) {
                        headView.invalidate();
                        continue;
                    }
                    user.setAvatar(bitmap);
                    headView.invalidate();
                    break;
                }
            }
        }
    }

    /**
     * A failed download is ignored.
     */
    @Override
    public final void onFailure(HttpException error, String msg) {
    }
}
