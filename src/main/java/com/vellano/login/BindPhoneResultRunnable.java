/*
 * Applies the server's answer to a phone-binding request on the UI thread. A failed response shows
 * its message as a toast. A successful one opens the login-success screen for the activity's user
 * and the current session, then closes the binding screen.
 */
package com.vellano.login;

import android.content.Intent;
import android.widget.Toast;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.SessionClient;
import com.vellano.login.common.ApiResponse;

final class BindPhoneResultRunnable implements Runnable
{
    final BindPhoneTask owner;

    private final ApiResponse response;

    BindPhoneResultRunnable(BindPhoneTask owner, ApiResponse response)
    {
        super();
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run()
    {
        if (!response.isSuccess())
        {
            String message = response.getMessage();
            Toast.makeText(owner.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
        }
        else
        {
            // Any exception while building or starting the success intent is only logged, so the
            // binding screen then stays open.
            try
            {
                Intent intent = LoginUtils.buildLoginSuccessIntent(owner.activity, owner.activity.userId, SessionClient
                        .getSessionId());
                owner.activity.startActivity(intent);
                owner.activity.finish();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
