/*
 * Lets the user edit the tags on a post. A fixed row for tag 230 and two server-loaded tag lists
 * (ptype 1 into selectedContainer, others into candidateContainer) show a check mark for tags the
 * post already mentions. Each row carries its group, tag id, check view and selected flag as view
 * tags, and the two maps find a row and its check view by tag id. Row clicks go to
 * TagToggleClickListener, and add or remove sends a relate-tag request whose reply reaches
 * TagFollowResultCallback with the tag id as request id.
 */
package com.vellano.picsns.view.feeds;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.account.SessionPrefs;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.vellano.picsns.view.ViewTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.popup_tag_edit)
public class TagEditActivity extends HiActivity {
	
	@ViewInject(R.id.tagedit_header)
	private HeaderView headerView;
	@ViewInject(R.id.tagedit_special_layout)
	private RelativeLayout specialTagLayout;
	@ViewInject(R.id.tagedit_special_check)
	private ImageView specialTagCheck;
	
	@ViewInject(R.id.tagedit_selected_container)
	LinearLayout selectedContainer;
	@ViewInject(R.id.tagedit_candidate_container)
	LinearLayout candidateContainer;
	
	Post feed;
	
	/**
	 * Keys are String.valueOf(tagId), e.g. "230", so lookups must convert ids the same way.
	 */
	Map layoutsByTagId;
	Map checksByTagId;

	private BusinessCallback resultCallback = new TagEditResultCallback(this);
	
	View.OnClickListener clickListener = new TagToggleClickListener(this);

	Dialog confirmDialog;
	
	private BusinessCallback followCallback = new TagFollowResultCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		
		// The post must arrive in the "feedinfo" extra; initViews reads its mentions and tag
		// requests send its id.
		feed = (Post) getIntent().getSerializableExtra("feedinfo");
		
		layoutsByTagId = new HashMap();
		checksByTagId = new HashMap();
		
		initViews();
	}
	
	private void initViews() {
		headerView.setTitle(getResources().getString(R.string.feed_tag_edit));
		headerView.setLeftIcon(R.drawable.ic_close);
		headerView.setHeaderClickListener(new ActivityExitListener(this));
		
		// tag 230 has its own fixed entry in the layout
		specialTagLayout.setTag(R.id.tagedit_candidate_item_info1, 0);
		// info1 holds the row's group: 0 for this fixed row, 1 or 2 for rows added by addTagItems.
		specialTagLayout.setTag(R.id.tagedit_candidate_item_info2, 230L);
		specialTagLayout.setTag(R.id.tagedit_candidate_item_selected, specialTagCheck);
		
		// The check mark shows whether the post already mentions tag 230, and the is_selected tag
		// mirrors that visibility.
		for (Tag t : (ArrayList<Tag>) feed.getMentions()) {
			if (230L == t.getId()) {
				specialTagCheck.setVisibility(View.VISIBLE);
				break;
			}
		}
		
		if (specialTagCheck.getVisibility() == View.VISIBLE) {
			specialTagLayout.setTag(R.id.tagedit_candidate_item_is_selected, true);
		} else {
			specialTagLayout.setTag(R.id.tagedit_candidate_item_is_selected, false);
		}
		
		specialTagLayout.setOnClickListener(clickListener);
		
		layoutsByTagId.put(String.valueOf(230L), specialTagLayout);
		checksByTagId.put(String.valueOf(230L), specialTagCheck);
		
		// One request per ptype; both replies go to resultCallback and carry the ptype as
		// requestId.
		requestTags(1);
		requestTags(2);
	}
	
	private void requestTags(int i) {
		BusinessRequest tagRequest = 
				BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST, resultCallback);
		tagRequest.requestData.put("sort", 1);
		tagRequest.requestData.put("ptype", i);
		tagRequest.requestData.put("defaulticon", 1);
		tagRequest.requestData.put("maxtuversion", Constants.getPackageResourceVersion());
		tagRequest.requestData.put("idxbegin", 0);
		// Only the index range 0 to 150 is requested.
		tagRequest.requestData.put("idxend", 150);
		tagRequest.requestId = String.valueOf(i);
		BusinessManager.getInstance().sendRequest(tagRequest);
	}
	
	/**
	 * A row is checked when a mention has the same id as the tag; ids are compared, not Tag
	 * objects.
	 */
	void addTagItems(int ptype, List tags) {
		for (int i = 0; i < tags.size(); i++) {
			Tag tag = (Tag) tags.get(i);
			LinearLayout layout = (LinearLayout) View.inflate(this, 2130903169, null);
			TextView nameView = (TextView) layout.findViewById(2131296912);
			ImageView checkView = (ImageView) layout.findViewById(2131296913);
			View divider = layout.findViewById(2131296914);
			nameView.setText(tag.getName());
			
			for (Tag mention : (ArrayList<Tag>) feed.getMentions()) {
				if (tag.getId() == mention.getId()) {
					checkView.setVisibility(View.VISIBLE);
					break;
				}
			}
			
			// no divider below the last item
			if (i == tags.size() - 1) {
				divider.setVisibility(View.GONE);
			}
			
			if (1 == ptype) {
				layout.setTag(R.id.tagedit_candidate_item_info1, 1);
				selectedContainer.addView(layout);
			} else {
				layout.setTag(R.id.tagedit_candidate_item_info1, 2);
				candidateContainer.addView(layout);
			}
			layout.setTag(R.id.tagedit_candidate_item_info2, tag.getId());
			layout.setTag(R.id.tagedit_candidate_item_selected, checkView);
			
			if (checkView.getVisibility() == View.VISIBLE) {
				layout.setTag(R.id.tagedit_candidate_item_is_selected, true);
			} else {
				layout.setTag(R.id.tagedit_candidate_item_is_selected, false);
			}
			
			layout.setOnClickListener(clickListener);
			// An id already in the maps, such as 230 from the fixed row, is overwritten by the
			// later row in both maps.
			layoutsByTagId.put(String.valueOf(tag.getId()), layout);
			checksByTagId.put(String.valueOf(tag.getId()), checkView);
		}
	}
	
	/**
	 * Built again for each tag unless one is showing, so its listeners answer for this tagId.
	 */
	void showConfirmDialog(long tagId) {
		if (confirmDialog == null || !confirmDialog.isShowing()) {
			confirmDialog = ViewTools.createDialog(this,
					getResources().getString(2131099980),
					getResources().getString(2131099981),
					new TagDeleteConfirmListener(this, tagId),
					new TagDeleteCancelListener(this, tagId));
		}
		if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}
	
	void addTag(long tagId, boolean isBest) {
		requestTagUpdate(tagId, isBest, true);
	}
	
	/**
	 * isBest and isAction are sent as 1 or 0: addTag sends action 1, and removeTag sends action 0
	 * with isbest 0. requestId carries the tag id so the follow callback can tell replies apart.
	 */
	final void requestTagUpdate(long tagId, boolean isBest, boolean isAction) {
		BusinessRequest request = 
				BusinessRequest.create(
						Constants.BUSINESS_CODE_RELATE_TAG, followCallback);
		request.requestData.put("myuid", SessionPrefs.getUid(this));
		request.requestData.put("tagid", tagId);
		request.requestData.put("poid", feed.getId());
		request.requestData.put("isbest", isBest ? 1 : 0);
		request.requestData.put("action", isAction ? 1 : 0);
		request.requestId = String.valueOf(tagId);
		BusinessManager.getInstance().sendRequest(request);
	}
	
	void removeTag(long tagId) {
		requestTagUpdate(tagId, false, false);
	}
	
}
