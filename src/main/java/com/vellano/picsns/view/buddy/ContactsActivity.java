/*
 * Shows contacts in a BuddyAdapter list under a header whose button 1 closes the screen. onCreate
 * starts a background ContactsLoadTask and creates a request for the contacts-identity business
 * code, with this activity as callback. When a result for that code arrives, onResult starts a
 * ContactsMatchTask thread with the server response. The request callback, both worker threads and
 * the handler's queue are all torn down in onDestroy.
 */
package com.vellano.picsns.view.buddy;

import android.os.Bundle;
import android.os.Handler;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ListView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.core.view.OnItemClickListener;
import com.vellano.picsns.view.buddy.adapter.BuddyAdapter;

import java.util.ArrayList;

public class ContactsActivity extends HiActivity implements BusinessCallback, OnItemClickListener {
    BuddyAdapter adapter;
    ArrayList contacts;
    ArrayMap contactMap;
    private ListView listView;
    BusinessRequest businessManager;
    private HeaderView headerView;
    private Thread syncThread;
    private Thread loadThread;
    private final int idleState = 0;
    private final int busyState = 1;
    /**
     * Created at field initialization, so it exists before onCreate; onDestroy empties its queue.
     */
    Handler handler = new ContactsHandler(this);

    ArrayList selectedContacts = new ArrayList();

    public ContactsActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        headerView = (HeaderView) findViewById(2131296320);
        headerView.setBackgroundColor(getResources().getColor(R.color.personal_bg));
        headerView.setHeaderClickListener(this);
        headerView.setLeftIcon(R.drawable.back);
        headerView.setTitle(getResources().getString(R.string.contacts_header_title_text));
        listView = (ListView) findViewById(R.id.contacts_list);
        adapter = new BuddyAdapter(this);
        listView.setAdapter(adapter);
        // The request is tied to this activity as callback; onResult ignores any result with a
        // different business code.
        businessManager = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY, this);
        // Contacts are loaded off the main thread so onCreate returns at once.
        loadThread = new Thread(new ContactsLoadTask(this));
        loadThread.start();
    }

    @Override
    public final void onResult(BusinessResult result) {
        if (result.businessCode == Constants.BUSINESS_CODE_TOPIC_CONTACTS_IDENTITY) {
            ServerResponse response = (ServerResponse) result.data;
            // Matching against the server response also runs off the main thread; each matching
            // result starts a new thread and stores it in syncThread.
            syncThread = new Thread(new ContactsMatchTask(this, response));
            syncThread.start();
        }
    }

    @Override
    public final void onItemClick(View view, int button) {
        switch (button) {
            case 1:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the callback and clearing executable unhook the request from this activity
        // before it is destroyed.
        if (businessManager != null) {
            businessManager.callback = null;
            businessManager.executable = false;
        }
        if (syncThread != null && syncThread.isAlive()) {
            // interrupt only asks the thread to stop; the running task must notice it, and the
            // reference is dropped either way.
            try {
                syncThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            syncThread = null;
        }
        if (loadThread != null && loadThread.isAlive()) {
            try {
                loadThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadThread = null;
        }
        // A null token removes every pending callback and message on the handler, so none of them
        // run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
