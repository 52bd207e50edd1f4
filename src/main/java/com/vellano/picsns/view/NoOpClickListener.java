/*
 * Dialog button listener whose press does nothing beyond what the dialog itself does.
 */
package com.vellano.picsns.view;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Do nothing.
  }
}
