package com.vellano.picsns.core.view;

import android.view.View;

import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ToastUtil;

/**
 * Closes the owning dialog on every click, then retries its network action only if a network is
 * available.
 */
final class RetryClickListener
    implements android.view.View.OnClickListener
{

    RetryClickListener(FeedActionDialog obj)
    {
        owner = obj;
    }

    @Override
    public final void onClick(View view)
    {
        owner.dismiss();
        // Without a network only a toast appears; otherwise the action runs after a 260 ms delay.
        if(!NetworkUtil.isNetworkAvailable(owner.context))
            ToastUtil.make(owner.context, owner.context.getString(2131099721)).show();
        else
            owner.handler.postDelayed(new Runnable() {

                @Override
                public final void run()
                {
                    owner.runNetworkAction();
                }

            }, 260L);
    }

    final FeedActionDialog owner;
}
