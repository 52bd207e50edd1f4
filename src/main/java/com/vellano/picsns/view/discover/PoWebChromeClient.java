/*
 * Drives the web page's progress bar from load progress. It shows and updates the bar while a page
 * loads and hides it once progress reaches 100.
 */
package com.vellano.picsns.view.discover;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PoWebChromeClient extends WebChromeClient {

    PoWebChromeClient(PoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int progress) {
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // Shows the bar again for a new load after an earlier load hid it.
            if (View.GONE == activity.progressBar.getVisibility()) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(webView, progress);
    }

    final PoWebViewActivity activity;
}
