/*
 * Deferred action that sets a SwitchButton to the checked value captured at construction.
 */
package com.vellano.picsns.view.me.setting;

/**
 * Sets the checked state of a SwitchButton
 */

final class SwitchCheckRunnable implements Runnable {
    final SwitchButton switchButton;
    private final boolean checked;

    SwitchCheckRunnable(SwitchButton switchButton, boolean checked) {
        this.switchButton = switchButton;
        this.checked = checked;
    }

    @Override
    public final void run() {
        // The value was fixed at construction, so run applies it even if the wanted state changed
        // since.
        switchButton.setChecked(checked);
    }
}
