/*
 * Lists tags the user can add to a post and returns the chosen one. onCreate sends one tag list
 * request with this activity as callback, and onResult fills the adapter with tags that are
 * unlocked and not already mentioned by the post. A row click returns that Tag in the "extra_data"
 * extra with RESULT_OK. The post comes from "extra_feed", and when it is null no tag is filtered
 * by mention.
 */
package com.vellano.picsns.view.feeds;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.core.business.BusinessCallback;
import com.vellano.picsns.core.business.BusinessManager;
import com.vellano.picsns.core.business.BusinessRequest;
import com.vellano.picsns.core.business.BusinessResult;
import com.vellano.picsns.core.business.server.Constants;
import com.vellano.picsns.core.business.server.ServerResponse;
import com.vellano.picsns.core.view.HeaderView;
import com.vellano.picsns.model.Post;
import com.vellano.picsns.model.Tag;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

@ContentView(R.layout.popup_tag_select)
public class TagSelectActivity extends HiActivity
		implements AdapterView.OnItemClickListener, BusinessCallback {

	@ViewInject(R.id.tagselect_header)
	private HeaderView headerView;
	@ViewInject(R.id.tagselect_list)
	private ListView listView;
	
	private Post feed;
	private ArrayList tags = new ArrayList();
	private ArrayAdapter adapter;

	private BusinessRequest request;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		
		feed = (Post) getIntent().getSerializableExtra("extra_feed");
		
		// The adapter starts empty; a text view id of 0 makes ArrayAdapter use the whole row
		// layout as the TextView.
		adapter = new ArrayAdapter<String>(this, R.layout.list_item_2, 0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		headerView.setLeftIcon(R.drawable.ic_close);
		headerView.setTitle(getString(R.string.tag_add));
		headerView.setHeaderClickListener(new TagSelectCloseListener(this));
        headerView.setBackgroundColor(Color.BLACK);
		
        request = BusinessRequest.create(Constants.BUSINESS_CODE_ACTIVE_TAGINFO_LIST, this);
		request.requestData.put("defaulticon", 1);
		request.requestData.put("sort", 1);
		request.requestData.put("ptype", "2");
		request.requestData.put("idxbegin", 0);
		request.requestData.put("idxend", 150);
		request.requestData.put("maxtuversion", Constants.getPackageResourceVersion());
		BusinessManager.getInstance().sendRequest(request);
	}

	@Override
	public final void onResult(BusinessResult objectResult) {
		ServerResponse serverResponse = (ServerResponse) objectResult.data;
		// A null or empty response leaves the list unchanged.
		if (serverResponse == null || serverResponse.items.size() == 0) {
			return;
		}
		
		// Auto-notify is off so each add below does not refresh the list; a single
		// notifyDataSetChanged follows only if any row exists.
		adapter.setNotifyOnChange(false);
		
		String info1 = null;
		for (Tag tag : (ArrayList<Tag>) serverResponse.items) {
			if (tag.isLocked()) {
				continue;
			}
			
			if (feed != null && feed.getMentions().contains(tag)) {
				continue;
			}
			
			info1 = tag.getName();
			
			adapter.add(info1);
			// tags and adapter rows are appended together, so the clicked position indexes
			// tags directly.
			tags.add(tag);
		}
		
		if (adapter.getCount() > 0) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Tag tag = (Tag) tags.get(position);
		
		Intent it = new Intent();
		it.putExtra("extra_data", tag);
		
		setResult(RESULT_OK, it);
		
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Clears the request's callback and executable flag before teardown, so the pending
		// request no longer refers to this activity.
		if (request != null) {
			request.callback = null;
			request.executable = false;
		}
		
		tags.clear();
		
		super.onDestroy();
	}

}
