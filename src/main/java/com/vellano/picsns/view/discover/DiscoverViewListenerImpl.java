/*
 * Relays child-view events to DiscoverView: when a child is ready, any existing loader stops after
 * 500 ms, and attaching a child refreshes the empty-state tip for that child.
 */
package com.vellano.picsns.view.discover;

import com.vellano.picsns.view.discover.view.DiscoverBasicView;

final class DiscoverViewListenerImpl implements com.vellano.picsns.view.discover.view.DiscoverViewListener {

    final DiscoverView view;

    DiscoverViewListenerImpl(DiscoverView view) {
        this.view = view;
    }

    @Override
    public final void onReady() {
        if (view.loader != null) {
            view.loader.stopDelayed(500L);
        }
    }

    @Override
    public final void onAttached(DiscoverBasicView child) {
        DiscoverView.updateEmptyTip(view, child);
    }
}
