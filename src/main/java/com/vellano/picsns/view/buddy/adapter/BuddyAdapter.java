/*
 * Backs the contacts buddy list with two groups: registered contacts, who can be followed, and
 * unregistered ones, who can be invited by SMS. Each non-empty group gets one header row before
 * its contacts, and the position helpers map list positions onto the two lists. Rows use
 * FollowToggleListener or SmsInviteListener, and the registered header's follow-all action uses
 * FollowAllClickListener or FollowAllFooterListener. All follow actions reuse one request and flip
 * the contact's followed flag before bindFollowState or notifyDataSetChanged redraws.
 */
package com.vellano.picsns.view.buddy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.view.buddy.contact.ContactInfo;
import com.vellano.picsns.view.buddy.view.BuddyCommonListViewItem;

import java.util.ArrayList;

/**
 * 通讯录好友列表：已注册（可关注）与未注册（可邀请）两组
 */
public final class BuddyAdapter extends BaseAdapter implements BusinessCallback {

	/**
	 * Registered contacts, shown first; package-private so the follow listeners in this package
	 * can read them.
	 */
	ArrayList registered;
	private ArrayList unregistered;
	/**
	 * Header holder of the registered group, remembered in getView so bindFollowState can update
	 * its follow-all action after a single toggle.
	 */
	private BuddyViewHolder followAllHolder;
	private LayoutInflater inflater;
	Context context;
	private BuddyViewHolder inviteHolder;
	/**
	 * One request shared by every follow action; each sender overwrites uid, objectid, action and
	 * objecttype before sending it.
	 */
	BusinessRequest request;
	/**
	 * Holds the three invite messages loaded in the constructor; SmsInviteListener picks one at
	 * random.
	 */
	String[] inviteTexts = new String[0];

	public BuddyAdapter(Context context) {
		super();
		this.context = context;
		registered = new ArrayList();
		unregistered = new ArrayList();
		this.inflater = LayoutInflater.from(context);
		request = BusinessRequest.create(Constants.BUSINESS_CODE_TOPIC_FOLLOW_UN, this);
		Resources resources = context.getResources();
		inviteTexts = new String[] {
				resources.getString(R.string.invite_friend_title_1),
				resources.getString(R.string.invite_friend_title_2),
				resources.getString(R.string.invite_friend_title_3) };
	}

	/**
	 * Counts the rows plus one header per non-empty group. Example: 3 registered and 2
	 * unregistered give 3 + 2 + 1 + 1 = 7.
	 */
	@Override
	public final int getCount() {
		return registeredCount() + unregisteredCount()
		        + registeredHeaderCount() + unregisteredHeaderCount();
	}

	private int registeredHeaderCount() {
		return registeredCount() == 0 ? 0 : 1;
	}

	private int unregisteredHeaderCount() {
		return unregisteredCount() == 0 ? 0 : 1;
	}

	/**
	 * Returns null for headers. With 3 registered and 2 unregistered, position 0 is the registered
	 * header, 1 to 3 read registered.get(position - 1), 4 is the unregistered header, and 5 and 6
	 * read unregistered indices 5 - 1 - 1 - 3 = 0 and 1. With no registered contacts the
	 * unregistered header is at 0 and position p reads index p - 1.
	 */
	public final ContactInfo getContact(int position) {
		ContactInfo contact = null;
		if (!isHeaderPosition(position)) {
			if (isRegisteredPosition(position)) {
				contact = (ContactInfo) registered.get(position - 1);
			} else if (isUnregisteredPosition(position)) {
				int index;
				if (!isUnregisteredPosition(position)) {
					index = -1;
				} else if (registeredCount() == 0) {
					index = position - 1;
				} else {
					index = position - unregisteredHeaderCount()
					        - registeredHeaderCount() - registeredCount();
				}
				contact = (ContactInfo) unregistered.get(index);
			}
		}
		return contact;
	}

	private boolean isRegisteredPosition(int position) {
		return position > 0 && position <= registeredCount();
	}

	/**
	 * With registered rows present, unregistered rows start after the unregistered header and end
	 * at the last position. With 5 registered and none unregistered the range (position > 6 and <
	 * 6) is empty.
	 */
	private boolean isUnregisteredPosition(int position) {
		if (registeredCount() == 0) {
			return position > 0 && position <= unregisteredCount();
		} else
			return position > registeredCount() + 1
			        && position < getCount();
	}

