/*
 * Report dialog that shows itself on construction and offers five reason buttons and a cancel
 * button. A reason click sends a report request for the given resource type and id, carrying the
 * caller's BusinessCallback. The dialog closes on any click.
 */
package com.vellano.picsns.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.util.ToastUtil;

public final class ReportDialog
    implements android.view.View.OnClickListener
{

    public ReportDialog(Context context, int resourceType, int resourceId, BusinessCallback callback)
    {
        this.context = context;
        this.resourceType = resourceType;
        this.resourceId = resourceId;
        reportRequest = callback;
        dialog = (new android.app.AlertDialog.Builder(context)).create();
        // The custom view is installed on the window after show(), because an AlertDialog built
        // with create() sets up its own content when it is first shown.
        dialog.show();
        Window window = dialog.getWindow();
        View view = android.view.View.inflate(context, 2130903162, null);
        window.setContentView(view);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // The view spans the full screen width, and -2 makes the height wrap its content.
        view.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, -2));
        reasonButton1 = (TextView)window.findViewById(2131296887);
        reasonButton1.setOnClickListener(this);
        reasonButton2 = (TextView)window.findViewById(2131296888);
        reasonButton2.setOnClickListener(this);
        reasonButton3 = (TextView)window.findViewById(2131296889);
        reasonButton3.setOnClickListener(this);
        reasonButton4 = (TextView)window.findViewById(2131296890);
        reasonButton4.setOnClickListener(this);
        reasonButton5 = (TextView)window.findViewById(2131296891);
        reasonButton5.setOnClickListener(this);
        cancelButton = (TextView)window.findViewById(2131296855);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view)
    {
        // Each reason view maps to one string resource. Cancel and any other id leave reason null,
        // so nothing is sent.
        String reason = null;
        switch(view.getId())
        {
        case 2131296887:
            reason = context.getResources().getString(2131099997);
            break;
        case 2131296888:
            reason = context.getResources().getString(2131099998);
            break;
        case 2131296889:
            reason = context.getResources().getString(2131099999);
            break;
        case 2131296890:
            reason = context.getResources().getString(2131100000);
            break;
        case 2131296891:
            reason = context.getResources().getString(2131100001);
            break;
        default:
            break;
        }
        if(!TextUtils.isEmpty(reason))
        {
            // The request carries type, id, the session uid and the reason text. The success toast
            // appears right after sending, without waiting for the callback.
            BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_REPORT, reportRequest);
            request.requestData.put("resourcetype", resourceType);
            request.requestData.put("resourceid", resourceId);
            request.requestData.put("uid", SessionPrefs.getUidString(context));
            request.requestData.put("reason", reason);
            BusinessManager.getInstance().sendRequest(request);
            ToastUtil.makeText(context, "\u4E3E\u62A5\u6210\u529F").show();
        }
        // Dismisses in every case, including when nothing was sent.
        dialog.dismiss();
    }

    /**
     * Re-shows the same dialog after a dismiss; the constructor has already shown it once.
     */
    public final void show()
    {
        dialog.show();
    }

    private Context context;
    private int resourceType;
    private int resourceId;
    private TextView reasonButton1;
    private TextView reasonButton2;
    private TextView reasonButton3;
    private TextView reasonButton4;
    private TextView reasonButton5;
    private TextView cancelButton;
    /**
     * Callback handed to BusinessRequest.create for the report's outcome.
     */
    private BusinessCallback reportRequest;
    private AlertDialog dialog;
}
