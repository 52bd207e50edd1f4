/*
 * Shows the full list for one message kind. onCreate reads the kind from the launching intent,
 * zeroes that kind's count in the shared UnreadCountStore, and sends a message business request
 * for entries 0 to 99. onResult appends the returned Message items to an adapter built without
 * count badges, then redraws the list. The adapter is created before the request is sent because
 * the result comes back through this BusinessCallback and writes into it.
 */
package com.vellano.picsns.view.message;

import android.os.Bundle;
import android.widget.ListView;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.model.Message;

/**
 * The messages of one kind ("msgtype": 1 likes, 2 comments, 4 follows, 32 mentions), newest
 * first; opening it marks that kind read.
 */
public class LikeCommentFocusListActivity extends HiActivity implements BusinessCallback {
	private MessageListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_like_comment_focus_list);
		// With no extra the kind defaults to 1, so a bare launch lists kind 1.
		int type = getIntent().getIntExtra(Constants.EXTRA_MSG_TYPE, 1);
		((HeaderView) findViewById(R.id.view_message_header)).setTitle(getString(R.string.message_title));
		adapter = new MessageListAdapter(this, false);
		((ListView) findViewById(R.id.view_message_listview)).setAdapter(adapter);
		// Zeroing the shared count hides this kind's badge on the message tab until that tab next
		// loads counts from the server.
		UnreadCountStore.getInstance().setCount(type, 0);

		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_MESSAGE, this);
		request.requestData.put("myuid", SessionPrefs.getUidString(this));
		request.requestData.put("messagetype", type);
		request.requestData.put("idxbegin", 0);
		request.requestData.put("idxend", 99);
		BusinessManager.getInstance().sendRequest(request);
	}

	@Override
	public void onResult(BusinessResult result) {
		ServerResponse response = (ServerResponse) result.data;
		if (response == null) {
			return;
		}
		for (Object item : response.items) {
			// Items are appended, not swapped in, so a second result would add to the rows already
			// shown.
			adapter.items.add((Message) item);
		}
		adapter.notifyDataSetChanged();
	}
}