	@Override
	public final Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Contact rows reuse convertView only when its tag is a BuddyCommonListViewItem, since
		// header views carry a BuddyViewHolder tag.
		if (getItemViewType(position) == 1) {
			if (convertView == null
			        || !(convertView.getTag() instanceof BuddyCommonListViewItem)) {
				view = inflater.inflate(R.layout.buddy_common_list_item, null);
				final BuddyCommonListViewItem holder = (BuddyCommonListViewItem) view
				        .findViewById(2131296606);
				view.setTag(holder);
			} else {
				view = convertView;
			}
			BuddyCommonListViewItem holder = (BuddyCommonListViewItem) view
			        .getTag();
			ContactInfo contact = getContact(position);
			Resources res = context.getResources();
			holder.setPosition(position);
			holder.setClickTargets(false, false, true);
			holder.setTextColors(res.getColor(R.color.list_primary_text_color),
			        res.getColor(R.color.list_primary_text_color_focused));
			holder.setTextColors(
			        res.getColor(R.color.list_secondary_text_color),
			        res.getColor(R.color.list_secondary_text_color_focused));
			holder.setTextSizes(
			        res.getDimension(R.dimen.list_text_size_primary),
			        res.getDimension(R.dimen.list_text_size_secondary));
			holder.setNameSize(res.getDimension(R.dimen.list_name_size));
			holder.setNameColor(res.getColor(2131230809));
			if (contact != null) {
				holder.setIconVisible(contact.isVip());
				// Registered rows show the nickname that ContactsMatchTask stored in remark, the
				// key in the secondary text, the follow button and the avatar from name, where the
				// photo URL was stored. Unregistered rows show key and phone with an SMS invite
				// button.
				if (isRegisteredPosition(position)) {
					holder.setContentText(contact.getRemark(), String.format(
					        context.getString(R.string.content_remark_re),
					        contact.getKey()), false);
					bindFollowState(contact, holder);
					holder.setAvatarUrl(contact.getName());
					holder.setItemListener(new FollowToggleListener(this));
				} else {
					holder.setContentText(contact.getKey(),
					        contact.getPhone(), false);
					holder.setNameText(
					        res.getString(R.string.text_invite),
					        res.getDrawable(R.drawable.ic_sns_mobile_selector));
					holder.setAvatarUrl(contact.getName());
					holder.setItemListener(new SmsInviteListener(this));
				}
			}
		} else if (getItemViewType(position) == -1) {
			if (convertView == null
			        || !(convertView.getTag() instanceof BuddyViewHolder)) {
				view = inflater.inflate(R.layout.buddy_group_header, null);
				BuddyViewHolder holder = new BuddyViewHolder(this);
				holder.nameView = (TextView) view.findViewById(2131296612);
				holder.actionView = (TextView) view.findViewById(2131296613);
				holder.headerLayout = (RelativeLayout) view
				        .findViewById(2131296611);
				view.setTag(holder);
			} else {
				view = convertView;
			}
			BuddyViewHolder holder = (BuddyViewHolder) view.getTag();
			if (isRegisteredHeader(position)) {
				followAllHolder = holder;
				holder.nameView
				        .setText(context.getString(R.string.registed_header));
				// The follow-all action shows only while at least two registered contacts are
				// still unfollowed; the unregistered header never shows it.
				if (unfollowedCount() >= 2) {
					holder.actionView.setVisibility(View.VISIBLE);
					holder.actionView
					        .setOnClickListener(new FollowAllClickListener(this));
				} else {
					holder.actionView.setVisibility(View.GONE);
				}
			} else if (isUnregisteredHeader(position)) {
				inviteHolder = holder;
				holder.nameView
				        .setText(context.getString(R.string.unregisted_header));
				holder.actionView.setVisibility(View.GONE);
			}
		} else {
			view = null;
		}
		return view;
	}

	/**
	 * The toggles send action 1 while isFollowed() is false and then flip it to true.
	 */
	private int unfollowedCount() {
		int count = 0;
		for (int i = 0; i < registeredCount(); i++) {
			if (!((ContactInfo) registered.get(i)).isFollowed()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public final void onResult(BusinessResult result) {
	}

	/**
	 * Opens an SMS compose screen addressed to no with sms as the body; a number that
	 * PhoneNumberUtils.isGlobalPhoneNumber rejects is ignored without any feedback.
	 */
	public final void sendSms(String no, String sms) {
		if (PhoneNumberUtils.isGlobalPhoneNumber(no)) {
			Intent it = new Intent("android.intent.action.SENDTO", Uri
			        .parse("smsto:" + no));
			it.putExtra("sms_body", sms);
			context.startActivity(it);
		}
	}

	/**
	 * Sets a row's label, icon and name color from the contact's followed flag. It then rechecks
	 * the remembered registered header, hiding its follow-all action once fewer than two contacts
	 * are unfollowed.
	 */
	void bindFollowState(ContactInfo contact, BuddyCommonListViewItem holder) {
		Resources res = context.getResources();
		String followStr = res.getString(R.string.ask_follow);
		String blockedStr = res.getString(R.string.ask_blocked);
		holder.setNameColor(res
		        .getColor(contact.isFollowed() ? R.color.bottom_bar_text_color_focused
		                : R.color.bottom_bar_text_color));
		holder.setNameText(contact.isFollowed() ? blockedStr : followStr,
		        contact.isFollowed() ? res
		                .getDrawable(R.drawable.ic_sns_blocked_symbol)
		                : res
		                        .getDrawable(R.drawable.ic_sns_contacts_symbol));
		if (followAllHolder != null) {
			if (unfollowedCount() >= 2) {
				followAllHolder.actionView.setVisibility(View.VISIBLE);
				followAllHolder.actionView
				        .setOnClickListener(new FollowAllFooterListener(this));
			} else {
				followAllHolder.actionView.setVisibility(View.GONE);
			}
		}
	}

	final int registeredCount() {
		return registered == null ? 0 : registered.size();
	}

	private int unregisteredCount() {
		return unregistered == null ? 0 : unregistered.size();
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		return isHeaderPosition(position) ? -1 : 1;
	}

	private boolean isHeaderPosition(int index) {
		return isRegisteredHeader(index) | isUnregisteredHeader(index);
	}

	private boolean isRegisteredHeader(int position) {
		return registeredCount() != 0 && position == 0;
	}

	/**
	 * Example: with 3 registered contacts the unregistered header sits at position 4; with none it
	 * sits at 0.
	 */
	private boolean isUnregisteredHeader(int position) {
		if (unregisteredCount() == 0)
			return false;
		if (registeredCount() == 0)
			return position == 0;
		return position == (registeredCount() + 1);
	}

	/**
	 * A null argument keeps that group's current list, so one group can be replaced alone; the
	 * lists passed in are stored by reference.
	 */
	public final void setData(ArrayList register, ArrayList unregister) {
		if (register != null)
			registered = register;
		if (unregister != null)
			this.unregistered = unregister;
		notifyDataSetChanged();
	}
}
