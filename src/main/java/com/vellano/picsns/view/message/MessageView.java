/*
 * Implements the message tab page. When the tab is given data, selected or refreshed,
 * refreshMessages either clears the list and shows the log-in prompt for a logged-out user, or
 * requests entries 0 to 49. onResult replaces the rows with the returned summaries and writes each
 * type's count into the shared UnreadCountStore, which the adapter reads for its badges. Tapping a
 * summary of kind 1, 2, 4 or 32 opens LikeCommentFocusListActivity for that kind; any other kind
 * follows the message's path through UrlJumpHelper. onFinishInflate must have run first, since
 * every path uses the adapter and log-in view it sets.
 */
package com.vellano.picsns.view.message;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.UrlJumpHelper;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.model.Message;
import com.vellano.picsns.util.IntentHelper;
import com.vellano.picsns.view.ContainerListener;
import com.vellano.picsns.view.PoViewContainer;
import com.vellano.picsns.view.TabPage;

/**
 * The message tab: one row per kind of news the server holds for the user (likes, comments,
 * follows, mentions, notices), loaded with business 27.
 */
public class MessageView extends RelativeLayout implements TabPage, BusinessCallback,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private MessageListAdapter adapter;
	private TextView unloginView;

	public MessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		((HeaderView) findViewById(R.id.view_message_header)).setTitle(getContext().getString(R.string.message_title));
		adapter = new MessageListAdapter(getContext(), true);
		ListView listView = (ListView) findViewById(R.id.view_message_listview);
		// With no rows the empty view takes the list's place, as after a logged-out clear.
		listView.setEmptyView(findViewById(R.id.view_message_empty));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		unloginView = (TextView) findViewById(R.id.view_message_unlogin_view);
		unloginView.setOnClickListener(this);
	}

	public static void addMessageView(Context context, PoViewContainer container) {
		// Inflating with the container as root attaches the layout to it, so the page is then
		// looked up by id inside the container.
		inflate(context, R.layout.view_message_view, container);
		MessageView view = (MessageView) container.findViewById(R.id.view_message_root_view);
		// -1 is MATCH_PARENT on both sides, so the page fills the container.
		view.setLayoutParams(new LayoutParams(-1, -1));
		container.addPage(view);
	}

	/** Loads the messages again; logged out, only the login hint shows. */
	public final void refreshMessages() {
		if (SessionPrefs.isLoggedOut(getContext())) {
			// Clearing here stops the rows of the last loaded account from staying on screen while
			// logged out.
			adapter.items.clear();
			adapter.notifyDataSetChanged();
			unloginView.setVisibility(View.VISIBLE);
			return;
		}
		unloginView.setVisibility(View.GONE);
		// Unlike the per-kind list, no messagetype is sent.
		BusinessRequest request = BusinessRequest.create(Constants.BUSINESS_CODE_MESSAGE, this);
		request.requestData.put("myuid", SessionPrefs.getUidString(getContext()));
		request.requestData.put("idxbegin", 0);
		request.requestData.put("idxend", 49);
		BusinessManager.getInstance().sendRequest(request);
	}

	@Override
	public void onResult(BusinessResult result) {
		ServerResponse response = (ServerResponse) result.data;
		if (response == null) {
			return;
		}
		// Replacing rather than appending keeps repeated refreshes from duplicating rows. A null
		// response returns early and leaves the old rows.
		adapter.items.clear();
		for (Object item : response.items) {
			Message message = (Message) item;
			// Counts are stored before notifyDataSetChanged, so getView reads the new badge
			// values.
			UnreadCountStore.getInstance().setCount(message.getMessageType(), message.getCount());
			adapter.items.add(message);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Message message = (Message) parent.getItemAtPosition(position);
		int type = message.getMessageType();
		// These four kinds have a full list screen. For example, type 2 opens
		// LikeCommentFocusListActivity with EXTRA_MSG_TYPE 2, which also zeroes that kind's count.
		if (type == 1 || type == 2 || type == 4 || type == 32) {
			Intent intent = new Intent(getContext(), LikeCommentFocusListActivity.class);
			intent.putExtra(Constants.EXTRA_MSG_TYPE, type);
			getContext().startActivity(intent);
		} else {
			// Every other kind is handled as a jump to its path, tagged from_sys_msg.
			UrlJumpHelper.handleJump(getContext(), message.getPath(), "from_sys_msg");
		}
	}

	@Override
	public void onClick(View v) {
		IntentHelper.startLoginActivity(getContext());
	}

	@Override
	public final void setContainerListener(ContainerListener listener) {
	}

	@Override
	public final void setData(Object data) {
		setVisibility(View.VISIBLE);
		refreshMessages();
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onStop() {
	}

	@Override
	public final void onDestroy() {
	}

	@Override
	public final void onHide() {
		// INVISIBLE keeps the page laid out; setData makes it VISIBLE again.
		setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onShow() {
	}

	@Override
	public final void onSelected() {
		refreshMessages();
	}

	@Override
	public final void onTabEvent(int event, Object arg) {
	}

	@Override
	public final String getTabKey() {
		return "message";
	}

	@Override
	public final void onRefresh() {
		refreshMessages();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
