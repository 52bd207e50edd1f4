/*
 * Full-screen popup that previews one paster: title, author, sample image, and download, favorite
 * and back buttons. Touching the backdrop dismisses it through PopupTouchDismisser, while the
 * card's empty click handler keeps taps on the card from reaching the backdrop. Button clicks go
 * to whichever callbacks were set last, so a reused popup serves a new paster once the callbacks
 * are replaced.
 */
package com.vellano.picsns.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;

public final class PasterPreviewPopup extends PopupWindow {

    private ImageView coverView;

    public PasterPreviewPopup(Context context) {
        // -1 by -1 fills the screen, and false makes the window not focusable.
        super(View.inflate(context, R.layout.item_detail_paster, null), -1, -1, false);

        getContentView().setOnTouchListener(new PopupTouchDismisser(this));

        // 拦截此View点击事件
        getContentView().findViewById(R.id.paster_detail_container).setOnClickListener(new NoOpClickListener(this));
        getContentView().findViewById(R.id.paster_detail_back).setOnClickListener(new PopupDismissClickListener(this));
        getContentView().findViewById(R.id.paster_download_button)
                .setOnClickListener(new DownloadClickListener(this));

        getContentView().findViewById(R.id.paster_fav_button).setOnClickListener(new FavoriteClickListener(this));

        titleView = (TextView) getContentView().findViewById(R.id.paster_detail_title);
        authorView = (TextView) getContentView().findViewById(R.id.paster_detail_author);
        coverView = (ImageView) getContentView().findViewById(R.id.paster_detail_sample);
    }

    private TextView titleView;
    private TextView authorView;

    /**
     * Empty or null strings are skipped and leave the view's current text, which matters when the
     * popup is reused for another paster.
     */
    public final void setInfo(String titlestring, String authorstring) {
        if (!TextUtils.isEmpty(titlestring)) {
            titleView.setText(titlestring);
        }

        if (!TextUtils.isEmpty(authorstring)) {
            authorView.setText("作者:\u3000" + authorstring);
        }
    }

    /**
     * Package-private so DownloadClickListener can read it at click time; null means clicks are
     * ignored.
     */
    DownloadCallback downloadCallback;

    public final void setDownloadCallback(DownloadCallback callback) {
        this.downloadCallback = callback;
    }

    FavoriteCallback favoriteCallback;

    public final void setFavoriteCallback(FavoriteCallback callback) {
        this.favoriteCallback = callback;
    }

    /**
     * 填充图片
     * 
     * @param url
     * @param imageOptions
     */
    public final void loadCover(String url, DisplayImageOptions imageOptions) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, coverView, imageOptions);
        }
    }

}
