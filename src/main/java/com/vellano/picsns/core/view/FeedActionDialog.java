/*
 * Builds the per-post action menu and holds the state its item listeners share: the post, the
 * context, the lazily built hide, delete and share dialogs, a Handler for delayed steps, and the
 * two server callbacks. setFeed must be called before showMenu, because showMenu reads the post's
 * author. Which items appear depends on the editor permission read at construction and on whether
 * the current user wrote the post.
 */
package com.vellano.picsns.core.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.me.setting.OptionListDialog;

public final class FeedActionDialog extends OptionListDialog {
    Post feed;
    Context context;
    /**
     * When true, a successful hide or delete finishes the context, which must then be an Activity.
     */
    boolean finishOnSuccess = false;
    private int userRole;
    Dialog hideDialog;
    Dialog deleteConfirmDialog;
    ShareDialog shareDialog;
    Handler handler = new Handler();
    BusinessCallback hideCallback = new HidePoCallback(this);
    BusinessCallback deleteCallback = new DeletePoCallback(this);

    public FeedActionDialog(Context context) {
        super(context);
        this.context = context;
        userRole = SessionPrefs.getInstance(this.context).getEditorPermission();
    }

    /**
     * @param feed
     */
    public final void setFeed(Post feed) {
        this.feed = feed;
    }

    public final void setFinishOnSuccess(boolean finish) {
        this.finishOnSuccess = finish;
    }

    public final void showMenu() {
        // A call while the menu is already showing dismisses it instead of adding items.
        if (isShowing()) {
            dismiss();
        } else {
            // Role 1 gets tag editing and hiding, role 2 only hiding, and any other role neither;
            // share and download are offered to everyone.
            if (1 == userRole)
                addItem(context.getResources().getString(2131099982), new EditTagsClickListener(this));
            if (1 == userRole || 2 == userRole)
                addItem(context.getResources().getString(2131099983), new HidePostClickListener(this));
            addItem(context.getResources().getString(2131099988), new SharePostClickListener(this));
            // The author of the post gets delete in place of report.
            if (feed.getAuthor().getUserId() != SessionPrefs.getUid(context)) {
                addItem(context.getResources().getString(2131099989), new ReportPostClickListener(this));
            } else {
                addItem(context.getResources().getString(2131099990), new DeletePostClickListener(this));
            }
            addItem(context.getResources().getString(2131099993), new DownloadClickListener(this));
            show();
        }
    }

    /**
     * Sends the hide request for the current post; the reply is handled by hideCallback, a
     * HidePoCallback.
     */
    void requestHidePo() {
        BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_ADD_OR_REMOVE_PO, hideCallback);
        request.requestData.put("myuid", SessionPrefs.getUid(context));
        request.requestData.put("poid", feed.getId());
        request.requestData.put("action", 2);
        BusinessManager.getInstance().sendRequest(request);
    }

    void showDeleteConfirm() {
        // The confirm dialog is built once and reused, and it is not shown a second time while it
        // is already visible.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = ViewTools.createConfirmDialog(context, context.getString(2131099768),
                    context.getString(2131099769), new ConfirmDeleteListener(this));
        }
        if (!deleteConfirmDialog.isShowing())
            deleteConfirmDialog.show();
    }
}
