/*
 * Screen offering ways to add buddies. It hooks up a search box, a header with a back icon, and
 * four option rows, with this activity as the click listener for the header and the rows. Header
 * button 1 closes the screen. The contacts row opens ContactsActivity and the scan row opens
 * CaptureActivity, each started in a new task through the transition helper. onResume makes the
 * search view and header visible again each time the screen returns.
 */
package com.vellano.picsns.view.buddy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.view.buddy.qrcode.CaptureActivity;
import com.vellano.picsns.view.buddy.view.BuddySearchView;

public class AddBuddyShowActivity extends HiActivity implements View.OnClickListener, OnItemClickListener {
    BuddySearchView searchView;
    HeaderView headerView;
    private RelativeLayout contactsLayout;
    private RelativeLayout scanLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout helpLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_buddy);
        searchView = (BuddySearchView) findViewById(R.id.buddy_search_view);
        // Text input in the search box is handed to a FindBuddyClickListener bound to this
        // activity.
        searchView.setTextListener(new FindBuddyClickListener(this));
        headerView = (HeaderView) findViewById(R.id.normal_header);
        headerView.setBackgroundColor(getResources().getColor(R.color.personal_bg));
        headerView.setHeaderClickListener(this);
        headerView.setLeftIcon(R.drawable.back);
        headerView.setTitle(getResources().getString(R.string.buddy_add_text));
        contactsLayout = (RelativeLayout) findViewById(R.id.rl_contacts);
        scanLayout = (RelativeLayout) findViewById(R.id.rl_scan_qr_layout);
        inviteLayout = (RelativeLayout) findViewById(R.id.rl_invite_layout);
        helpLayout = (RelativeLayout) findViewById(R.id.rl_help_layout);
        contactsLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
    }

    @Override
    public final void onItemClick(View view, int button) {
        // The header reports which of its buttons was pressed; 1 is the back icon set above and
        // finishes the screen.
        if (button == 1) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        // Both views are forced visible on every resume, whatever their state was before.
        searchView.setVisibility(View.VISIBLE);
        headerView.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Stays null for rows without a case, so those clicks start nothing.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_contacts:
                intent = new Intent(this, ContactsActivity.class);
                break;
            case R.id.rl_scan_qr_layout:
                intent = new Intent(this, CaptureActivity.class);
                break;
        }
        if (intent != null) {
            // NEW_TASK is set before the intent goes to the transition helper.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityTransitionUtil.startActivityWithTransition(this,intent,0);
        }
    }
}
