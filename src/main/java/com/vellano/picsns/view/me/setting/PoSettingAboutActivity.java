/*
 * Shows the about screen: a header with a return icon, an agreement link, and the app version name
 * formatted into a string resource. Three version views each get their own long-click listener,
 * and each listener receives this activity. A header click at position 1 closes the screen, and a
 * click on the agreement text opens PoAgreementActivity.
 */
package com.vellano.picsns.view.me.setting;

import com.vellano.login.helper.LoginUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.vellano.picsns.PoAgreementActivity;
import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.util.NetworkUtil;

public class PoSettingAboutActivity extends HiActivity implements OnClickListener,
        OnItemClickListener {

    private HeaderView header;
    private TextView agreementView, versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        header = (HeaderView) findViewById(R.id.header);
        header.setBackgroundColor(getResources().getColor(R.color.color_titlebar_default));
        header.setTitle(getResources().getString(R.string.me_setting_about));

        header.setLeftIcon(R.drawable.header_return);
        header.setHeaderClickListener(this);

        agreementView = (TextView) findViewById(R.id.activity_setting_about_agreement);
        versionText = (TextView) findViewById(R.id.activity_setting_about_version_text);

        agreementView.setOnClickListener(this);

        // The version name from LoginUtils fills the format placeholder of me_setting_version.
        versionText.setText(String.format(getResources().getString(R.string.me_setting_version),
                LoginUtils.getAppVersionName(this)));
        // Each of the three version rows gets a different long-click listener class. All of them
        // are bound to this activity.
        findViewById(R.id.activity_setting_about_version).setOnLongClickListener(
                new AboutFirstLongClickListener(this));
        findViewById(R.id.activity_setting_about_version1).setOnLongClickListener(
                new AboutSecondLongClickListener(this));
        findViewById(R.id.activity_setting_about_version2).setOnLongClickListener(
                new AboutThirdLongClickListener(this));
    }

    @Override
    public final void onItemClick(View v, int postion) {
        // Position 1 finishes the screen, and every other position is ignored.
        switch (postion) {
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The view is matched by reference, so only the agreement TextView opens the agreement
        // page.
        if (v == agreementView) {
            startActivity(new Intent(this, PoAgreementActivity.class));
        }
    }

}
