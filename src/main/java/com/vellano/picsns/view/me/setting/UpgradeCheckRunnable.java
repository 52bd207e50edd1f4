/*
 * Starts an upgrade check for the service and passes the service's handler to receive the outcome.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.picsns.core.net.upgrade.UpgradeChecker;

/**
 * Check for upgrade
 */

final class UpgradeCheckRunnable implements Runnable {
    final CheckUpgradeService service;

    UpgradeCheckRunnable(CheckUpgradeService checkUpgradeService) {
        service = checkUpgradeService;
    }

    @Override
    public final void run() {
        // service.handler is read when run executes, not at construction.
        UpgradeChecker.checkUpgrade(service, service.handler);
    }
}
