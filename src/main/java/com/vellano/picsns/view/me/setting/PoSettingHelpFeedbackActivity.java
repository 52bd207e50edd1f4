/*
 * Collects written feedback and an optional contact, then submits them on a background task.
 * Submission requires network access and non-blank content. It shows a progress dialog and passes
 * the text to FeedbackSubmitRunnable through TaskExecutor.executeCached. The package-level fields
 * submitDialog, feedbackHelper, destroyed and handler are visible to the runnable and
 * FeedbackHandler. A header click at position 2 opens FeedbackReplyActivity.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.login.helper.LoginUtils;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.util.ToastUtil;
import com.vellano.picsns.view.ViewTools;
import com.vellano.picsns.view.me.setting.feedback.FeedbackHelper;
import com.vellano.picsns.view.me.setting.feedback.FeedbackReplyActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.vellano.login.helper.TaskExecutor;
import com.vellano.picsns.util.NetworkUtil;

@ContentView(R.layout.activity_setting_help_feedback)
public class PoSettingHelpFeedbackActivity extends HiActivity implements OnItemClickListener {

    @ViewInject(R.id.header)
    private HeaderView header;
    /**
     * Both inputs are injected by ViewUtils.inject in onCreate.
     */
    @ViewInject(R.id.activity_setting_help_feedback_suggestion)
    private EditText contentInput;
    @ViewInject(R.id.activity_setting_help_feedback_contact)
    private EditText contactInput;

    ProgressDialog submitDialog;
    FeedbackHelper feedbackHelper;
    /**
     * Set to true at the start of onDestroy and never reset.
     */
    boolean destroyed;
    Handler handler = new FeedbackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewUtils.inject(this);

        header.setBackgroundColor(getResources().getColor(R.color.color_titlebar_page));
        header.setTitle(getResources().getString(R.string.me_setting_help_feedback));
        header.setRightText(getResources().getString(R.string.post_other_title));
        header.showLeftIconSmallText();
        header.setLeftIcon(R.drawable.header_return);
        header.setHeaderClickListener(this);

        feedbackHelper = new FeedbackHelper(this);
    }

    @Override
    public final void onItemClick(View v, int postion) {
        switch (postion) {
            case 1:
                finish();
                break;
            case 2:
                // Shows a toast before opening the reply screen.
                ToastUtil.makeText(this, "客服反馈").show();
                startActivity(new Intent(this, FeedbackReplyActivity.class));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.activity_setting_help_feedback_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_setting_help_feedback_submit:
                if (!LoginUtils.isNetworkAvailable(this)) {
                    ToastUtil.makeText(this, getString(R.string.detail_no_network)).show();
                    return;
                }
                // The contact value is not validated and may be empty.
                String contactPhone = contactInput.getText().toString();
                String content = contentInput.getText().toString();

                // Trimming rejects whitespace-only input, so "   " gives length 0 and shows the
                // prompt.
                if (content == null || content.trim().length() == 0) {
                    ToastUtil.makeText(this, getString(R.string.feedback_content_null_prompt))
                            .show();
                    return;
                }

                // A new dialog is created on each submit, replacing the previous reference.
                submitDialog = ViewTools.createProgressDialog(this, getString(R.string.uploading),
                        true);
                submitDialog.show();
                TaskExecutor
                        .executeCached(new FeedbackSubmitRunnable(this, content, contactPhone));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Set before the dialog is dismissed and before super.onDestroy runs.
        destroyed = true;
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        super.onDestroy();
    }
}
