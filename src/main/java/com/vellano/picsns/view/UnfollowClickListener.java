/*
 * Handles a dialog button press by running the jump for the stored id. When the id parses to a
 * positive third value, it also records an analytics event flagged "0" with the session token,
 * that value, the source and the first two parsed values.
 */
package com.vellano.picsns.view;

import android.content.Context;
import android.content.DialogInterface;

import com.analytics.sdk.stat.event.AnalyticsTracker;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.UrlJumpHelper;

final class UnfollowClickListener implements DialogInterface.OnClickListener {

  private final String id;
  private final Context context;
  private final UrlJumpHelper helper;
  private final String source;

  UnfollowClickListener(UrlJumpHelper helper, Context context, String id, String source) {
    this.helper = helper;
    this.context = context;
    this.id = id;
    this.source = source;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // A null helper turns the press into a no-op, skipping both the jump and the event.
    if (helper != null) {
      UrlJumpHelper.handleJump(context, id, null);
      int[] ids = UrlJumpHelper.parseStaticIds(id);
      int uid = ids[0];
      int fid = ids[1];
      int ssuid = ids[2];
      // Tracking only happens for a positive third value; zero or negative skips it, but the jump
      // above has already run.
      if (ssuid > 0) {
        AnalyticsTracker.trackEvent(context, SessionPrefs.getToken(), ssuid, "0",
            source, uid, fid);
      }
    }
  }
}
