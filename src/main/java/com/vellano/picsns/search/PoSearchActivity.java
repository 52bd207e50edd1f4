/*
 * onCreate wires the search box, two tabs and a cancel button, shows the user page, and fades the
 * layout in over 300 ms. search sends one keyword to both pages at once. Switching tabs then only
 * changes which page is visible and sends no new request.
 */
package com.vellano.picsns.search;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.vellano.picsns.R;
import com.vellano.picsns.core.analystics.HiActivity;
import com.vellano.picsns.util.ActivityTransitionUtil;
import com.vellano.picsns.util.IntentHelper;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Searches users and tags for the keyword typed in the search box; two tabs switch between the
 * two result pages.
 */
public class PoSearchActivity extends HiActivity implements View.OnClickListener {
	/**
	 * This field is package-private and has a getter, because SearchTagInfoPageView reads its text
	 * as the current keyword.
	 */
	EditText searchInput;
	private SearchUserPageView userPage;
	private SearchTagInfoPageView tagPage;
	private View userTab;
	private View tagTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_po_search_layout);
		searchInput = (EditText) findViewById(R.id.search_et);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		userPage = (SearchUserPageView) findViewById(R.id.search_user_page);
		tagPage = (SearchTagInfoPageView) findViewById(R.id.search_tag_page);
		userTab = findViewById(R.id.search_tab_user);
		tagTab = findViewById(R.id.search_tab_tag);
		userTab.setOnClickListener(this);
		tagTab.setOnClickListener(this);
		findViewById(R.id.search_cancel).setOnClickListener(this);
		// The activity starts on the user page with the user tab selected.
		showPage(true);

		// The keyboard opens once the search bar has faded in.
		ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.act_po_search_layout), "alpha", 0f, 1f);
		animator.setDuration(300L);
		animator.addListener(new SearchAnimatorEndListener(this));
		animator.start();
	}

	final EditText getSearchInput() {
		return searchInput;
	}

	final void search(String keyword) {
		userPage.search(keyword);
		tagPage.search(keyword);
	}

	/**
	 * Exactly one page is visible, and its tab is the only one selected.
	 */
	private void showPage(boolean users) {
		userPage.setVisibility(users ? View.VISIBLE : View.GONE);
		tagPage.setVisibility(users ? View.GONE : View.VISIBLE);
		userTab.setSelected(users);
		tagTab.setSelected(!users);
	}

	@Override
	public void onClick(View v) {
		if (v == userTab) {
			showPage(true);
		} else if (v == tagTab) {
			showPage(false);
		} else {
			IntentHelper.hideKeyboard(searchInput);
			finish();
			ActivityTransitionUtil.applyTransition(this, 0);
		}
	}

	@Override
	protected void onDestroy() {
		// The user page drops its listeners before the activity itself is torn down.
		userPage.unregisterListeners();
		super.onDestroy();
	}
}
