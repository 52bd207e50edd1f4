/*
 * Shows the header of one tag's detail screen. bindTag fills the cover, name, highlighted post and
 * user counts, and description from a Tag. setTagId asks the server for the tag's users, and
 * onResult turns the reply into a row of clickable avatars. A description may come as a JSON
 * template, which buildFormattedTitle turns into text with link spans. Tapping the rank entry
 * opens the ranking screen for the stored tag. The injected views stay null until onFinishInflate
 * runs, so the view must be inflated from its layout before bindTag or onResult is used.
 */
package com.vellano.picsns.view.discover.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellano.picsns.R;
import com.vellano.picsns.core.UrlJumpHelper;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.model.UserInfo;
import com.vellano.picsns.util.ScreenUtil;
import com.vellano.picsns.view.discover.PoRankActivity;
import com.vellano.picsns.view.message.MessageLink;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单个标签详情的头部View.
 */
public class DiscoverTagDetailHeadView extends LinearLayout implements
		View.OnClickListener, BusinessCallback {

	/**
	 * Fields marked ViewInject are filled from the inflated layout by ViewUtils.inject in
	 * onFinishInflate; before that call they are null.
	 */
	@ViewInject(R.id.id_tag_cover)
	private ImageView coverImage;

	@ViewInject(R.id.id_tag_title)
	private TextView titleText;
	@ViewInject(R.id.id_tag_stats_text)
	private TextView statsText;
	@ViewInject(R.id.id_tag_desc)
	private TextView descText;

	@ViewInject(R.id.id_discover_head_avatars)
	private View avatarSection;
	@ViewInject(R.id.id_avatars_container)
	private LinearLayout avatarContainer;
	@ViewInject(R.id.id_discover_head_float_view)
	private View rankEntry; // 点击进入排行榜

	private Tag tagInfo;
	private DiscoverOtherView otherView;

	public DiscoverTagDetailHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DiscoverTagDetailHeadView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Injection must happen before the listener is attached, since rankEntry is null until
		// this call fills it.
		ViewUtils.inject(this);
		setFocusable(true);
		setClickable(true);
		rankEntry.setOnClickListener(this);
	}

	/**
	 * Asks for the users of this tag in the index range 0 to 9. The reply arrives in
	 * onResult, which fills or hides the avatar row.
	 */
	final void requestTagUsers(long tagId) {
		BusinessRequest req = BusinessRequest.create(Constants.BUSINESS_CODE_PO_RANK_LIST, this);
		req.requestData.put("tagid", tagId);
		req.requestData.put("tagtype", 2);
		req.requestData.put("idxbegin", 0);
		req.requestData.put("idxend", 9);
		BusinessManager.getInstance().sendRequest(req);
	}

	/**
	 * Only forwards to requestTagUsers; nothing on screen changes until the server reply reaches
	 * onResult.
	 */
	final void setTagId(long tagId) {
		requestTagUsers(tagId);
	}

	final void bindTag(Tag tag) {
		this.tagInfo = tag;

		ImageLoader.getInstance().displayImage(tag.getIconUrl(), coverImage);
		titleText.setText(tag.getName());

		// 创建SpannableString对象
		SpannableString sp = new SpannableString(getResources().getString(R.string.discover_tag_count_stat,tag.getPostCount(),tag
				.getUserCount()));

		// The highlight offsets are counted on the formatted string: the post count is taken to
		// start at index 2, and the user count three characters after the post count ends. For 120
		// posts and 45 users, the first span covers 2 to 5 and the second 8 to 10.
		int start = 2;
		int end = start + String.valueOf(tag.getPostCount()).length();
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#00dcc8")),
				start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		start = end + 3;

		end = start + String.valueOf(tag.getUserCount()).length();
		sp.setSpan(new ForegroundColorSpan(Color.parseColor("#00dcc8")),
				start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		statsText.setText(sp);
		// A formatted description wins over the plain one; if it cannot be built, descText keeps
		// its previous text and visibility.
		if (!TextUtils.isEmpty(tag.getFormattedDesc())) {
			SpannableString ss = buildFormattedTitle(tag.getFormattedDesc());
			if (!TextUtils.isEmpty(ss)) {
				descText.setText(ss);
			}
		} else if (TextUtils.isEmpty(tag.getDescription())) {
			descText.setVisibility(View.GONE);
		} else {
			descText.setText(tag.getDescription());
		}
	}

	/**
	 * 构造用于显示的标题文本，如果返回null，则表示构造失败
	 */
	private SpannableString buildFormattedTitle(String message) {
		try {
			if (!TextUtils.isEmpty(message) && message.contains("{")
					&& message.contains("}")) {
				// The message is read as an object with a format string holding placeholders $0,
				// $1 and so on, and a paramlist array giving each placeholder's title, style and
				// action; a missing paramlist throws, so the method returns null.
				JSONObject json = new JSONObject(message);
				String payload = json.optString("format", "").trim();
				JSONArray params = json.getJSONArray("paramlist");
				ArrayList<MessageLink> allStatus = new ArrayList<MessageLink>();
				for (int i = 0; (params != null && i < params.length()); i++) {
					MessageLink link = new MessageLink();
					JSONObject param = (JSONObject) params.get(i);
					link.title = param.optString("title", "");
					link.style = param.optInt("style", -1);
					link.action = param.optString("action", "");

					// The first occurrence of each placeholder is replaced by its title, and the
					// link records where the title now sits: format "Join $0 now" with title
					// "Contest" becomes "Join Contest now", with start 5 and end 12. A placeholder
					// that does not appear is dropped.
					String model = "$" + i;
					link.start = payload.indexOf(model);
					if (-1 != link.start) {
						payload = payload.substring(0, link.start)
								+ link.title
								+ payload.substring(link.start
										+ model.length());
						link.end = link.start
								+ link.title.length();
						allStatus.add(link);
					}
				}
				// 创建SpannableString对象
				UrlJumpHelper handler = new UrlJumpHelper();
				SpannableString sp = new SpannableString(payload);
				for (int i = 0; i < allStatus.size(); i++) {
					MessageLink link = allStatus.get(i);
					// Links falling outside the final text are skipped, because setSpan would
					// throw for such a range.
					if (link.start >= payload.length()
							|| link.end > payload.length()) {
						continue;
					}
					sp.setSpan(new TagHeadMessageDialog(this,
							getContext(), link.style,
							handler, link), link.start,
							link.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				return sp;
			} else {
				return null;
			}

		} catch (Exception ex) {
			// Any parse or cast error is logged, and control falls through to return null.
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		// Only the rank entry is handled, and only once bindTag has stored a tag, which is passed
		// to PoRankActivity as the extra_tag extra.
		if (v == rankEntry && tagInfo != null) {
			Intent intent = new Intent(getContext(), PoRankActivity.class);
			intent.putExtra("extra_tag", tagInfo);
			getContext().startActivity(intent);
		}
	}

	@Override
	public final void onResult(BusinessResult result) {
		ServerResponse response = (ServerResponse) result.data;
		// A missing response or an empty user list hides the whole avatar section.
		if (response == null || response.items.size() == 0) {
			avatarSection.setVisibility(View.GONE);
		} else {
			ArrayList<UserInfo> users = (ArrayList<UserInfo>) response.items;
			avatarSection.setVisibility(View.VISIBLE);
			// Old avatars are cleared first, so a repeated reply replaces the row instead of
			// adding to it.
			avatarContainer.removeAllViews();
			// Each avatar is a 50 dp square with a 2 dp left margin, converted to pixels for the
			// current screen.
			int width = ScreenUtil.dpToPx(getContext(), 50.0f);
			int margin = ScreenUtil.dpToPx(getContext(), 2.0f);
			for (UserInfo userInfo : users) {
				final long userId = userInfo.getUserId();

				ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						width, width);
				layoutParam.leftMargin = margin;
				avatarContainer.addView(iv, layoutParam);
				ImageLoader.getInstance().displayImage(userInfo.getPhotoUrl(), iv,
						new HeadImageLoadListener(this));
				iv.setOnClickListener(new HeadUserClickListener(this, userId));
			}
			// Once the row has changed, an attached DiscoverOtherView is asked to update its
			// header layout.
			if (otherView != null) {
				otherView.updateHeaderLayout();
			}

		}
	}

	@Override
	protected void onMeasure(int w, int h) {
		super.onMeasure(w, h);
	}

}
