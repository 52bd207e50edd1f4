/*
 * Runs on the loader thread. It fills SmileyManager using the view's context, then sends the empty
 * message that makes SmileyDataHandler build the view.
 */
package com.vellano.picsns.core.view.smiley;

import com.vellano.picsns.core.view.smiley.loader.SmileyManager;

final class SmileyLoadTask implements Runnable
{
    final SmileyInput owner;

    SmileyLoadTask(SmileyInput owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        SmileyManager.getInstance().loadSmileys(owner.context);
        owner.loadHandler.sendEmptyMessage(0);
    }
}
