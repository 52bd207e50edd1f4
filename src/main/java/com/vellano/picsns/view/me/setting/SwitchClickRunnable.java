/*
 * Deferred action that simulates a click on a SwitchButton, running its normal click handling.
 */
package com.vellano.picsns.view.me.setting;

/**
 * Performs a click on a SwitchButton
 */

final class SwitchClickRunnable implements Runnable {
    final SwitchButton switchButton;

    private SwitchClickRunnable(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor over the
     * private one.
     */
    SwitchClickRunnable(SwitchButton switchButton, byte accessTag) {
        this(switchButton);
    }

    @Override
    public final void run() {
        switchButton.performClick();
    }
}
