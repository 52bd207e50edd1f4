/*
 * Click listener that first closes the owning feed dialog. It then starts DoDownloadPictureService
 * with the post's big thumbnail URL and the watermark flag off, so the download runs in that
 * service.
 */
package com.vellano.picsns.core.view;

import android.content.Intent;
import android.view.View;

import com.vellano.picsns.core.view.service.DoDownloadPictureService;

final class DownloadClickListener
    implements android.view.View.OnClickListener
{

    DownloadClickListener(FeedActionDialog obj)
    {
        owner = obj;
    }

    @Override
    public final void onClick(View view)
    {
        owner.dismiss();
        Intent intent = new Intent(owner.context, DoDownloadPictureService.class);
        intent.putExtra("url", owner.feed.getBigThumbUrl());
        intent.putExtra("watermark", false);
        owner.context.startService(intent);
    }

    final FeedActionDialog owner;
}
