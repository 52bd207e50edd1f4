package com.vellano.picsns.core.view;

import com.vellano.login.helper.LoginUtils;
import android.view.View;

import com.vellano.picsns.util.NetworkUtil;
import com.vellano.picsns.util.ToastUtil;

/**
 * Closes the owning dialog on every click, then asks to confirm the delete only if a network is
 * available.
 */
final class DeletePostClickListener
    implements android.view.View.OnClickListener
{

    DeletePostClickListener(FeedActionDialog obj)
    {
        owner = obj;
    }

    @Override
    public final void onClick(View view)
    {
        owner.dismiss();
        // Without a network only a toast appears; otherwise the action runs after a 260 ms delay.
        if(!LoginUtils.isNetworkAvailable(owner.context))
            ToastUtil.makeText(owner.context, owner.context.getString(2131099721)).show();
        else
            owner.handler.postDelayed(new Runnable() {

                @Override
                public final void run()
                {
                    owner.showDeleteConfirm();
                }

            }, 260L);
    }

    final FeedActionDialog owner;
}
