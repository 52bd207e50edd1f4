/*
 * Builds one row per Message for both the message tab and the per-kind list. getView reuses the
 * recycled row or inflates one, then picks an icon from the message type. It joins the users'
 * nicknames, formats the timestamp as relative time, and reads the unread badge from the shared
 * UnreadCountStore only when showCount is set. Callers fill items directly and then call
 * notifyDataSetChanged.
 */
package com.vellano.picsns.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.model.Message;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.DateUtil;

import java.util.ArrayList;

/**
 * Rows of messages: an icon by type (1 like, 2 comment, 4 follow, others notices), the users and
 * text, the time and, on the message tab, the unread count.
 */
final class MessageListAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * When false, unread is forced to 0, so no badge is ever shown.
	 */
	private final boolean showCount;
	/**
	 * Package-visible so MessageView and LikeCommentFocusListActivity fill and clear the rows
	 * themselves.
	 */
	final ArrayList<Message> items = new ArrayList<Message>();

	MessageListAdapter(Context context, boolean showCount) {
		this.context = context;
		this.showCount = showCount;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row keeps its old text and visibility, so every field below is set on each
		// call, the badge's visibility included.
		if (row == null) {
			row = View.inflate(context, R.layout.view_message_list_item_, null);
		}
		Message message = items.get(position);
		int icon;
		switch (message.getMessageType()) {
		case Constants.MESSAGE_TYPE_PRAISE:
			icon = R.drawable.ic_message_like;
			break;
		case Constants.MESSAGE_TYPE_COMMENT:
		// Comment replies share the comment icon.
		case Constants.MESSAGE_TYPE_COMMENT_REPLY:
			icon = R.drawable.ic_message_comment;
			break;
		case Constants.MESSAGE_TYPE_FOCUS:
			icon = R.drawable.ic_message_focus;
			break;
		default:
			icon = R.drawable.ic_message_sys_notice;
			break;
		}
		((ImageView) row.findViewById(R.id.view_message_item_icon)).setImageResource(icon);
		StringBuilder names = new StringBuilder();
		if (message.getUsers() != null) {
			for (UserInfo user : message.getUsers()) {
				if (names.length() > 0) {
					// Nicknames are joined with the ideographic comma U+3001, so users A and B
					// give "A、B". A null user list leaves the title empty.
					names.append('\u3001');
				}
				names.append(user.getNickname());
			}
		}
		((TextView) row.findViewById(R.id.view_message_item_title)).setText(names);
		((TextView) row.findViewById(R.id.view_message_item_content)).setText(message.getMessageContent());
		((TextView) row.findViewById(R.id.view_message_item_time)).setText(
				DateUtil.formatRelativeTime(message.getTimestamp()));
		// A type the store has no entry for reads 0 from the SparseIntArray, and the badge is then
		// hidden.
		int unread = showCount ? UnreadCountStore.getInstance().getCount(message.getMessageType()) : 0;
		TextView countText = (TextView) row.findViewById(R.id.view_message_item_count);
		countText.setText(String.valueOf(unread));
		countText.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
		return row;
	}
}
