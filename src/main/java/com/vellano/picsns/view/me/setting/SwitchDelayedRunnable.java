/*
 * Frame loop for a SwitchButton animation: each run advances one frame and reschedules itself.
 */
package com.vellano.picsns.view.me.setting;

/**
 * Advances the SwitchButton animation frame by frame while it is animating
 */

final class SwitchDelayedRunnable implements Runnable {
    final SwitchButton switchButton;

    private SwitchDelayedRunnable(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    SwitchDelayedRunnable(SwitchButton switchButton, byte accessTag) {
        this(switchButton);
    }

    @Override
    public final void run() {
        // The loop ends on the first run that finds animating false. The same instance is reposted
        // through DelayedRunner with its 16 ms delay.
        if (switchButton.animating) {
            switchButton.advanceAnimation();
            DelayedRunner.post(this);
        }
    }
}
