/*
 * Empty click handler set on the preview popup's card, making the card clickable so taps on it are
 * kept there.
 */
package com.vellano.picsns.shop;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final PasterPreviewPopup popup;
    
    NoOpClickListener(PasterPreviewPopup popup) {
        this.popup = popup;
    }
    
    @Override
    public final void onClick(View v) {
        // 消费点击,避免触摸传到外层而关闭弹窗
    }
}
