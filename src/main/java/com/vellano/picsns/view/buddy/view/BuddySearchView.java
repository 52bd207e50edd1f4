/*
 * Search bar that inflates its own layout into itself once inflation finishes. It then wires the
 * edit field and the button to listener objects, each constructed with this view. Callers register
 * a SearchTextListener and a SearchListener through the setters. Those two fields are
 * package-visible, so other code in this package can read them.
 */
package com.vellano.picsns.view.buddy.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellano.picsns.R;

public class BuddySearchView extends RelativeLayout {

	private EditText searchEdit;
	private TextView searchButton;
	SearchTextListener textListener;
	SearchListener searchListener;

	/**
	 * These are field initializers, so the listeners exist before onFinishInflate attaches them.
	 */
	private OnClickListener clickListener = new SearchClickListener(this);
	private TextWatcher textWatcher = new SearchTextWatcher(this);
	private OnFocusChangeListener focusListener = new SearchFocusListener(this);

	public BuddySearchView(Context context) {
		super(context);
	}

	public BuddySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public BuddySearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Inflating with this view as the attached parent makes the search layout's children
		// children of this RelativeLayout, which is why the findViewById calls that follow work.
		LayoutInflater.from(getContext()).inflate(R.layout.view_buddy_search,
				this, true);
		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchButton = (TextView) findViewById(R.id.search_button);
		searchButton.setOnClickListener(clickListener);
		searchEdit.addTextChangedListener(textWatcher);
		searchEdit.setOnFocusChangeListener(focusListener);
	}

	/*
	 * Control the visibility of search button.
	*/
	public final void showSearchButton() {
		searchButton.setVisibility(View.VISIBLE);
	}

	public final EditText getSearchEdit() {
		return searchEdit;
	}

	public final String getKeyword() {
		// Returns null before onFinishInflate has run. After that, an empty field gives an empty
		// string.
		return searchEdit != null ? searchEdit.getText().toString() : null;
	}

	public final void clearKeyword() {
		if (searchEdit != null) {
			// Setting text fires the attached TextWatcher just like a user edit.
			searchEdit.setText("");
		}
	}

	public final void setTextListener(SearchTextListener textListener) {
		this.textListener = textListener;
	}

	public final void setSearchListener(SearchListener searchListener) {
		this.searchListener = searchListener;
	}
}
